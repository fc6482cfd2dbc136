/*
 * Lets a student fill in and submit a questionnaire. The three ids from the launching Intent go
 * through QuestionnairePresenter to load the questions. The result arrives in
 * getQuestionnaireDetaiSuccess, which fills the header and hands the data to
 * QuestionnaireEditeRecycleAdapter for answering. The commit button pulls the edited data back
 * from the adapter, checks that every question has an answer and that any required comment is
 * present, then posts it as JSON through the same presenter. The progress dialog and the state
 * view in loadDataView are shared by the load and save callbacks, and a successful save opens
 * QuestionnaireDetailActivity with the same ids and closes this screen.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.questionnaire.presenter.QuestionnairePresenter;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;
import com.quararex.diandians.newProject.utils.StringUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Serves as the presenter's view callback for both loading and saving, and as the adapter's score
 * callback, so the total score in the header follows the student's choices.
 */
public class QuestionnaireActivity extends BaseActivity
    implements QuestionnairePresenter.IQuestionnaireDetailView, QuestionnaireEditeRecycleAdapter.OnDoScoreInterface {

  @BindView(R.id.tbBKToolbar)
  BKToolbar tbBKToolbar;
  @BindView(R.id.dataRcyclerView)
  RecyclerView dataRcyclerView;
  @BindView(R.id.linRoot)
  RelativeLayout linRoot;
  @BindView(R.id.btCommit)
  Button btCommit;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvCourseName)
  TextView tvCourseName;
  @BindView(R.id.tvTeacherName)
  TextView tvTeacherName;
  @BindView(R.id.tvCourseScore)
  TextView tvCourseScore;
  @BindView(R.id.linScore)
  LinearLayout linScore;

  private QuestionnairePresenter questionnairePresenter;
  private QuestionnaireEditeRecycleAdapter questionnaireRecycleAdapter;
  private LoadDataView loadDataView;
  private JHProgressDialog jhProgressDialog;
  /**
   * The three ids start as empty strings, but initData replaces them with the Intent extras, which
   * are null when an extra is absent; getData, the retry handler and the success hand-off all
   * reuse these same fields.
   */
  private String questionnaireId = "";
  String questionnaireAssginId = "";
  String questionnaireAssginStudentId = "";

  private MyPopupWindow popupWindow;
  private EditText editScore;
  private TextView tvSend;

  /**
   * Holds the loaded questionnaire and is overwritten with the adapter's edited copy on each
   * commit press, so what gets serialized is whatever the adapter returns, not the object first
   * loaded.
   */
  private QuestionnaireEditeProtocol questionnaireEditeProtocol;

  @Override protected int layoutId() {
    return R.layout.activity_questionaire_commit;
  }

  @Override protected ViewGroup loadDataViewLayout() {
    return linRoot;
  }

  /**
   * Only wires listeners; the commit handler relies on questionnaireRecycleAdapter,
   * questionnairePresenter and jhProgressDialog, which exist only after initData and initPresenter
   * have run.
   */
  @Override protected void initView() {

    tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
      finish();
    });

    btCommit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        questionnaireEditeProtocol = questionnaireRecycleAdapter.getQuestionData();
        // Starts true, so a questionnaire with no question list passes this check and only the
        // comment rule below can still block it.
        boolean isCommint = true;
        if (questionnaireEditeProtocol != null && questionnaireEditeProtocol.questions != null) {
          // TextUtils.isEmpty treats null and "" alike, so for answers "A", "", "B" the loop stops
          // at the second question, isCommint becomes false and nothing is sent.
          for (QuestionnaireEditeProtocol.Questions questions : questionnaireEditeProtocol.questions) {
            if (TextUtils.isEmpty(questions.answer)) {
              isCommint = false;
              break;
            }
          }
        }
        if (!isCommint) {
          ToastUtils.showShort(QuestionnaireActivity.this, "请完成所有题目!");
          return;
        }
        // A comment is demanded only when the questionnaire's qcomment flag is set; otherwise an
        // empty comment is accepted.
        if (questionnaireEditeProtocol.qcomment && TextUtils.isEmpty(questionnaireEditeProtocol.comment)) {
          ToastUtils.showShort(QuestionnaireActivity.this, "评语不能为空!");
          return;
        }
        // The dialog is shown before the request and dismissed in both save result callbacks as
        // well as in the login and network failure callbacks.
        if (jhProgressDialog != null) {
          jhProgressDialog.show();
        }
        // The whole edited protocol, answers and comment included, is sent as one JSON string.
        questionnairePresenter.saveQuestions(new Gson().toJson(questionnaireEditeProtocol));
      }
    });
  }

  /**
   * Builds the two-column grid and the adapter before reading the ids, then puts the state view
   * into loading and fires the first request; loadDataView must already have been set by
   * getLoadView at this point.
   */
  @Override protected void initData() {
    jhProgressDialog = new JHProgressDialog(this);
    jhProgressDialog.setShowBackground(true);
    GridLayoutManager layoutManager = new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
    dataRcyclerView.setLayoutManager(layoutManager);
    questionnaireRecycleAdapter = new QuestionnaireEditeRecycleAdapter(this, this);
    dataRcyclerView.setAdapter(questionnaireRecycleAdapter);

    questionnaireId = getIntent().getStringExtra("questionnaireId");
    questionnaireAssginId = getIntent().getStringExtra("questionnaireAssginId");
    questionnaireAssginStudentId = getIntent().getStringExtra("questionnaireAssginStudentId");
    loadDataView.changeStatusView(ViewStatus.START);
    getData(questionnaireId, questionnaireAssginId, questionnaireAssginStudentId);
  }

  /**
   * Keeps the base class's state view and hides its empty-state button, so only the image shows
   * when there is nothing to display.
   */
  @Override protected void getLoadView(LoadDataView loadDataView) {
    this.loadDataView = loadDataView;
    this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
    this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
    // Retry resets the view to loading and requests the data again.
    this.loadDataView.setErrorListner(view -> {
      //如果没有数据需要重新获取
      this.loadDataView.changeStatusView(ViewStatus.START);
      getData(questionnaireId, questionnaireAssginId, questionnaireAssginStudentId);
    });
  }

  @Override protected void initPresenter() {
    questionnairePresenter = new QuestionnairePresenter(this);
  }

  /**
   * Packs the three ids under fixed keys into the map the presenter sends; a missing extra becomes
   * a null value in the map rather than an absent key.
   */
  private void getData(String questionnaireId, String questionnaireAssginId, String questionnaireAssginStudentId) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("questionnaireId", questionnaireId);
    params.put("questionnaireAssginId", questionnaireAssginId);
    params.put("questionnaireAssginStudentId", questionnaireAssginStudentId);
    questionnairePresenter.getQuestionsInfo(params);
  }

  /**
   * The state view switches to success even when the result is null, in which case the list and
   * header are left as they were.
   */
  @Override public void getQuestionnaireDetaiSuccess(QuestionnaireEditeProtocol questionnaireEditeProtocol) {
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
    this.questionnaireEditeProtocol = questionnaireEditeProtocol;
    if (questionnaireEditeProtocol != null) {
      questionnaireRecycleAdapter.setData(questionnaireEditeProtocol);

      if (!TextUtils.isEmpty(questionnaireEditeProtocol.name)) {
        tvTitle.setText(questionnaireEditeProtocol.name);
      } else {
        tvTitle.setText("");
      }
      // When there is no course name, both the course line and the teacher line are hidden, even
      // if a teacher name was returned; the teacher text is still set below.
      if (!TextUtils.isEmpty(questionnaireEditeProtocol.courseName)) {
        tvCourseName.setText("课程名称：" + questionnaireEditeProtocol.courseName);
        tvCourseName.setVisibility(View.VISIBLE);
        tvTeacherName.setVisibility(View.VISIBLE);
      } else {
        tvCourseName.setText("课程名称：");
        tvCourseName.setVisibility(View.GONE);
        tvTeacherName.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(questionnaireEditeProtocol.teacherName)) {
        tvTeacherName.setText("授课教师：" + questionnaireEditeProtocol.teacherName);
      } else {
        tvTeacherName.setText("授课教师：");
      }
      // The score row is shown only for quantified questionnaires and starts from the server's
      // totalActualScore2; later changes arrive through doScoreClick.
      if (questionnaireEditeProtocol.quantification) {
        linScore.setVisibility(View.VISIBLE);
        tvCourseScore.setText(questionnaireEditeProtocol.totalActualScore2 + "分");
      } else {
        linScore.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Puts the state view into failure, from which the retry listener set in getLoadView can reload,
   * and shows the message as a toast.
   */
  @Override public void getQuestionnaireDetaiFailure(String msg) {
    loadDataView.changeStatusView(ViewStatus.FAILURE);
    ToastUtils.showShort(this, msg);
  }

  /**
   * Posts an empty-string event under the "cn.common.update.data" tag on the default EventBus, so
   * subscribers to that tag can refresh. It then shows a success dialog whose finish callback
   * opens the detail screen.
   */
  @Override public void saveQuestionnaireSuccess(String msg) {
    EventBus.getDefault().post("", "cn.common.update.data");
    jhProgressDialog.dismiss();
    new StateDialog(this, StateView.State.SUCCESS).setMessage("提交成功！")
        .setOnFinish(new StateDialog.Callback() {
          @Override public void onFinish() {
            // The detail screen receives the same three ids, so it reloads the questionnaire just
            // submitted; finishing here keeps the edit screen off the back stack.
            Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireDetailActivity.class);
            intent.putExtra("questionnaireId", questionnaireId);
            intent.putExtra("questionnaireAssginId", questionnaireAssginId);
            intent.putExtra("questionnaireAssginStudentId", questionnaireAssginStudentId);
            startActivity(intent);
            finish();
          }
        })
        .show();
  }

  /**
   * Leaves the state view untouched, so the filled-in answers stay on screen and the student can
   * press commit again.
   */
  @Override public void saveQuestionnaireFailure(String msg) {
    jhProgressDialog.dismiss();
    ToastUtils.showShort(this, msg);
  }

  /**
   * Dismisses the progress dialog and shows the content state; no message is shown for an invalid
   * login.
   */
  @Override public void onLoginInvalid(String msg) {
    jhProgressDialog.dismiss();
    loadDataView.changeStatusView(ViewStatus.SUCCESS);
  }

  /**
   * A network loss on either load or save replaces the content with the no-network state.
   */
  @Override public void onNetworkFailure(String msg) {
    jhProgressDialog.dismiss();
    loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
  }

  /**
   * Releases the presenter after the base class has torn down.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    questionnairePresenter.destroy();
  }

  /**
   * Called by the adapter when a score choice changes. The header shows the adapter's recomputed
   * total formatted by StringUtils.formatMoney, whereas the initial load prints the raw value.
   */
  @Override public void doScoreClick(QuestionnaireEditeProtocol questionnaireEditeProtocol) {
    tvCourseScore.setText(StringUtils.formatMoney(questionnaireEditeProtocol.totalActualScore2) + "分");
  }

  private void initpopw() {
    popupWindow = new MyPopupWindow(this, R.layout.popu_df);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setAnimationStyle(R.style.pop_anim_style);
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    View view = popupWindow.getView();
    editScore = view.findViewById(R.id.editScore);
    tvSend = view.findViewById(R.id.tvSend);
    tvSend.setOnClickListener(v1 -> {
      if (TextUtils.isEmpty(editScore.getText().toString()) || "0".equals(editScore.getText().toString())) {
        ToastUtils.showShort(this, "请打分！");
        return;
      }
      popupWindow.dismiss();
    });

    popupWindow.setOnDismissListener(() -> {
      editScore.setText("");
    });
  }

  private void showPopu() {
    popupWindow.showAtLocation(linRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
