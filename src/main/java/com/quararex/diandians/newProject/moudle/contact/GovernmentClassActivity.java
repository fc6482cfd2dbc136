/*
 * Hosts GovernmentClassFragment for one class, teaching class or major class chosen through intent
 * extras, with a name search bar above it. initData turns the extras into a bundle for the
 * fragment and sets the toolbar title. Typing in the search box sends a fuzzy name search through
 * ContactsPresenter. searchStudentListSuccess fills the two-column result grid only if the reply
 * matches the current text. Clearing the text hides the result panel and empties the results.
 * Failure, network and login callbacks only show a toast.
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
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录 (搜索)
 */
public class GovernmentClassActivity extends BaseActivity implements ContactsPresenter.ISearchView {

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Returning null gives the base activity no container for a loading view, and getLoadView
        // below does nothing.
        return null;
    }

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.tvClose)
    TextView tvClose; //关闭
    @BindView(R.id.tvCancle)
    TextView tvCancle; //取消
    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;
    @BindView(R.id.linSearchResult)
    LinearLayout linSearchResult;

    private String fromPage;
    private String title;

    private SearchResultRecycleAdapter searchResultRecycleAdapter;
    /**
     * Current search results. The same list object is cleared and refilled for each accepted reply
     * and passed to the adapter.
     */
    public List<PepoleProtocol> manProtocols = new ArrayList<>();
    private ContactsPresenter contactsPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_teaching_class;
    }

    @Override
    protected void initView() {
        // The toolbar's left button closes the activity.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());

        // Both tvCancle and tvClose clear the search text. This triggers afterTextChanged, which
        // clears the results, so neither button has to clear them itself.
        tvCancle.setOnClickListener(v -> search_edit_text.setText(""));
        tvCancle.setVisibility(View.GONE);

        tvClose.setOnClickListener(v -> search_edit_text.setText(""));

        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new search request with no delay, so responses can arrive out
                // of order; a response for text no longer in the box is ignored on arrival.
                String txt = search_edit_text.getText().toString();
                // Any non-empty text shows the close button and starts a search. Empty text hides
                // the close button and removes the results.
                if(!TextUtils.isEmpty(txt)) {
                    if(txt.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(txt);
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

    @Override
    protected void initData() {
        // The bundle is built fresh and filled only for the three known fromPage values. An
        // unknown or missing value leaves it empty and sets no title.
        Bundle bundle = new Bundle();
        fromPage = getIntent().getStringExtra("fromPage");
        if(!TextUtils.isEmpty(fromPage)) {
            bundle.putString("fromPage", fromPage);
            if(fromPage.equals("classes")){
                // Ids arrive as int extras and are passed on as strings. For example, 42 becomes
                // "42", and a missing extra becomes "0".
                bundle.putString("classesId", getIntent().getIntExtra("classesId", 0) + "");
                bundle.putString("classesName", getIntent().getStringExtra("classesName"));
                title = getIntent().getStringExtra("classesName");
            } else if(fromPage.equals("teachingClass")){
                title = getIntent().getStringExtra("teachingClassName");
                bundle.putString("teachingClassId", getIntent().getIntExtra("teachingClassId", 0) + "");
                bundle.putString("teachingClassName", getIntent().getStringExtra("teachingClassName"));
            } else if(fromPage.equals("major_classes")){
                title = getIntent().getStringExtra("classesName");
                bundle.putString("classesId", getIntent().getIntExtra("classesId", 0) + "");
                bundle.putString("classesName", getIntent().getStringExtra("classesName"));
            }
        }

        // Falls back to the default title when the matching name extra is absent or the source
        // page is not recognised.
        if(!TextUtils.isEmpty(title)) {
            tbBKToolbar.getTvTitle().setText(title);
        } else {
            tbBKToolbar.getTvTitle().setText("通讯录");
        }
        GovernmentClassFragment governmentClassFragment = GovernmentClassFragment.newInstance(getApplicationContext(), bundle);
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved. In that case the transaction may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayoutContent, governmentClassFragment).commitAllowingStateLoss();

        // 搜索
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    /*
     * 通过姓名模糊搜索
     * name：用户名称
     * searchType：查询类型
     * sourseId：院系（学院，机构，部门）id
     * */
    public void findUserSearch(String name){
        HashMap<String, String> map = new HashMap<>();
        // searchType "10" and sourseId limit the search to the current organisation. The values
        // are sent as given.
        map.put("searchType", "10");
        map.put("sourseId", DianApplication.getInstance().getOrganId());
        map.put("name", name);
        map.put("pageNumber", "1");
        // Sends "2147483647" as the page size, so page 1 is meant to hold every match.
        map.put("pageSize", Integer.MAX_VALUE+"");
        // The name is passed a second time so it comes back with the reply and can be compared
        // with the box's current text.
        contactsPresenter.findUserSearch(map, name);
    }

    private void clearSearchData() {
        // Hides the result panel and cancel button, then hands the emptied list to the adapter so
        // the grid holds no old rows.
        linSearchResult.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);
        manProtocols.clear();
        searchResultRecycleAdapter.setData(false, manProtocols);
    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol pepoleListProtocol, String name) {
        // For example, if "ab" is typed and then "abc", a late reply for "ab" is dropped here.
        // Only the reply carrying "abc" is shown.
        if(!TextUtils.equals(name, search_edit_text.getText().toString())) {
            return;
        }
        // A null reply keeps the earlier results. A reply with null data clears them but still
        // shows the panel, which is then empty.
        if(pepoleListProtocol != null){
            manProtocols.clear();
            if(pepoleListProtocol.data != null) {
                manProtocols.addAll(pepoleListProtocol.data);
            }
            searchResultRecycleAdapter.setData(false, manProtocols);
            linSearchResult.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchListFailure(String msg) {
        // Only a toast is shown. The results and the search text stay as they were.
        ToastUtils.showShort(this,msg);
    }

    @Override
    public void onLoginInvalid(String msg) {
        ToastUtils.showShort(this,msg);
    }

    @Override
    public void onNetworkFailure(String msg) {
        ToastUtils.showShort(this,msg);
    }


    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }
}
