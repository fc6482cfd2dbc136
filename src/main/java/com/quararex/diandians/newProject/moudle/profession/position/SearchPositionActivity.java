/*
 * Searches people by name within the current organisation as the user types, and shows the matches
 * in a two-column grid. It also keeps a comma-separated history of keywords in preferences and
 * shows them as tappable buttons. Every text change goes through the TextWatcher to findUserSearch
 * and on to ContactsPresenter. The answer comes back in searchStudentListSuccess, which drops it
 * if the box has changed since the request. Otherwise it shows the list and saves the keyword.
 * Tapping a history button writes its text into the box, and that starts a search through the same
 * watcher.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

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
import com.quararex.diandians.newProject.moudle.contact.SearchResultRecycleAdapter;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 职位搜索
 */

public class SearchPositionActivity extends BaseActivity implements ContactsPresenter.ISearchView {

  @BindView(R.id.search_edit_text)
  EditText search_edit_text;
  @BindView(R.id.tvCancle)
  TextView tvCancle;
  @BindView(R.id.tvClose)
  TextView tvClose;
  @BindView(R.id.recyclerViewResult)
  RecyclerView recyclerViewResult;
  /**
   * This one list is handed to the adapter, and it is cleared and refilled in place on each result
   * or reset.
   */
  private List<PepoleProtocol> manProtocols = new ArrayList<>();
  private SearchResultRecycleAdapter searchResultRecycleAdapter;
  private ContactsPresenter contactsPresenter;
  @BindView(R.id.linSearchHistory)
  LinearLayout linSearchHistory;
  @BindView(R.id.linSearchResult)
  LinearLayout linSearchResult;
  @BindView(R.id.tvDelete)
  TextView tvDelete;
  @BindView(R.id.radioGroupHistory)
  LinearLayout radioGroupHistory;
  private List<String> valueHistoryList = new ArrayList<>();

  @Override
  protected int layoutId() {
    return R.layout.activity_seach_position;
  }

  @Override
  protected ViewGroup loadDataViewLayout() {
    return null;
  }

