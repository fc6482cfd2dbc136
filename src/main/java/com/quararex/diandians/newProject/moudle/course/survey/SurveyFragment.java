/*
 * Lists the surveys of one class group in a two-column grid and lets the user filter them by state
 * from a popup under the toolbar's right button. Every load goes through getSurveyList, which
 * sends the group id and the current filter to SurveyPresenter. A load starts on open,
 * pull-to-refresh, error retry, a filter choice or an EventBus "cn.common.update.data" event. The
 * presenter callbacks end the loading page, the pull-to-refresh and the progress dialog, then
 * either fill the adapter or show a toast. initData uses loadDataView, so getLoadView must have
 * run first. initData registers with EventBus and onDestroyView unregisters.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.presenter.SurveyPresenter;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 问卷调查
 */

public class SurveyFragment extends BaseFragment implements SurveyPresenter.ISurveyView{
    /**
     * These fields are filled by SurveyFragment_ViewBinding from the layout given by layoutId.
     */
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView  dataRcyclerView;
    //空布局
    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;


    //班级Id
    private String groupInfoId = "";
    /**
     * Created in initPresenter with this fragment as its view, so the callbacks below come back
     * here.
     */
    private SurveyPresenter surveyPresenter;

    /**
     * Shown only when a filter is chosen. It is dismissed by the success, failure, login-invalid
     * and network-failure callbacks.
     */
    private JHProgressDialog jhProgressDialog;
    private SurveyRecycleAdapter surveyRecycleAdapter;

