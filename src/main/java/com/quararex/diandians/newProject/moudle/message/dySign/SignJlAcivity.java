/*
 * Shows attendance records in a two-column grid backed by RollCallListRecycleAdapter. initData
 * installs the grid and adapter, puts the LoadDataView into its loading state and asks
 * SignPresenter for roll-call groups. The presenter answers through one of the four view
 * callbacks, and each callback moves LoadDataView to a matching state. initData reads
 * loadDataView, so getLoadView must have run before it.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

//个人考勤记录
public class SignJlAcivity extends BaseActivity implements SignPresenter.IRollSignPresenterView {
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    //初始化控件
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    private LoadDataView loadDataView;
    /**
     * Copy of the groups from the last successful load, replaced on each success.
     */
    private List<RollCallProtocol> approvalProtocols = new ArrayList<>();
    private boolean isLoding;
    public int page = 1;
    public int limit = 10;
    private SignPresenter approvalPresenter;
    private RollCallListRecycleAdapter rollCallListRecycleAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_sign_dy_lj;
    }

    @Override
    protected void initPresenter() {
        approvalPresenter = new SignPresenter(this);
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retry from the error view shows the loading state again and repeats the same request.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected void initData() {
        //初始化数据
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));//网格式布局
        rollCallListRecycleAdapter = new RollCallListRecycleAdapter(this, "", "");
        dataRcyclerView.setAdapter(rollCallListRecycleAdapter);

        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    public void getData() {
        approvalPresenter.getRollCallGroup();
    }

    /**
     * The list shows the reports of every group, with the first group's sign count and teacher.
     */
    @Override
    public void getRollCallListSuccess(List<RollCallProtocol> approvals) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        approvalProtocols.clear();
        approvalProtocols.addAll(approvals);
        List<RollCallProtocol.Report> reports = new ArrayList<>();
        // Flattens every group's reportList into one list and skips groups whose list is null:
        // groups with 3, null and 2 reports give 5 rows.
        for (RollCallProtocol rollCall : approvalProtocols) {
            if (rollCall.reportList != null) {
                reports.addAll(rollCall.reportList);
            }
        }
        // An empty response uses a new RollCallProtocol, so its default fields are passed on
        // instead of get(0) throwing IndexOutOfBoundsException.
        RollCallProtocol first = approvalProtocols.isEmpty() ? new RollCallProtocol() : approvalProtocols.get(0);
        rollCallListRecycleAdapter.setData(reports, first.rollcallNum, "", first.teacherName);
    }

    @Override
    public void getRollCallListFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void onLoginInvalid(String message) {
        // Moves the view out of its loading state before showLoginOther is called for the invalid
        // login.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        // A network failure gets the NOTNETWORK state rather than FAILURE, plus a short toast with
        // the message.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }
}
