/*
 * Contact search screen: text typed into the search box is sent as a people search through
 * ContactsPresenter, which answers through searchStudentListSuccess or searchListFailure. A result
 * is shown only if its key still equals the box's text, and then that key is added to a
 * comma-joined history string stored through SPUtils under KEY_SEARCH_HISTORY. initData reads that
 * history once and inflates one tappable button per entry. Tapping a button writes its text into
 * the box, so the same TextWatcher runs a new search. Results go to a SearchResultRecycleAdapter,
 * which is put into selection mode when the launching intent carries isEdite true.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKPreference;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements ContactsPresenter.ISearchView {

    @BindView(R.id.search_edit_text)
    EditText search_edit_text;

    @BindView(R.id.tvCancle)
    TextView tvCancle;

    @BindView(R.id.tvClose)
    TextView tvClose;

    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;

    @BindView(R.id.linSearchHistory)
    LinearLayout linSearchHistory;

    @BindView(R.id.linSearchResult)
    LinearLayout linSearchResult;

    @BindView(R.id.tvDelete)
    TextView tvDelete;

    @BindView(R.id.radioGroupHistory)
    LinearLayout radioGroupHistory;

    private SearchResultRecycleAdapter searchResultRecycleAdapter;

    /**
     * Scratch list for the latest results; the adapter copies it in setData, so clearing it here
     * does not change the shown rows until setData is called again.
     */
    private List<PepoleProtocol> manProtocols = new ArrayList<>();

    private ContactsPresenter contactsPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_seach_contact;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    @Override
    protected void initView() {
        tvCancle.setOnClickListener(view -> finish());

        // Clearing the text fires afterTextChanged with an empty string, which hides this button
        // and empties the results.
        tvClose.setOnClickListener(view -> search_edit_text.setText(""));

        tvDelete.setOnClickListener(view -> {
            // The key is overwritten with an empty string rather than removed, so
            // getSearchHistoryKey reads an empty value and hides the history section.
            SPUtils.put(this, BKPreference.KEY_SEARCH_HISTORY, "");
            getSearchHistoryKey();
        });

        //编辑框内容变化时
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on every edit, so each keystroke sends its own request; responses may arrive
            // out of order and only the one for the current text is shown.
            @Override
            public void afterTextChanged(Editable editable) {
                String searchContent = search_edit_text.getText().toString();
                // Empty text hides the clear button and drops the old results instead of
                // searching; any non-empty text, even a single character, is searched.
                if (!TextUtils.isEmpty(searchContent)) {
                    if (searchContent.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(searchContent);
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        clearSearchData();//清空之前的搜索内容
                    }
                } else {
                    tvClose.setVisibility(View.INVISIBLE);
                    clearSearchData();//清空之前的搜索内容
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The grid has two columns, but the adapter's span lookup gives every row the full span
        // count, so rows fill the width. That lookup is installed in the adapter's
        // onAttachedToRecyclerView during setAdapter, so the layout manager must be set first.
        recyclerViewResult.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2, GridLayoutManager.VERTICAL, false));
        searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
        // The extra defaults to false, which gives a plain list whose rows open a detail screen.
        searchResultRecycleAdapter.setIsEdite(getIntent().getBooleanExtra("isEdite", false));
        recyclerViewResult.setAdapter(searchResultRecycleAdapter);
        // History buttons are built once here; later saved keys do not appear until the screen is
        // opened again.
        getSearchHistoryKey();
    }

    @Override
    public void onLoginInvalid(String message) {

    }

    @Override
    public void onNetworkFailure(String error) {

    }

    public void findUserSearch(String key) {
        // Every request asks for page 1 with pageSize Integer.MAX_VALUE (2147483647), so all
        // matches come back in one page and the adapter is given no load-more footer.
        HashMap<String, String> params = new HashMap<>();
        params.put("searchType", "10");
        params.put("sourseId", DianApplication.getInstance().getOrganId());
        params.put("name", key);
        params.put("pageNumber", "1");
        params.put("pageSize", Integer.MAX_VALUE + "");
        // The key travels with the request so the callback can tell which text a response belongs
        // to.
        contactsPresenter.findUserSearch(params, key);
    }

    @Override
    public void searchStudentListSuccess(PepoleListProtocol teacherListProtocol, String searchContent) {
        // A null response, or one whose key differs from the box, is dropped; for example, a late
        // reply for "Li" arriving after the user has typed "Lin" changes nothing.
        if (teacherListProtocol != null && TextUtils.equals(searchContent, search_edit_text.getText().toString())) {
            manProtocols.clear();
            if (teacherListProtocol.data != null) {
                manProtocols.addAll(teacherListProtocol.data);
            }
            // Passing false for isLoadMore makes the adapter's footer the no-more view.
            searchResultRecycleAdapter.setData(false, manProtocols);
            linSearchResult.setVisibility(View.VISIBLE);

            // A key reaches the history only after a response for the current text has been
            // received.
            saveSearchKey(searchContent);
        }
    }

    @Override
    public void searchListFailure(String msg) {
        // On failure the presenter's message is shown as a toast, and the current results stay as
        // they are.
        ToastUtils.showShort(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy, once the activity has finished its own
        // teardown.
        contactsPresenter.destroy();
    }

    /**
     * Empties the scratch list and the adapter, then hides the results section; this runs whenever
     * the box becomes empty.
     */
    private void clearSearchData(){
        manProtocols.clear();
        searchResultRecycleAdapter.setData(false, manProtocols);
        linSearchResult.setVisibility(View.GONE);
    }

    /**
     * 保存搜索关键字
     * @param key
     */
    private void saveSearchKey(String key){
        // The newest key goes first: stored "b,a" plus key "c" becomes "c,b,a". If the stored
        // string already contains the key anywhere, nothing is written. With no history yet, the
        // key is stored alone.
        String value = (String) SPUtils.get(this, BKPreference.KEY_SEARCH_HISTORY, "");
        if(!TextUtils.isEmpty(key) && value.contains(key)){
            return;
        }
        if(!TextUtils.isEmpty(value)) {
            key = key + "," + value;
        }
        SPUtils.put(this, BKPreference.KEY_SEARCH_HISTORY, key);
    }

    private void getSearchHistoryKey(){
        // Entries are shown newest first, and at most the first 10 are shown; for example, 12
        // stored keys give buttons for the 10 most recent. A value without a comma is treated as a
        // single key.
        String value = (String) SPUtils.get(this, BKPreference.KEY_SEARCH_HISTORY, "");
        if(!TextUtils.isEmpty(value)) {
            try {
                if(value.contains(",")) {//判断是否存在“,”逗号，存在就拆分
                    String[] values = value.split(",");//得到切割后的数组
                    if(values != null && values.length > 0) {
                        if (values.length > 10) {//只显示10条记录
                            for (int position = 0; position < 10; position++) {
                                // The button is inflated without a parent, so its root layout
                                // attributes from XML are not applied; addView then gives it
                                // radioGroupHistory's default layout params.
                                RadioButton rd = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                                rd.setText(values[position]);
                                radioGroupHistory.addView(rd);
                                //设置raidoButton的点击事件
                                rd.setOnClickListener(v -> search_edit_text.setText(rd.getText().toString()));
                            }
                        } else {
                            for (int position = 0; position < values.length; position++) {
                                RadioButton rd = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                                rd.setText(values[position]);
                                radioGroupHistory.addView(rd);
                                //设置raidoButton的点击事件
                                rd.setOnClickListener(v -> search_edit_text.setText(rd.getText().toString()));
                            }
                        }
                    }
                }else{
                    RadioButton rd = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                    rd.setText(value);
                    radioGroupHistory.addView(rd);
                    //设置raidoButton的点击事件
                    rd.setOnClickListener(v -> search_edit_text.setText(rd.getText().toString()));
                }
            }catch (Exception ex){
                ex.printStackTrace();
                valueHistoryList.add(value);
            }

            // The section is shown whenever the stored history is non-empty, even if building the
            // buttons threw.
            linSearchHistory.setVisibility(View.VISIBLE);
        }else {
            linSearchHistory.setVisibility(View.GONE);
        }


    }

    private List<String> valueHistoryList = new ArrayList<>();
}
