/*
 * Shows the user's roll-call groups in a two-column grid, fetched through SignPresenter and
 * reloaded by pull-down, by the load view's retry, or by an event-bus message. getData asks
 * SignPresenter for the groups and, when a user id is stored, asks ContactsPresenter for the
 * user's profile, so both presenters from initPresenter must exist before it runs. The list
 * callbacks rebuild the shared approvalProtocols list and move the LoadDataView between its
 * loading, success, empty, failure and no-network states. The profile callback decides whether the
 * right toolbar button is shown; that button opens either the login screen or
 * AssistantRollActivity.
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
public class InstructorSignAcivity extends BaseActivity implements SignPresenter.IRollSignPresenterView, BottomRecyclerView.OnBottomListener, ContactsPresenter.IUserinfoView {

    /**
     * Filled by InstructorSignAcivity_ViewBinding from the layout set in layoutId, and cleared
     * again on unbind.
     */
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    private InstructorListRecycleAdapter courseChangeRecycleAdapter;
    /**
     * The one list handed to the adapter; callbacks change it in place and then pass it again
     * through setData.
     */
    private List<RollCallProtocol> approvalProtocols = new ArrayList<>();
    private SignPresenter approvalPresenter;
    private ContactsPresenter contactsPresenter;
    /**
     * Only decides whether a success result replaces the list (page 1) or extends it.
     * getRollCallGroup itself takes no page argument.
     */
    public int page = 1;
    public int limit = 10;

    /**
     * Gates OnBottom, which loads more only while this is true.
     */
    private boolean isLoding;

    /**
     * Set in getLoadView; every status change and every empty-state tweak goes through this
     * reference.
     */
    private LoadDataView loadDataView;

    /**
     * 目标视图
     */
    @Override
    protected ViewGroup loadDataViewLayout() {
        // The container that the loading, empty and error states cover.
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // Only the colour is set here; whether the button is visible is decided later by
        // searchUserinfoSuccess.
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green2));
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the success callback clear the old rows rather than add the
                // new ones after them.
                page = 1;
                getData();
            }
        });

        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // TextUtils.isEmpty is true for both null and "", so a missing value under this
                // key also routes to LoginActivity.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                {
                    intent.setClass(InstructorSignAcivity.this, LoginActivity.class);
                }else
                {
                    intent.setClass(InstructorSignAcivity.this, AssistantRollActivity.class);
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
        // Retry first shows the loading state, then fetches again; the callbacks set the final
        // state.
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
        // Registered here and unregistered in onDestroy, so the subscribers below only fire while
        // the activity is alive.
        EventBus.getDefault().register(this);
        dataRcyclerView.setOnBottomListener(this);
        dataRcyclerView.setLayoutManager(new GridLayoutManager(
                dataRcyclerView.getContext(),
                2, GridLayoutManager.VERTICAL,
                false));
        courseChangeRecycleAdapter = new InstructorListRecycleAdapter(this);
        dataRcyclerView.setAdapter(courseChangeRecycleAdapter);

        // The loading state stays up until one of the list callbacks replaces it.
        loadDataView.changeStatusView(ViewStatus.START);
        getData();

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
        // Each fetch also asks for the profile again, so a pull-down refresh re-checks whether the
        // toolbar button should show.
        approvalPresenter.getRollCallGroup();
        String userId=DianApplication.getInstance().getUserId_2();
        // With no user id the profile is never requested, and the button keeps whatever visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(userId))
        {
            contactsPresenter.findUserInfo(userId);
        }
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
        // An empty result on a page after the first leaves the rows already shown as they are.
        if (!approvals.isEmpty()) {
            approvalProtocols.addAll(approvals);
        }
        courseChangeRecycleAdapter.setData(false, approvalProtocols);

        // Example: page 1 returns zero groups, so the list is cleared, its size is 0, and the
        // empty state is shown with its text hidden.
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
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, throwable);
    }

    @Override
    public void OnBottom() {
        if (isLoding) {
            // The page is raised before fetching, so the success callback adds the new rows
            // instead of clearing the list.
            page++;
            getData();
        }
    }

    /**
     * The String payload is ignored; any post under this tag reloads from page 1.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void onReshData(String apply) {
        page = 1;
        getData();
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
