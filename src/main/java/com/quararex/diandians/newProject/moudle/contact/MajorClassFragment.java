/*
 * Shows the majors and teachers of one college in a two-column grid, and lets the user go back up
 * a level or open search. initData reads the arguments, sets the title, builds the adapter and
 * sends one request through ContactsPresenter. The presenter answers through the IContactsView
 * callbacks, of which the majors-and-teachers pair refill the two lists and hand them to the
 * adapter. A bus event clears every selection, and onDestroyView undoes the bus registration and
 * destroys the presenter. The presenter and the load view must already be set when initData runs.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassAndTeacherClassProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassXListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorListsProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通讯录
 *
 */
public class MajorClassFragment extends BaseFragment implements ContactsPresenter.IContactsView{

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.manRecyclerView)
    RecyclerView manRecyclerView;
    @BindView(R.id.relateSearch)
    RelativeLayout relateSearch;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvDepart)
    TextView tvDepart;
    @BindView(R.id.tvMajor)
    TextView tvMajor;
    @BindView(R.id.tvClass)
    TextView tvClass;

    /**
     * Both lists are owned here and passed to the adapter on each refresh; they are cleared and
     * refilled rather than replaced.
     */
    private List<MajorProtocol> mMajorProtocollList = new ArrayList<>();
    public List<PepoleProtocol> manProtocols = new ArrayList<>();
    private MajorClassRecycleAdapter majorClassRecycleAdapter;
    private ContactsPresenter contactsPresenter;
    private LoadDataView loadDataView;
    /**
     * Set only from the arguments; the toolbar toggle changes the adapter's flag, not this one, so
     * tvOne and the search intent keep the starting value.
     */
    private boolean isEdite;
    private String collegeId = "";
    /**
     * Static, so all instances share one value that outlives the fragment; when the arguments are
     * missing it keeps whatever an earlier instance stored.
     */
    public static String collegeName = "";
    private boolean isShowteacher;//是否显示老师

    @Override
    protected int layoutId() {
        return R.layout.fragment_contacts_teaching;
    }

    public static MajorClassFragment newInstance(Context context, Bundle bundle) {
        // Fragment.instantiate creates the fragment by class name and attaches the bundle as its
        // arguments, which initData later reads.
        return (MajorClassFragment) Fragment.instantiate(context, MajorClassFragment.class.getName(), bundle);
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvRight().setTextColor(getActivity().getResources().getColor(R.color.white));
        // Flips the adapter between plain and multi-select mode, using the adapter's own current
        // flag as the state.
        tbBKToolbar.getTvRight().setOnClickListener(view ->{
            if (majorClassRecycleAdapter.isEdite) {
                majorClassRecycleAdapter.setIsEdite(false);//取消选项
            } else {
                majorClassRecycleAdapter.setIsEdite(true);//取多选项
            }
        });
        tbBKToolbar.getBtnLeft().setOnClickListener(view ->{
            getActivity().finish();
        });
        tvDepart.setTextColor(getActivity().getResources().getColor(R.color.text_color_666666));
        tvDepart.setVisibility(View.VISIBLE);
        tvMajor.setVisibility(View.GONE);
        tvClass.setVisibility(View.GONE);
        tvOne.setOnClickListener(view -> {
            // Without selection mode the crumb just closes the screen; with it, the host is cast
            // to SelectedManClassActivity, so the fragment must be hosted there whenever isEdite
            // is true.
            if (!isEdite) {//不能选择
                getActivity().finish();
                return;
            }
            //回到一级
            ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.XY);
        });

        relateSearch.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // Hands the starting selection mode on to the search screen.
            intent.putExtra("isEdite", isEdite);
            getActivity().startActivity(intent);
        });
    }

    @Override
    protected void getLoadView(LoadDataView view) {
        loadDataView = view;
    }

    @Override
    protected void initData() {
        //注册事件
        EventBus.getDefault().register(this);
        // With no arguments every flag stays false and collegeId stays empty, so
        // findprofAndteachers returns without a request and the load view stays at START.
        Bundle bundle = getArguments();
        if(bundle != null) {
            isEdite = bundle.getBoolean("isEdite", false);
            collegeId = bundle.getString("collegeId", "");
            collegeName = bundle.getString("collegeName", "");
            isShowteacher = bundle.getBoolean("isShowteacher", false);
        }
        if(!TextUtils.isEmpty(collegeName)) {
            tvDepart.setText(collegeName);
            tbBKToolbar.getTvTitle().setText(collegeName);
        } else {
            tvDepart.setText("");
            tbBKToolbar.getTvTitle().setText("通讯录");
        }
        // Two columns, scrolling vertically.
        manRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        majorClassRecycleAdapter = new MajorClassRecycleAdapter(getActivity());
        // Both flags reach the adapter before the request below can bring any data.
        majorClassRecycleAdapter.setIsShowteacher(isShowteacher);
        majorClassRecycleAdapter.setIsEdite(isEdite);
        manRecyclerView.setAdapter(majorClassRecycleAdapter);

        // START is shown first; a later callback replaces it with SUCCESS, FAILURE or NOTNETWORK.
        loadDataView.changeStatusView(ViewStatus.START);
        findprofAndteachers(collegeId);
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    /**
     * 获取专业和老师
     */
    public void findprofAndteachers(String collegeId) {
        // An empty id sends nothing, so no callback follows and the load status is not changed
        // here.
        if (TextUtils.isEmpty(collegeId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("collegeId", collegeId);
        // Asks for the first page with up to 1000 entries, so the majors and teachers are expected
        // in a single response with no further paging.
        params.put("pageNumber", "1");
        params.put("pageSize", "1000");
        contactsPresenter.findprofAndteachers(params);
    }

    @Override
    public void findcollegeAndOrgInfoSuccess(DepartmentListProtocol departmentListProtocol) {

    }

    @Override
    public void findcollegeAndOrgInfoFailure(String msg) {

    }


    @Override
    public void findprofClassListSuccess(ClassXListProtocol bean) {

    }

    @Override
    public void findprofClassListFailure(String msg) {

    }

    @Override
    public void findStudentListSuccess(PepoleListProtocol pepoleListProtocol) {

    }

    @Override
    public void findStudentListFailure(String msg) {

    }

    @Override
    public void findprofAndteachersSuccess(MajorListsProtocol data) {
        // The status becomes SUCCESS even when data is null; in that case the lists and the
        // adapter keep their previous contents.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (data != null) {
            // Clearing first means a repeated response replaces the lists instead of appending to
            // them; a null data or teachers part leaves that list empty.
            manProtocols.clear();
            mMajorProtocollList.clear();

            if(data.data != null) {
                mMajorProtocollList.addAll(data.data);
            }

            if(data.teachers != null) {
                manProtocols.addAll(data.teachers);
            }

            // The adapter receives majors and teachers together in one call.
            majorClassRecycleAdapter.setData(mMajorProtocollList, manProtocols);
        }
    }

    @Override
    public void findprofAndteachersFailure(String msg) {
        // The failure message is shown as a short toast on top of the failure view.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(getActivity(), msg);
    }


    @Override
    public void findMyClassesOrTeachingClassSuccess(ClassAndTeacherClassProtocol data) {

    }

    @Override
    public void findMyClassesOrTeachingClassFailure(String msg) {

    }

    @Override
    public void onLoginInvalid(String msg) {
        // An invalid login still moves the view out of its loading state, and then only shows the
        // message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onNetworkFailure(String msg) {
        // Chooses the no-network view instead of the general failure view.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(), msg);
    }

    /**
     * 清空选项的事件通知
     */
    @Subscriber(tag = "cn.select.clear.update", mode = ThreadMode.MAIN)
    public void updateData(Object obj) {
    // Delivered on the main thread, so the adapter can be touched directly; each item's selected
    // flag is reset in place, then setData passes the reset lists and the cleared select-all flag
    // back to the adapter.
    for (MajorProtocol majorProtocol:mMajorProtocollList) {
        majorProtocol.isSelected = false;
        }

        for (PepoleProtocol studentListBean:manProtocols) {
        studentListBean.isSelected = false;
        }
        majorClassRecycleAdapter.isAllSelected = false;
        majorClassRecycleAdapter.setData(mMajorProtocollList, manProtocols);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initData, so clear events stop
        // reaching a fragment whose views are gone; the presenter is destroyed after that.
        super.onDestroyView();
        //取消注册事件
        EventBus.getDefault().unregister(this);
        contactsPresenter.destroy();
    }
}
