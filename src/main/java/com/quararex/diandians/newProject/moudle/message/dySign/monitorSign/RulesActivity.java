/*
 * Shows a pull-to-refresh list of roll-call rules loaded through RulesPresenter and displayed by
 * RulesRecycleAdapter. The presenter is created in initPresenter and then used by initData and by
 * the refresh handler, so initPresenter must run first. The first load starts in initData and each
 * pull-down starts another. Results come back through the IRulesListView callbacks, and each of
 * them ends the refresh animation and resets loadDataView. An empty or null result switches
 * loadDataView to an empty state that offers an add-rule button.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.RulesPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RulesActivity extends BaseActivity implements RulesPresenter.IRulesListView {

  @BindView(R.id.tbBKToolbar)
  BKToolbar tbBKToolbar;

  @BindView(R.id.pullToRefreshView)
  PtrCommonClassicRefreshView pullToRefreshView;
  @BindView(R.id.dataRecyclerView)
  RecyclerView dataRecyclerView;

  private RulesPresenter presenter;
  /**
   * Activity-side copy of the last successful result; the adapter copies it again in setData.
   */
  private List<RuleProtocol> ruleProtocolList = new ArrayList<>();
  private RulesRecycleAdapter rulesRecycleAdapter;
  private LoadDataView loadDataView;

  @BindView(R.id.linLoading)
  LinearLayout linLoading;

  @Override
  protected ViewGroup loadDataViewLayout() {
    // Supplies the bound linLoading container as the layout used for the load-state view.
    return linLoading;
  }

  @Override
  protected void initView() {
    tbBKToolbar.getBtnLeft().setOnClickListener(v -> RulesActivity.this.finish());
    //上拉下拉刷新事件
    pullToRefreshView.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        //获取点名规则列表
        presenter.getRuleList();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the content is already scrolled to its top, using the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }
    });
  }

  @Override
  protected void initData() {
    //适配器
    dataRecyclerView.setLayoutManager(new GridLayoutManager(this, 1,
        GridLayoutManager.VERTICAL, false));
    rulesRecycleAdapter = new RulesRecycleAdapter(this);
    dataRecyclerView.setAdapter(rulesRecycleAdapter);

    //获取点名规则列表
    presenter.getRuleList();
  }

  @Override
  protected void getLoadView(LoadDataView loadDataView) {
    this.loadDataView = loadDataView;
    // Tapping this loadDataView target opens AddRulesActivity and finishes this list, so going
    // back from the add screen does not return here.
    loadDataView.setErrorListner((view) -> {
      startActivity(new Intent(RulesActivity.this,AddRulesActivity.class));
      finish();
    });
  }

  @Override
  protected void initPresenter() {
    presenter = new RulesPresenter(this);
  }

  @Override
  public void getRulesSuccess(List<RuleProtocol> ruleProtocolList) {
    // The refresh header is closed in every callback, whether the load was started by a pull or by
    // initData.
    pullToRefreshView.refreshComplete();
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
    // The list is cleared before the null check, so a null result leaves it empty and falls into
    // the empty state below.
    this.ruleProtocolList.clear();
    if (ruleProtocolList!=null){
      this.ruleProtocolList.addAll(ruleProtocolList);
      // false is passed as the adapter's edite flag.
      rulesRecycleAdapter.setData(this.ruleProtocolList,false);
    }
    // Example: zero rules, or null, replaces the SUCCESS state set above with EMPTY, showing "no
    // roll-call rules, add one" and a visible "add roll-call rule" button.
    if (this.ruleProtocolList.size()==0){
      loadDataView.setFirstLoad();
      loadDataView.getLoadingEmptyTvTop().setText("没有点名规则，新增一个吧");
      loadDataView.getLoadingEmptyBtn().setText("新增点名规则");
      loadDataView.getLoadingEmptyBtn().setVisibility(View.VISIBLE);
      loadDataView.changeStatusView(ViewStatus.EMPTY);
    }
  }

  @Override
  public void getRulesFailure(String msg) {
    pullToRefreshView.refreshComplete();
    // Failures still switch to SUCCESS, so rows already shown stay on screen and the message
    // appears as a toast.
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
    ToastUtils.showShort(this, msg);
  }

  @Override
  public void onLoginInvalid(String msg) {
    // Unlike the other failures, an invalid login shows no toast here.
    pullToRefreshView.refreshComplete();
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
  }

  @Override
  public void onNetworkFailure(String msg) {
    pullToRefreshView.refreshComplete();
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
    ToastUtils.showShort(this, msg);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with initPresenter; the presenter is released after the base teardown.
    presenter.destroy();
  }

  @Override
  protected int layoutId() {
    return R.layout.activity_rules_list;
  }
}
