/*
 * Shows one answer comment and its replies, both read from Intent extras, and lets the user post a
 * reply to that comment. initData fills the header with an avatar or initials, the name, date and
 * text, and hands the reply list to AcessAnswerListRecycleAdapter in a grid. Tapping tvTF opens a
 * bottom popup whose send button serializes an AnswerParams with Gson and passes it to
 * AnsweringPresenter.sendCommentBack. When the presenter reports success through comementSuccess,
 * an EventBus event is posted and the screen closes; every other presenter callback here is left
 * empty.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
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

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.course.answering.presenter.AnsweringPresenter;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.PtrClassicRefreshView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;

/**
 * 访问Access Answer更多评论
 */
public class AccessAnswerMoreActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener, AnsweringPresenter.IAnsweringComementView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;

    @BindView(R.id.pullToRefreshView)
    PtrClassicRefreshView pullToRefreshView;

    @BindView(R.id.bottomRecyclerView)
    BottomRecyclerView bottomRecyclerView;

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTF)
    TextView tvTF;

    @BindView(R.id.imageViewUser)
    CircleImageView imageViewUser;

    private LoadDataView loadDataView;
    private AnsweringPresenter answeringPresenter;
    private List<CommentQuestionProtocol.BackDomainProtocol> nMajorListProtocols = new ArrayList<>();
    private AcessAnswerListRecycleAdapter acessListRecycleAdapter;

    /**
     * Four round placeholder drawables; avatars pick one with new Random().nextInt(4), so the
     * index is always 0 to 3 and the % 4 changes nothing.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three, R.drawable.student_round_four};


    /**
     * Gives linLoading to the base class as the container it asks for; showPopu also anchors the
     * reply popup to this view.
     */
    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        final Activity activity = this;
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> activity.finish());

        // A pull completes at once without reloading, since the replies come only from the Intent
        // extras; pulling is allowed only when the content cannot scroll further up.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                AccessAnswerMoreActivity.this.pullToRefreshView.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The popup opened here is the one initpopw builds below, so initpopw must run before any
        // tap.
        tvTF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });
        initpopw();
    }

    private CommentQuestionProtocol commentQuestionProtocol;

    @Override
    protected void initData() {
        // Both extras are Serializable; the list cast is unchecked, and the adapter's setData
        // copies it with addAll, so the caller has to supply the list.
        commentQuestionProtocol = (CommentQuestionProtocol) getIntent().getSerializableExtra("commentQuestionProtocol");
        nMajorListProtocols = (List<CommentQuestionProtocol.BackDomainProtocol>) getIntent().getSerializableExtra("nMajorListProtocols");
        if (commentQuestionProtocol != null) {
            // String.valueOf turns a null text into the literal "null" rather than throwing;
            // tvName below is filled the same way.
            tvContent.setText(String.valueOf(commentQuestionProtocol.context));
            // Without a date the header falls back to the fixed "1分钟前" text.
            if (commentQuestionProtocol.createdDate!=null) {
                tvDate.setText(TimeUtil.getTime(commentQuestionProtocol.createdDate));
            } else {
                tvDate.setText("1分钟前");
            }
            // The non-short-circuit & is harmless because both TextUtils.isEmpty and "null".equals
            // accept null; an avatar URL that is empty or the literal string "null" counts as
            // missing.
            if ((!TextUtils.isEmpty(commentQuestionProtocol.customerAvtar) & !"null".equals(commentQuestionProtocol.customerAvtar))) {
                // A random colored circle is the placeholder while Glide loads, and the initials
                // text is cleared so it does not sit over the photo.
                Glide.with(this).load(commentQuestionProtocol.customerAvtar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(imageViewUser);
                tvUserName.setText("");
            } else {
                imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                if (!TextUtils.isEmpty(commentQuestionProtocol.customerName)) {
                    // Without a photo the last two characters act as initials: "ABCDE" has length
                    // 5, so substring(3, 5) gives "DE"; names of one or two characters are shown
                    // whole.
                    if (commentQuestionProtocol.customerName.length() > 2) {
                        tvUserName.setText(commentQuestionProtocol.customerName.substring(commentQuestionProtocol.customerName.length() - 2, commentQuestionProtocol.customerName.length()));
                    } else {
                        tvUserName.setText(commentQuestionProtocol.customerName);
                    }
                }
            }
            tvName.setText(String.valueOf(commentQuestionProtocol.customerName));
        }

        // The layout manager must be set before setAdapter, because the adapter installs its
        // full-width span lookup in onAttachedToRecyclerView only when a GridLayoutManager is
        // already present; with it, each of the two columns' rows fills the width.
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        bottomRecyclerView.setOnBottomListener(this);
        acessListRecycleAdapter = new AcessAnswerListRecycleAdapter(this);
        bottomRecyclerView.setAdapter(acessListRecycleAdapter);
        acessListRecycleAdapter.setData(nMajorListProtocols);


    }

    /**
     * Stores the LoadDataView the base class passes in.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its IAnsweringComementView, so its results
        // arrive through the callbacks below.
        answeringPresenter = new AnsweringPresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_access_pl_more;
    }

    /**
     * Reaching the bottom loads nothing; there is no paging on this screen.
     */
    @Override
    public void OnBottom() {


    }

    @Override
    public void getAnsweringDetailSuccess(AnsweringDetailProtocol questionProtocol) {

    }

    @Override
    public void getAnsweringDetailFailure(String message) {

    }

    @Override
    public void getComementListSuccess(List<CommentQuestionProtocol> commentQuestionProtocols) {

    }

    @Override
    public void agreeSuccess(String message) {

    }

    /**
     * The empty payload only carries the tag, so subscribers registered under it are notified
     * before this screen closes.
     */
    @Override
    public void comementSuccess(String message) {
        EventBus.getDefault().post("", "cn.update.dyyy.data3");
        finish();
    }

    @Override
    public void comementFailure(String message) {

    }

    @Override
    public void onNetworkFailure(String message) {

    }

    @Override
    public void onLoginInvalid(String message) {

    }

    private EditText editHFDiscussion;
    private TextView tvHfSend;
    private MyPopupWindow popupWindow;

    private void initpopw() {
        // Built once and reused for every opening; the transparent ColorDrawable(0) background and
        // INPUT_METHOD_NEEDED let the popup work with the soft keyboard for its EditText.
        popupWindow = new MyPopupWindow(this, R.layout.popu_hf);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //关键代码实现popwindow占满全屏，并能顶起输入法
        View v = popupWindow.getView();
        editHFDiscussion = (EditText) v.findViewById(R.id.editHFDiscussion);
        editHFDiscussion.setHint("输入回复内容");
        tvHfSend = (TextView) v.findViewById(R.id.tvSend);
        tvHfSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and keeps the popup open.
                if (TextUtils.isEmpty(editHFDiscussion.getText().toString())) {
                    ToastUtils.showShort(AccessAnswerMoreActivity.this, "回复内容不能为空!");
                    return;
                }

                // Only context and parentId are set; module and sourceId stay null, and Gson
                // leaves null fields out of the JSON by default. parentId is the shown comment's
                // commentId, so commentQuestionProtocol must be non-null by the time send is
                // tapped.
                AnswerParams answerParams = new AnswerParams();
                answerParams.context = editHFDiscussion.getText().toString();
                answerParams.parentId = commentQuestionProtocol.commentId;
                answeringPresenter.sendCommentBack(new Gson().toJson(answerParams));
                UIUtil.hideSoftInput(AccessAnswerMoreActivity.this, editHFDiscussion);
                UIUtil.hideSoftInput(AccessAnswerMoreActivity.this, editHFDiscussion);
                // Dismissing also runs the dismiss listener below, which clears the text and hides
                // the keyboard again.
                popupWindow.dismiss();
            }
        });
        final Activity activity = this;
        // Runs however the popup is dismissed, so the next opening always starts with an empty
        // field.
        popupWindow.setOnDismissListener(() -> {
            editHFDiscussion.setText("");
            UIUtil.hideSoftInput(activity, editHFDiscussion);

        });

    }

    /**
     * Request body for sendCommentBack; Gson writes these public fields by name.
     */
    public class AnswerParams {
        public String module;
        public String context;
        public String sourceId;
        public String parentId;
    }

    /**
     * The keyboard toggle is posted to linRoot's message queue, so it runs after showAtLocation
     * has put the popup on screen in this same call.
     */
    private void showPopu() {
        popupInputMethodWindow();
        popupWindow.showAtLocation(linLoading, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private AnimatorSet aSet2Big;
    private AnimatorSet aSet2Small;

    private ObjectAnimator toSmallAnimX;
    private ObjectAnimator toSmallAnimY;

    private ObjectAnimator toBigAnimX;
    private ObjectAnimator toBigAnimY;

    /**
     * Shrinks linRoot and darkens the window; changeLight2close reverses both. setBG2Small and
     * setBG2Big dereference the animator sets, so initPageAnim must have built them first.
     */
    public void changeLight2Show() {
        setBG2Small();
        UIUtil.darken(this, true);
    }

    public void changeLight2close() {
        setBG2Big();
        UIUtil.brighten(this, true);
    }

    public void setBG2Small() {
        // The isRunning check keeps a second call from restarting a scale that is still in
        // progress.
        if (!aSet2Small.isRunning()) {
            aSet2Small.start();
        }
    }

    public void setBG2Big() {
        if (!aSet2Big.isRunning()) {
            aSet2Big.start();
        }
    }

    /**
     * Builds paired 340 ms animations scaling linRoot on both axes from 1 to 0.92 and back; with()
     * makes X and Y run together.
     */
    private void initPageAnim() {  //页面动画

        toSmallAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 1f, 0.92f);
        toSmallAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 1f, 0.92f);
        toBigAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 0.92f, 1f);
        toBigAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 0.92f, 1f);

        aSet2Small = new AnimatorSet();
        aSet2Small.setDuration(340);
        aSet2Small.play(toSmallAnimX).with(toSmallAnimY);


        aSet2Big = new AnimatorSet();
        aSet2Big.setDuration(340);
        aSet2Big.play(toBigAnimX).with(toBigAnimY);
    }

    /**
     * Input manager, fetched again on every popupInputMethodWindow call.
     */
    InputMethodManager imm;

    private void popupInputMethodWindow() {
        final Activity activity      = this;
        linRoot.postDelayed(() -> {
            // toggleSoftInput opens the keyboard when it is hidden and closes it when shown, so
            // this relies on the keyboard being hidden when the popup opens.
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);
    }
}
