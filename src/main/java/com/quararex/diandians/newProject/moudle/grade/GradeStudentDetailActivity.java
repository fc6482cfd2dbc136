/*
 * Shows one student's per-question quality-credit scores in a two-column grid and lets the grader
 * either submit every score at once or change one question's score through a bottom popup.
 * initData reads creditId, stuId and a StudentGradeProtocol header from the Intent and asks
 * QualityGradePresenter for the details, which return through the ICreditStudentRatingCreditView
 * callbacks. The adapter's onUpdateScoreClick stores the chosen question, index and score list in
 * fields before opening the popup, whose send button (built once in initpopw) reads them. After a
 * commit or update succeeds, the screen posts the "cn.common.update.data" event so other screens
 * can reload.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.grade.presenter.QualityGradePresenter;
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;
import com.quararex.diandians.newProject.utils.MoneyTextWatcher;
import com.quararex.diandians.newProject.utils.ToastUtils;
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
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class GradeStudentDetailActivity extends BaseActivity implements QualityGradePresenter.ICreditStudentRatingCreditView {

    /**
     * These four views are assigned by GradeStudentDetailActivity_ViewBinding, so they must stay
     * non-private and keep matching ids in the layout.
     */
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    /**
     * Received in getLoadView and used to switch between the START, SUCCESS and EMPTY states
     * around each detail request.
     */
    private LoadDataView loadDataView;
    private QualityGradePresenter qualityGradePresenter;
    private GradeScoreListRecycleAdapter qualityGradeListRecycleAdapter;

    /**
     * The question last picked for editing; the popup's send button reads its quesId, minScore and
     * maxScore, so it must be set by onUpdateScoreClick before showPopu.
     */
    private CreditStudentsDetailProtocol creditStudentsDetailProtocol;
    /**
     * Header data passed in from the previous screen and handed to the adapter together with the
     * detail list.
     */
    private StudentGradeProtocol studentAttendanceProtocol;

    /**
     * Both ids are overwritten from Intent extras in initData; getStringExtra returns null when an
     * extra is absent, which replaces these empty defaults.
     */
    private String creditId = "";
    private String stuId = "";
    private String stuName = "";
    private String avatar = "";

    private String className = "";
    private String quesId;

    /**
     * The same list instance is given to the adapter for the activity's whole life; each load
     * clears it and refills it rather than replacing it.
     */
    private List<CreditStudentsDetailProtocol> studentsDetailProtocols = new ArrayList<>();
    /**
     * Holds the score strings of the question being edited; the send button overwrites the entry
     * at scorePosition, then joins the whole list for the update request.
     */
    private List<String> scoresProtocols = new ArrayList<>();

    private int scorePosition;

    /**
     * Shown before each commit or update request and dismissed in every matching success or
     * failure callback.
     */
    private JHProgressDialog jhProgressDialog;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pull-down is allowed only when the content is already scrolled to the top; every detail
        // callback calls refreshComplete to end the gesture.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                qualityGradePresenter.getCreditStudentDetails(creditId, stuId);
            }
        });
        // The popup is built once here and reused for every edit, so its listeners read the
        // current selection from fields.
        initpopw();
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        qualityGradeListRecycleAdapter = new GradeScoreListRecycleAdapter(this);
        dataRcyclerView.setAdapter(qualityGradeListRecycleAdapter);
        // 禁止缓存
        dataRcyclerView.setItemViewCacheSize(0);

        // The adapter reports three actions: closing the screen, submitting all scores and editing
        // one question's score.
        qualityGradeListRecycleAdapter.setOnLongClickListener(new GradeScoreListRecycleAdapter.OnLongClickListener() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onDoScoreClick(List<CreditStudentsDetailProtocol> quesList) {
                // Any question with an empty score stops the submit before a request is made; for
                // example, with three questions where the second has score "", a toast appears and
                // nothing is sent.
                for (CreditStudentsDetailProtocol creditStudentsDetailProtocol : quesList) {
                    if (TextUtils.isEmpty(creditStudentsDetailProtocol.score)) {
                        ToastUtils.showShort(GradeStudentDetailActivity.this, "请对所有题目进行评分!");
                        return;
                    }
                }

                // Gson turns this object into JSON with the keys creditId, stuId and quesList, so
                // renaming these fields changes the request body.
                CommitCreditParams commitCreditParams = new CommitCreditParams();
                commitCreditParams.creditId = creditId;
                commitCreditParams.stuId = stuId;
                commitCreditParams.quesList = quesList;
                jhProgressDialog.show();
                qualityGradePresenter.commitCredit(new Gson().toJson(commitCreditParams));
            }

            @Override
            public void onUpdateScoreClick(CreditStudentsDetailProtocol creditStudentsDetailChildProtocol, int childPosition, List<String> scoresProtocols) {

                // Saved in fields because the popup's send listener only runs later, after the
                // user types a score.
                creditStudentsDetailProtocol = creditStudentsDetailChildProtocol;
                scorePosition = childPosition;
                // Only the reference is stored here, so the later set() on this list changes the
                // same object the adapter passed in.
                GradeStudentDetailActivity.this.scoresProtocols = scoresProtocols;


                showPopu();
            }
        });

        creditId = getIntent().getStringExtra("creditId");
        stuId = getIntent().getStringExtra("stuId");

        // The header is bound right away with the still-empty detail list, so the first layout has
        // header data.
        studentAttendanceProtocol = (StudentGradeProtocol) getIntent().getSerializableExtra("studentAttendanceProtocol");
        // The header row is bound at the first layout, before the details arrive.
        qualityGradeListRecycleAdapter.setData(studentAttendanceProtocol, studentsDetailProtocols);

        // START shows the loading view until one of the result callbacks changes its state.
        loadDataView.changeStatusView(ViewStatus.START);
        qualityGradePresenter.getCreditStudentDetails(creditId, stuId);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_grade_student_detail;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        this.loadDataView.setErrorListner(view -> {
            GradeStudentDetailActivity.this.loadDataView.changeStatusView(ViewStatus.START);
            qualityGradePresenter.getCreditStudentDetails(creditId, stuId);
        });

    }

    @Override
    protected void initPresenter() {
        qualityGradePresenter = new QualityGradePresenter(this);
    }

    @Override
    public void getCreditStudentDetailsSuccess(List<CreditStudentsDetailProtocol> detailProtocols) {
        // The list is cleared before the new items are added, so the grid shows only the latest
        // server result and never appends duplicates.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        studentsDetailProtocols.clear();
        if (!detailProtocols.isEmpty())
            studentsDetailProtocols.addAll(detailProtocols);

        qualityGradeListRecycleAdapter.setData(studentAttendanceProtocol, studentsDetailProtocols);

        // With no questions, the EMPTY state is shown with both its text and button hidden (the
        // button is hidden in getLoadView).
        if (studentsDetailProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }

    }

    @Override
    public void getCreditStudentDetailsFailure(String msg) {
        // This and the next two failure callbacks set the load view to SUCCESS and end the
        // refresh, keep whatever the list showed before and do not display msg.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here, after the base class has run its own teardown.
        qualityGradePresenter.destroy();
    }

    @Override
    public void commitCreditSuccess(String msg) {
        jhProgressDialog.dismiss();
        // An empty payload is posted on the "cn.common.update.data" tag for subscribers elsewhere;
        // the activity closes only when the success dialog calls onFinish.
        EventBus.getDefault().post("", "cn.common.update.data");
        new StateDialog(GradeStudentDetailActivity.this, StateView.State.SUCCESS).setMessage("操作成功！").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
    }

    @Override
    public void commitCreditFailure(String msg) {
        jhProgressDialog.dismiss();
    }

    // 分数更新成功
    @Override
    public void updateCreditStudentScoreSuccess(String msg) {
        jhProgressDialog.dismiss();
        // After a single-score update, the details are reloaded so the grid shows the stored
        // values; unlike a full commit, the screen stays open.
        qualityGradePresenter.getCreditStudentDetails(creditId, stuId);
        new StateDialog(GradeStudentDetailActivity.this, StateView.State.SUCCESS).setMessage("操作成功！").show();
        EventBus.getDefault().post("", "cn.common.update.data");
    }

    @Override
    public void updateCreditStudentScoreFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(GradeStudentDetailActivity.this, msg);
    }

    private MyPopupWindow popupWindow;
    private EditText editScore;
    private TextView tvSend;
    InputMethodManager imm;

    /**
     * The popup uses the popu_df layout with a transparent background and its own animation.
     */
    private void initpopw() {
        popupWindow = new MyPopupWindow(this, R.layout.popu_df);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Asking for the input method and resizing the window lets the keyboard push the popup up
        // instead of covering the score field.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = popupWindow.getView();
        editScore = (EditText) view.findViewById(R.id.editScore);
        editScore.addTextChangedListener(new MoneyTextWatcher(editScore).setDigits(1));
        tvSend = (TextView) view.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(view1 -> {

            // Each failed check returns before dismiss(), so the popup stays open with the typed
            // text for correction.
            if (TextUtils.isEmpty(editScore.getText().toString())) {
                ToastUtils.showShort(GradeStudentDetailActivity.this, "请输入分数");
                return;
            }

            // The range checks run only when maxScore is non-zero; if it is 0.0, any non-empty
            // score is accepted.
            if (0.0 != creditStudentsDetailProtocol.maxScore) {
                // The checks run in order: not negative, then not below minScore, then not above
                // maxScore; with minScore 2 and maxScore 10, input "11" passes the first two and
                // fails the third.
                if (!TextUtils.isEmpty(editScore.getText().toString()) && Double.parseDouble(editScore.getText().toString()) < 0) {
                    ToastUtils.showShort(GradeStudentDetailActivity.this, "分数必须大于等于0");
                    return;
                }

                if (Double.parseDouble(editScore.getText().toString()) < creditStudentsDetailProtocol.minScore) {
                    ToastUtils.showShort(GradeStudentDetailActivity.this, "分数不能小于最低分");
                    return;
                }

                if (Double.parseDouble(editScore.getText().toString()) > creditStudentsDetailProtocol.maxScore) {
                    ToastUtils.showShort(GradeStudentDetailActivity.this, "分数不能大于最高分");
                    return;
                }
            }

            // The new value gets the "分" suffix and the list is joined with commas; for
            // ["3分","5分"] with scorePosition 1 and input "4.5", scores becomes "3分,4.5分". If the
            // list is null or empty, nothing is sent and the popup just closes.
            if (scoresProtocols != null && scoresProtocols.size() > 0) {
                scoresProtocols.set(scorePosition, editScore.getText().toString() + "分");
                String scoreStr = "";
                for (String score : scoresProtocols) {
                    if (TextUtils.isEmpty(scoreStr))
                        scoreStr = score;
                    else
                        scoreStr += ("," + score);
                }

                jhProgressDialog.show();

                HashMap<String, String> params = new HashMap<>();
                params.put("creditId", creditId);
                params.put("stuId", stuId);
                params.put("quesId", creditStudentsDetailProtocol.quesId);
                params.put("scores", scoreStr);

                // The response arrives in updateCreditStudentScoreSuccess or
                // updateCreditStudentScoreFailure, which both dismiss the progress dialog.
                qualityGradePresenter.updateCreditStudentScoreNew(params);
            }

            // The popup closes as soon as the request is sent, without waiting for the response;
            // the dismiss listener below clears the field so the next edit starts empty.
            popupWindow.dismiss();
        });

        popupWindow.setOnDismissListener(() -> editScore.setText(""));
    }


    private void showPopu() {
        // toggleSoftInput flips the keyboard's current state, so it opens with the popup when it
        // was hidden.
        popupInputMethodWindow();
        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void popupInputMethodWindow() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Request body for commitCredit, filled in onDoScoreClick and serialized with Gson.
     */
    public class CommitCreditParams {
        public String creditId;
        public String stuId;
        public List<CreditStudentsDetailProtocol> quesList;
    }

}