  @Override
  protected void initView() {
    tvCancle.setOnClickListener(view -> {
      finish();
    });
    tvClose.setOnClickListener(view -> {
      search_edit_text.setText("");
    });
    // Storing an empty string makes getSearchHistoryKey hide the history panel. The buttons
    // already added stay inside it but are hidden with it.
    tvDelete.setOnClickListener(view -> {
      SPUtils.put(this, BKPreference.KEY_SEARCH_HISTORY, "");
      getSearchHistoryKey();
    });
    search_edit_text.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String keyword = search_edit_text.getText().toString();
        // Any non-empty text, typed or set by a history button, starts a request. Empty text hides
        // the clear button and empties the result grid.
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

  @Override
  protected void getLoadView(LoadDataView view) {

  }

  @Override
  protected void initData() {
    // Two columns, scrolling vertically.
    recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    searchResultRecycleAdapter = new SearchResultRecycleAdapter(this);
    // The "isEdite" intent extra is passed to the adapter and is false when the extra is absent.
    searchResultRecycleAdapter.setIsEdite(getIntent().getBooleanExtra("isEdite", false));
    recyclerViewResult.setAdapter(searchResultRecycleAdapter);
    getSearchHistoryKey();
  }

  @Override
  protected void initPresenter() {
    contactsPresenter = new ContactsPresenter(this);
  }

  @Override
  public void onLoginInvalid(String unknown) {

  }

  @Override
  public void onNetworkFailure(String unknown) {

  }

  /**
   * searchType is fixed at "10", and pageNumber 1 with pageSize Integer.MAX_VALUE ("2147483647")
   * asks for every match in one page. The keyword travels with the request so the reply can be
   * matched against the box.
   */
  public void findUserSearch(String keyword) {
    HashMap<String, String> params = new HashMap<>();
    params.put("searchType", "10");
    params.put("sourseId", DianApplication.getInstance().getOrganId());
    params.put("name", keyword);
    params.put("pageNumber", "1");
    params.put("pageSize", Integer.MAX_VALUE + "");
    contactsPresenter.findUserSearch(params, keyword);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is released after the base activity's own teardown.
    contactsPresenter.destroy();
  }

  /**
   * The same list instance is emptied and given back to the adapter, so the grid shows no rows,
   * and then the result panel is hidden.
   */
  private void clearSearchData() {
    manProtocols.clear();
    searchResultRecycleAdapter.setData(false, manProtocols);
    linSearchResult.setVisibility(View.GONE);
  }

  /**
   * The newest keyword is put at the front. A keyword is skipped if it appears anywhere in the
   * stored text as a substring. For example, with "java,android" stored, "and" is not saved, while
   * "kotlin" gives "kotlin,java,android".
   */
  private void saveSearchKey(String searchkey) {
    String string = (String) SPUtils.get(this, BKPreference.KEY_SEARCH_HISTORY, "");
    if (!TextUtils.isEmpty(searchkey) && string.contains(searchkey)) {
      return;
    }
    if (!TextUtils.isEmpty(string)) {
      string = searchkey + "," + string;
    } else {
      string = searchkey;
    }
    SPUtils.put(this, BKPreference.KEY_SEARCH_HISTORY, string);
  }

  /**
   * Adds one button per stored keyword to radioGroupHistory, newest first because saveSearchKey
   * puts the newest at the front. With more than 10 entries, the loop runs i from 0 to 10, so 15
   * stored entries show the first 11. A stored value with no comma becomes a single button.
   */
  private void getSearchHistoryKey() {
    String string = (String) SPUtils.get(this, BKPreference.KEY_SEARCH_HISTORY, "");
    if (!TextUtils.isEmpty(string)) {
      try {
        if (string.contains(",")) {
          String[] split = string.split(",");
          if (split != null && split.length > 0) {
            if (split.length > 10) {
              for (int i = 0; i <= 10; i++) {
                // Each button is inflated without a parent and then added. Its click copies its
                // own text into the search box, and the watcher then searches for it.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                radioButton.setText(split[i]);
                radioGroupHistory.addView(radioButton);
                radioButton.setOnClickListener(view -> {
                  search_edit_text.setText(radioButton.getText().toString());
                });
              }
            } else {
              for (int i = 0; i < split.length; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                radioButton.setText(split[i]);
                radioGroupHistory.addView(radioButton);
                radioButton.setOnClickListener(view -> {
                  search_edit_text.setText(radioButton.getText().toString());
                });
              }
            }

          }


        } else {
          RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
          radioButton.setText(string);
          radioGroupHistory.addView(radioButton);
          radioButton.setOnClickListener(view -> {
            search_edit_text.setText(radioButton.getText().toString());
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
        valueHistoryList.add(string);
      }
      linSearchHistory.setVisibility(View.VISIBLE);
    } else {
      linSearchHistory.setVisibility(View.GONE);
    }
  }

  @Override
  public void searchStudentListSuccess(PepoleListProtocol pepoleListProtocol, String keyword) {
    // Drops a late reply whose keyword no longer matches the box, so an older request cannot
    // overwrite newer results.
    if (pepoleListProtocol != null && TextUtils.equals(keyword, search_edit_text.getText().toString())) {
      manProtocols.clear();
      // A response with null data shows an empty grid, and the panel is still made visible.
      if (pepoleListProtocol.data != null)
        manProtocols.addAll(pepoleListProtocol.data);
      searchResultRecycleAdapter.setData(false, manProtocols);
      linSearchResult.setVisibility(View.VISIBLE);
      // A keyword goes into history only after a matching reply arrives, not when it is typed.
      saveSearchKey(keyword);
    }
  }

  @Override
  public void searchListFailure(String unknown) {
    // The failure message from the presenter is shown as a short toast.
    ToastUtils.showShort(this, unknown);
  }
}
