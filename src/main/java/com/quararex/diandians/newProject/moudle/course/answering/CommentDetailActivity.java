/*
 * Shows one answer with its comments and lets the user vote for or against it, post a comment, or
 * reply to a comment through a bottom popup. On start it asks AnsweringPresenter for the answer
 * detail and the comment list together, both keyed by the problemId extra. The
 * IAnsweringComementView callbacks fill CommentDetailRecycleAdapter and color the two vote
 * buttons. After a vote or a comment succeeds it reloads from the server and posts
 * cn.common.update.data, while a cn.update.dyyy.data3 event reloads the comments. Reply and delete
 * requests come from the adapter through OnAnswerListener, and the reply popup keeps the target
 * comment id in dataId until its send button is pressed.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.answering.presenter.AnsweringPresenter;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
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

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity implements AnsweringPresenter.IAnsweringComementView, CommentDetailRecycleAdapter.OnAnswerListener {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvNOAgree)
    TextView tvNOAgree;
    @BindView(R.id.editTextDiscussion)
    EditText editTextDiscussion;
    @BindView(R.id.tvSendCont)
    TextView tvSendCont;
    @BindView(R.id.tvSend)
    TextView tvSend;
    private LoadDataView loadDataView;
    private CommentDetailRecycleAdapter answeringDetailRecycleAdapter;
    private AnsweringPresenter answeringPresenter;
    /**
     * Last detail received from the server, replaced on each getAnsweringDetailSuccess.
     */
    private AnsweringDetailProtocol problemDetailDataProtocol;
    private String problemId = "";


    /**
     * Progress dialog shown while a vote is sent and dismissed in the result callbacks.
     */
    private JHProgressDialog jhProgressDialog;

    private String title = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling closes the header at once without reloading anything.
                pullToRefreshView.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The reply popup is built once here and reused by every showPopu call.
        initpopw();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner(view -> {
            CommentDetailActivity.this.loadDataView.changeStatusView(ViewStatus.START);
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // problemId keys both requests below and every vote and comment sent from this screen.
        problemId = getIntent().getStringExtra("problemId");
        title = getIntent().getStringExtra("title");
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // answeringCount defaults to 1 when the extra is missing.
        answeringDetailRecycleAdapter = new CommentDetailRecycleAdapter(this, getIntent().getIntExtra("answeringCount", 1), problemId);
        dataRcyclerView.setAdapter(answeringDetailRecycleAdapter);
        answeringDetailRecycleAdapter.setOnHFInterface(this);
        loadDataView.changeStatusView(ViewStatus.START);
        // Detail and comments are requested together, so their callbacks may arrive in either
        // order. Only the comment list result leaves the loading state.
        answeringPresenter.getAnswerDetal(problemId);
        getCommentList();
    }

    @Override
    protected void initPresenter() {
        answeringPresenter = new AnsweringPresenter(this);
    }

    /**
     * Asks for comments of the answering module whose sourceId is problemId, in ascending order.
     */
    private void getCommentList() {
        HashMap<String, String> query = new HashMap<>();
        query.put("module", "answering");
        query.put("sort", "asc");
        query.put("sourceId", problemId);
        answeringPresenter.getCommentList(query);
    }

    /**
     * Id of the comment being replied to. showPopu sets it, and the popup's send button sends it
     * as parentId.
     */
    String dataId = "";

    /**
     * Called by the adapter when a reply is tapped. Opens the reply popup for that comment.
     */
    @Override
    public void onHFListener(String id) {
        showPopu(id);
    }

    @Override
    public void onDeleteListener(String id) {
        // The delete request is sent straight away, with no confirmation step.
        answeringPresenter.deleteCommentBack(id);
    }

    @Override
    public void getAnsweringDetailSuccess(AnsweringDetailProtocol problemDetailDataProtocolDa) {
        problemDetailDataProtocol = problemDetailDataProtocolDa;
        if (problemDetailDataProtocol != null) {
            answeringDetailRecycleAdapter.setProblemDetailDataProtocol(problemDetailDataProtocol, title);
            // agreeType is a boxed Integer, so it is null-checked before the == comparisons unbox
            // it. 20 marks a vote for and 30 a vote against. Any other value, or null, shows both
            // buttons neutral and leaves isAgree as it was.
            if (problemDetailDataProtocol.agreeType != null) {
                if (problemDetailDataProtocol.agreeType == 20) {
                    isAgree = true;
                    //已赞成
                    tvAgree.setTextColor(getResources().getColor(R.color.bk_green1));
                    tvNOAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                } else if (problemDetailDataProtocol.agreeType == 30) {
                    isAgree = false;
                    //不赞成
                    tvAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                    tvNOAgree.setTextColor(getResources().getColor(R.color.bk_green1));
                } else {
                    tvAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                    tvNOAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
            } else {
                tvAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvNOAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
            }
        }
    }

    @Override
    public void getAnsweringDetailFailure(String msg) {

    }

    @Override
    public void getComementListSuccess(List<CommentQuestionProtocol> list) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        answeringDetailRecycleAdapter.setData(list);
        if (list != null) {
            // The count is the size of this list. With a null list the old count text stays.
            tvSendCont.setText(list.size() + "条评论");
        }
    }

    @Override
    public void agreeSuccess(String msg) {
        jhProgressDialog.dismiss();
        // The detail is fetched again so the button colors follow the vote the server stored,
        // replacing the colors set on click.
        answeringPresenter.getAnswerDetal(problemId);
        // The payload is empty; listeners on this tag only need the signal.
        EventBus.getDefault().post("", "cn.common.update.data");
        new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {

            }
        }).show();
    }

    @Override
    public void comementSuccess(String msg) {
        jhProgressDialog.dismiss();
        // The box is cleared only after success, so a failed send keeps the text for another try.
        editTextDiscussion.setText("");
        getCommentList();
        EventBus.getDefault().post("", "cn.common.update.data");
    }

    @Override
    public void comementFailure(String msg) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
        // Only a network failure shows the no-network state; the other failures just hide the
        // loading view.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    /**
     * Holds the last vote, set by the vote buttons and by an agreeType of 20 or 30 from the
     * server.
     */
    boolean isAgree;

    @OnClick({R.id.tvAgree, R.id.tvNOAgree, R.id.tvSend})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                //发送讨论
                if (TextUtils.isEmpty(editTextDiscussion.getText().toString())) {
                    ToastUtils.showShort(this, "评论内容不能为空！");
                    return;
                }
                UIUtil.hideSoftInput(CommentDetailActivity.this, editTextDiscussion);
                AnswerParams params = new AnswerParams();
                // The comment text goes in the field named context, which becomes that JSON key.
                params.context = editTextDiscussion.getText().toString();
                params.module = "answering";
                params.sourceId = problemId;
                answeringPresenter.sendComment(new Gson().toJson(params));
                break;
            case R.id.tvAgree:
                //赞成
                tvAgree.setTextColor(getResources().getColor(R.color.bk_green1));
                tvNOAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                isAgree = true;
                AgreeParams params1 = new AgreeParams();
                // The vote targets the answer by problemId, with agree true here and false in the
                // next case.
                params1.problemAnswerId = problemId;
                params1.agree = isAgree;
                jhProgressDialog.show();
                answeringPresenter.agreeSend(new Gson().toJson(params1));
                break;
            case R.id.tvNOAgree:
                //反对
                tvAgree.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvNOAgree.setTextColor(getResources().getColor(R.color.bk_green1));
                isAgree = false;
                AgreeParams agreeParams = new AgreeParams();
                agreeParams.problemAnswerId = problemId;
                agreeParams.agree = isAgree;
                jhProgressDialog.show();
                answeringPresenter.agreeSend(new Gson().toJson(agreeParams));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        answeringPresenter.destroy();
    }

    private MyPopupWindow popupWindow;
    private EditText editHFDiscussion;
    private TextView tvHfSend;
    InputMethodManager imm;

    private void initpopw() {
        popupWindow = new MyPopupWindow(this, R.layout.popu_hf);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // INPUT_METHOD_NEEDED lets the popup's edit box take keyboard input, and the soft input
        // mode asks for resizing when the keyboard opens.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View contentView = popupWindow.getView();
        editHFDiscussion = (EditText) contentView.findViewById(R.id.editHFDiscussion);
        editHFDiscussion.setHint("输入回复内容");
        tvHfSend = (TextView) contentView.findViewById(R.id.tvSend);
        tvHfSend.setOnClickListener(v -> {
            //回复
            if (TextUtils.isEmpty(editHFDiscussion.getText().toString())) {
                ToastUtils.showShort(this, "回复内容不能为空!");
                return;
            }
            // A reply carries only the text and parentId. module and sourceId stay null, and Gson
            // by default leaves null fields out of the JSON.
            AnswerParams answerParams = new AnswerParams();
            answerParams.context = editHFDiscussion.getText().toString();
            answerParams.parentId = dataId;
            answeringPresenter.sendCommentBack(new Gson().toJson(answerParams));
            //隐藏软键盘和输入框
            UIUtil.hideSoftInput(this, editTextDiscussion);
            UIUtil.hideSoftInput(this, editHFDiscussion);
            // Dismissing also runs the dismiss listener below.
            popupWindow.dismiss();
        });
        // Every dismiss, whether by send or by tapping outside, clears the reply input; a draft
        // comment in the main box stays.
        popupWindow.setOnDismissListener(() -> {
            editHFDiscussion.setText("");
            //隐藏软键盘和输入框
            UIUtil.hideSoftInput(CommentDetailActivity.this, editTextDiscussion);
            UIUtil.hideSoftInput(CommentDetailActivity.this, editHFDiscussion);
            tbBKToolbar.setFocusableInTouchMode(true);
            tbBKToolbar.setFocusable(true);
        });
    }

    private void showPopu(String id) {
        // dataId must be set before the popup is shown, because its send button reads it.
        dataId = id;
        popupInputMethodWindow();
        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void popupInputMethodWindow() {
        // With a delay of 0, the keyboard call is queued and runs after showPopu has shown the
        // popup. toggleSoftInput flips the keyboard state rather than only opening it.
        linRoot.postDelayed(new Runnable() {

            @Override
            public void run() {

                imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);

                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }

        }, 0);
    }

    /**
     * Reloads the comments on the main thread; the payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.dyyy.data3")
    public void updateData(String transpond) {
        getCommentList();
    }

    /**
     * Gson turns this into the vote request body, with the field names as JSON keys.
     */
    public class AgreeParams {
        public String problemAnswerId;
        public boolean agree;
    }

    /**
     * Request body for both comments and replies. Comments fill module and sourceId, and replies
     * fill parentId.
     */
    public class AnswerParams {
        public String context;
        public String module;
        public String sourceId;
        public String parentId;
    }
}
