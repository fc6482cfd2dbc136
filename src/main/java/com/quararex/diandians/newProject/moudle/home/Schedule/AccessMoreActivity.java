/*
 * Shows the replies under one assessment, whose id arrives as the assessId intent extra, and lets
 * the user answer any of them from a bottom popup. The list loads through
 * CourseDetailPresenter.getMoreRevert using the same page, isLoding and pull-to-refresh pattern,
 * and results arrive in getRevertSuccess, which also sets the toolbar title. Tapping reply in the
 * adapter calls onHFListener, which records the target reply and opens the popup. Send builds a
 * RevertData and posts it as JSON with saveRevertAccess. A success reloads page 1 with isRevert
 * set, so the list scrolls to its end.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.CourseDetailPresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.ICourseDetailView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*回复界面*/
public class AccessMoreActivity extends BaseActivity implements AcessListRecycleAdapter.onHFListener, ICourseDetailView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private LoadDataView loadDataView;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.bottomRecyclerView)
    BottomRecyclerView bottomRecyclerView;
    private AcessListRecycleAdapter acessListRecycleAdapter;
    private MyPopupWindow popupWindow;
    private EditText editHFDiscussion;
    private TextView tvHfSend;
    /**
     * 1-based page number. Pull-down and a successful send reset it to 1, and OnBottom raises it.
     */
    private int page=1;
    private int limit=20;
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Shared with the adapter through setData. It is replaced when page 1 arrives and appended to
     * on later pages.
     */
    private List<RevertProtocol> revertList=new ArrayList<>();
    private boolean isLoding;
    /**
     * Sent with every list request and with each new reply. It is 0 when the extra is absent.
     */
    private int assessId=0;
    private ObjectAnimator toSmallAnimX;
    private ObjectAnimator toSmallAnimY;
    private ObjectAnimator toBigAnimX;
    private ObjectAnimator toBigAnimY;
    private AnimatorSet aSet2Small;
    private AnimatorSet aSet2Big;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    InputMethodManager imm;
    /**
     * Set by sendAccessSuccess and cleared in getRevertSuccess once the list has scrolled to the
     * end. While it is set, list requests ask for 1000 items.
     */
    boolean isRevert;

    @Override
    protected int layoutId() {
        return R.layout.activity_access_more;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v->finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getReverList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The popup is built once here, so onHFListener only has to set its hint and show it.
        initpopw();
    }

    @Override
    protected void initData() {
        assessId=getIntent().getIntExtra("assessId",0);
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        bottomRecyclerView.setOnBottomListener(this);
        acessListRecycleAdapter=new AcessListRecycleAdapter(this);
        bottomRecyclerView.setAdapter(acessListRecycleAdapter);
        // Reply taps inside the adapter come back to onHFListener.
        acessListRecycleAdapter.setOnHFInterface(this);
        acessListRecycleAdapter.setData(isLoding,revertList);
        loadDataView.changeStatusView(ViewStatus.START);
        getReverList();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView=loadDataView;
    }

    @Override
    protected void initPresenter() {
        courseDetailPresenter=new CourseDetailPresenter(this);
    }

    /*回复评论*/
    public void toRevertAssess(){
        // Builds the request from the popup text, with anonymity fixed to false.
        RevertData revertData=new RevertData();
        revertData.content=editHFDiscussion.getText().toString();
        revertData.anonymity=false;
        revertData.assessId=assessId;
        // Sender avatar and name come from SPUtils under the keys avatar and NAME, with empty
        // strings as defaults.
        revertData.fromUserAvatar= (String) SPUtils.get(this,"avatar","");
        revertData.fromUserName= (String) SPUtils.get(this,"NAME","");
        revertData.fromUserId= DianApplication.getInstance().getUserId_2();
        // isFromflag picks the addressee: 1 answers the tapped reply's sender, and 2 answers its
        // recipient. Any other value leaves toUserId and toUserName null, and Gson by default
        // leaves null fields out of the JSON.
        if(isFromflag==1){
            revertData.toUserId=revertProtocol.fromUserId+"";
            revertData.toUserName=revertProtocol.fromUserName;
        }else if(isFromflag==2){
            revertData.toUserId=revertProtocol.toUserId+"";
            revertData.toUserName=revertProtocol.toUserName;
        }
        // Gson uses the RevertData field names as JSON keys, so assessId 12 is sent as
        // "assessId":12.
        String eventObjectJson=new Gson().toJson(revertData);
        courseDetailPresenter.saveRevertAccess(eventObjectJson);
    }

    /*点击回复*/
    int isFromflag;
    /**
     * The reply the user tapped. It is set together with isFromflag in onHFListener and read by
     * toRevertAssess when send is pressed.
     */
    RevertProtocol revertProtocol;
    @Override
    public void onHFListener(RevertProtocol revertProtocol, int isFrom,String fromUserName) {
        // The hint names whom the reply goes to. The popup text itself is cleared on each dismiss.
        editHFDiscussion.setHint("回复："+fromUserName);
        this.revertProtocol=revertProtocol;
        this.isFromflag=isFrom;
        showPopu();
    }

    /*发表评论*/
    public class RevertData{
        public String content;//回复的评论
        public int assessId;//评论id
        public boolean anonymity;//是否匿名评论
        public String fromUserId;//评论人Id
        public String fromUserName;//评论者名字
        public String fromUserAvatar;//评论者头像
        public String toUserId;//被评论人Id
        public String toUserName;//被评论人名字
    }

    private void initpopw() {
        popupWindow = new MyPopupWindow(this, R.layout.popu_hf);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Lets the popup take keyboard input and have its window resized when the keyboard
        // appears.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = popupWindow.getView();
        editHFDiscussion=view.findViewById(R.id.editHFDiscussion);
        tvHfSend=view.findViewById(R.id.tvSend);
        tvHfSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text only shows a toast and keeps the popup open. Otherwise the reply is
                // sent and the popup is closed.
                if(TextUtils.isEmpty(editHFDiscussion.getText().toString())){
                    ToastUtils.showShort(AccessMoreActivity.this,"回复内容不能为空!");
                }else{
                    // toRevertAssess must run before dismiss, since the dismiss listener clears
                    // the text it reads.
                    toRevertAssess();
                    popupWindow.dismiss();
                }
            }
        });
        // Every dismissal, whether right after send or from sendAccessSuccess, empties the box and
        // hides the keyboard.
        popupWindow.setOnDismissListener(() -> {
            editHFDiscussion.setText("");
            UIUtil.hideSoftInput(this,editHFDiscussion);
        });
    }
    private void showPopu(){
        // The keyboard request is posted first, and the popup is then shown at the bottom centre
        // of linLoading.
        popupInputMethodWindow();/*键盘先出*/
        popupWindow.showAtLocation(linLoading, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void changeLight2Show() {
        // Pairs the shrink animation of linRoot with UIUtil.darken; changeLight2close pairs the
        // grow animation with UIUtil.brighten.
        setBG2Small();
        UIUtil.darken(this, true);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void changeLight2close() {
        setBG2Big();
        UIUtil.brighten(this, true);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBG2Small() {
        // The isRunning check keeps a second call from restarting a shrink that is already
        // playing.
        if (!aSet2Small.isRunning())
            aSet2Small.start();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBG2Big() {
        // Same guard for the grow animation.
        if (!aSet2Big.isRunning())
            aSet2Big.start();
    }

    private void initPageAnim() {
        // Scales linRoot between full size and 92 percent on both axes, so a 1000 px wide root
        // shrinks to 920 px. Each set plays its X and Y animators together over 340 ms.
        toSmallAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 1.0f, 0.92f);
        toSmallAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 1.0f, 0.92f);
        toBigAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 0.92f, 1.0f);
        toBigAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 0.92f, 1.0f);

        aSet2Small = new AnimatorSet();
        aSet2Small.setDuration(340);
        aSet2Small.play(toSmallAnimX).with(toSmallAnimY);

        aSet2Big = new AnimatorSet();
        aSet2Big.setDuration(340);
        aSet2Big.play(toBigAnimX).with(toBigAnimY);

    }
    private void popupInputMethodWindow() {
        // Posting with zero delay runs the toggle on a later pass of the main loop, after showPopu
        // has shown the popup. toggleSoftInput flips the keyboard between shown and hidden.
        linRoot.postDelayed(() -> {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);
    }

    @Override
    public void onLoginInvalid(String errorMsg) {
        // Stops the refresh and keeps the content view; no message is shown.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String errorMsg) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this,errorMsg);
    }

    private void getReverList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("assessId",""+assessId);
        map.put("pageNumber",""+ page);
        // After a send, page 1 is reloaded with 1000 items instead of 20, so the list holds far
        // more than one normal page when it scrolls to the end.
        if(isRevert){
            map.put("pageSize",""+1000);
        }else{
            map.put("pageSize", ""+limit);
        }
        courseDetailPresenter.getMoreRevert(map);
    }

    @Override
    public void getAccessFailure(String errorMsg) {
        pullToRefreshView.refreshComplete();
        // Rolls back OnBottom's increment so the failed page is requested again. A failed page 3
        // leaves page at 2.
        if(page>1){
            page--;
        }
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this,errorMsg);
    }

    /**
     * This screen's list arrives through getRevertSuccess, so the assessment-list and
     * course-detail callbacks below do nothing.
     */
    @Override
    public void getAccessSuccess(AccessListProtocol accessListProtocol) {

    }

    @Override
    public void getCousreDetailFailure(String errorMsg) {

    }

    @Override
    public void getCousreDetailSuccess(CourseProtocol courseProtocol) {

    }

    /**
     * Only shows the message. The send button has already closed the popup and emptied its text.
     */
    @Override
    public void sendAccessFailure(String errorMsg) {
        ToastUtils.showShort(this,errorMsg);
    }

    @Override
    public void sendRevertSuccess(String object) {
        // The presenter reports a saved reply here; it reloads as a sent one does.
        sendAccessSuccess(object);
    }

    @Override
    public void getRevertSuccess(RevertListProtocol revertListProtocol) {
        pullToRefreshView.refreshComplete();
        if(page==1){
            revertList.clear();
        }
        if(revertListProtocol!=null){
            // The title counts all replies: totalElements 35 gives "35条回复", while 0 or missing
            // page info gives "回复".
            if(revertListProtocol.page!=null&& revertListProtocol.page.totalElements>0){
                tbBKToolbar.getTvTitle().setText(revertListProtocol.page.totalElements+"条回复");
            }else{
                tbBKToolbar.getTvTitle().setText("回复");
            }
            if(!revertListProtocol.data.isEmpty()){
                revertList.addAll(revertListProtocol.data);
            }
            // Without page info there is no further page to load.
            isLoding=revertListProtocol.page!=null&&page!=revertListProtocol.page.totalPages?true:false;
        }
        acessListRecycleAdapter.setData(isLoding,revertList);
        // Only right after a send does the list scroll to its last adapter position. isRevert is
        // then cleared, so later loads leave the scroll position alone.
        if(acessListRecycleAdapter.getItemCount()>0){
            if(isRevert){/*是刚刚发评论*/
                bottomRecyclerView.scrollToPosition(acessListRecycleAdapter.getItemCount()-1);
                isRevert=false;
            }
        }
        // An empty list shows EMPTY, with setFirstLoad called first.
        if (revertList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }else{
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void sendAccessSuccess(String ob) {
        // Dismissing fires the listener that clears the input and hides the keyboard.
        popupWindow.dismiss();
        page=1;
        // isRevert enlarges the page size in getReverList and triggers the scroll in
        // getRevertSuccess.
        isRevert=true;
        getReverList();
    }

    @Override
    public void getRevertFailure(String errorMsg) {
        pullToRefreshView.refreshComplete();
        // A failed reply load shows the FAILURE view instead of keeping the content visible.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this,errorMsg);
    }

    @Override
    public void sendRevertFailure(String errorMsg) {

    }

    @Override
    public void OnBottom() {
        // Loads the next page only while isLoding holds, and getAccessFailure undoes the
        // increment.
        if(isLoding){
            page++;
            getReverList();
        }
    }
}
