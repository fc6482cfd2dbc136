/*
 * Shows one preview task in a single-column list and, unless the intent's preview flag is set,
 * lets the user rate each knowledge point in a popup and send the ratings with a written comment.
 * The task is fetched by the presenter using the task id from the launching intent. The presenter
 * answers through the IPreviewView callbacks here, and a successful load refills the shared
 * knowledgeDomainV3List. The popup steps through that list by index, writes each rating onto its
 * item, and on submit serializes the list with Gson for the presenter. EventBus is registered in
 * initData and unregistered in onDestroy, and the screen also posts tracking events and an update
 * notice after saving.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewPresenter;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 预习详情
 */

public class PreviewActivity extends BaseActivity implements PreviewPresenter.IPreviewView {

    /**
     * Filled in by PreviewActivity_ViewBinding, which looks up each view by id in the inflated
     * layout.
     */
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;
    @BindView(R.id.btSend)
    Button btSend;


    /**
     * Assigned in getLoadView. initData and the presenter callbacks switch its status, so it must
     * be set before they run.
     */
    private LoadDataView loadDataView;
    private PreviewPresenter previewPresenter;
    private PreviewRecycleAdapter previewRecycleAdapter;
    private JHProgressDialog jhProgressDialog;

    /**
     * 预习详情参数
     */
    private String previewTaskId = "";
    /**
     * Read from the intent and sent in both the save payload and the courseware payload.
     */
    private String groupInfoId = "";
    /**
     * When true the rating button is hidden. The value is also passed to the adapter, and it is
     * set to true after a successful save.
     */
    private boolean preview;


    /**
     * Popup views found in initpopw. They stay null until that runs, so showPopu can only be used
     * after initView.
     */
    private TextView tvTitle, tvMessage;
    private Button btCancle, btOk, btUP;
    private MyPopupWindow popupWindow;
    private RatingBar rbComParAssessRating;
    private EditText editTextDiscussion;
    /**
     * Rating currently shown in the bar, starting at 1. It is copied into the item at _mindex when
     * showPopu moves away, or straight into the last item when the bar changes there.
     */
    private int grade;
    /**
     * The popup edits the number field of these items in place, and the whole list is sent as
     * understandStuDomianList on submit.
     */
    public List<PreviewProtocol.KnowledgeDomain> knowledgeDomainV3List = new ArrayList<>();//知识点列表
    private LinearLayout linFK, linScore;
    /**
     * Latest loaded data, null until the first successful load. It supplies chapterId and the
     * saved desc.
     */
    private PreviewProtocol previewProtocol;

