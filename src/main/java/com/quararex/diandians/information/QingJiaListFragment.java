/*
 * Lists one leave state's records, ten at a time, for a subclass that names the state code, the
 * row layout and how a row is filled. The first load, a pull to refresh and a retry all set page
 * to 1 and call getData; reaching the bottom calls it for the next page only while isLoding is
 * set. getData sends the state, page and size with the login header, and the reply either fills
 * the list through showPage or rolls page back through keepPage. page, isLoding and qingJiaList
 * are shared by all these paths, and the adapter reads qingJiaList directly.
 */
package com.quararex.diandians.information;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.QingJiaSty;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.HttpRequestURL;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的请假：一种状态的请假记录列表(未处理/已处理/已撤回各一页)
 * Asks the leave list (HttpRequestURL.GET_STUDENT_LEAVE_LIST) for one state,
 * ten a page; pull to refresh reloads page 1, reaching the bottom loads the next page.
 */
public abstract class QingJiaListFragment extends BaseFragment implements BottomRecyclerView.OnBottomListener {

    PtrCommonClassicRefreshView pullToRefreshView;
    BottomRecyclerView dataRcyclerView;

    private LoadDataView loadDataView;
    private QingJiaAdapter adapter;
    /**
     * Owned by this fragment and read directly by QingJiaAdapter, so every change to it is
     * followed by notifyDataSetChanged.
     */
    private final List<QingJiaSty> qingJiaList = new ArrayList<>();

    /**
     * Page numbers start at 1.
     */
    private int page = 1;
    private final int limit = 10;
    /**
     * 是否还有下一页
     */
    private boolean isLoding;

    /**
     * 请假状态，随列表请求发送(appealStatus)：10 未处理，20 已处理，30 已撤回
     */
    protected abstract int status();

    /**
     * 行布局，其根视图是该状态的ListItem*View
     */
    protected abstract int itemLayoutId();

    /**
     * 用一条请假记录填充行视图
     */
    protected abstract void bindItem(View itemView, QingJiaSty sty);

