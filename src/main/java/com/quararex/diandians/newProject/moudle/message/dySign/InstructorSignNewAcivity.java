/*
 * Shows a list of roll-call groups that the caller passes in through the Intent, instead of
 * fetching it when the screen opens. initData copies the "approvalProtocols" extra into the shared
 * list, shows it in a two-column grid, and requests the user's profile to decide whether the right
 * toolbar button is shown. Pull-down only ends the refresh animation, and SignPresenter is asked
 * for groups only when the load view's retry runs. Update events replace the reportList of
 * matching groups in place, redraw the grid, and send the same object on under a second tag.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleDetailProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.AssistantRollActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**考勤记录
 *
 */
public class InstructorSignNewAcivity extends BaseActivity implements SignPresenter.IRollSignPresenterView, BottomRecyclerView.OnBottomListener, ContactsPresenter.IUserinfoView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    private InstructorListRecycleAdapter courseChangeRecycleAdapter;
    private List<RollCallProtocol> approvalProtocols = new ArrayList<>();
    private SignPresenter approvalPresenter;
    private ContactsPresenter contactsPresenter;
    /**
     * Nothing in this class changes page, so it stays 1 and every success result replaces the
     * list.
     */
    public int page = 1;
    public int limit = 10;

    private boolean isLoding;

    private LoadDataView loadDataView;

    /**
     * 目标视图
     */
    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green2));
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the pull at once and sends no request, so the rows stay as the Intent gave
                // them.
                pullToRefreshView.refreshComplete();
            }
        });

        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // A null or empty value under this key sends the user to LoginActivity; any other
                // value opens AssistantRollActivity.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                {
                    intent.setClass(InstructorSignNewAcivity.this, LoginActivity.class);
                }else
                {
                    intent.setClass(InstructorSignNewAcivity.this, AssistantRollActivity.class);
                }

                startActivity(intent);
            }
        });
    }

    /**
     * 缺省页配置
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // The retry is the only path in this class that reaches getData. Its result replaces the
        // rows that came from the Intent.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_record_approval;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so update and close events only arrive
        // while the activity is alive.
        EventBus.getDefault().register(this);
        dataRcyclerView.setOnBottomListener(this);
        dataRcyclerView.setLayoutManager(new GridLayoutManager(
                dataRcyclerView.getContext(),
                2, GridLayoutManager.VERTICAL,
                false));
        courseChangeRecycleAdapter = new InstructorListRecycleAdapter(this);
        dataRcyclerView.setAdapter(courseChangeRecycleAdapter);
      // The cast is unchecked, and the value is null when the caller put no extra under this key.
      List<RollCallProtocol> rollCallList=(List<RollCallProtocol>) getIntent().getSerializableExtra("approvalProtocols");
        // Clearing first makes the list hold exactly the rows from the extra and nothing else.
        approvalProtocols.clear();
      if (rollCallList!=null&&rollCallList.size()>0)
      {
          approvalProtocols.addAll(rollCallList);
      }
        courseChangeRecycleAdapter.setData(false, approvalProtocols);
        // Example: an absent extra or an empty list leaves size 0, so the empty state is shown
        // with its text hidden.
        if (approvalProtocols.size()==0)
        {
            loadDataView.isFirstLoad=true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
        // The profile is requested only once, when the screen opens; a retry through getData does
        // not repeat it.
        String userId= DianApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId))
        {
            contactsPresenter.findUserInfo(userId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        approvalPresenter = new SignPresenter(this);
        contactsPresenter = new ContactsPresenter(this);
    }


    public void getData() {
        approvalPresenter.getRollCallGroup();
    }

    @Override
    public void getRollCallListSuccess(List<RollCallProtocol> approvals) {
        // Set to success first; the empty check below may then override it.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        //下拉刷新返回第一页 清空 列表 重新添加数据
        if (page == 1) {
            approvalProtocols.clear();
        }
        // An empty result leaves the list cleared, so the empty state below appears.
        if (!approvals.isEmpty()) {
            approvalProtocols.addAll(approvals);
        }
        courseChangeRecycleAdapter.setData(false, approvalProtocols);

        if (approvalProtocols.size()==0)
        {
            loadDataView.isFirstLoad=true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getRollCallListFailure(String throwable) {
        pullToRefreshView.refreshComplete();
        // The failure view's retry listener from getLoadView calls getData again.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, throwable);
    }

    @Override
    public void onLoginInvalid(String throwable) {
        pullToRefreshView.refreshComplete();
        // An expired login leaves the list in its success state and only shows the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, throwable);
    }

    @Override
    public void onNetworkFailure(String throwable) {
        pullToRefreshView.refreshComplete();
        // Shows the no-network state; its retry also goes back through the listener set in
        // getLoadView.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, throwable);
    }

    @Override
    public void OnBottom() {
        if (isLoding) {
        }
    }

    /**
     * Uses the same tag as InstructorSignAcivity, but here the payload is a RollCallProtocol
     * rather than a String.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void onReshData(RollCallProtocol apply) {
      // Each entry with the same groupId takes the incoming reportList reference. Example: with
      // groups 1, 2 and 3 and an event for group 2, only entry 2 changes; with no match nothing
      // changes, but the grid is still redrawn and the event is still forwarded.
      for (RollCallProtocol rollCall:approvalProtocols)
      {
          if (rollCall.groupId==apply.groupId) {
              rollCall.reportList=apply.reportList;
          }

      }
        courseChangeRecycleAdapter.setData(false, approvalProtocols);
        // Forwarded only after the local rows are updated, so listeners on the second tag see the
        // same object.
        EventBus.getDefault().post(apply,"cn.common.update.data.cace");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.page.close")
    public void onPageClose(String type) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering here stops event delivery to this closing activity before its presenter is
        // torn down.
        approvalPresenter.destroy();
    }

    @Override
    public void searchUserinfoSuccess(PepoleDetailProtocol data) {
        // Only a monitor's profile shows the button; a null response, null data or a non-monitor
        // hides it.
        if (data!=null&&data.data!=null&&data.data.isMonitor)
        {
            tbBKToolbar.getTvRight().setVisibility(View.VISIBLE);
            // The class name is written under CLASSNAME only when it is non-empty, so an empty
            // name leaves any earlier value in place.
            if (!TextUtils.isEmpty(data.data.classesName))
            {
                SPUtils.put(this,"CLASSNAME",data.data.classesName);

            }
        }else {
            tbBKToolbar.getTvRight().setVisibility(View.GONE);
        }
    }

    @Override
    public void searchUserinfolure(String error) {

    }
}
