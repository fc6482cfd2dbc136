/*
 * Shows the members of one class or teaching class in a two-column grid, with a search box that
 * looks people up within that same class. The arguments supplied through newInstance are read in
 * initData: they choose which id to load, which breadcrumb labels to show and the isEdite mode.
 * The breadcrumb labels either close screens (posting EventBus close tags and finishing the
 * activity) or, in edit mode, ask the host SelectedManClassActivity to remove fragments.
 * ContactsPresenter sends replies back through the IContactsView and ISearchView callbacks. Grid
 * members live in manProtocols, while search results live only in the search adapter.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.schedule.ScheduleContainerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GovernmentClassFragment extends BaseFragment implements ContactsPresenter.IContactsView, ContactsPresenter.ISearchView {
    /**
     * Read from the "isEdite" argument in initData. When true, breadcrumb clicks remove fragments
     * from the host instead of finishing it, and the flag is handed to the member adapter and to
     * SearchActivity.
     */
    public boolean isEdite;
    /**
     * The class members shown in the member grid; search results are kept apart from them.
     */
    public List<PepoleProtocol> manProtocols = new ArrayList<>();
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;//搜索输入栏
    @BindView(R.id.tvClose)
    TextView tvClose;//关闭
    @BindView(R.id.tvCancle)
    TextView tvCancle;//取消
    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;//搜索结果列表
    @BindView(R.id.linSearchResult)
    LinearLayout linSearchResult;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;//toolbar控件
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
    @BindView(R.id.scrollView)
    ScheduleContainerScrollView scrollView;
    private ClassManRecycleAdapter classManRecycleAdapter;
    private ContactsPresenter contactsPresenter;
    private SearchResultRecycleAdapter searchResultRecycleAdapter;//检索适配器
    private LoadDataView loadDataView;
    private String classesId = "";//班级ID
    private String teachingClassId = "";//教学班Id
    private String fromPage = "";//从哪个Fragment进来的
    /**
     * Toolbar title, taken from the class or teaching-class name argument; it stays empty when
     * neither is given, and initData then falls back to a fixed title.
     */
    private String title = "";


    /**
     * Fragment.instantiate stores args as the fragment's arguments, and initData reads them back
     * with getArguments(), so all keys must be put into args before this call.
     */
    public static GovernmentClassFragment newInstance(Context context, Bundle args) {
        GovernmentClassFragment instance = (GovernmentClassFragment) Fragment.instantiate(context, GovernmentClassFragment.class.getName(), args);
        return instance;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_contacts_government;
    }

    @Override
    protected void initView() {
        //toolbar
        tbBKToolbar.getTvRight().setTextColor(getActivity().getResources().getColor(R.color.white));
        tbBKToolbar.getBtnLeft().setOnClickListener((View v) -> getActivity().finish());
        //取消
        tvCancle.setOnClickListener((View v) -> {
            // Clearing the text is enough here, because the TextWatcher below sees the empty box
            // and hides and empties the result list.
            search_edit_text.setText("");
        });
        // Cancel stays hidden until searchStudentListSuccess shows it together with the results;
        // clearSearchData hides it again.
        tvCancle.setVisibility(View.GONE);
        //清除
        tvClose.setOnClickListener((View v) -> {
            search_edit_text.setText("");
        });


        //学校
        tvOne.setOnClickListener((View v) -> {
            // Outside edit mode this button closes the whole chain: it posts both close tags
            // (MajorClassActivity finishes on "cn.page.major.close") and then finishes this
            // activity.
            if (!isEdite) {
                EventBus.getDefault().post("", "cn.page.close");
                EventBus.getDefault().post("", "cn.page.major.close");
                getActivity().finish();
            } else {
                // In edit mode the host must be a SelectedManClassActivity, or the cast throws
                // ClassCastException. The removeFragment calls made depend on whether fromPage is
                // "major_classes".
                if (fromPage.equals("major_classes")) {
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.ZY);
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.XY);
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.ZY_XZB);
                } else {
                    ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ALL, SelectedManClassActivity.TJB);
                }
            }
        });
        //院系
        tvDepart.setOnClickListener((View v) -> {
            // Posts only "cn.page.close", not the major tag, before finishing, so fewer screens
            // are asked to close than from the first label.
            if (!isEdite) {
                EventBus.getDefault().post("", "cn.page.close");
                getActivity().finish();
            } else {
                ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.XY, SelectedManClassActivity.ZY);
                ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.XY, SelectedManClassActivity.ZY_XZB);

            }
        });
        //专业
        tvMajor.setOnClickListener((View v) -> {
            // Posts no event and just finishes the current activity.
            if (!isEdite) {
                getActivity().finish();
            } else {
                ((SelectedManClassActivity) getActivity()).removeFragment(SelectedManClassActivity.ZY, SelectedManClassActivity.ZY_XZB);
            }
        });

        //listview搜索
        relateSearch.setOnClickListener((View v) -> {
            // Opens the separate SearchActivity, passing on the current isEdite flag.
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("isEdite", isEdite);
            getActivity().startActivity(intent);
        });
        //检索
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole box on every edit. Any non-empty text sends a new search
                // request, so one request goes out per keystroke.
                String search = search_edit_text.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    if (search.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(search);
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        clearSearchData();
                    }
                } else {
                    tvClose.setVisibility(View.INVISIBLE);
                    // Empty text, whether from Cancel, Close or deleting, hides and empties the
                    // search results.
                    clearSearchData();
                }
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    @Override
    protected void initData() {
        // Registration lets updateData receive "cn.select.clear.update"; onDestroyView unregisters
        // it again, so the two calls stay paired.
        EventBus.getDefault().register(this);
        //构造数据
        manRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        classManRecycleAdapter = new ClassManRecycleAdapter(getActivity());
        manRecyclerView.setAdapter(classManRecycleAdapter);
        //检索
        recyclerViewResult.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        searchResultRecycleAdapter = new SearchResultRecycleAdapter(getActivity());
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);
        // With no arguments, nothing is loaded, no ids are set and the toolbar shows the fallback
        // title.
        Bundle extras = getArguments();
        if (extras != null) {
            fromPage = extras.getString("fromPage");
            isEdite = extras.getBoolean("isEdite");//区别两个地方的选人页面
            classManRecycleAdapter.setIsEdite(isEdite);
            // "classes" and "major_classes" both load members by classesId, and "teachingClass"
            // loads them by teachingClassId. Any other value loads nothing. Only "major_classes"
            // shows the department and major labels.
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("classes")) {
                    tvDepart.setVisibility(View.GONE);
                    tvMajor.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(extras.getString("classesName", ""))) {
                        title = extras.getString("classesName", "");
                        tvClass.setText(extras.getString("classesName", ""));
                    } else {
                        tvClass.setText("");
                    }
                    classesId = extras.getString("classesId", "");
                    findClassesStu(classesId);
                } else if (fromPage.equals("teachingClass")) {
                    tvDepart.setVisibility(View.GONE);
                    tvMajor.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(extras.getString("teachingClassName", ""))) {
                        tvClass.setText(extras.getString("teachingClassName", ""));
                        title = extras.getString("teachingClassName", "");
                    } else {
                        tvClass.setText("");
                    }
                    teachingClassId = extras.getString("teachingClassId", "");
                    findTeachingClassStu(teachingClassId);
                } else if (fromPage.equals("major_classes")) {
                    tvDepart.setVisibility(View.VISIBLE);
                    tvMajor.setVisibility(View.VISIBLE);
                    // These labels come from static fields on other fragments, so they show
                    // whatever those fragments last stored. If a field is empty, the label keeps
                    // its layout text.
                    if (!TextUtils.isEmpty(MajorClassFragment.collegeName)) {
                        tvDepart.setText(MajorClassFragment.collegeName);
                    }
                    if (!TextUtils.isEmpty(TeachingClassFragment.profName)) {
                        tvMajor.setText(TeachingClassFragment.profName);
                    }
                    //classesName
                    if (!TextUtils.isEmpty(extras.getString("classesName", ""))) {
                        title = extras.getString("classesName", "");
                        tvClass.setText(extras.getString("classesName", ""));
                    } else {
                        tvClass.setText("");
                    }
                    classesId = extras.getString("classesId", "");
                    findClassesStu(classesId);
                }
            }
        }
        // Example: fromPage "teachingClass" with teachingClassName "A" gives the title "A". With
        // no name argument, title stays "" and the fixed "通讯录" title is used.
        if (!TextUtils.isEmpty(title)) {
            tbBKToolbar.getTvTitle().setText(title);
        } else {
            tbBKToolbar.getTvTitle().setText("通讯录");
        }
        scrollView.scrollTo((int) tvMajor.getX(), (int) tvMajor.getY());
    }

    @Override
    protected void initPresenter() {
        // The fragment is passed twice, once as the list view and once as the search view, so one
        // presenter serves both kinds of callback.
        contactsPresenter = new ContactsPresenter(this, this);
    }

    /**
     * 班级人员
     */
    public void findClassesStu(String classesId) {
        // Requests only the first page of 1000 members, so a class larger than that shows just its
        // first 1000.
        HashMap<String, String> params = new HashMap<>();
        params.put("classesId", classesId);
        params.put("pageNumber", "1");
        params.put("pageSize", "1000");
        contactsPresenter.findClassesStu(params);
    }

    /**
     * 教学班人员
     */
    public void findTeachingClassStu(String teachingClassId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teachingClassId", teachingClassId);
        params.put("pageNumber", "1");
        params.put("pageSize", "1000");
        contactsPresenter.findTeachingClassStu(params);
    }

    /**
     * 搜索个人
     */
    public void findUserSearch(String search) {
        // The search is scoped to the screen's source: a teaching class sends type "50" with
        // teachingClassId, and anything else sends "40" with classesId. A pageSize of
        // Integer.MAX_VALUE asks for every match in a single page.
        HashMap<String, String> params = new HashMap<>();
        if (fromPage.equals("teachingClass")) {
            params.put("searchType", "50");
            params.put("sourseId", teachingClassId);
        } else {
            params.put("searchType", "40");
            params.put("sourseId", classesId);
        }
        params.put("name", search);
        params.put("pageNumber", "1");
        params.put("pageSize", "2147483647");
        contactsPresenter.findUserSearch(params, search);
    }

    /**
     * 清除数据
     */
    private void clearSearchData() {
        // A fresh empty list is passed, so manProtocols and the member grid are left untouched.
        linSearchResult.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);
        searchResultRecycleAdapter.setData(false, new ArrayList<>());
    }

    @Override
    public void findMyClassesOrTeachingClassSuccess(ClassAndTeacherClassProtocol classAndTeacherClassProtocol) {

    }

    @Override
    public void findMyClassesOrTeachingClassFailure(String error) {

    }

    @Override
    public void findStudentListSuccess(PepoleListProtocol pepoleListProtocol) {
        // A null reply leaves the grid as it was, while a reply with null data empties it. The
        // adapter receives manProtocols itself, the same list that updateData later changes.
        if (pepoleListProtocol != null) {
            manProtocols.clear();
            if (pepoleListProtocol.data != null) {
                manProtocols.addAll(pepoleListProtocol.data);
            }
            classManRecycleAdapter.setData(manProtocols);
        }
    }

    @Override
    public void findStudentListFailure(String error) {

    }

    @Override
    public void findprofAndteachersSuccess(MajorListsProtocol majorListsProtocol) {

    }

    @Override
    public void findprofAndteachersFailure(String error) {

    }

    @Override
    public void findprofClassListSuccess(ClassXListProtocol classXListProtocol) {

    }

    @Override
    public void findprofClassListFailure(String error) {

    }

    @Override
    public void findcollegeAndOrgInfoSuccess(DepartmentListProtocol departmentListProtocol) {

    }

    @Override
    public void findcollegeAndOrgInfoFailure(String error) {

    }

    @Override
    public void onLoginInvalid(String desc) {
        // Returns the load view to SUCCESS rather than an error state, then shows the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), desc);
    }

    @Override
    public void onNetworkFailure(String desc) {
        // Switches the load view to its no-network state before showing the message.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(), desc);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter and removes the EventBus subscription registered in initData.
        super.onDestroyView();
        contactsPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol pepoleListProtocol, String search) {
        // Results go to the search list only, so the member grid keeps its members. A reply for
        // text no longer in the box is ignored.
        if (!TextUtils.equals(search, search_edit_text.getText().toString())) {
            return;
        }
        // A null reply leaves the current results on screen. Otherwise a new list is built, so the
        // search adapter never shares manProtocols with the grid.
        if (pepoleListProtocol != null) {
            List<PepoleProtocol> results = new ArrayList<>();
            if (pepoleListProtocol.data != null) {
                results.addAll(pepoleListProtocol.data);
            }
            searchResultRecycleAdapter.setData(false, results);
            linSearchResult.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchListFailure(String desc) {
        // Only shows the message; any results already on screen stay as they are.
        ToastUtils.showShort(getActivity(), desc);
    }

    @Subscriber(tag = "cn.select.clear.update", mode = ThreadMode.MAIN)
    public void updateData(Object object) {
        // Clears the selection flag on every member in place, then hands the same list back to the
        // adapter so the grid redraws unselected.
        for (PepoleProtocol teacherProtocol : manProtocols) {
            teacherProtocol.isSelected = false;
        }
        classManRecycleAdapter.setData(manProtocols);
    }
}
