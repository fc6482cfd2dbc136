/*
 * Runs a contact picker in which the user selects departments, majors, teaching classes, classes
 * and individual people. The choices live in public static lists that outlive the activity and are
 * reachable from any class. A ContactsFragment tree fills the content frame, and pushFragment,
 * removeFragment and close move between its levels through the back stack. Event-bus messages
 * tagged "cn.update.user.count" trigger updateUserCount, which removes repeats from every list and
 * totals the headcount shown in tvManCount. Typing in the search box sends a name query through
 * ContactsPresenter, and the ISearchView callbacks fill a two-column grid only while the reply's
 * keyword still matches the box.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SelectedManClassActivity extends BaseActivity implements ContactsPresenter.ISearchView{
    /**
     * ALL is the tag of the root ContactsFragment and the base from which pushFragment works out
     * which level to hide; XY, TJB and XZB share the value 2.
     */
    static public int ALL = 1, XY = 2, ZY = 3, TJB = 2, ZY_XZB = 4, XZB = 2;
    /**
     * selectCount is rebuilt from zero on every updateUserCount call and set to zero by the clear
     * button.
     */
    static public int selectCount=0,selectSetTopManCount=600;
    /**
     * Static selection lists are shared by every instance and survive finish(), so whatever they
     * hold when the activity closes stays selected; entries may be added more than once until
     * updateUserCount removes the repeats.
     */
    public static List<DepartmentProtocol> departmentProtocolList = new ArrayList<>();
    public static List<MajorProtocol> majorProtocolList = new ArrayList<>();
    public static List<TeacherClassProtocol> teacherClassProtocolList = new ArrayList<>();
    public static List<ClassManProtocol> classManProtocolList = new ArrayList<>();
    public static List<PepoleProtocol> pepoleProtocolList = new ArrayList<>();

    /**
     * Besides the clear button, nothing in this class changes this list, and initData leaves it as
     * it was.
     */
    public static List<PepoleProtocol> havePepoleProtocolList = new ArrayList<>();
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.tvManCount)
    TextView tvManCount;
    @BindView(R.id.tvCofrinm)
    TextView tvCofrinm;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;
    @BindView(R.id.linSearchResult)
    LinearLayout linSearchResult;
    private ContactsPresenter contactsPresenter;
    private SearchResultRecycleAdapter searchResultRecycleAdapter;
    /**
     * Current search hits; the same list object is cleared, refilled and handed to the adapter on
     * each result.
     */
    public List<PepoleProtocol> manProtocols = new ArrayList<>();
    private boolean isShowteacher;

    @Override
    protected int layoutId() {
        return R.layout.activity_selected_man;
    }

    @Override
    protected void initView() {
        // The toolbar's left button goes through close(), so it steps back one fragment level
        // before it leaves the screen.
        tbBKToolbar.getTvLeft().setOnClickListener((View view)->{
            close();
        });
        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.text_color_666666));
        tvCofrinm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm posts two tagged events with an empty payload and finishes; the
                // selection stays in the static lists for subscribers to read.
                EventBus.getDefault().post("", "cn.select.have.page.close");
                EventBus.getDefault().post("", "cn.update.select.count");
                finish();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear empties all six lists, including havePepoleProtocolList, which initData
                // never clears. It writes the count directly instead of calling updateUserCount,
                // because every list is already empty, then tells subscribers through
                // "cn.select.clear.update".
                departmentProtocolList.clear();
                majorProtocolList.clear();
                teacherClassProtocolList.clear();
                classManProtocolList.clear();
                pepoleProtocolList.clear();
                havePepoleProtocolList.clear();
                selectCount = 0;
                tvManCount.setText("已选择：" +  selectCount + "人/600人");
                EventBus.getDefault().post("", "cn.select.clear.update");
            }
        });

        // Both buttons only empty the box; the afterTextChanged call that follows hides and clears
        // the results.
        tvCancle.setOnClickListener((View view)->{
            search_edit_text.setText("");
        });
        tvCancle.setVisibility(View.GONE);
        tvClose.setOnClickListener((View view)->{
            search_edit_text.setText("");
        });
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends a new query, while empty text
                // hides the clear icon and the results instead of searching.
                String keyword = search_edit_text.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    if (keyword.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(keyword);
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        clearSearchData();
                    }
                } else {
                    tvClose.setVisibility(View.INVISIBLE);
                    clearSearchData();
                }
            }
        });
    }

    /**
     * 根据关键字获取人名列表
     */
    public void findUserSearch(String keyword) {
        // Asks for page 1 with pageSize Integer.MAX_VALUE, sent as "2147483647", so all matches
        // come back in one page. The keyword is passed separately so searchStudentListSuccess can
        // tell whether the reply is still current. It dereferences contactsPresenter, which
        // initPresenter sets.
        HashMap<String, String> map = new HashMap<>();
        map.put("searchType", "10");
        map.put("sourseId", DianApplication.getInstance().getOrganId());
        map.put("name", keyword);
        map.put("pageNumber", "1");
        map.put("pageSize", Integer.MAX_VALUE + "");
        contactsPresenter.findUserSearch(map, keyword);
    }

    private void clearSearchData() {
        // Hides the result panel and the cancel button, then hands the emptied list to the adapter
        // so no old hits remain on screen.
        linSearchResult.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);
        manProtocols.clear();
        searchResultRecycleAdapter.setData(false, manProtocols);
    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroy; it comes before the first
        // updateUserCount so that later count events are received.
        EventBus.getDefault().register(this);
        // Only the four group lists are reset on each opening; pepoleProtocolList keeps
        // individually picked people, and updateUserCount then recounts from what remains.
        departmentProtocolList.clear();
        majorProtocolList.clear();
        teacherClassProtocolList.clear();
        classManProtocolList.clear();
        updateUserCount("");
        // The flag comes from the intent, defaults to false, and is passed to the root fragment
        // together with edit=true.
        isShowteacher = getIntent().getBooleanExtra("isShowteacher",false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit", true);
        bundle.putBoolean("isShowteacher", isShowteacher);
        // The root fragment is tagged with ALL ("1") so that pushFragment(fragment, 2) can find
        // and hide it; commitAllowingStateLoss does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayoutContent, ContactsFragment.newInstance(this, bundle), ALL + "").commitAllowingStateLoss();


        // A vertical grid with two columns for the search hits.
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
        searchResultRecycleAdapter.setIsShowteacher(true);
        searchResultRecycleAdapter.setIsEdite(true);
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the next level on top and hides the fragment tagged tag-1, so tags have to run one
     * after another from ALL; for example, pushFragment(f, 3) hides "2". The back-stack entry is
     * what lets close() and Back undo one level.
     */
    public void pushFragment(BaseFragment fragment, int tag) {
        getSupportFragmentManager().beginTransaction().add(R.id.framelayoutContent, fragment, tag + "")
                .hide(getSupportFragmentManager().findFragmentByTag((tag - 1) + ""))
                .addToBackStack(null)//目的是在fragment中按返回键返回上一个fragment，并不是退出activity
                .commit();
    }

    /**
     * Shows tag1 and removes tag2 in one transaction, then also pops the back stack so the entry
     * recorded by pushFragment is dropped.
     */
    public void removeFragment(int tag1, int tag2) {
        getSupportFragmentManager().beginTransaction()
                .show(getSupportFragmentManager().findFragmentByTag(tag1 + ""))
                .remove(getSupportFragmentManager().findFragmentByTag(tag2 + ""))
                .commitAllowingStateLoss();
        getSupportFragmentManager().popBackStack();

    }

    /**
     * Fragments can ask for a step back by posting this tag; it goes through the same close() as
     * the Back key.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.page.frgmet.back")
    public void onFinish(Object o) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Pops one level while the back stack has entries and finishes only from the root; after two
     * pushes, for example, three presses are needed to leave.
     */
    private void close() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            this.finish();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.user.count")
    public void updateUserCount(Object o) {
        // The payload is ignored (initData passes ""). Each list loses its repeats in place,
        // keeping the first occurrence and the order, where a repeat is whatever contains() finds
        // through that protocol class's equals. The same list object is refilled, so other holders
        // of the reference see the result.
        selectCount = 0;

        List<DepartmentProtocol> departmentProtocolList1 = new ArrayList<>();
        for (DepartmentProtocol d : departmentProtocolList) {
            if (!departmentProtocolList1.contains(d))
                departmentProtocolList1.add(d);
        }
        departmentProtocolList.clear();
        departmentProtocolList.addAll(departmentProtocolList1);
        List<MajorProtocol> majorProtocolList1 = new ArrayList<>();
        for (MajorProtocol d : majorProtocolList) {
            if (!majorProtocolList1.contains(d))
                majorProtocolList1.add(d);
        }
        majorProtocolList.clear();
        majorProtocolList.addAll(majorProtocolList1);
        List<TeacherClassProtocol> teacherClassProtocolList1 = new ArrayList<>();
        for (TeacherClassProtocol d : teacherClassProtocolList) {
            if (!teacherClassProtocolList1.contains(d))
                teacherClassProtocolList1.add(d);
        }
        teacherClassProtocolList.clear();
        teacherClassProtocolList.addAll(teacherClassProtocolList1);
        List<ClassManProtocol> classManProtocolList1 = new ArrayList<>();
        for (ClassManProtocol d : classManProtocolList) {
            if (!classManProtocolList1.contains(d))
                classManProtocolList1.add(d);
        }
        classManProtocolList.clear();
        classManProtocolList.addAll(classManProtocolList1);
        List<PepoleProtocol> pepoleProtocolList1 = new ArrayList<>();
        for (PepoleProtocol d : pepoleProtocolList) {
            if (!pepoleProtocolList1.contains(d))
                pepoleProtocolList1.add(d);
        }
        pepoleProtocolList.clear();
        pepoleProtocolList.addAll(pepoleProtocolList1);
        // Groups add their member counts (profNumber for majors, pepleNumber for the rest), and
        // each individual adds one. Example: departments of 30 and 20 (30 added twice), one class
        // of 40 and 3 people give 30+20+40+3 = 93.
        for (DepartmentProtocol departmentProtocol : departmentProtocolList) {
            selectCount += departmentProtocol.pepleNumber;
        }
        for (MajorProtocol majorProtocol : majorProtocolList) {
            selectCount += majorProtocol.profNumber;
        }
        for (TeacherClassProtocol teacherClassProtocol : teacherClassProtocolList) {
            selectCount += teacherClassProtocol.pepleNumber;
        }
        for (ClassManProtocol classManProtocol : classManProtocolList) {
            selectCount += classManProtocol.pepleNumber;
        }

        selectCount += pepoleProtocolList.size();

        tvManCount.setText("已选择：" + selectCount + "人/600人");
    }

    /**
     * 删除人
     */
    public static void removeUser(PepoleProtocol pepoleProtocol) {
        // Matches on userId with equals, so a different object for the same user still matches.
        for (int i = 0; i < pepoleProtocolList.size(); i++) {
            if (pepoleProtocol.userId.equals(pepoleProtocolList.get(i).userId)) {
                pepoleProtocolList.remove(pepoleProtocolList.get(i));
            }
        }
    }

    /**
     * Matches on classesId instead of on the object itself.
     */
    public static void removeClass(ClassManProtocol classManProtocol) {
        for (int i = 0; i < classManProtocolList.size(); i++) {
            if (classManProtocol.classesId == (classManProtocolList.get(i).classesId)) {
                classManProtocolList.remove(classManProtocolList.get(i));
            }
        }
    }

    /**
     * Matches on teachingClassId instead of on the object itself.
     */
    public static void removeTeacherClass(TeacherClassProtocol teacherClassProtocol) {
        for (int i = 0; i < teacherClassProtocolList.size(); i++) {
            if (teacherClassProtocol.teachingClassId == teacherClassProtocolList.get(i).teachingClassId) {
                teacherClassProtocolList.remove(teacherClassProtocolList.get(i));
            }
        }
    }

    /**
     * Matches on profId instead of on the object itself.
     */
    public static void removeMajor(MajorProtocol majorProtocol) {
        for (int i = 0; i < majorProtocolList.size(); i++) {
            if (majorProtocol.profId == majorProtocolList.get(i).profId) {
                majorProtocolList.remove(majorProtocolList.get(i));
            }
        }
    }

    /**
     * Matches on collegeId with equals, like removeUser.
     */
    public static void removeDepartment(DepartmentProtocol departmentProtocol) {
        for (int i = 0; i < departmentProtocolList.size(); i++) {
            if (departmentProtocol.collegeId.equals(departmentProtocolList.get(i).collegeId)) {
                departmentProtocolList.remove(departmentProtocolList.get(i));
            }
        }
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol pepoleListProtocol, String keyword) {
        // Replies whose keyword no longer matches the box are dropped. For example, if the reply
        // for "a" arrives after the text has become "ab", it is ignored, so an older reply cannot
        // overwrite newer results.
        if (pepoleListProtocol != null && TextUtils.equals(keyword, search_edit_text.getText().toString())) {

            manProtocols.clear();
            // A null data field gives an empty grid, but the panel and the cancel button are still
            // shown.
            if (pepoleListProtocol.data != null)
                manProtocols.addAll(pepoleListProtocol.data);
            searchResultRecycleAdapter.setData(false, manProtocols);
            linSearchResult.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchListFailure(String errMessage) {
        // Failures only show a short toast; any results already on screen stay as they were.
        ToastUtils.showShort(this,errMessage);
    }

    @Override
    public void onLoginInvalid(String errMessage) {
        ToastUtils.showShort(this,errMessage);
    }

    @Override
    public void onNetworkFailure(String errMessage) {
        ToastUtils.showShort(this,errMessage);
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }


}
