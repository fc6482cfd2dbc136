/*
 * Hosts a TeachingClassFragment for one major, chosen by the profId and profName extras, and lays
 * a live name search for the organization's people over it. Each edit of the search box either
 * sends a query through ContactsPresenter or hides and empties the result grid.
 * searchStudentListSuccess shows results only when they match the box's current text. The activity
 * also listens on EventBus and closes itself when a "cn.page.close" event arrives; it registers in
 * initData and unregisters in onDestroy.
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

public class TeachingClassActivity extends BaseActivity implements ContactsPresenter.ISearchView{

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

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

    private SearchResultRecycleAdapter searchResultRecycleAdapter;

    /**
     * Backing list for the result adapter; it is cleared and refilled in place, so the adapter
     * gets the same instance each time.
     */
    public List<PepoleProtocol> manProtocols = new ArrayList<>();

    private ContactsPresenter contactsPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_teaching_class;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {
    }

    @Override
    protected void initView() {

        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });

        // The major's name becomes the title; without it, the general 通讯录 title is used.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("profName"))) {
            tbBKToolbar.getTvTitle().setText(getIntent().getStringExtra("profName"));
        } else {
            tbBKToolbar.getTvTitle().setText("通讯录");
        }

        // Both the cancel and close buttons only empty the text; the TextWatcher then hides the
        // results in response.
        tvCancle.setOnClickListener(v -> {
            search_edit_text.setText("");
        });
        tvCancle.setVisibility(View.GONE);
        tvClose.setOnClickListener(v -> {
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
                // Each change sends its own request, so several may be pending at once;
                // searchStudentListSuccess drops replies for older text.
                String searchStr = search_edit_text.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    if (searchStr.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(searchStr);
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
        EventBus.getDefault().register(this);

        Bundle bundle = new Bundle();
        // profId arrives as an int and is handed to the fragment as a string, so a missing extra
        // becomes "0".
        bundle.putString("profId", "" + getIntent().getIntExtra("profId", 0));
        bundle.putString("profName", getIntent().getStringExtra("profName"));
        TeachingClassFragment classContactFragment = TeachingClassFragment.newInstance(getApplicationContext(), bundle);
        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // in which case the change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayoutContent, classContactFragment).commitAllowingStateLoss();

        // Results are laid out in two vertical columns.
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);

    }

    public void findUserSearch(String nameStr) {
        HashMap<String, String> map = new HashMap<>();
        // All matches come back in one page: pageNumber 1 with pageSize Integer.MAX_VALUE
        // (2147483647). The search is limited to the organization id from DianApplication, and
        // nameStr is also passed along so the reply can be matched to it.
        map.put("searchType", "10");
        map.put("sourseId", DianApplication.getInstance().getOrganId());
        map.put("name", nameStr);
        map.put("pageNumber", "1");
        map.put("pageSize", "2147483647");
        contactsPresenter.findUserSearch(map, nameStr);
    }

    //清空结果
    private void clearSearchData() {
        // Hides the result panel and the cancel button, then gives the adapter the now-empty list.
        linSearchResult.setVisibility(View.GONE);
        tvCancle.setVisibility(View.GONE);
        manProtocols.clear();
        searchResultRecycleAdapter.setData(false, manProtocols);
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通知页面关闭
     */
    @Subscriber(tag = "cn.page.close", mode = ThreadMode.MAIN)
    public void onFinish(Object value) {
        // Any object posted with this tag closes the screen; the value itself is ignored.
        finish();
    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol response, String searchStr) {
        // Drops old replies: after typing "ab" then "abc", a late response for "ab" no longer
        // equals the box text and is thrown away. A reply with null data still shows the panel,
        // just empty.
        if (response != null && TextUtils.equals(searchStr, search_edit_text.getText().toString())) {
            manProtocols.clear();
            if (response.data != null) {
                manProtocols.addAll(response.data);
            }
            searchResultRecycleAdapter.setData(false, manProtocols);
            linSearchResult.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchListFailure(String msg) {
        ToastUtils.showShort(TeachingClassActivity.this, msg);
    }

    @Override
    public void onLoginInvalid(String msg) {
        ToastUtils.showShort(TeachingClassActivity.this, msg);
    }

    @Override
    public void onNetworkFailure(String msg) {
        ToastUtils.showShort(TeachingClassActivity.this, msg);
    }
}
