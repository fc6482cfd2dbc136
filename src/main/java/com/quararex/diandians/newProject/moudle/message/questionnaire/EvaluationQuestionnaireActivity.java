/*
 * Shows a two-column grid of questionnaires fetched through QuestionnairePresenter for a status of
 * 10 or 20. A load runs on start, on pull-to-refresh, on error retry, on a popup choice and on an
 * EventBus update, and each goes through getData with the current status. The IQuestionnaireView
 * callbacks settle the load view, the refresh header and the progress dialog. The toolbar's right
 * button toggles a PopupAddWindow whose two items switch the status and reload, and the EventBus
 * registration made in initData is undone in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.questionnaire.presenter.QuestionnairePresenter;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 评测问卷
 */
public class EvaluationQuestionnaireActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener, QuestionnairePresenter.IQuestionnaireView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    private QuestionnairePresenter questionnairePresenter;
    private QuestionnaireRecycleAdapter questionnaireRecycleAdapter;
    private List<QuestionnaireProtocol> questionnaireProtocols = new ArrayList<>();
    public int page = 1;
    /**
     * 10 未完成  20 已完成
     */
    public int limit = 10, status = 10;
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private boolean isLoding;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_questionaire;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // If the popup is showing it is dismissed, and its dismiss listener plays the reverse
        // animation; otherwise the button plays bt_roate, held at its end state by fill-after, and
        // the popup opens.
        tbBKToolbar.getBtnRight().setOnClickListener(view -> {
            if (popWinShare != null && popWinShare.isShowing()) {
                dissView();
            } else {
                Animation animation = AnimationUtils.loadAnimation(EvaluationQuestionnaireActivity.this, R.anim.bt_roate);
                tbBKToolbar.getBtnRight().startAnimation(animation);
                animation.setFillAfter(true);
                showView();
            }
        });
        // checkContentCanBePulledDown lets a pull start only when the content cannot scroll
        // further up; a refresh resets page to 1 and reloads with the current status.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        // The popup is built here, so it exists before the right button can call showView or
        // dissView.
        initPopu();
    }

    @Override
    protected void initData() {
        // loadDataView is used below, so getLoadView must already have stored it before initData
        // runs.
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        EventBus.getDefault().register(this);
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        questionnaireRecycleAdapter = new QuestionnaireRecycleAdapter(this);
        dataRcyclerView.setAdapter(questionnaireRecycleAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The empty state shows the icon_empty_new image with its button hidden; a tap on the
        // error view returns to START and reloads with the current status.
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected void initPresenter() {
        questionnairePresenter = new QuestionnairePresenter(this);
    }

    @Override
    public void OnBottom() {
    }

    /**
     * Replaces the whole list rather than appending, so each response shows only its own items;
     * when nothing is left, the load view switches to EMPTY with its text hidden.
     */
    @Override
    public void getQuestionnaireListSuccess(List<QuestionnaireProtocol> datas) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        questionnaireProtocols.clear();
        if (!datas.isEmpty()) questionnaireProtocols.addAll(datas);
        questionnaireRecycleAdapter.setData(false, questionnaireProtocols, status);
        if (questionnaireProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the FAILURE view, whose error listener from getLoadView retries; the refresh
     * header and the dialog are cleared so neither keeps spinning.
     */
    @Override
    public void getQuestionnaireListFailure(String s) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
    }

    /**
     * An invalid login is not shown as an error: the load view returns to SUCCESS and the message
     * is dropped.
     */
    @Override
    public void onLoginInvalid(String s) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
    }

    /**
     * Unlike the other failures, this one also shows the message as a short toast next to the
     * NOTNETWORK state.
     */
    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(this, message);
        jhProgressDialog.dismiss();
    }

    /**
     * popwindow弹出框
     */
    PopupAddWindow popWinShare;
    boolean isShow;

    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Picks the status from the tapped item, 20 for tvYWC and 10 for tvWWC; any other id
            // keeps the current status but still reloads and closes the popup.
            switch (v.getId()) {
                case R.id.tvYWC:
                    status = 20;
                    break;
                case R.id.tvWWC:
                    status = 10;
                    break;
            }
            // Only this reload shows the progress dialog, and every presenter callback dismisses
            // it again.
            if (jhProgressDialog != null) jhProgressDialog.show();
            getData();
            dissView();
        }
    }

    /***
     * popwindow关闭
     */
    public void dissView() {
        popWinShare.dismiss();
    }

    /***
     * popwindow弹出
     */
    public void showView() {
        // Anchors the popup under the right button with no offset, since 0 dp converts to 0 px,
        // then update applies its current settings.
        popWinShare.showAsDropDown(tbBKToolbar.getBtnRight(), 0, DisplayUtil.dip2px(this, 0));
        popWinShare.update();
    }

    /**
     * Creates the popup only once, at 90 by 86 dp; losing focus dismisses it, and any dismissal
     * runs bt_roate_back on the right button, undoing the opening rotation. Focusable is set on
     * every call, even when the popup already exists.
     */
    public void initPopu() {
        if (popWinShare == null){
            OnClickLintener onClickLintener = new OnClickLintener();
            popWinShare = new PopupAddWindow(this, onClickLintener,
                    DisplayUtil.dip2px(this, 90),
                    DisplayUtil.dip2px(this, 86));
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) popWinShare.dismiss();
            });
            popWinShare.setOnDismissListener(() -> {
                Animation animation = AnimationUtils.loadAnimation(EvaluationQuestionnaireActivity.this, R.anim.bt_roate_back);
                tbBKToolbar.getBtnRight().startAnimation(animation);
                animation.setFillAfter(true);

            });
        }
        popWinShare.setFocusable(true);
    }

    /**
     * Reads status at call time, so callers set status first and then call this.
     */
    private void getData() {
        questionnairePresenter.getQuestionnaireInfo(status);
    }

    /**
     * Any EventBus post with this tag reloads on the main thread with the current status; the
     * posted object is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object data) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        questionnairePresenter.destroy();
    }

    /**
     * 弹出框
     */
    public class PopupAddWindow extends PopupWindow {
        public View mainView;
        public TextView tvYWC, tvWWC;

        /**
         * Inflates popu_question_select and wires both items to the given listener; with a null
         * listener the items do nothing when tapped.
         */
        public PopupAddWindow(Activity conten, View.OnClickListener onClickListener, int width,
                              int height) {
            super(conten);
            mainView = LayoutInflater.from(conten).inflate(R.layout.popu_question_select, null);
            tvYWC = (TextView) mainView.findViewById(R.id.tvYWC);
            tvWWC = (TextView) mainView.findViewById(R.id.tvWWC);
            if (onClickListener != null) {
                tvYWC.setOnClickListener(onClickListener);
                tvWWC.setOnClickListener(onClickListener);
            }
            this.setContentView(mainView);
            this.setHeight(height);
            this.setWidth(width);
            this.update();
            this.setAnimationStyle(R.style.popwindow_anim_style_course);
            this.setBackgroundDrawable(new ColorDrawable(0x000000));
        }
    }

}
