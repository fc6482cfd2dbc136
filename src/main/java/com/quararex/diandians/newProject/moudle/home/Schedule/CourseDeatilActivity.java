/*
 * Shows one scheduled class and the students' reviews of it, and lets the user post a review or
 * reply to a review or to a reply. The course id comes from the intent and drives two presenter
 * requests: one for the class header and one for a page of reviews. Their callbacks fill
 * `disscuionRecycleAdapter`. The fields `page`, `isLoding` and `sortName` are shared paging state,
 * read by `getRevertAccess` and changed by refresh, scrolling, sorting and the success and failure
 * callbacks. Posting with pictures is a chain: `upqiniu` fetches an upload token, and `upphoto`
 * uploads the files one by one into `listkey`. Only after the last upload does `toAssess` send the
 * review JSON. Adapter callbacks set the reply target, and the reply popup's send button builds
 * the reply with `toRevert`.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.CourseDetailPresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.ICourseDetailView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 课程详情：头部是这节课（老师、时间、教室、考勤状态和申诉入口），下面是同学们对这节课的评价和回复。
 * 底部"写评价"展开评价框：打分、文字、最多 3 张图片、可匿名。旷课和请假的课不能评价。
 * extra "KE_ID" 是课表 id（scheduleId）。
 */
public class CourseDeatilActivity extends BaseActivity implements ICourseDetailView, DisscuionRecycleAdapter.onHFListener,
        DisscuionItemRecycleAdapter.OnRevertListener, BottomRecyclerView.OnBottomListener,
        CourseDetailPresenter.IDeleteAssessView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.sRecyclerView)
    BottomRecyclerView sRecyclerView;
    /**
     * Collapsed "write a review" bar; it and `relaSend` are shown alternately, and it stays hidden
     * once `canAssess` is false.
     */
    @BindView(R.id.relativeLayoutBootom)
    LinearLayout relativeLayoutBootom;
    @BindView(R.id.relaSend)
    LinearLayout relaSend;
    @BindView(R.id.editTextDiscussion)
    EditText editTextDiscussion;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.rbComParAssessRating)
    RatingBar rbComParAssessRating;
    @BindView(R.id.tvScore)
    TextView tvScore;
    /**
     * Shows the anonymity state; the whole `linNM` row toggles it, and `showAnonymity` swaps the
     * icon.
     */
    @BindView(R.id.imageViewNM)
    ImageView imageViewNM;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.imageZp)
    ImageView imageZp;
    @BindView(R.id.imageXj)
    ImageView imageXj;
    /**
     * The three preview slots pair by index with the three delete icons below and with positions 0
     * to 2 of `arrl`; `addPhoto` sets their visibility.
     */
    @BindView(R.id.imageViewOne)
    ImageView imageViewOne;
    @BindView(R.id.imageViewTwo)
    ImageView imageViewTwo;
    @BindView(R.id.imageViewThree)
    ImageView imageViewThree;
    @BindView(R.id.imageViewDeleteOne)
    ImageView imageViewDeleteOne;
    @BindView(R.id.imageViewDeleteTwo)
    ImageView imageViewDeleteTwo;
    @BindView(R.id.imageViewDeleteThree)
    ImageView imageViewDeleteThree;
    @BindView(R.id.linPhto)
    LinearLayout linPhto;

    /**
     * Request code given to `Picker.forResult` and matched in `onActivityResult`.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    /**
     * Request code given to EasyPermissions and matched in `onPermissionsGranted` and
     * `onPermissionsDenied`.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    /**
     * 评价属于"pj"模块，来源 id 就是课表 id
     */
    private static final String MODULE = "pj";

    /**
     * Handed over by the base class in `getLoadView`; switched between START, SUCCESS, FAILURE and
     * NOTNETWORK by the callbacks below.
     */
    private LoadDataView loadDataView;
    private CourseDetailPresenter courseDetailPresenter;
    private DisscuionRecycleAdapter disscuionRecycleAdapter;
    /**
     * Reviews gathered across pages; a page-1 response clears it first, so a refresh replaces the
     * list and later pages append.
     */
    private List<AccessProtocol> accessProtocolList = new ArrayList<>();
    private JHProgressDialog jhProgressDialog;

    /**
     * Read from the "KE_ID" extra, 0 when absent; `toAssess` sends it as both `sourseId` and
     * `scheduleId`.
     */
    private int keId;
    /**
     * Last course header loaded successfully; null until the first non-null response.
     */
    private CourseProtocol courseProtocol;
    /**
     * 旷课、请假的课不能评价
     */
    private boolean canAssess = true;
    /**
     * Toggled by the `linNM` row and reset to false after a successful post; `toAssess` sends it
     * as is.
     */
    private boolean anonymity;
    /**
     * One-based page number sent as `pageNumber`. `OnBottom` advances it and `getAccessFailure`
     * steps it back. Refresh, retry, sorting, posting, replying and deleting reset it to 1.
     */
    private int page = 1;
    /**
     * True while more review pages remain. `OnBottom` clears it before asking for the next page,
     * so repeated bottom events cannot request the same page twice, and `getAccessSuccess` sets it
     * again.
     */
    private boolean isLoding;
    /**
     * 1 按时间，2 按热度
     */
    private int sortName = 2;

    /**
     * 回复：0 回复评价（accessProtocol），1、2 回复某条回复（revertProtocol）
     */
    private int isFromflag;
    /**
     * Reply target when `isFromflag` is 0; set by `onHFListener`.
     */
    private AccessProtocol accessProtocol;
    /**
     * Reply target when `isFromflag` is 1 or 2; set by `onRevertClickListener`.
     */
    private RevertProtocol revertProtocol;
    /**
     * Reply popup and its input, built once in `initReplyPopup` and reused for every reply.
     */
    private MyPopupWindow popupWindow;
    private EditText editHFDiscussion;

    private PopupWindow sortPopup;
    private TextView tvDate;
    private TextView tvHot;
    /**
     * Sort label handed in by the adapter; kept so that later calls passing null still have an
     * anchor for the popup.
     */
    private TextView hotView;

    /**
     * 选中的本地图片，和上传后的地址
     */
    private List<String> arrl = new ArrayList<>();
    /**
     * Public URLs of uploaded pictures, appended in upload order so they line up with `arrl`;
     * cleared before each upload run and after a failed post.
     */
    private List<String> listkey = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initPresenter() {
        courseDetailPresenter = new CourseDetailPresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry after an error reloads both the header and the first review page, not just the
        // part that failed.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            courseDetailPresenter.getCourseDetail(keId);
            getRevertAccess();
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // `checkContentCanBePulledDown` lets the pull start only when the list is scrolled to its
        // top; a refresh reloads both requests from page 1.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                courseDetailPresenter.getCourseDetail(keId);
                getRevertAccess();
            }
        });
        // The rating listener only fires on change, so the next line sets the initial label once.
        rbComParAssessRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> showScore(rating));
        showScore(rbComParAssessRating.getRating());
        // The composer starts collapsed, with only the bottom bar visible.
        relaSend.setVisibility(View.GONE);
        showAnonymity();

        // One progress dialog serves the upload chain and the post; each failure path and the
        // success path dismiss it.
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);

        // Slot index equals the position in `arrl`, so tapping or deleting slot 2 acts on the
        // third selected picture.
        imageViewOne.setOnClickListener(v -> browse(imageViewOne, 0));
        imageViewTwo.setOnClickListener(v -> browse(imageViewTwo, 1));
        imageViewThree.setOnClickListener(v -> browse(imageViewThree, 2));
        imageViewDeleteOne.setOnClickListener(v -> removePhoto(0));
        imageViewDeleteTwo.setOnClickListener(v -> removePhoto(1));
        imageViewDeleteThree.setOnClickListener(v -> removePhoto(2));

        // Both popups are built here once, because the adapter callbacks and `sort` use their
        // views directly.
        initReplyPopup();
        initSortPopup();
    }

    @Override
    protected void initData() {
        keId = getIntent().getIntExtra("KE_ID", 0);
        // Two-column vertical grid.
        sRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        sRecyclerView.setOnBottomListener(this);
        disscuionRecycleAdapter = new DisscuionRecycleAdapter(this);
        disscuionRecycleAdapter.setOnHFInterface(this);
        disscuionRecycleAdapter.setOnRevertInterface(this);
        sRecyclerView.setAdapter(disscuionRecycleAdapter);

        // Both requests go out together, and each response is handled by its own callback in
        // whatever order they arrive.
        loadDataView.changeStatusView(ViewStatus.START);
        courseDetailPresenter.getCourseDetail(keId);
        getRevertAccess();
    }

    @OnClick({R.id.relativeLayoutBootom, R.id.tvSend, R.id.imageZp, R.id.imageXj, R.id.linNM})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayoutBootom:
                // 展开评价框
                relativeLayoutBootom.setVisibility(View.GONE);
                relaSend.setVisibility(View.VISIBLE);
                editTextDiscussion.requestFocus();
                UIUtil.showSoftInput(this, editTextDiscussion);
                break;
            case R.id.tvSend:
                // A post needs a rating above 0 and non-blank text after trimming; either check
                // stops before any upload starts.
                if (rbComParAssessRating.getRating() <= 0) {
                    ToastUtils.showShort(this, "请给这节课打分！");
                    return;
                }
                if (TextUtils.isEmpty(editTextDiscussion.getText().toString().trim())) {
                    ToastUtils.showShort(this, "评价内容不能为空！");
                    return;
                }
                UIUtil.hideSoftInput(this, editTextDiscussion);
                // 有图片时先上传图片，全部传完再提交评价
                if (arrl.size() > 0) {
                    upqiniu();
                } else {
                    // Without pictures the dialog is shown here; with pictures `upqiniu` shows it
                    // itself, after its connectivity check passes.
                    jhProgressDialog.show();
                    toAssess();
                }
                break;
            case R.id.imageZp:
            case R.id.imageXj:
                // Passes the number of free slots, for example 1 picture held → picker allows 2;
                // with 3 held `getPhoto` refuses.
                getPhoto(3 - arrl.size());
                break;
            case R.id.linNM:
                anonymity = !anonymity;
                showAnonymity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 评价框展开时先收起评价框
        if (relaSend.getVisibility() == View.VISIBLE) {
            closeSend();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Restores the bottom bar only when `canAssess` is true, so an absent or on-leave class never
     * shows it again.
     */
    private void closeSend() {
        UIUtil.hideSoftInput(this, editTextDiscussion);
        relaSend.setVisibility(View.GONE);
        relativeLayoutBootom.setVisibility(canAssess ? View.VISIBLE : View.GONE);
    }

    /**
     * Truncates the rating, so 3.5 shows "3分"; 0 shows the prompt instead.
     */
    private void showScore(float rating) {
        tvScore.setText(rating > 0 ? (int) rating + "分" : "请打分");
    }

    private void showAnonymity() {
        imageViewNM.setImageResource(anonymity ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
    }

    /**
     * Builds the review-page query from the current `keId`, `MODULE`, `sortName` and `page`, with
     * a fixed page size of 20, so callers must set `page` and `sortName` before calling.
     */
    private void getRevertAccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourseId", keId + "");
        map.put("module", MODULE);
        map.put("sortName", sortName + "");
        map.put("pageNumber", page + "");
        map.put("pageSize", "20");
        courseDetailPresenter.getRevertAccess(map);
    }

    @Override
    public void getCousreDetailSuccess(CourseProtocol courseProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        if (courseProtocol == null) {
            ToastUtils.showShort(this, "没有找到这节课");
            return;
        }
        // 头部按星期拼日期，缺星期时按空串处理
        if (courseProtocol.dayOfWeek == null) {
            // A null `dayOfWeek` becomes an empty string before the adapter sees it.
            courseProtocol.dayOfWeek = "";
        }
        this.courseProtocol = courseProtocol;
        // With an empty course name the toolbar keeps the title it already had.
        if (!TextUtils.isEmpty(courseProtocol.courseName)) {
            tbBKToolbar.getTvTitle().setText(courseProtocol.courseName);
        }
        disscuionRecycleAdapter.setCourseData(courseProtocol);
    }

    @Override
    public void getCousreDetailFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(this, error);
    }

    @Override
    public void getAccessSuccess(AccessListProtocol accessListProtocol) {
        pullToRefreshView.refreshComplete();
        if (page == 1) {
            accessProtocolList.clear();
        }
        if (accessListProtocol != null) {
            if (accessListProtocol.data != null) {
                accessProtocolList.addAll(accessListProtocol.data);
            }
            isLoding = accessListProtocol.page != null && page < accessListProtocol.page.totalPages;
        } else {
            isLoding = false;
        }
        disscuionRecycleAdapter.setData(isLoding, accessProtocolList);
    }

    @Override
    public void getAccessFailure(String error) {
        pullToRefreshView.refreshComplete();
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort(this, error);
    }

    @Override
    public void getRevertSuccess(RevertListProtocol revertListProtocol) {

    }

    @Override
    public void getRevertFailure(String error) {

    }

    @Override
    public void sendAccessSuccess(String info) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, "评价成功");
        editTextDiscussion.setText("");
        rbComParAssessRating.setRating(0);
        anonymity = false;
        showAnonymity();
        arrl.clear();
        listkey.clear();
        addPhoto();
        closeSend();
        page = 1;
        getRevertAccess();
    }

    @Override
    public void sendAccessFailure(String error) {
        jhProgressDialog.dismiss();
        listkey.clear();
        ToastUtils.showShort(this, error);
    }

    @Override
    public void sendRevertSuccess(String info) {
        page = 1;
        getRevertAccess();
    }

    @Override
    public void sendRevertFailure(String error) {
        ToastUtils.showShort(this, error);
    }

    @Override
    public void deleteAssessSuccess(String msg) {
        ToastUtils.showShort(this, msg);
        page = 1;
        getRevertAccess();
    }

    @Override
    public void deleteAssessFailure(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void OnBottom() {
        if (isLoding) {
            isLoding = false;
            page++;
            getRevertAccess();
        }
    }

    /**
     * 点某条评价的"回复"
     */
    @Override
    public void onHFListener(AccessProtocol accessProtocol) {
        this.accessProtocol = accessProtocol;
        // Flag 0 makes `toRevert` reply to the review itself; the hint hides the author's name for
        // anonymous reviews.
        isFromflag = 0;
        editHFDiscussion.setHint("回复：" + (accessProtocol.anonymity ? "匿名同学" : accessProtocol.commentName));
        showReplyPopup();
    }

    /**
     * 点某条回复，回复它的发送者（1）或接收者（2）
     */
    @Override
    public void onRevertClickListener(RevertProtocol protocol, int type, String name) {
        this.revertProtocol = protocol;
        // `type` 1 targets the reply's sender and 2 its recipient, as `toRevert` reads it.
        isFromflag = type;
        editHFDiscussion.setHint("回复：" + name);
        showReplyPopup();
    }

    /**
     * 删除自己的评价，先确认
     */
    @Override
    public void onDeleteListener(AccessProtocol accessProtocol) {
        // Confirming sends the delete with this activity as its result view; cancelling does
        // nothing.
        new DialogUtils(this, "提示", "确定删除这条评价吗？", "取消", "确定", false, new DialogUtils.SelectDialogButtonListener() {
            @Override
            public void confirm(String data) {
                courseDetailPresenter.deleteAssess(accessProtocol.id, CourseDeatilActivity.this);
            }

            @Override
            public void cancle(String data) {

            }
        }).show();
    }

    @Override
    public void onSortListener(int type, TextView view) {
        // A null view keeps the previously remembered anchor; with no anchor ever given the call
        // does nothing.
        if (view != null) {
            hotView = view;
        }
        if (hotView == null) {
            return;
        }
        // A second tap while the popup is open just closes it.
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
            return;
        }
        // Colours the current sort option before showing the popup 10dp below the anchor.
        tvDate.setTextColor(getResources().getColor(sortName == 1 ? R.color.qianblue : R.color.white));
        tvHot.setTextColor(getResources().getColor(sortName == 2 ? R.color.qianblue : R.color.white));
        sortPopup.showAsDropDown(hotView, 0, DisplayUtil.dip2px(this, 10));
    }

    /**
     * 头部按考勤状态告诉我们能不能评价（旷课、请假不能）
     */
    @Override
    public void onIsCanAessessListener(boolean isDrawable) {
        // False hides both the bar and the composer; true does not show them here, and `closeSend`
        // reads `canAssess` when it next runs.
        canAssess = isDrawable;
        if (!canAssess) {
            relativeLayoutBootom.setVisibility(View.GONE);
            relaSend.setVisibility(View.GONE);
        }
    }

    private void initReplyPopup() {
        popupWindow = new MyPopupWindow(this, R.layout.popu_hf);
        // Transparent background; needing the input method and adjusting for resize lets the popup
        // rise above the keyboard.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = popupWindow.getView();
        editHFDiscussion = view.findViewById(R.id.editHFDiscussion);
        TextView tvHfSend = view.findViewById(R.id.tvSend);
        tvHfSend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(editHFDiscussion.getText().toString().trim())) {
                ToastUtils.showShort(this, "回复内容不能为空!");
                return;
            }
            // `toRevert` must read the text before `dismiss`, because the dismiss listener below
            // empties `editHFDiscussion`.
            toRevert();
            UIUtil.hideSoftInput(this, editHFDiscussion);
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> {
            // Clears the draft on any dismissal, so each reply starts empty.
            editHFDiscussion.setText("");
            UIUtil.hideSoftInput(this, editHFDiscussion);
        });
    }

    private void showReplyPopup() {
        // Posting with delay 0 runs the keyboard toggle after the current message, once the popup
        // below has been shown.
        linRoot.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initSortPopup() {
        View mainView = LayoutInflater.from(this).inflate(R.layout.popu_info, null);
        mainView.findViewById(R.id.imageViewTop).setVisibility(View.GONE);
        tvDate = mainView.findViewById(R.id.tvDate);
        tvHot = mainView.findViewById(R.id.tvHot);
        tvDate.setOnClickListener(v -> sort(1, "按时间"));
        tvHot.setOnClickListener(v -> sort(2, "按热度"));
        // Fixed popup size of 90×86 dp; the arrow view in the layout is hidden.
        sortPopup = new PopupWindow(mainView, DisplayUtil.dip2px(this, 90), DisplayUtil.dip2px(this, 86));
        sortPopup.setAnimationStyle(R.style.popwindow_anim_style_course);
        sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sortPopup.setFocusable(true);
    }

    private void sort(int sortName, String label) {
        // A new sort restarts at page 1 and relabels the anchor before the popup closes and the
        // reload starts.
        this.sortName = sortName;
        page = 1;
        if (hotView != null) {
            hotView.setText(label);
        }
        sortPopup.dismiss();
        getRevertAccess();
    }

    /**
     * 发表评价的请求体，字段名即 JSON 的键（"sourseId" 的拼写与服务器一致）
     */
    public class AssessData {
        /**
         * Serialised with Gson, so field names become the JSON keys.
         */
        public String content;
        public String module;
        public int sourseId;
        public int scheduleId;
        public int score;
        public boolean anonymity;
        public String stuName;
        public String studentId;
        public List<ImageFile> files;
    }

    public class ImageFile {
        public String fileSrc;
        /**
         * `toAssess` fills only `fileSrc` and `type`; `fileName` stays null (Gson omits null
         * fields by default) and `fileSize` stays 0.
         */
        public String fileName;
        public int fileSize;
        public String type;
    }

    /**
     * 回复的请求体；revertId 只在回复某条回复的发送者时填写
     */
    public class RevertData {
        public String content;
        public int assessId;
        public boolean anonymity;
        public String fromUserId;
        public String fromUserName;
        public String fromUserAvatar;
        public String toUserId;
        public String toUserName;
        /**
         * Stays 0 unless `toRevert` targets a reply's sender.
         */
        public int revertId;
    }

    private void toAssess() {
        // `files` is set only when uploads exist, so a picture-less review has no files key; the
        // name comes from the "NAME" preference (default "") and the score is truncated to an int.
        AssessData data = new AssessData();
        data.content = editTextDiscussion.getText().toString().trim();
        data.module = MODULE;
        data.sourseId = keId;
        data.scheduleId = keId;
        data.score = (int) rbComParAssessRating.getRating();
        data.anonymity = anonymity;
        data.stuName = (String) SPUtils.get(this, "NAME", "");
        data.studentId = DianApplication.getInstance().getUserId_2();
        // Each uploaded URL becomes one entry typed "JPEG", in upload order.
        if (listkey.size() > 0) {
            data.files = new ArrayList<>();
            for (String key : listkey) {
                ImageFile imageFile = new ImageFile();
                imageFile.fileSrc = key;
                imageFile.type = "JPEG";
                data.files.add(imageFile);
            }
        }
        courseDetailPresenter.saveAccess(new Gson().toJson(data));
    }

    private void toRevert() {
        // Sender id, name and avatar always come from the logged-in user.
        RevertData data = new RevertData();
        data.content = editHFDiscussion.getText().toString().trim();
        data.fromUserId = DianApplication.getInstance().getUserId_2();
        data.fromUserName = (String) SPUtils.get(this, "NAME", "");
        data.fromUserAvatar = (String) SPUtils.get(this, "avatar", "");
        // Flag 0 needs only the review id. Flag 1 addresses the reply's sender and sets
        // `revertId`. Flag 2 addresses its recipient and leaves `revertId` 0. A missing target
        // returns without sending.
        if (isFromflag == 0) {
            if (accessProtocol == null) {
                return;
            }
            data.assessId = accessProtocol.id;
        } else {
            if (revertProtocol == null) {
                return;
            }
            data.assessId = revertProtocol.assessId;
            if (isFromflag == 1) {
                data.toUserId = revertProtocol.fromUserId;
                data.toUserName = revertProtocol.fromUserName;
                data.revertId = revertProtocol.id;
            } else {
                data.toUserId = revertProtocol.toUserId;
                data.toUserName = revertProtocol.toUserName;
            }
        }
        courseDetailPresenter.saveRevertAccess(new Gson().toJson(data));
    }

    /**
     * maxTotal 是还能选几张（最多 3 张）
     */
    private void getPhoto(int maxTotal) {
        if (maxTotal <= 0) {
            ToastUtils.showShort(this, "最多可以添加3张图片！");
            return;
        }
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both permissions are needed. Without them it asks, and `onPermissionsGranted` re-enters
        // with the free slot count recomputed.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(maxTotal)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into the granted and denied callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks both permissions again, since this callback can follow a partial grant.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA
                && EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            getPhoto(3 - arrl.size());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE_RESULT && resultCode == Activity.RESULT_OK) {
            List<String> select = PicturePickerUtils.obtainResult(getContentResolver(), data);
            if (select != null) {
                for (String path : select) {
                    // Caps the total at three even if the picker returns more, for example 2 held
                    // + 2 picked → only the first new one is kept.
                    if (arrl.size() < 3) {
                        arrl.add(path);
                    }
                }
            }
            // Redraws the previews even when nothing was added.
            addPhoto();
        }
    }

    private void browse(ImageView view, int index) {
        // Taps on an empty slot are ignored; otherwise every local path becomes a file URI, so the
        // browser can page through all of them starting at `index`.
        if (arrl.size() > index) {
            ArrayList<String> list = new ArrayList<>();
            for (String s : arrl) {
                list.add(Uri.fromFile(new File(s)).toString());
            }
            MNImageBrowser.showImageBrowser(this, view, index, 0, list);
        }
    }

    private void removePhoto(int index) {
        if (arrl.size() > index) {
            // Later pictures shift down one position, and `addPhoto` redraws them from slot one.
            arrl.remove(index);
        }
        addPhoto();
    }

    /**
     * 按选中的图片数显示 0 到 3 个预览
     */
    private void addPhoto() {
        // Decodes each chosen picture from disk on every call; slots past the selection count are
        // hidden with their delete icons.
        linPhto.setVisibility(arrl.size() > 0 ? View.VISIBLE : View.GONE);
        ImageView[] images = {imageViewOne, imageViewTwo, imageViewThree};
        ImageView[] deletes = {imageViewDeleteOne, imageViewDeleteTwo, imageViewDeleteThree};
        for (int i = 0; i < 3; i++) {
            if (i < arrl.size()) {
                images[i].setImageBitmap(DianTool.getDiskBitmap(arrl.get(i)));
                images[i].setVisibility(View.VISIBLE);
                deletes[i].setVisibility(View.VISIBLE);
            } else {
                images[i].setVisibility(View.GONE);
                deletes[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 先取七牛上传凭证，再一张一张上传图片，最后一张传完后提交评价
     */
    private void upqiniu() {
        // Without a connection it returns before the dialog is shown. `listkey` is cleared so URLs
        // from an earlier attempt are not sent again.
        if (!DianTool.isConnectionNetWork(this)) {
            ToastUtils.showShort(this, "网络异常,请检查网络");
            return;
        }
        jhProgressDialog.show();
        listkey.clear();
        // The token request is tagged with this activity, so `onDestroy` cancels it; its query
        // limits expiry, size and MIME type.
        OkGo.get("https://io.campusapp.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A parse error, or a missing token that makes `upphoto` throw, lands
                            // in the catch below and ends the run with a toast.
                            Result result = JSON.parseObject(s, Result.class);
                            upphoto(result.token, 0);
                        } catch (Exception e) {
                            jhProgressDialog.dismiss();
                            ToastUtils.showShort(CourseDeatilActivity.this, "请重新上传");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        jhProgressDialog.dismiss();
                        ToastUtils.showShort(CourseDeatilActivity.this, "请重新上传");
                    }
                });
    }

    private void upphoto(final String token, final int index) {
        // Each upload's completion calls this with the next index, and reaching the end posts the
        // review. For example, 2 pictures: index 0 → 1 → 2 → `toAssess`.
        if (index >= arrl.size()) {
            toAssess();
            return;
        }
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(30)
                .responseTimeout(100)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(arrl.get(index));
        // Each file gets a random UUID key with ".jpg", so repeated picks never collide.
        uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        // The stored URL is a fixed host prefix plus the key the server returned;
                        // a failure stops the chain, leaving the URLs gathered so far until the
                        // next `upqiniu` clears them.
                        listkey.add("https://s1.campusapp.example/" + res.getString("key"));
                        upphoto(token, index + 1);
                    } catch (Exception e) {
                        jhProgressDialog.dismiss();
                        ToastUtils.showShort(CourseDeatilActivity.this, "请重新上传");
                    }
                } else {
                    jhProgressDialog.dismiss();
                    ToastUtils.showShort(CourseDeatilActivity.this, "请重新上传");
                }
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the token request by its tag, then releases the presenter.
        OkGo.getInstance().cancelTag(this);
        courseDetailPresenter.destroy();
    }
}
