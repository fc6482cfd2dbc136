/*
 * Hosts MajorClassFragment for one college and adds a search bar that looks people up across the
 * whole organization. initView sets the toolbar title and the search listeners. initData passes
 * collegeId and collegeName on to the fragment, registers with EventBus and prepares the result
 * grid. Search requests go through ContactsPresenter, and replies come back to
 * searchStudentListSuccess or searchListFailure. The activity finishes when the
 * "cn.page.major.close" event arrives.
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MajorClassActivity extends BaseActivity implements ContactsPresenter.ISearchView {
    /**
     * Holds the current search results and is given to the result adapter itself, so clearing or
     * refilling it changes what the adapter shows.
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
    private ContactsPresenter contactsPresenter;
    private SearchResultRecycleAdapter searchResultRecycleAdapter;//检索适配器

    @Override
    protected int layoutId() {
        return R.layout.activity_school_class;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Returning null supplies no layout to the base class for a load-state view; getLoadView
        // below is likewise empty.
        return null;
    }

    @Override
    protected void initView() {
        //toolbar
        tbBKToolbar.getBtnLeft().setOnClickListener((View v) -> MajorClassActivity.this.finish());
        // The college name extra doubles as the title; if it is missing or empty, the fixed "通讯录"
        // title is used.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("collegeName"))) {
            tbBKToolbar.getTvTitle().setText(getIntent().getStringExtra("collegeName"));
        } else {
            tbBKToolbar.getTvTitle().setText("通讯录");
        }
        //取消
        tvCancle.setOnClickListener((View v) -> {
            // Cancel and Close only empty the box; the TextWatcher then hides and clears the
            // results.
            search_edit_text.setText("");
        });
        tvCancle.setVisibility(View.GONE);
        //清除
        tvClose.setOnClickListener((View v) -> {
            search_edit_text.setText("");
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
                // Each non-empty edit sends a new search, while empty text hides the result panel.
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
                    clearSearchData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // The extras are copied into a new Bundle, so the fragment reads collegeId and collegeName
        // as its own arguments.
        bundle.putString("collegeId", getIntent().getStringExtra("collegeId"));
        bundle.putString("collegeName", getIntent().getStringExtra("collegeName"));
        //注册EventBus
        EventBus.getDefault().register(this);
        //加载数据
        MajorClassFragment fragment = MajorClassFragment.newInstance(getApplicationContext(), bundle);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the transaction can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayoutContent, fragment).commitAllowingStateLoss();
        //检索
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);
    }

    /**
     * 搜索个人
     */
    public void findUserSearch(String search) {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchType", "10");  //10 高校-》学校，40 高校-》班级， 50 高校-》教学班
        // The search is not limited to the college in the title: it covers the whole organization
        // id held by DianApplication.
        params.put("sourseId", DianApplication.getInstance().getOrganId());
        params.put("name", search);
        params.put("pageNumber", "1");
        params.put("pageSize", "2147483647");
        contactsPresenter.findUserSearch(params, search);
    }

    /**
     * 清除数据
     */
    private void clearSearchData() {
        linSearchResult.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);
        manProtocols.clear();
        // The list is cleared in place before being passed, so the adapter, which already holds
        // this same list, ends up empty.
        searchResultRecycleAdapter.setData(false, manProtocols);
    }

    @Override
    protected void initPresenter() {
        // Only the search view is passed, so this activity receives no member-list callbacks.
        contactsPresenter = new ContactsPresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "cn.page.major.close", mode = ThreadMode.MAIN)
    public void onFinish(Object object) {
        finish();
    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol pepoleListProtocol, String search) {
        // A reply is applied only if it is non-null and its search text still matches the box.
        // Example: a reply for "li" that arrives after the user has typed "lin" is dropped.
        if (pepoleListProtocol != null && TextUtils.equals(search, search_edit_text.getText().toString())) {
            manProtocols.clear();
            if (pepoleListProtocol.data != null) {
                manProtocols.addAll(pepoleListProtocol.data);
            }
            searchResultRecycleAdapter.setData(false, manProtocols);
            linSearchResult.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchListFailure(String desc) {
        // Failures only show the message; the results already listed stay in place.
        ToastUtils.showShort(this, desc);
    }

    @Override
    public void onLoginInvalid(String desc) {
        // No load view is kept here, so an invalid login or a network failure is reported only by
        // a toast.
        ToastUtils.showShort(this, desc);
    }

    @Override
    public void onNetworkFailure(String desc) {
        ToastUtils.showShort(this, desc);
    }
}
