/*
 * Shows the classes of one major as a two-column grid, either to browse them or, in edit mode, to
 * pick whole classes for a shared selection. initData reads the mode and major from the arguments,
 * fills the breadcrumb and title, builds the adapter, then asks ContactsPresenter for the class
 * list; only the class-list callbacks feed the adapter. The breadcrumb and search react to the
 * fragment's own mode, while the toolbar's right text flips only the adapter's mode. An event
 * subscription registered in initData and dropped in onDestroyView lets other screens clear every
 * selection shown here.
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
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassXListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorListsProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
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
 * 通讯录 教学班 行政班
 */

public class TeachingClassFragment extends BaseFragment implements ContactsPresenter.IContactsView {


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
     * Sent as the request's profId; stays empty when the arguments lack it, and the request still
     * goes out with an empty value.
     */
    private String profId = "";
    /**
     * Static, so the last value read by any instance is shared by all of them until another
     * instance overwrites it.
     */
    public static String profName = "";
    /**
     * Fixed from the arguments in initData; the toolbar toggle changes only the adapter's copy,
     * not this field.
     */
    public boolean isEdite;

    private TeachingClassRecycleAdapter teachingClassRecycleAdapter;

    /**
     * Holds the same ClassManProtocol objects the adapter shows, so flipping isSelected here is
     * seen by the adapter on its next refresh.
     */
    private List<ClassManProtocol> mClassManProtocolList = new ArrayList<>();

    private ContactsPresenter contactsPresenter;

    /**
     * Fragment.instantiate attaches the bundle as arguments; initData reads the keys "isEdite",
     * "profId" and "profName" from it.
     */
    public static TeachingClassFragment newInstance(Context context, Bundle bundle) {
        return (TeachingClassFragment) Fragment.instantiate(context, TeachingClassFragment.class.getName(), bundle);
    }

    /**
     * Given by the base class through getLoadView and used by the result callbacks, so those
     * callbacks rely on it being set first.
     */
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.fragment_contacts_teaching;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvRight().setTextColor(getActivity().getResources().getColor(R.color.white));
        // Toggles only the adapter's edit flag, which rebinds every row; the breadcrumb and search
        // still follow this fragment's isEdite.
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teachingClassRecycleAdapter.isEdite) {
                    teachingClassRecycleAdapter.setIsEdite(false);
                } else {
                    teachingClassRecycleAdapter.setIsEdite(true);
                }
            }
        });
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Breadcrumb at major level: the college entry is highlighted as a link back, the major is
        // shown grey and the class entry is hidden.
        tvDepart.setTextColor(getActivity().getResources().getColor(R.color.qianblue));
        tvDepart.setVisibility(View.VISIBLE);
        tvMajor.setVisibility(View.VISIBLE);
        tvMajor.setTextColor(getActivity().getResources().getColor(R.color.text_color_666666));
        tvClass.setVisibility(View.GONE);


        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside edit mode the first crumb closes this screen and posts
                // "cn.page.major.close" so subscribers can close too; in edit mode it pops
                // fragments inside SelectedManClassActivity, which requires that activity as host.
                if (!isEdite) {
                    EventBus.getDefault().post("", "cn.page.major.close");
                    getActivity().finish();
                } else {
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.ZY);
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.XY);
                }
            }
        });

        tvDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back one level: finish the screen when browsing, or pop from XY to ZY in
                // the selection activity when editing.
                if (!isEdite) {
                    getActivity().finish();
                } else {
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.XY, SelectedManClassActivity.ZY);
                }
            }
        });

        relateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Search opens in the same mode, so a result can be picked rather than only
                // viewed.
                intent.putExtra("isEdite", isEdite);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    @Override
    protected void initData() {
        // Needed before any "cn.select.clear.update" event can reach updateData.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments the defaults stay: browse mode, empty profId and the previous static
        // profName.
        if (bundle != null) {
            isEdite = bundle.getBoolean("isEdite", false);
            profId = bundle.getString("profId", "");
            profName = bundle.getString("profName", "");
        }

        // The college name comes from a static field on MajorClassFragment, so it shows what that
        // screen stored last.
        if (!TextUtils.isEmpty(MajorClassFragment.collegeName)) {
            tvDepart.setText(MajorClassFragment.collegeName);
        }
        // An empty major name falls back to the generic title and a blank crumb.
        if (!TextUtils.isEmpty(profName)) {
            tvMajor.setText(profName);
            tbBKToolbar.getTvTitle().setText(profName);
        } else {
            tvMajor.setText("");
            tbBKToolbar.getTvTitle().setText("通讯录");
        }
        // Two columns are asked for, but the adapter's span lookup gives each row the full span,
        // so rows fill the width.
        manRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        teachingClassRecycleAdapter = new TeachingClassRecycleAdapter(getActivity());
        // The adapter is created before the request so the success callback always has something
        // to fill.
        teachingClassRecycleAdapter.setIsEdite(isEdite);
        manRecyclerView.setAdapter(teachingClassRecycleAdapter);

        findprofClassList(profId);
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    /**
     * A single page of up to 1000 rows is requested, so the whole class list arrives in one call.
     */
    public void findprofClassList(String profId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("profId", profId);
        hashMap.put("pageNumber", "1");
        hashMap.put("pageSize", "1000");
        contactsPresenter.findprofClassList(hashMap);
    }

    /**
     * This screen only requests the major's class list, so the other result callbacks of the
     * shared view interface do nothing.
     */
    @Override
    public void findMyClassesOrTeachingClassSuccess(ClassAndTeacherClassProtocol classAndTeacherClassProtocol) {

    }

    @Override
    public void findMyClassesOrTeachingClassFailure(String message) {

    }

    @Override
    public void findStudentListSuccess(PepoleListProtocol pepoleListProtocol) {

    }

    @Override
    public void findStudentListFailure(String message) {

    }

    @Override
    public void findprofAndteachersSuccess(MajorListsProtocol majorListsProtocol) {

    }

    @Override
    public void findprofAndteachersFailure(String message) {

    }

    @Override
    public void findcollegeAndOrgInfoSuccess(DepartmentListProtocol departmentListProtocol) {

    }

    @Override
    public void findcollegeAndOrgInfoFailure(String message) {

    }

    @Override
    public void findprofClassListSuccess(ClassXListProtocol classXListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // A null response keeps the old rows; a response with null data empties the list.
        if (classXListProtocol != null) {
            mClassManProtocolList.clear();
            if (classXListProtocol.data != null) {
                mClassManProtocolList.addAll(classXListProtocol.data);
            }
            // The adapter copies the references into its own list, so both lists share the same
            // objects and selection flags.
            teachingClassRecycleAdapter.setData(mClassManProtocolList);
        }
    }

    @Override
    public void findprofClassListFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void onLoginInvalid(String message) {
        // The status is set to SUCCESS so the loading view goes away, and the message is only
        // shown as a toast.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(), message);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.clear.update")
    public void updateData(Object contact) {
        // Clears the flags on the shared objects, then rebinds so every row shows as unselected.
        for (ClassManProtocol classManProtocol : mClassManProtocolList) {
            classManProtocol.isSelected = false;
        }
        teachingClassRecycleAdapter.setData(mClassManProtocolList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs the registration made in initData; the presenter is destroyed as well, once the
        // view is gone.
        EventBus.getDefault().unregister(this);
        contactsPresenter.destroy();
    }

}
