/*
 * Lists the counsellor's roll-call groups. It asks AttendanceCallPresenter for the list on every
 * resume, on pull-to-refresh and on an error retry, and shows the result through
 * AssistantClassRecycleAdapter. The presenter answers through the IAttendanceCallView callbacks,
 * which end the refresh, set the loading view's status and refill the adapter with edit mode off.
 * Switch taps come back through OnOpenListener and become on/off requests behind a progress
 * dialog. The header buttons open the add screen, or pass the current list to the edit screen.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceCallPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅导员点名组列表
 */

public class AssistantRollActivity extends BaseActivity implements AttendanceCallPresenter.IAttendanceCallView, AssistantClassRecycleAdapter.OnOpenListener {

    @BindView(R.id.classRecyclerView)
    RecyclerView classRecyclerView;
    @BindView(R.id.tEdite)
    TextView tEdite;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.imageViewback)
    ImageView imageViewback;
    @BindView(R.id.imageViewAdd)
    ImageView imageViewAdd;
    @BindView(R.id.imageViewEdit)
    ImageView imageViewEdit;
    private AttendanceCallPresenter attendanceCallPresenter;
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;
    private AssistantClassRecycleAdapter assistantClassRecycleAdapter;
    private boolean edite;//是否处于编辑状态
    /**
     * Keeps the latest list from the presenter, so the edit button can check for an empty list and
     * hand the rows to the edit screen.
     */
    private List<AttenProtocol> attendanceProtocols = new ArrayList<>();
    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        // A pull that the content allows starts a fresh list request; the callbacks end the
        // refresh.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                attendanceCallPresenter.listCounsellorGroup();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // A one-column grid reads as a vertical list; the adapter's span lookup makes each card
        // fill that column.
        classRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        assistantClassRecycleAdapter = new AssistantClassRecycleAdapter(this);
        // This screen only calls setData with edit mode off, so only the switch listener is wired.
        assistantClassRecycleAdapter.setOnOpenListenerInterface(this);
        classRecyclerView.setAdapter(assistantClassRecycleAdapter);

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // On the error view, a retry shows loading again and repeats the list request.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            attendanceCallPresenter.listCounsellorGroup();
        });
    }

    @Override
    protected void initPresenter() {
        attendanceCallPresenter = new AttendanceCallPresenter(this);
    }


    /**
     * The tvCancel click has no case of its own and falls to the default, doing nothing.
     */
    @OnClick({R.id.imageViewback, R.id.imageViewAdd, R.id.tEdite, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewback:
                finish();
                break;
            case R.id.tEdite:
                // With no groups loaded, the edit screen is not opened and a toast is shown.
                if (attendanceProtocols.size()==0){
                    ToastUtils.showShort(this,"暂无点名组");
                    return;
                }
                Intent intent =new Intent(this,EditeAssistantRollActivity.class);
                Bundle bundle = new Bundle();
                // The cast works because the list is an ArrayList, which is Serializable.
                bundle.putSerializable("attendanceProtocols", (Serializable) attendanceProtocols);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
                break;
            case R.id.imageViewAdd:
                startActivity(new Intent(this,AddAssistantGroupActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void updateCounsellorGroupSuccess(CommonProtocol protocol) {

    }

    @Override
    public void getListCounsellorGroupSuccess(AttenListProtocol protocol) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // The old rows are dropped first, so the list holds only the latest response.
        attendanceProtocols.clear();
        if (protocol != null) {
            attendanceProtocols.addAll(protocol.data);
            assistantClassRecycleAdapter.setData(attendanceProtocols, false);
        }
        // An empty result switches the loading view to its empty state with a message.
        if (attendanceProtocols.size()==0){
            loadDataView.setFirstLoad();
            loadDataView.getLoadingEmptyTv().setText("暂无点名组");
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }

    }

    @Override
    public void getListCounsellorGroupFailure(String msg) {
        // A failed load stops the refresh spinner and shows the failure view along with the
        // message.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(AssistantRollActivity.this, msg);
    }

    @Override
    public void addCounsellorGroupSuccess(String msg) {
        jhProgressDialog.dismiss();
        // A successful add reloads the list so the new state is shown.
        attendanceCallPresenter.listCounsellorGroup();
        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(msg)
                .show();

    }

    @Override
    public void addCounsellorGroupFailure(String msg) {
        jhProgressDialog.dismiss();
        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(msg)
                .show();
    }

    @Override
    public void onLoginInvalid(String msg) {
        // After an invalid login, the dialog, the refresh and the loading state are all cleared,
        // and no message is shown here.
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
        // A network failure stops every indicator and shows the no-network view with a toast.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(AssistantRollActivity.this, msg);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_atten_class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including a return from the add or edit screens.
        loadDataView.changeStatusView(ViewStatus.START);
        attendanceCallPresenter.listCounsellorGroup();
    }

    @Override
    public void onPen(int id) {
        // The progress dialog stays up until one of the callbacks that dismiss it runs.
        jhProgressDialog.show();
        attendanceCallPresenter.openAlarmOnOff(id, true);
    }

    @Override
    public void onColse(int id) {
        jhProgressDialog.show();
        attendanceCallPresenter.openAlarmOnOff(id, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed; the null check covers a destroy
        // that comes before initPresenter has run.
        if (attendanceCallPresenter != null) {
            attendanceCallPresenter.destroy();
        }
    }
}
