/*
 * Shows a paged, two-column list of appeal records fetched through ApealPresenter and filtered by
 * a status picked from a popup under the toolbar's right button. The page, limit and status fields
 * are shared state. Start-up, pull-to-refresh, the error view's retry and a filter pick all set
 * page to 1 before calling getData, and reaching the list bottom advances page instead. The
 * presenter answers through one of four view callbacks: success replaces or appends list items,
 * while the failure callbacks step page back. initData dereferences loadDataView, so getLoadView
 * must have stored it before initData runs.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.presenter.ApealPresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 申诉
 */

public class AppealListActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener, ApealPresenter.IApealListView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    /**
     * Created once by initPopu and reused; whether it is showing decides if the right toolbar
     * button opens or closes it.
     */
    PopupAddWindow popWinShare;
    boolean isShow;
    private ApealPresenter apealPresenter;
    private AttenAppealRecycleAdapter attenAppealRecycleAdapter;
    /**
     * Accumulates items across pages; it is cleared only when a reply for page 1 arrives.
     */
    private List<AppealProtocol> appealProtocolList = new ArrayList<>();
    /**
     * True when the last reply's page number differs from its totalPages, meaning more pages can
     * be requested.
     */
    private boolean isLoding;
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;

    /**
     * 1-based page number of the next or current request.
     */
    public int page = 1;
    public int limit = 10;
    public int status = 0;  // 申诉状态 0:全部 10:等待审核 20:申诉成功 30:申诉失败

    @Override
    protected int layoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {

        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        // The rotation keeps its end state because of fillAfter, and the popup's dismiss listener
        // plays the reverse animation.
        tbBKToolbar.getBtnRight().setOnClickListener(v -> {
            if (popWinShare != null && popWinShare.isShowing()){
                dissView();
            }else {
                Animation operatingAnim = AnimationUtils.loadAnimation(AppealListActivity.this, R.anim.bt_roate);
                tbBKToolbar.getBtnRight().startAnimation(operatingAnim);
                operatingAnim.setFillAfter(true);
                showView();
            }
        });

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the reply replace the list rather than append to it.
                page = 1;
                getData();
            }
        });
        initPopu();
    }

    @Override
    protected void initData() {
        // The dialog is shown only when a filter is picked, and every presenter callback dismisses
        // it.
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        EventBus.getDefault().register(this);
        // Two columns, scrolling vertically.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        dataRcyclerView.setOnBottomListener(this);
        attenAppealRecycleAdapter = new AttenAppealRecycleAdapter(AppealListActivity.this);
        dataRcyclerView.setAdapter(attenAppealRecycleAdapter);
        // Shows the loading state until the first reply changes it.
        loadDataView.changeStatusView(ViewStatus.START);
        page = 1;
        getData();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retry after an error restarts from page 1, so the reply rebuilds the list.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            getData();
        });
    }

    @Override
    protected void initPresenter() {
        apealPresenter = new ApealPresenter(this);
    }

    /**
     * Every list request uses the current status, page and limit fields, so callers must set page
     * before calling.
     */
    private void getData() {
        apealPresenter.getAppealList(status, page, limit);
    }

    @Override
    public void OnBottom() {
        // Only fetch the next page while the last reply said more pages remain; page is advanced
        // before the request, and a failed request steps it back.
        if (isLoding) {
            page++;
            getData();
        }
    }


    @Override
    public void getApealListSuccess(AppealListProtocol appealListProtocol) {

        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        pullToRefreshView.refreshComplete();
        // A page-1 reply replaces the list; later pages append, e.g. page 2 with limit 10 brings
        // ten items to twenty.
        if (page == 1) {
            appealProtocolList.clear();
        }
        if (!appealListProtocol.data.isEmpty()) {
            appealProtocolList.addAll(appealListProtocol.data);
        }

        // Example: with totalPages 3, the replies for pages 1 and 2 leave the flag true and page 3
        // sets it false; only exact equality clears it.
        isLoding = (page == appealListProtocol.page.totalPages) ? false : true;

        // The adapter always receives the whole accumulated list, not just the new page.
        attenAppealRecycleAdapter.setData(isLoding, appealProtocolList, status);

        // An empty list after a page-1 reply switches to the empty state and hides its text.
        if (appealProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getApealListFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        // Undoes OnBottom's increment so the next bottom event retries the same page; page never
        // drops below 1.
        if (page > 1) {
            page--;
        }
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        ToastUtils.showShort(this, message);
    }

    @Override
    public void onLoginInvalid(String message) {
        // Only clears the loading indicators; page is kept and no message is shown.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
    }

    @Override
    public void onNetworkFailure(String message) {
        // Same recovery as getApealListFailure, but shows the no-network state.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        if (page > 1) {
            page--;
        }
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        ToastUtils.showShort(this, message);
    }


    /**
     * 隐藏
     */
    public void dissView() {
        // Dismissing fires the listener set in initPopu, which rotates the button back.
        popWinShare.dismiss();
    }

    /**
     * 显示
     */
    public void showView() {
        // 下方弹出
        popWinShare.showAsDropDown(tbBKToolbar.getBtnRight(), 0, DisplayUtil
                .dip2px(AppealListActivity.this, 0));
        // 更新popupWindow的状态
        popWinShare.update();
    }

    /**
     * Popup with four filter entries that all share one click listener; width and height arrive
     * already in pixels.
     */
    public class PopupAddWindow extends PopupWindow {
        public TextView tvAll, tvDDSH, tvSSCG, tvSSSB;
        public View mainView;

        public PopupAddWindow(Activity context, View.OnClickListener itemsOnClick, int width, int height) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(R.layout.popu_appeal_select, null);
            tvAll = (TextView) mainView.findViewById(R.id.tvAll);
            tvDDSH = (TextView) mainView.findViewById(R.id.tvDDSH);
            tvSSCG = (TextView) mainView.findViewById(R.id.tvSSCG);
            tvSSSB = (TextView) mainView.findViewById(R.id.tvSSSB);
            // With a null listener the entries are shown but do nothing.
            if (itemsOnClick != null) {
                tvAll.setOnClickListener(itemsOnClick);
                tvDDSH.setOnClickListener(itemsOnClick);
                tvSSCG.setOnClickListener(itemsOnClick);
                tvSSSB.setOnClickListener(itemsOnClick);
            }
            setContentView(mainView);
            setHeight(height);
            setWidth(width);
            update();
            setAnimationStyle(R.style.popwindow_anim_style_course);//设置弹出窗口的动画效果
            // Alpha 0 makes the background fully transparent.
            ColorDrawable dw = new ColorDrawable(0x0000);//创建色彩绘制对象，初始化颜色是黑色，透明度是0
            setBackgroundDrawable(dw);//设置窗口的背景

        }

    }

    /**
     * Builds the popup only on the first call (90 by 161 dp converted to pixels); later calls only
     * set it focusable again.
     */
    public void initPopu() {
        if (popWinShare == null) {
            OnClickLintener lintener = new OnClickLintener();
            popWinShare = new PopupAddWindow(
                    AppealListActivity.this,
                    lintener,
                    DisplayUtil.dip2px(AppealListActivity.this, 90), DisplayUtil
                    .dip2px(AppealListActivity.this, 161));
            // Closes the popup when its content loses focus.
            popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popWinShare.dismiss();
                    }
                }
            });
            popWinShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reverse rotation that pairs with the one started in initView when the popup
                    // opened.
                    Animation operatingAnim = AnimationUtils.loadAnimation(AppealListActivity.this, R.anim.bt_roate_back);
                    tbBKToolbar.getBtnRight().startAnimation(operatingAnim);
                    operatingAnim.setFillAfter(true);
                }
            });
        }
        // 使其聚焦
        popWinShare.setFocusable(true);
    }

    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Maps the tapped entry to the status sent to the presenter; any other id keeps the
            // previous status but still reloads.
            switch (v.getId()) {
                case R.id.tvAll:
                    status = 0;
                    break;
                case R.id.tvDDSH:
                    status = 10;
                    break;
                case R.id.tvSSCG:
                    status = 20;
                    break;
                case R.id.tvSSSB:
                    status = 30;
                    break;
            }

            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }

            // The reply then replaces the list with the newly filtered first page.
            page = 1;
            getData();
            // Closing here also triggers the rotate-back animation.
            dissView();
        }
    }
}