    /**
     * Supplied through getLoadView. It switches between the loading, content and no-network pages.
     */
    private LoadDataView loadDataView;
    @Override
    protected int layoutId() {
        return R.layout.activity_survey_list;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            getActivity().finish();
        });

        // Toggles the filter popup. Opening plays bt_roate with fill-after so the button stays
        // rotated. Closing goes through dismiss, whose listener in initPopu plays the reverse
        // rotation.
        tbBKToolbar.getBtnRight().setOnClickListener(view1 -> {
            if (popWinShare != null && popWinShare.isShowing()) {
                dissView();
            } else {
                Animation rotatedAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bt_roate);
                tbBKToolbar.getBtnRight().startAnimation(rotatedAnim);
                rotatedAnim.setFillAfter(true);
                showView();
            }
        });

        // A pull is allowed only when the content is scrolled to its top. The refresh reloads with
        // the current filter.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSurveyList();
            }
        });
        initPopu();

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Replaces the empty default with the group id from the fragment arguments.
        // Bundle.getString returns null when the key is absent.
        groupInfoId = getArguments().getString("groupInfoId");
        jhProgressDialog = new JHProgressDialog(getActivity());
        jhProgressDialog.setShowBackground(true);
        // Two-column vertical grid for the survey cards.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        surveyRecycleAdapter = new SurveyRecycleAdapter(getActivity());
        dataRcyclerView.setAdapter(surveyRecycleAdapter);

        // Shows the loading page before the first request. A callback later switches it to content
        // or to no-network.
        loadDataView.changeStatusView(ViewStatus.START);
        getSurveyList();
        addTrackingData();
    }



    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retrying from the error page shows the loading page again and repeats the request with
        // the same filter.
        this.loadDataView.setErrorListner(v -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getSurveyList();
        });
    }

    @Override
    protected void initPresenter() {
        surveyPresenter = new SurveyPresenter(this);
    }

    /**
     * Current filter sent as "flag": "all", "ongoing" or "finished", as set by OnClickLintener. It
     * is kept across refreshes.
     */
    private String type = "all";


    /**
     * Always asks for page 1 with pageSize Integer.MAX_VALUE, which is sent as "2147483647", so
     * one request returns the whole list and no paging exists.
     */
    private void getSurveyList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", this.groupInfoId);
        map.put("flag", type);
        map.put("pageNumber", "1");
        map.put("pageSize", Integer.MAX_VALUE + "");
        surveyPresenter.getSurveyList(map);
    }

    @Override
    public void getSurveyListSuccess(List<SurveyProtocol> surveyProtocolList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        if (surveyProtocolList != null) {
            surveyRecycleAdapter.setData(surveyProtocolList);
            if (surveyProtocolList.size() == 0) {
                linEmpty.setVisibility(View.VISIBLE);
            } else {
                linEmpty.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getSurveyListFailure(String message) {
        // A failure still switches to the content page rather than the error page, and only
        // reports the message in a toast.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void getCommitSuccess(String message) {

    }

    /**
     * For an invalid login only the loading states are ended; nothing is shown or reloaded here.
     */
    @Override
    public void onLoginInvalid(String errorMessage) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String errorCode) {
        jhProgressDialog.dismiss();
        // Switches to the no-network page, whose error listener set in getLoadView retries the
        // load.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }


    /**
     * Filter menu with three entries that share one click listener, sized to the given width and
     * height in pixels.
     */
    public class PopupAddWindow extends PopupWindow {
        public TextView tvALL;
        public TextView tvJXZ;
        public TextView tvYJS;
        public View mainView;

        public PopupAddWindow(Activity context, View.OnClickListener itemsOnClick, int width, int height) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(R.layout.popu_question_survey, null);
            tvALL = (TextView) mainView.findViewById(R.id.tvALL);
            tvJXZ = (TextView) mainView.findViewById(R.id.tvJXZ);
            tvYJS = (TextView) mainView.findViewById(R.id.tvYJS);
            if (itemsOnClick != null) {
                tvALL.setOnClickListener(itemsOnClick);
                tvJXZ.setOnClickListener(itemsOnClick);
                tvYJS.setOnClickListener(itemsOnClick);
            }

            // 设置弹出窗体的View
            this.setContentView(mainView);
            // 设置弹出窗体的高
            this.setHeight(height);
            // 设置弹出窗体的宽
            this.setWidth(width);
            // Applies the content view and size set just above to the window.
            update();


            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.popwindow_anim_style_course);
            // A fully transparent background drawable, so only the inflated layout is visible.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);


        }
    }

    /**
     * Maps the tapped entry to a filter value. An unknown id leaves type unchanged but still
     * reloads and closes the popup.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvALL:
                    type = "all";
                    break;
                case R.id.tvJXZ:
                    type = "ongoing";
                    break;
                case R.id.tvYJS:
                    type = "finished";
                    break;

            }
            // The progress dialog gives feedback here because no pull-to-refresh is in progress
            // for a filter change.
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            getSurveyList();
            dissView();

        }
    }

    PopupAddWindow popWinShare;
    /**
     * Relies on popWinShare having been created by initPopu.
     */
    public void dissView() {
        popWinShare.dismiss();
    }

    public void showView() {
        // Drops the popup directly below the right toolbar button with zero x and y offsets.
        popWinShare.showAsDropDown(tbBKToolbar.getBtnRight(), 0, DisplayUtil.dip2px(getActivity(), 0));
        popWinShare.update();
    }

    public void initPopu() {
        // The popup is built only once, so repeated calls keep the same window and listeners.
        if (popWinShare == null) {
            View.OnClickListener paramOnClickListener = new OnClickLintener();
            popWinShare = new PopupAddWindow(getActivity(), paramOnClickListener, DisplayUtil.dip2px(getActivity(), 90), DisplayUtil.dip2px(getActivity(), 122));
            // Losing focus closes the popup.
            popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popWinShare.dismiss();
                    }
                }
            });
            // Runs on every kind of dismissal: filter choice, button toggle or focus loss. The
            // button therefore always rotates back.
            popWinShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Animation rotatedAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bt_roate_back);
                    tbBKToolbar.getBtnRight().startAnimation(rotatedAnim);
                    rotatedAnim.setFillAfter(true);
                }
            });

        }
        // Makes the popup focusable so it takes focus when shown.
        popWinShare.setFocusable(true);
    }

   /**
    * Reloads with the current filter whenever an event with this tag is posted; the main-thread
    * mode makes the UI updates safe.
    */
   @Subscriber(tag = "cn.common.update.data", mode = ThreadMode.MAIN)
   public void updateData(Object param){
       getSurveyList();
   }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initData, so the fragment gets no events after its view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a tracking record with tag "cn.update.track.data3". The record carries the fixed
     * feature and opType codes and the current user's id.
     */
    public void addTrackingData() {
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.feature = 70;
        trackingParamsProtocol.opType = 10;
        trackingParamsProtocol.userId = DianApplication.getInstance().getUserId_2();
        EventBus.getDefault().post(trackingParamsProtocol,"cn.update.track.data3");
    }
}