    @Override
    protected int layoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {

        // The toolbar's left button closes the screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> this.finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh refetches the task, and every presenter callback calls refreshComplete
                // to end the pull state.
                previewPresenter.getCoursePreviewInfo(previewTaskId);
            }
        });

        // With knowledge points, the popup opens on the first one with the score row visible. With
        // none, showPopu skips the null item, and only the comment box and submit button are
        // shown.
        btSend.setOnClickListener(v -> {
            if (knowledgeDomainV3List.size() > 0) {
                showPopu(knowledgeDomainV3List.get(0), 0);
                linScore.setVisibility(View.VISIBLE);
            } else {
                linScore.setVisibility(View.GONE);
                showPopu(null, 0);
                linFK.setVisibility(View.VISIBLE);
                btCancle.setVisibility(View.GONE);
                btUP.setVisibility(View.GONE);
                btOk.setVisibility(View.VISIBLE);
            }
        });

        // Must run before any showPopu call, because it creates the popup and finds its views.
        initpopw();

        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
    }


    @Override
    protected void initData() {

        // Needed so priewupdateData receives its tagged events.
        EventBus.getDefault().register(this);

        previewTaskId = getIntent().getStringExtra("previewTaskId");
        groupInfoId = getIntent().getStringExtra("groupInfoId");
        preview = getIntent().getBooleanExtra("preview", false);

        // A missing extra counts as false, so the rating button shows by default.
        if (preview) {
            //弹窗评定按钮不显示
            btSend.setVisibility(View.GONE);
        } else {
            //弹窗评定按钮显示
            btSend.setVisibility(View.VISIBLE);
        }

        // A span count of 1 makes the grid a plain vertical list.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        previewRecycleAdapter = new PreviewRecycleAdapter(this, preview);
        dataRcyclerView.setAdapter(previewRecycleAdapter);

        // The adapter's callback opens the popup exactly as btSend does. Its argument is not used.
        previewRecycleAdapter.setOnHFInterface(s -> {
            if (knowledgeDomainV3List.size() > 0) {
                showPopu(knowledgeDomainV3List.get(0), 0);
                linScore.setVisibility(View.VISIBLE);
            } else {
                linScore.setVisibility(View.GONE);
                showPopu(null, 0);
                linFK.setVisibility(View.VISIBLE);
                btCancle.setVisibility(View.GONE);
                btUP.setVisibility(View.GONE);
                btOk.setVisibility(View.VISIBLE);
            }
        });


        // Shows the loading state before the first fetch, then records tracking type 10 for
        // opening the screen.
        loadDataView.changeStatusView(ViewStatus.START);
        previewPresenter.getCoursePreviewInfo(previewTaskId);
        //添加埋点
        addTrackingData(10);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // On error the view only switches back to the loading state.
        this.loadDataView.setErrorListner(v -> {
            loadDataView.changeStatusView(ViewStatus.START);
        });
    }

    @Override
    protected void initPresenter() {
        previewPresenter = new PreviewPresenter(this);
    }


    @Override
    public void getCoursePreviewInfoSuccess(PreviewProtocol previewProtocol) {
        // Ends the loading state, refresh and progress dialog before using the data.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        if (previewProtocol != null) {
            this.previewProtocol = previewProtocol;
            previewRecycleAdapter.setData(previewProtocol, preview);

            // A null list from the server keeps the previous items. clear plus addAll keeps the
            // same list instance that the popup indexes into.
            if (previewProtocol.knowledgeDomainV3List != null) {
                knowledgeDomainV3List.clear();
                knowledgeDomainV3List.addAll(previewProtocol.knowledgeDomainV3List);
            }
        }


    }

    @Override
    public void getCoursePreviewInfoFailure(String message) {
        // Failure also sets the SUCCESS status, so the load view leaves its loading state.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
    }


    @Override
    public void underStandSaveSuccess(String message) {
        // Clears the comment and marks the task as previewed, so the reload passes preview=true to
        // the adapter and the rating button is hidden. The empty string posted on the update tag
        // notifies other subscribers.
        editTextDiscussion.setText("");
        preview = true;
        previewPresenter.getCoursePreviewInfo(previewTaskId);
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.common.update.data");
        btSend.setVisibility(View.GONE);

        // Shows a success dialog whose finish callback does nothing.
        new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功！").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {

            }
        }).show();

    }


    @Override
    public void onLoginInvalid(String message) {
        // Handled the same way as a network failure.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
    }


    private void initpopw() {
        // The popup is as tall as the screen and has a translucent background. INPUT_METHOD_NEEDED
        // and ADJUST_RESIZE let the keyboard open over the comment box and resize the popup.
        popupWindow = new MyPopupWindow(this, R.layout.dialog_preview);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x4d000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = popupWindow.getView();
        tvTitle = (TextView) view.findViewById(R.id.tvName);
        tvMessage = (TextView) view.findViewById(R.id.tvReslute);
        rbComParAssessRating = view.findViewById(R.id.rbComParAssessRating);
        btCancle = view.findViewById(R.id.btCancle);
        btOk = view.findViewById(R.id.btOk);
        btUP = view.findViewById(R.id.btUP);
        editTextDiscussion = view.findViewById(R.id.editTextDiscussion);
        linFK = view.findViewById(R.id.linFK);
        linScore = view.findViewById(R.id.linScore);
        popupWindow.setHeight(UIUtil.getHeight(this));
        // On dismiss the keyboard is hidden and the toolbar is made focusable.
        popupWindow.setOnDismissListener(() -> {
            UIUtil.hideSoftInput(PreviewActivity.this, editTextDiscussion);
            tbBKToolbar.setFocusableInTouchMode(true);
            tbBKToolbar.setFocusable(true);
        });

        editTextDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.showSoftInput(PreviewActivity.this, editTextDiscussion);
            }
        });

        // Keeps grade matching the bar's starting rating.
        grade = 1;
        rbComParAssessRating.setRating(1);
        rbComParAssessRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The cast drops fractions, so 3.5 becomes 3 and shows the "一般理解" text. A rating of 0
            // shows the same text as 1.
            grade = (int) ratingBar.getRating();
            switch (grade) {
                case 0:
                case 1:
                    tvMessage.setText("完全不理解");
                    break;
                case 2:
                    tvMessage.setText("不太理解");
                    break;
                case 3:
                    tvMessage.setText("一般理解");
                    break;
                case 4:
                    tvMessage.setText("比较理解");
                    break;
                case 5:
                    tvMessage.setText("完全理解");
                    break;
            }
            //当前为最后一个知识点时直接记录评分
            if (knowledgeDomainV3List.size() == index + 1) {
                // Only the last item is written here, because showPopu saves grade only when it
                // moves away. For example, with 3 items at index 2, size 3 equals index+1, so the
                // rating is stored immediately before submit.
                knowledgeDomainV3List.get(index).number = grade;
            }
        });

        // Acts as "next": it moves to index+1 if that item exists, and showPopu first saves the
        // current rating.
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (knowledgeDomainV3List.size() > 0)
                    if (knowledgeDomainV3List.size() > index + 1) {
                        showPopu(knowledgeDomainV3List.get(index + 1), index + 1);
                    }

            }
        });


        // Acts as "previous": it moves to index-1 when not on the first item.
        btUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (knowledgeDomainV3List.size() > 0)
                    if (index > 0) {
                        showPopu(knowledgeDomainV3List.get(index - 1), index - 1);
                    }
            }
        });


        // Submit requires a non-empty comment and loaded data. The payload carries each item's
        // number as its rating. The popup closes at once, the result arrives in
        // underStandSaveSuccess, and tracking type 50 is recorded.
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnderstandStuDomianV3 understandStuDomianV3 = new UnderstandStuDomianV3();
                if (TextUtils.isEmpty(editTextDiscussion.getText())) {
                    ToastUtils.showShort(PreviewActivity.this, "评论结果不能为空");
                    return;
                }
                if (previewProtocol == null) {
                    ToastUtils.showShort(PreviewActivity.this, "数据加载中，请稍后重试");
                    return;
                }
                understandStuDomianV3.chapterId = previewProtocol.chapterId;
                understandStuDomianV3.desc = editTextDiscussion.getText().toString();
                understandStuDomianV3.groupInfoId = groupInfoId;
                understandStuDomianV3.previewTaskId = previewTaskId;
                understandStuDomianV3.understandStuDomianList = knowledgeDomainV3List;
                jhProgressDialog.show();
                previewPresenter.underStandSave(new Gson().toJson(understandStuDomianV3));
                popupWindow.dismiss();
                //添加埋点
                addTrackingData(50);
            }
        });

    }


    /**
     * index is the item shown in the popup, and _mindex is the item that receives grade on the
     * next showPopu. Both start at 0.
     */
    private int index = 0;
    private int _mindex;

    /**
     * Saves grade into the item at _mindex, then points both indexes at currindex. For example,
     * with 3 items, rating item 0 as 4 and pressing next stores 4 on item 0 and shows item 1.
     * setRating then moves the bar, and through the listener grade follows it.
     */
    private void showPopu(PreviewProtocol.KnowledgeDomain _knowledgeDomain, int currindex) {
        if (knowledgeDomainV3List.size() > 0) {
            //保存评分缓存
            knowledgeDomainV3List.get(_mindex).number = grade;
            _mindex = currindex;
            // A number of 0 means not yet rated and is shown as 1.
            if (_knowledgeDomain.number == 0)
                _knowledgeDomain.number = 1;
            index = currindex;
            rbComParAssessRating.setRating(_knowledgeDomain.number);
            // Titles are numbered from 1.
            tvTitle.setText("知识点" + (currindex + 1) + "、" + _knowledgeDomain.name);
        }
        // The comment box is prefilled with the saved desc, or cleared when there is none.
        if (previewProtocol != null) {
            if (!TextUtils.isEmpty(previewProtocol.desc)) {
                editTextDiscussion.setText(previewProtocol.desc);
            } else {
                editTextDiscussion.setText("");
            }
        } else {
            editTextDiscussion.setText("");
        }

        // The first item shows only next, middle items show next and previous, and the last item
        // shows previous, the comment box and submit. A single item, or none, shows only the
        // comment box and submit.
        if (knowledgeDomainV3List.size() > 1) {
            //多个知识点
            if (index == 0) {//首页
                btCancle.setVisibility(View.VISIBLE);
                btUP.setVisibility(View.GONE);
                linFK.setVisibility(View.GONE);
                btOk.setVisibility(View.GONE);
            } else if (knowledgeDomainV3List.size() == index + 1) {//尾页
                linFK.setVisibility(View.VISIBLE);
                btCancle.setVisibility(View.GONE);
                btUP.setVisibility(View.VISIBLE);
                btOk.setVisibility(View.VISIBLE);
            } else {
                btCancle.setVisibility(View.VISIBLE);
                btUP.setVisibility(View.VISIBLE);
                linFK.setVisibility(View.GONE);
                btOk.setVisibility(View.GONE);
            }
        } else {
            //单个知识点
            btCancle.setVisibility(View.GONE);
            btUP.setVisibility(View.GONE);
            btOk.setVisibility(View.VISIBLE);
            linFK.setVisibility(View.VISIBLE);
        }
        // The popup is centered over the root layout.
        popupWindow.showAtLocation(linRoot, Gravity.CENTER, 0, 0);

    }


    /**
     * Runs on the main thread for the tagged event. It sends a courseware record for the given
     * file id under the loaded chapter and group.
     */
    @Subscriber(tag = "cn.preview.update.data", mode = ThreadMode.MAIN)
    public void priewupdateData(String url) {
        PreviewParams previewParams = new PreviewParams();
        previewParams.chapterId = previewProtocol.chapterId;
        previewParams.groupId = groupInfoId;
        previewParams.fileId = url;
        previewParams.module = "PREVIEW ";
        previewPresenter.putCourseWare(new Gson().toJson(previewParams));

    }


    /**
     * Releases the presenter and stops receiving EventBus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Save payload serialized by Gson, with the field names as JSON keys.
     */
    public class UnderstandStuDomianV3 {
        public String previewTaskId, groupInfoId, desc, chapterId;
        public List<PreviewProtocol.KnowledgeDomain> understandStuDomianList;
    }


    /**
     * Courseware payload sent by priewupdateData.
     */
    public class PreviewParams {
        public String module;
        public String groupId;
        public String chapterId;
        public String fileId;
    }


    /**
     * Posts a tracking event for this task with feature 30. opType is 10 when the screen opens and
     * 50 on submit.
     */
    public void addTrackingData(int opType) {
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.taskId = previewTaskId;
        trackingParamsProtocol.taskName = "";
        trackingParamsProtocol.feature = 30;
        trackingParamsProtocol.opType = opType;
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data");

    }


}