    @Override
    protected int layoutId() {
        return R.layout.fragment_qingjia_list;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Sets up the empty state once, the same for all three pages: icon, text and no button.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyTv().setText("暂无请假记录");
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retry from the error view restarts from page 1.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            getData();
        });
    }

    @Override
    protected void initView() {
        pullToRefreshView = findView(R.id.pullToRefreshView);
        dataRcyclerView = findView(R.id.dataRcyclerView);
        // A pull starts a refresh only when PtrDefaultHandler finds the list scrolled to its top.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        dataRcyclerView.setLayoutManager(new LinearLayoutManager(dataRcyclerView.getContext()));
        dataRcyclerView.setOnBottomListener(this);
        adapter = new QingJiaAdapter();
        dataRcyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // START shows the loading state before the first request goes out.
        loadDataView.changeStatusView(ViewStatus.START);
        page = 1;
        getData();
    }

    /**
     * onCreateView has not returned yet while initView runs, so the views are looked up in the
     * load view, which holds the inflated layout.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        return (T) loadDataView.findViewById(id);
    }

    /**
     * isLoding is cleared before the request, so further bottom events while it runs ask for
     * nothing. Example: a reply for page 1 with totalPages 3 set isLoding, so this asks for page
     * 2; a reply for page 3 clears it and the bottom does nothing.
     */
    @Override
    public void OnBottom() {
        // Only while the last reply said more pages remain.
        if (isLoding) {
            isLoding = false;
            page++;
            getData();
        }
    }

    private void getData() {
        // With no network nothing is sent: the pull spinner stops, a page already advanced by
        // OnBottom is rolled back, and the no-network state shows.
        if (!DianTool.isConnectionNetWork(getActivity())) {
            pullToRefreshView.refreshComplete();
            keepPage(page);
            loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
            ToastUtils.showShort(getActivity(), "请检查网络");
            return;
        }
        HttpHeaders header = new HttpHeaders();
        DianTool.huoqutoken();
        // The header value is token_type followed directly by token, read after
        // DianTool.huoqutoken runs.
        header.put("Authorization", DianApplication.user.token_type + DianApplication.user.token);
        HttpParams params = new HttpParams();
        params.put("appealStatus", status());
        params.put("pageNumber", page);
        params.put("pageSize", limit);
        // Captured now because a refresh or a bottom event can change page before this reply
        // arrives; the reply is handled for the page it asked for.
        final int requestPage = page;
        OkGo.<String>get(HttpRequestURL.GET_STUDENT_LEAVE_LIST)
                .tag(this)
                .params(params)
                .headers(header)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply can arrive after the fragment has left its activity or lost
                        // its views; then it is dropped.
                        if (getActivity() == null || pullToRefreshView == null) {
                            return;
                        }
                        pullToRefreshView.refreshComplete();
                        BaseProtocol<QingJiaPage> result = null;
                        try {
                            // A body Gson cannot parse leaves result null, which is shown as a
                            // load failure.
                            result = new Gson().fromJson(s, new TypeToken<BaseProtocol<QingJiaPage>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result == null) {
                            showFailure(requestPage, "加载失败");
                            return;
                        }
                        // The same answers the presenters single out: 401 an expired login, 030
                        // an illegal request.
                        if (result.isTokenExpired()) {
                            // The loading cover is taken down before showLoginOther opens the
                            // login screen.
                            loadDataView.changeStatusView(ViewStatus.SUCCESS);
                            showLoginOther(!TextUtils.isEmpty(result.message) ? result.message : "令牌失效请重新登录!");
                            return;
                        }
                        if (result.isRequestIllegal()) {
                            showFailure(requestPage, "请求非法");
                            return;
                        }
                        showPage(requestPage, result.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getActivity() == null || pullToRefreshView == null) {
                            return;
                        }
                        pullToRefreshView.refreshComplete();
                        keepPage(requestPage);
                        // A null response means no HTTP reply came back and is shown as no
                        // network; a reply with an error status is a failure and is also handed to
                        // DianTool.response.
                        loadDataView.changeStatusView(response == null ? ViewStatus.NOTNETWORK : ViewStatus.FAILURE);
                        DianTool.response(response, getActivity());
                    }
                });
    }

    /**
     * Page 1 replaces the rows (first load, refresh, retry); later pages are appended.
     */
    private void showPage(int requestPage, QingJiaPage qingJiaPage) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (requestPage == 1) {
            qingJiaList.clear();
        }
        if (qingJiaPage != null && qingJiaPage.data != null) {
            qingJiaList.addAll(qingJiaPage.data);
        }
        // More pages remain only while the page just shown is below totalPages: page 2 of 3 sets
        // isLoding, while page 3 of 3 or a reply without page info clears it.
        isLoding = qingJiaPage != null && qingJiaPage.page != null && requestPage < qingJiaPage.page.totalPages;
        adapter.notifyDataSetChanged();
        // Shown only when the list holds no rows at all, not when a later page alone comes back
        // empty.
        if (qingJiaList.isEmpty()) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    private void showFailure(int requestPage, String message) {
        keepPage(requestPage);
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(getActivity(), message);
    }

    /**
     * A later page that failed is asked again the next time the bottom is reached.
     */
    private void keepPage(int requestPage) {
        // Only later pages are rolled back: a failed page 3 sets page to 2 and isLoding on, so the
        // next bottom event asks for page 3 again. A failed page 1 changes nothing and is retried
        // by a pull or the error view.
        if (requestPage > 1) {
            page = requestPage - 1;
            isLoding = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the replies of requests still running for this fragment before its views go.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    /**
     * 一页请假记录及分页信息
     */
    static class QingJiaPage {
        /**
         * Gson fills these fields by name; a missing key leaves null, which showPage treats as no
         * rows and no further page.
         */
        List<QingJiaSty> data;
        PageData page;
    }

    /**
     * Only totalPages is read, by showPage, to decide whether another page exists.
     */
    static class PageData {
        int pageNumber;
        int pageSize;
        int totalPages;
        int totalElements;
    }

    /**
     * One row type for every record; the row layout and how it is filled come from the subclass.
     */
    class QingJiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId(), parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the row.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position indexes qingJiaList directly, so the list and getItemCount must stay in
            // step.
            bindItem(holder.itemView, qingJiaList.get(position));
        }

        @Override
        public int getItemCount() {
            return qingJiaList.size();
        }
    }
}
