/*
 * Shows a paged list of course change records with pull-to-refresh and scroll-to-bottom paging.
 * initPresenter creates the presenter, and initData sets up a two-column grid and requests the
 * first page. getData asks the presenter for page and limit, and the presenter answers through
 * getMyApprovalSuccess or one of the failure callbacks. Successful pages accumulate in
 * approvalProtocols, which is pushed whole into the adapter each time. isLoding both drives the
 * adapter's footer and gates OnBottom, so only one next-page request is in flight.
 */
package com.quararex.diandians.newProject.moudle.approval;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.approval.presenter.ApprovalPresenter;
import com.quararex.diandians.newProject.moudle.approval.protocol.ChangeCourseApprovalProtocol;
import com.quararex.diandians.newProject.moudle.approval.protocol.CourseApprovalListProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyApprovalRecordAcivity extends BaseActivity implements
        ApprovalPresenter.IMyApprovalPresenterView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar) BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView) PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView) BottomRecyclerView dataRcyclerView;
    @BindView(R.id.linRoot) LinearLayout linRoot;
    /**
     * Set by getLoadView; initData and every callback use it, so getLoadView must run first.
     */
    private LoadDataView loadDataView;
    /**
     * True while more pages remain and no next-page request is pending.
     */
    private boolean isLoding;
    /**
     * Current 1-based page; refresh resets it to 1 and OnBottom advances it.
     */
    public int page = 1;
    public int limit = 10;
    private ApprovalPresenter approvalPresenter;
    /**
     * Every record loaded since the last first-page response.
     */
    private List<ChangeCourseApprovalProtocol> approvalProtocols = new ArrayList<>();
    private CourseChangeRecycleAdapter courseChangeRecycleAdapter;


    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // A retry after an error reloads the current page; after a failed OnBottom, that is the
        // already advanced page.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            this.getData();
        });
    }

    @Override
    protected void initData() {
        dataRcyclerView.setOnBottomListener(this);
        // Two columns, though the adapter's span lookup makes every row take both.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        courseChangeRecycleAdapter = new CourseChangeRecycleAdapter(this);
        dataRcyclerView.setAdapter(courseChangeRecycleAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        this.getData();
    }

    public void getData() {
        // Requires initPresenter to have set approvalPresenter first.
        approvalPresenter.getAdjustRecordList(page, limit);
    }

    @Override
    public void getMyApprovalSuccess(CourseApprovalListProtocol protocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // A first-page response replaces the list; later pages append to it.
        if (page == 1) {
            approvalProtocols.clear();
        }
        if (!protocol.data.isEmpty()) {
            approvalProtocols.addAll(protocol.data);
        }
        // More pages remain unless this was the last one: page 2 of 3 gives true, while page 3 of
        // 3 gives false and the adapter shows the end footer.
        this.isLoding = page != protocol.page.totalPages;
        // The adapter copies the list, so the list must be passed again after each change.
        courseChangeRecycleAdapter.setData(isLoding, approvalProtocols);

        // With nothing loaded, the empty state replaces the list and its text is hidden.
        if (approvalProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }

    }

    @Override
    protected void initPresenter() {
        approvalPresenter = new ApprovalPresenter(this);
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_record_approval;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvTitle().setText("调停课记录");
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> MyApprovalRecordAcivity.this.finish());

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset before fetching so the response clears the old rows.
                page = 1;
                getData();
            }
        });
    }

    @Override
    public void getMyApprovalFailure(String errorMessage) {
        // Page and isLoding stay as they are, so after a failed next-page request, bottom events
        // load nothing until a refresh or retry succeeds.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, errorMessage);

    }

    @Override
    public void onLoginInvalid(String message) {
        pullToRefreshView.refreshComplete();
        // Shows the content state rather than an error view, then the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, message);

    }

    @Override
    public void onNetworkFailure(String message) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);

    }

    @Override
    public void OnBottom() {
        // isLoding is cleared until the response arrives, so repeated bottom events while a
        // request is in flight advance page only once.
        if (isLoding) {
            isLoding = false;
            page++;
            this.getData();
        }
    }

}
