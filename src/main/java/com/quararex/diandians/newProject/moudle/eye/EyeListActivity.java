/*
 * Shows one list built from two EyePresenter requests: the trailers from getNoLiveInfo and the
 * live list from getHomeLiveList, paged by page and limit. refresh() restarts both from page 0.
 * Reaching the bottom calls OnBottom(), which asks for the next page only while isLoding says more
 * pages remain. The inner adapter reads both lists directly, trailers first, so every change to
 * either list is followed by notifyDataSetChanged. A failed page request steps page back so that
 * page is asked for again.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.eye.presenter.EyePresenter;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.INoLiveView;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.NoliveProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.ViedoProtocol;
import com.quararex.diandians.newProject.moudle.hrd.HuifangVideoActicity;
import com.quararex.diandians.newProject.moudle.hrd.OnLineVideoActicity;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 就业培训视频：the lives still to come (直播预告) on top, then the lives and replays, a page at a
 * time. A live opens the online player, a replay the replay player, a trailer its detail page.
 */
public class EyeListActivity extends BaseActivity implements EyePresenter.INewEyeView, INoLiveView,
        BottomRecyclerView.OnBottomListener {

    /**
     * Pages of the live list count from 0, as on the home page.
     */
    public int page = 0;
    /**
     * Sent as pageSize with every live-list request.
     */
    public int limit = 10;
    /**
     * True while the last answer reported more pages. OnBottom asks only when it is set and clears
     * it until that page answers.
     */
    private boolean isLoding;
    /**
     * The trailers and the lives are asked at once; an expired login or a lost network is told
     * once per load, not once per request.
     */
    private boolean errorShown;
    private BKToolbar tbBKToolbar;
    private PtrCommonClassicRefreshView pullToRefreshView;
    private BottomRecyclerView dataRcyclerView;
    private LoadDataView loadDataView;
    private EyePresenter eyePresenter;
    private EyeListRecycleAdapter eyeListRecycleAdapter;
    /**
     * The adapter reads both lists by position: trailers take positions 0 to trailerList.size() -
     * 1, and lives take the rest.
     */
    private List<NoliveProtocol.NoHrdProtocol> trailerList = new ArrayList<>();
    private List<HrdProtocol> hrdList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_eye_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return (LinearLayout) findViewById(R.id.linLoading);
    }

    @Override
    protected void initPresenter() {
        eyePresenter = new EyePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            refresh();
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        pullToRefreshView = (PtrCommonClassicRefreshView) findViewById(R.id.pullToRefreshView);
        dataRcyclerView = (BottomRecyclerView) findViewById(R.id.dataRcyclerView);
        tbBKToolbar.getTvTitle().setText("就业培训视频");
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        // A pull is allowed only when the list's content is at its top, as PtrDefaultHandler
        // checks, and a pull reloads from page 0.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter and the bottom listener are attached before the first refresh, so the first
        // answers have a list to fill.
        dataRcyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataRcyclerView.setOnBottomListener(this);
        eyeListRecycleAdapter = new EyeListRecycleAdapter(this);
        dataRcyclerView.setAdapter(eyeListRecycleAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        refresh();
    }

    /**
     * From the top: the trailers and the first page of lives.
     */
    private void refresh() {
        // errorShown is reset so that a new load may report a login or network error once again.
        page = 0;
        errorShown = false;
        // The trailers are asked for only on a refresh; paging repeats only getData().
        eyePresenter.getNoLiveInfo(this);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", page + "");
        map.put("pageSize", limit + "");
        // The same status as the home page's live list: lives and replays.
        map.put("status", "3");
        eyePresenter.getHomeLiveList(map);
    }

    @Override
    public void getHrdListSuccess(HrdListProtocol hrdListProtocol) {
        pullToRefreshView.refreshComplete();
        // Page 0 replaces the list and later pages append to it. For example, with pageCount 3,
        // page 0 gives isLoding true; after page 2 the test is 3 < 3, false, and reaching the
        // bottom loads nothing more.
        if (page == 0) {
            hrdList.clear();
        }
        hrdList.addAll(hrdListProtocol.data);
        // Pages count from 0, so page p is the last one when p + 1 reaches pageCount.
        isLoding = page + 1 < hrdListProtocol.pageCount;
        showList();
    }

    @Override
    public void getHrdListFailure(String msg) {
        pullToRefreshView.refreshComplete();
        // For example, OnBottom moved page from 1 to 2 and that request failed. page goes back to
        // 1 and isLoding is set, so the next bottom asks for page 2 again.
        if (page > 0) {
            // The next page did not come: ask for it again when the bottom is reached.
            page--;
            isLoding = true;
        }
        // If anything is already on screen it stays, and only the toast reports the failure.
        if (hrdList.isEmpty() && trailerList.isEmpty()) {
            loadDataView.changeStatusView(ViewStatus.FAILURE);
        }
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void getNoLiveInfoSuccess(NoliveProtocol noliveProtocol) {
        // The trailers are replaced, not appended, because they are not paged.
        trailerList.clear();
        trailerList.addAll(noliveProtocol.data);
        eyeListRecycleAdapter.notifyDataSetChanged();
        // Whether the page is empty is told by the live list's answer.
        if (!trailerList.isEmpty()) {
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void getNoLiveInfoFailure(String msg) {
        // The trailers are extra: without them the list of lives still shows.
    }

    private void showList() {
        eyeListRecycleAdapter.notifyDataSetChanged();
        // The page is empty only when neither request brought anything.
        if (hrdList.isEmpty() && trailerList.isEmpty()) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        } else {
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void OnBottom() {
        if (isLoding) {
            // Cleared until the next page answers, so one bottom reached asks once.
            isLoding = false;
            // errorShown is also reset for each page request, so an error on a later page is
            // reported again.
            errorShown = false;
            page++;
            getData();
        }
    }

    @Override
    public void onLoginInvalid(String message) {
        pullToRefreshView.refreshComplete();
        // The load view is set to SUCCESS whatever the lists hold, and the login screen is opened
        // at most once per load.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (!errorShown) {
            errorShown = true;
            showLoginOther(message);
        }
    }

    @Override
    public void onNetworkFailure(String message) {
        pullToRefreshView.refreshComplete();
        // This is the same step back as in getHrdListFailure, so both failure paths leave paging
        // ready to ask for the same page again.
        if (page > 0) {
            // The next page did not come: ask for it again when the bottom is reached.
            page--;
            isLoding = true;
        }
        if (hrdList.isEmpty() && trailerList.isEmpty()) {
            loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        }
        if (!errorShown) {
            errorShown = true;
            ToastUtils.showShort(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        if (eyePresenter != null) {
            eyePresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Trailers first, then the lives and replays; every row is an item_eye_new.
     */
    private class EyeListRecycleAdapter extends RecyclerView.Adapter<EyeListRecycleAdapter.EyeHolder> {
        private Context context;

        EyeListRecycleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public EyeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EyeHolder(LayoutInflater.from(context).inflate(R.layout.item_eye_new, parent, false));
        }

        @Override
        public void onBindViewHolder(EyeHolder holder, int position) {
            // Positions below trailerList.size() are trailers. A click passes each field the
            // detail page reads as an extra, with the id turned into a string.
            if (position < trailerList.size()) {
                final NoliveProtocol.NoHrdProtocol trailer = trailerList.get(position);
                Glide.with(context).load(trailer.coverPic).placeholder(R.mipmap.no_image_list).centerCrop().into(holder.eyeImage);
                holder.tvHrdTitle.setText(!TextUtils.isEmpty(trailer.title) ? trailer.title : "");
                holder.tvHrdType.setText("预告");
                holder.tvDate.setText(TimeUtil.getNewtMillisecondTime(trailer.publishTime));
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, TrailerDetailActivity.class);
                    intent.putExtra("id", "" + trailer.id);
                    intent.putExtra("title", trailer.title);
                    intent.putExtra("name", trailer.name);
                    intent.putExtra("coverPic", trailer.coverPic);
                    intent.putExtra("childPic", trailer.childPic);
                    intent.putExtra("publishTime", trailer.publishTime);
                    context.startActivity(intent);
                });
                return;
            }
            // Lives start after the trailers: with 2 trailers, position 2 is hrdList.get(0).
            final HrdProtocol hrdProtocol = hrdList.get(position - trailerList.size());
            Glide.with(context).load(hrdProtocol.coverPic).placeholder(R.mipmap.no_image_list).centerCrop().into(holder.eyeImage);
            holder.tvHrdTitle.setText(!TextUtils.isEmpty(hrdProtocol.title) ? hrdProtocol.title : "");
            // A liveStatus of "2" is shown and opened as a live in progress; any other value is
            // shown as a replay with its publish date.
            if ("2".equals(hrdProtocol.liveStatus)) {
                holder.tvHrdType.setText("直播");
                holder.tvDate.setText("直播中");
            } else {
                holder.tvHrdType.setText("回放");
                holder.tvDate.setText(TimeUtil.getMillisecondDate(hrdProtocol.publishTime));
            }
            holder.itemView.setOnClickListener(v -> {
                ViedoProtocol viedoProtocol = hrdProtocol.getViedoProtocol();
                // A row without a video or a vid only shows a toast, and no player is opened.
                if (viedoProtocol == null || TextUtils.isEmpty(viedoProtocol.vid)) {
                    ToastUtils.showShort(context, "视频不存在！");
                    return;
                }
                if ("2".equals(hrdProtocol.liveStatus)) {
                    OnLineVideoActicity.intentTo(context, OnLineVideoActicity.PlayMode.portrait,
                            OnLineVideoActicity.PlayType.vid, viedoProtocol.vid, false, hrdProtocol.publishTime,
                            viedoProtocol.duration, hrdProtocol.onlineNumber, hrdProtocol.childPic, "" + hrdProtocol.id, hrdProtocol.name);
                } else {
                    HuifangVideoActicity.intentTo(context, HuifangVideoActicity.PlayMode.portrait,
                            HuifangVideoActicity.PlayType.vid, viedoProtocol.vid, false, hrdProtocol.childPic, "" + hrdProtocol.id, hrdProtocol.name);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count must cover both lists, because onBindViewHolder maps positions across
            // them.
            return trailerList.size() + hrdList.size();
        }

        class EyeHolder extends RecyclerView.ViewHolder {
            ImageView eyeImage;
            TextView tvHrdTitle;
            TextView tvHrdType;
            TextView tvDate;

            EyeHolder(View itemView) {
                super(itemView);
                eyeImage = (ImageView) itemView.findViewById(R.id.eyeImage);
                tvHrdTitle = (TextView) itemView.findViewById(R.id.tvHrdTitle);
                tvHrdType = (TextView) itemView.findViewById(R.id.tvHrdType);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            }
        }
    }
}
