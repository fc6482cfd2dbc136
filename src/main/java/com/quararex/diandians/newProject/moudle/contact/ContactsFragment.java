/*
 * Shows the contacts home page as a two-column grid of the user's classes, teaching classes and
 * the organisation's departments. Two requests go through ContactsPresenter:
 * findMyClassesOrTeachingClass, and findcollegeAndOrgInfo for departments. Both are sent together
 * from initData, setUserVisibleHint, pull-to-refresh, the error view's retry and the toolbar's
 * right button. Each success callback copies its results into a list owned by the fragment and
 * hands that list to ContactsRecycleAdapter. In picker mode, set by the "edit" argument, the
 * toolbar is hidden and pull-to-refresh is disabled. An event-bus message clears every selection
 * flag in the three lists.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassAndTeacherClassProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassXListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorListsProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment implements ContactsPresenter.IContactsView {

    /**
     * Fragment.instantiate stores the bundle as the fragment's arguments. initData then reads the
     * "edit" and "isShowteacher" flags from those arguments.
     */
    public static ContactsFragment newInstance(Context context, Bundle bundle){
        return (ContactsFragment)Fragment.instantiate(context, ContactsFragment.class.getName(),bundle);

    }

    /**
     * Picker-mode flag. It is read from the arguments and passed to the adapter, the
     * pull-to-refresh handler and the loading condition in initData.
     */
    public boolean isEdite;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.manRecyclerView)
    RecyclerView manRecyclerView;
    private ContactsPresenter contactsPresenter;
    private LoadDataView loadDataView;
    private ContactsRecycleAdapter contactsRecycleAdapter;
    private boolean isShowteacher;
    private String orgId;

    /**
     * These three lists are owned by the fragment and reused across reloads. Because updateData
     * changes the same objects in place, they are also the source for clearing selections.
     */
    private List<TeacherClassProtocol> mTeacherClassProtocolList = new ArrayList<>();
    private List<ClassManProtocol> mClassManProtocolList = new ArrayList<>();
    private List<DepartmentProtocol> mDepartmentProtocolList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView() {

        // Reloads both data sets on demand. contactsPresenter is read when the button is tapped,
        // not when the listener is set.
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            contactsPresenter.findMyClassesOrTeachingClass();
            findcollegeAndOrgInfo();
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry after an error puts the load view back into its START state and then sends both
        // requests again.
        this.loadDataView.setErrorListner(v -> {
                    ContactsFragment.this.loadDataView.changeStatusView(ViewStatus.START);
                    contactsPresenter.findMyClassesOrTeachingClass();
                    findcollegeAndOrgInfo();
                }
        );

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so updateData only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if(bundle!= null){
            isEdite = bundle.getBoolean("edit", false);
            isShowteacher = bundle.getBoolean("isShowteacher", false);
        }
        if(isEdite){
            tbBKToolbar.getTvTitle().setText("选择联系人");
            tbBKToolbar.setVisibility(View.GONE);
        }else{
            tbBKToolbar.getTvTitle().setText("通讯录");
            tbBKToolbar.setVisibility(View.VISIBLE);
        }

        //初始化下拉刷新
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // In picker mode the pull gesture is refused outright. Otherwise a refresh is
                // allowed only when the content is scrolled to the top.
                if(isEdite) {
                    return false;
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refresh sends the same two requests as the other reload paths. The spinner stops
                // when either request's callback calls refreshComplete.
                if(contactsPresenter != null) {
                    contactsPresenter.findMyClassesOrTeachingClass();
                    findcollegeAndOrgInfo();
                }
            }
        });

        // Two columns, scrolling vertically.
        manRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        contactsRecycleAdapter = new ContactsRecycleAdapter(getActivity());
        contactsRecycleAdapter.setIsShowteacher(isShowteacher);
        contactsRecycleAdapter.setIsEdite(isEdite);
        manRecyclerView.setAdapter(contactsRecycleAdapter);
        // Picker mode loads here, as does a page already visible; otherwise loading waits for setUserVisibleHint.
        if(isEdite != false || getUserVisibleHint()){
            loadDataView.changeStatusView(ViewStatus.START);
            // 班级和教学班
            contactsPresenter.findMyClassesOrTeachingClass();
            findcollegeAndOrgInfo(); // 院系详情接口
        }
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    // 院系详情
    public void findcollegeAndOrgInfo(){
        // Requests page 1 with up to 500 entries for the organisation that DianApplication
        // reports. Departments beyond the first 500 are not requested.
        HashMap<String, String> map = new HashMap<>();
        String companyId = DianApplication.getInstance().getOrganId();
        map.put("orgId", companyId);
        map.put("pageNumber", "1");
        map.put("pageSize", "500");
        contactsPresenter.findcollegeAndOrgInfo(map);
    }


    @Override
    public void findStudentListSuccess(PepoleListProtocol pepoleListProtocol) {

    }

    @Override
    public void findStudentListFailure(String msg) {

    }

    @Override
    public void findMyClassesOrTeachingClassSuccess(ClassAndTeacherClassProtocol classAndTeacherClassProtocol) {
        // Each of the two requests sets the load status when it returns, so the page shows the
        // status of whichever reply arrives last. For example, if classes fail first and
        // departments then succeed, the page ends at SUCCESS.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();

        // A null reply leaves the previous classes in place. A reply with null sub-lists empties
        // those sections.
        if(classAndTeacherClassProtocol != null){
            mTeacherClassProtocolList.clear();
            mClassManProtocolList.clear();
            if(classAndTeacherClassProtocol.classesList != null) {
                mClassManProtocolList.addAll(classAndTeacherClassProtocol.classesList);
            }
            if(classAndTeacherClassProtocol.teachingClassList != null) {
                mTeacherClassProtocolList.addAll(classAndTeacherClassProtocol.teachingClassList);
            }
            // The fragment's own lists are passed to the adapter, so later in-place changes such
            // as selection clearing act on the same objects.
            contactsRecycleAdapter.setData(mTeacherClassProtocolList, mClassManProtocolList);
        }
    }

    @Override
    public void findMyClassesOrTeachingClassFailure(String msg) {
        // Only the status view and the refresh spinner change. The previously loaded classes stay
        // in the adapter.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void findprofAndteachersSuccess(MajorListsProtocol majorListsProtocol) {
    }

    @Override
    public void findprofAndteachersFailure(String msg) {
    }

    @Override
    public void findprofClassListSuccess(ClassXListProtocol classXListProtocol) {

    }

    @Override
    public void findprofClassListFailure(String msg) {
    }

    // 院系详情
    @Override
    public void findcollegeAndOrgInfoSuccess(DepartmentListProtocol departmentListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();

        // A null reply keeps the old departments, and the unchanged list is still handed to the
        // adapter below.
        if(departmentListProtocol != null){
            mDepartmentProtocolList.clear();
            if(departmentListProtocol.data != null){
                mDepartmentProtocolList.addAll(departmentListProtocol.data);
            }
        }
        contactsRecycleAdapter.setDepartmentData(mDepartmentProtocolList);
    }

    // 院系详情
    @Override
    public void findcollegeAndOrgInfoFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        // An invalid login ends the loading state as a success, so no error view is shown. The
        // refresh spinner is stopped as well.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String msg) {
        // Shows the no-network state and a toast with the presenter's message.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(),msg);
        pullToRefreshView.refreshComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter before the event-bus subscription is dropped. After this, the
        // view must not be used by a late callback.
        contactsPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }
    //事件数据回调
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.clear.update")
    public void updateData(Object o){
        // Runs on the main thread for the "cn.select.clear.update" tag. Every class, teaching
        // class and department is deselected, then both sections are pushed back to the adapter so
        // it redraws them.
        for(TeacherClassProtocol teacherClassProtocol : mTeacherClassProtocolList){
            teacherClassProtocol.isSelected = false;
        }
        for(ClassManProtocol classManProtocol : mClassManProtocolList){
            classManProtocol.isSelected = false;
        }
        for(DepartmentProtocol departmentProtocol : mDepartmentProtocolList){
            departmentProtocol.isSelected = false;
        }
        contactsRecycleAdapter.setData(mTeacherClassProtocolList,mClassManProtocolList);
        contactsRecycleAdapter.setDepartmentData(mDepartmentProtocolList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change and may run before initData, in which case
        // loading is left to initData.
        if(getUserVisibleHint() && loadDataView != null && contactsPresenter != null){

            //显示的逻辑
            loadDataView.changeStatusView(ViewStatus.START);
            // 班级和教学班
            contactsPresenter.findMyClassesOrTeachingClass();

            // 学院详情
            findcollegeAndOrgInfo();

        }
    }
}
