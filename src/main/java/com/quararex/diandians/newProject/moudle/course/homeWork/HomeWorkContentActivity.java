/*
 * Shows one homework's questions in a two-column grid and lets the student answer them, attach up
 * to three photos per question, and then save or submit. Setup fills the fields from the Intent,
 * picks which buttons to show from the state, and asks the presenter for the questions. If "form"
 * is set, it also asks for the state, and getHomeStateSuccess redoes the buttons. Tapping a photo
 * slot opens a viewer, the image picker or a delete, depending on the slot index. Picked files are
 * uploaded one at a time through a Handler chain. Save and commit both serialize WorkResluteParams
 * with Gson and pass it to the presenter. A popup holds a second grid over the same question list,
 * and an EventBus subscriber scrolls the main grid when it receives a position.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.presenter.HomeWorkPresenter;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.Accessory;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkContentProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkStateProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view callback, the permission callback, and the adapter's photo-slot
 * listener. All three callbacks write to the same fields: the question list, the photo lists and
 * the progress dialog.
 */
public class HomeWorkContentActivity extends BaseActivity implements HomeWorkPresenter.IHomeWorkDetailView, EasyPermissions.PermissionCallbacks, HomeWorkContentRecycleAdapter.OnAddPhotoInterface {
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.relateML)
    RelativeLayout relateML;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;
    private LoadDataView loadDataView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    /**
     * Sent as workStuId in saves and commits, used to fetch content and state, and copied into
     * tracking events.
     */
    private String workStuId = "";
    /**
     * Score text from the Intent, shown with the 分 suffix when the state is 2.
     */
    private String result="";
    private String workReleaseId = "";
    private String workName = "";              //作业名称
    /**
     * 0, 1 or 2. It controls which buttons show and is handed to the content adapter.
     */
    private int state=0;             //作业状态
    /**
     * Only read when state is 2. A value of 0 shows the score label, and any other value hides it.
     */
    private int whetherCommit=0;
    /**
     * When true, the Intent state is only provisional, because getWorkState is requested and its
     * answer resets the state.
     */
    private boolean form;

    /**
     * The same list instance is handed to both the content adapter and the popup's index adapter.
     * getHomeWorkSuccess clears it and refills it in place instead of replacing it.
     */
    private List<WorkContentProtocol> homeWorkProtocolList = new ArrayList<>();
    private HomeWorkPresenter homeWorkPresenter;
    private HomeWorkContentRecycleAdapter homeWorkContentRecycleAdapter;
    /**
     * Built once by initpopw. It holds workCodeRcyclerView and homeWorkMLRecycleAdapter, which
     * getHomeWorkSuccess feeds.
     */
    public MyPopupWindow popupWindow;
    public HomeWorkMLRecycleAdapter homeWorkMLRecycleAdapter;
    public RecyclerView workCodeRcyclerView;
    /**
     * Created in initData. It is shown before saves, commits and uploads, and dismissed by their
     * result callbacks.
     */
    private JHProgressDialog jhProgressDialog;

    @BindView(R.id.relatetTOP)
    RelativeLayout relatetTOP;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvWorkState)
    TextView tvWorkState;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvCommit)
    TextView tvCommit;

    @BindView(R.id.tvWorkCount)
    TextView tvWorkCount;


    @Override
    protected int layoutId() {
        return R.layout.activity_wrok_content;
    }


    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tvBack.setOnClickListener((view)->finish());


        // Pulling is allowed only when the content is already scrolled to its top.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh ends at once, with no request made.
                pullToRefreshView.refreshComplete();
            }
        });

        // Save sends the answers with commit set to false and no confirmation dialog.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkResluteParams workResluteParams = new WorkResluteParams();
                workResluteParams.commit = false;
                workResluteParams.workReleaseId = workReleaseId;
                workResluteParams.workStuId = workStuId;
                // getWorkData supplies the answers, including each question's
                // stuAnswerAccessorylist as set by the photo flow.
                workResluteParams.answerList = homeWorkContentRecycleAdapter.getWorkData();
                jhProgressDialog.show();
                homeWorkPresenter.saveAnswers(new Gson().toJson(workResluteParams));
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit asks for confirmation first, and only confirm builds and sends the
                // payload, with commit set to true.
                new DialogUtils(HomeWorkContentActivity.this, "提示", "是否确认提交", "取消", "确定", false, new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String result) {
                        WorkResluteParams workResluteParams = new WorkResluteParams();
                        workResluteParams.commit = true;
                        workResluteParams.workReleaseId = workReleaseId;
                        workResluteParams.workStuId = workStuId;
                        workResluteParams.answerList = homeWorkContentRecycleAdapter.getWorkData();
                        jhProgressDialog.show();
                        homeWorkPresenter.saveAnswers(new Gson().toJson(workResluteParams));
                    }

                    @Override
                    public void cancle(String result) {

                    }
                }).show();
                // Runs on every tap of commit, apart from the confirm and cancel callbacks.
                addTrackingData();
            }
        });
        relateML.setOnClickListener((view)->showPopu());
        // Must run before any getHomeWorkSuccess, because that method calls setData on
        // homeWorkMLRecycleAdapter, which is created here.
        initpopw();
    }

    @Override
    protected void initData() {
        // Registration for the "cn.dw.data" subscriber. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Created here, so any button click or upload that shows it relies on initData having run.
        jhProgressDialog=new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        workName = getIntent().getStringExtra("workName");
        workStuId = getIntent().getStringExtra("workStuId");
        workReleaseId = getIntent().getStringExtra("workReleaseId");
        whetherCommit = getIntent().getIntExtra("whetherCommit",0);
        result = getIntent().getStringExtra("result");
        state = getIntent().getIntExtra("state",0);
        form = getIntent().getBooleanExtra("form", false);
        // Without form, the Intent state alone decides the buttons. State 1 shows the state label,
        // save and commit. State 2 hides all three and may show the score. Any other value shows
        // save and commit only.
        if(!form){
            if(state==1){
                tvWorkCount.setVisibility(View.GONE);
                tvWorkState.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
            }else if(state==2){
                //判断是不是已提交的作业
                if(whetherCommit==0){
                    tvWorkCount.setVisibility(View.VISIBLE);
                }else{
                    tvWorkCount.setVisibility(View.GONE);
                }
                // The text is set even when whetherCommit hides the label.
                tvWorkCount.setText(result+"分");
                tvWorkState.setVisibility(View.GONE);
                tvSave.setVisibility(View.GONE);
                tvCommit.setVisibility(View.GONE);
            }else {
                tvWorkCount.setVisibility(View.GONE);
                tvWorkState.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
            }
        }else{
            // The state is fetched asynchronously, and getHomeStateSuccess applies the same button
            // rules once it answers.
            homeWorkPresenter.getWorkState(workStuId);
        }

        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // The adapter gets the state read above. When form is true, this is still the Intent
        // value; getHomeStateSuccess hands it the fetched state.
        homeWorkContentRecycleAdapter = new HomeWorkContentRecycleAdapter(this,state,result);
        dataRcyclerView.setAdapter(homeWorkContentRecycleAdapter);
        homeWorkContentRecycleAdapter.setOnAddPhotoInterface(this);
        // The adapter reports a scoring change by passing back a list, which is re-set as its data
        // so the rows rebind.
        homeWorkContentRecycleAdapter.setOnDoScoreInterfaceInterface(new HomeWorkContentRecycleAdapter.OnDoScoreInterface() {
            @Override
            public void doScoreClick(List<WorkContentProtocol> homeWorkProtocolList) {
                homeWorkContentRecycleAdapter.setData(homeWorkProtocolList);
            }
        });
        // The loading status is set before the content request, so the loading view covers the
        // grid until a presenter callback replaces it.
        loadDataView.changeStatusView(ViewStatus.START);
        homeWorkPresenter.getHomeWorkContent(workStuId, workReleaseId);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Tapping the error view only switches back to the loading status. No request is issued
        // here.
        this.loadDataView.setErrorListner((view) -> this.loadDataView.changeStatusView(ViewStatus.START));
    }

    @Override
    protected void initPresenter() {
        homeWorkPresenter = new HomeWorkPresenter(this);
    }

    @Override
    public void getHomeWorkSuccess(List<WorkContentProtocol> homeWorkProtocolList1) {
        // A null list is treated like an empty one. The list is cleared, the count label stays as
        // it was, and the empty view is shown.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        homeWorkProtocolList.clear();
        if (homeWorkProtocolList1 != null) {
            homeWorkProtocolList.addAll(homeWorkProtocolList1);
            // For example, three questions give the text 题量：3.
            tvCount.setText("题量："+homeWorkProtocolList.size());
        }
        homeWorkContentRecycleAdapter.setData(homeWorkProtocolList);
        // The popup index grid gets the same instance, so both grids stay in step.
        homeWorkMLRecycleAdapter.setData(homeWorkProtocolList);
        // setFirstLoad is called before switching to EMPTY.
        if(homeWorkProtocolList.size()==0){
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getHomeWorkFailure(String s) {
        // Failure only removes the loading status, with no message shown.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void commitHomeWorkSuccess(String success) {
        jhProgressDialog.dismiss();
        // Posts an empty string on the tag "cn.common.update.data" for any subscriber to react to,
        // then closes this screen after the success dialog finishes.
        EventBus.getDefault().post("", "cn.common.update.data");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(success)
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                       finish();
                    }
                })
                .show();
    }

    @Override
    public void commitHomeWorkkFailure(String s) {
        // A failed save or commit keeps the screen open and shows the server's message.
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, s);
    }

    /**
     * Maps the server state to local state: 10 becomes 0, 20 becomes 1, 30 becomes 2, and anything
     * else becomes 0. A null response keeps the current state. The adapter takes the state, and
     * the buttons are then set the same way as in initData, except that state 2 always shows the
     * score.
     */
    @Override
    public void getHomeStateSuccess(WorkStateProtocol workStateProtocol) {
        if(workStateProtocol!=null){
            if(workStateProtocol.data==10){
                state=0;
            }else if(workStateProtocol.data==20){
                state=1;
            }else if(workStateProtocol.data==30){
                state=2;
            }else{
                state=0;
            }
        }
        // The state is written straight into the adapter's field, and notifyDataSetChanged rebinds
        // every row with it.
        homeWorkContentRecycleAdapter.state = state;
        homeWorkContentRecycleAdapter.notifyDataSetChanged();
        if(state==1){
            tvWorkCount.setVisibility(View.GONE);
            tvWorkState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvCommit.setVisibility(View.VISIBLE);
        }else if(state==2){
            tvWorkCount.setVisibility(View.VISIBLE);
            tvWorkCount.setText(result+"分");
            tvWorkState.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
        }else {
            tvWorkCount.setVisibility(View.GONE);
            tvWorkState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvCommit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginInvalid(String s) {
        // Clears both the loading status and any open progress dialog, so neither is left on
        // screen.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String s) {
        // Unlike the other failures, this shows the no-network status.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        jhProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE_RESULT:
                    // Picked paths are appended to arrl. The slot grid is redrawn locally, and the
                    // upload then starts.
                    List<String> selectedImageList = PicturePickerUtils.obtainResult(HomeWorkContentActivity.this.getContentResolver(), data);
                    arrl.addAll(selectedImageList);
                    setImageViewData();
                    upqiniu();
                    break;
            }
        }

    }
    /**
     * Draws the three photo slots of the current question. Uploaded URLs in listkey come first,
     * then local files in arrl. The slot after the last filled one shows the add-photo image, and
     * a delete icon shows on each filled slot. For example, with one URL and one file, slot one
     * loads the URL, slot two shows the file bitmap, and slot three shows the add-photo image.
     */
    private void setImageViewData(){
        // With nothing attached, only slot one is visible, showing the add-photo image.
        if(listkey.size()+arrl.size()==0){
            imageViewOne.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.GONE);
            imageViewThree.setVisibility(View.GONE);

            imageViewDeleteOne.setVisibility(View.GONE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }


        // URLs are loaded by Glide with BKConstant.appendUrl added to the end.
        if(listkey.size()>0){
            if(listkey.size()==1){
                Glide.with(this).load(listkey.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.GONE);


                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.GONE);
                imageViewDeleteThree.setVisibility(View.GONE);
            }
            if(listkey.size()==2){
                Glide.with(this).load(listkey.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                Glide.with(this).load(listkey.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewTwo);
                imageViewThree.setImageResource(R.mipmap.img_dyx_photo);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);

                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.VISIBLE);
                imageViewDeleteThree.setVisibility(View.GONE);
            }
        }
        // Local files fill the slots after the URLs. The total count decides which slot gets each
        // bitmap.
        if(arrl.size()>0){
            if(arrl.size()==1){
                if(listkey.size()+arrl.size()==1){
                    imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                    imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.GONE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.GONE);
                    imageViewDeleteThree.setVisibility(View.GONE);
                }
                if(listkey.size()+arrl.size()==2){
                    imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                    imageViewThree.setImageResource(R.mipmap.img_dyx_photo);
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.VISIBLE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.VISIBLE);
                    imageViewDeleteThree.setVisibility(View.GONE);
                }
                // With three in total, every slot is filled, so no add-photo image is set.
                if(listkey.size()+arrl.size()==3){

                    imageViewThree.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.VISIBLE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.VISIBLE);
                    imageViewDeleteThree.setVisibility(View.VISIBLE);
                }
            }
            if(arrl.size()==2){
                if(listkey.size()+arrl.size()==2){
                    imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                    imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(1)));
                    imageViewThree.setImageResource(R.mipmap.img_dyx_photo);
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.VISIBLE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.VISIBLE);
                    imageViewDeleteThree.setVisibility(View.GONE);
                }
                if(listkey.size()+arrl.size()==3){
                    imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                    imageViewThree.setImageBitmap(DianTool.getDiskBitmap(arrl.get(1)));
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.VISIBLE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.VISIBLE);
                    imageViewDeleteThree.setVisibility(View.VISIBLE);
                }
            }
            if(arrl.size()==3){
                imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(1)));
                imageViewThree.setImageBitmap(DianTool.getDiskBitmap(arrl.get(2)));
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);

                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.VISIBLE);
                imageViewDeleteThree.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * num is the number of slots left. Both storage and camera permission are needed before the
     * picker opens, and otherwise they are requested with READ_EXTERNAL_STORAGE_AND_CAMERA.
     */
    public void getPhoto(int num) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(num)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }
    /**
     * 权限回调处理
     *
     * @param requestCode 请求code
     * @param perms       请求权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant, the picker opens with a count of 3, whatever num the earlier getPhoto
        // call had.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)) {
            Picker.from(this)
                    .count(3)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is shown only for this screen's request code.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }
    /**
     * Local paths of picked images for the current question. upphones reads them by index.
     */
    List<String> arrl = new ArrayList<>();
    /**
     * Remote URLs of the current question's photos, from its stuAnswerAccessorylist plus each
     * finished upload.
     */
    List<String> listkey = new ArrayList<>();
    /**
     * The question whose slots are being edited. Uploads and deletes write its
     * stuAnswerAccessorylist.
     */
    WorkContentProtocol workContentProtocol;
    /**
     * Slot views from the adapter row last tapped, kept so that setImageViewData can redraw them
     * after the picker returns.
     */
    ImageView imageViewOne;
    ImageView imageViewTwo;
    ImageView imageViewThree;
    ImageView imageViewDeleteOne;
    ImageView imageViewDeleteTwo;
    ImageView imageViewDeleteThree;
    int photo_index=1;
    /**
     * Request codes: 3 for the permission request and 1 for the picker result.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;

    /**
     * index 1 to 3 are taps on slots one to three, and index 4 to 6 delete slots one to three.
     */
    @Override
    public void onAddPhoto(WorkContentProtocol curriculumProtocol, ImageView imageViewOne, ImageView imageViewTwo, ImageView imageViewThree, ImageView imageViewDeleteOne, ImageView imageViewDeleteTwo, ImageView imageViewDeleteThree, int index) {
        photo_index=index;
        if(workContentProtocol!=null){
            if(!workContentProtocol.questionsId.equals(curriculumProtocol.questionsId)){
                arrl.clear();
                listkey.clear();
            }
        }
        // Both lists are reset on every call and then rebuilt from the tapped question, so any
        // photo state from an earlier question is dropped.
        arrl.clear();
        listkey.clear();
        workContentProtocol = curriculumProtocol;
        // Entries with empty URLs are skipped.
        if (workContentProtocol.stuAnswerAccessorylist != null) {
            if (workContentProtocol.stuAnswerAccessorylist.size() > 0) {
                for (Accessory s : workContentProtocol.stuAnswerAccessorylist) {
                    if(!TextUtils.isEmpty(s.accessoryUrl)){
                        listkey.add(s.accessoryUrl);
                    }
                }
            }
        }
        this.imageViewOne=imageViewOne;
        this.imageViewTwo=imageViewTwo;
        this.imageViewThree=imageViewThree;
        this.imageViewDeleteOne=imageViewDeleteOne;
        this.imageViewDeleteTwo=imageViewDeleteTwo;
        this.imageViewDeleteThree=imageViewDeleteThree;

        // A slot tap opens the image viewer at that slot if the slot is filled. Otherwise it opens
        // the picker for the slots still free.
        switch (index){
            case 1:
                // Viewer entries are the remote URLs, then file URIs for local paths, in the same
                // order as the slots.
                if (arrl.size()+listkey.size() > 0) {
                    ArrayList<String> arrAsset = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            arrAsset.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        arrAsset.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(this, imageViewOne,0,0, arrAsset);
                } else {
                    // An empty slot one means no photos yet, so up to 3 may be picked.
                    getPhoto(3);
                }
                break;
            case 2:

                if (arrl.size()+listkey.size() >1) {//去浏览页面
                    ArrayList<String> arrAsset = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            arrAsset.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        arrAsset.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(this, imageViewTwo,1,0, arrAsset);
                } else {
                    // For example, with one URL attached, the total of 1 is not above 1, so the
                    // picker opens with a count of 2.
                    getPhoto(2);
                }
                break;
            case 3:
                if (arrl.size()+listkey.size() > 2) {
                    ArrayList<String> arrAsset = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            arrAsset.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        arrAsset.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(this, imageViewThree,2,0, arrAsset);
                } else {
                    getPhoto(1);
                }
                break;
            case 4:
                // A delete takes from listkey first, and from arrl only if listkey has no entry at
                // that position.
                if(listkey.size()>0){
                    listkey.remove(0);
                }else if(arrl.size()>0){
                    arrl.remove(0);
                }
                // The accessory list is rebuilt from listkey only, so local paths still in arrl
                // are not written to the question.
                List<Accessory> list1=new ArrayList<>();
                if (workContentProtocol != null) {
                    for (String s : listkey) {
                        Accessory accessory = new Accessory();
                        accessory.accessoryUrl = s;
                        list1.add(accessory);
                    }
                }
                workContentProtocol.stuAnswerAccessorylist=list1;
                setImageViewData();
                break;
            case 5:
                if(listkey.size()>1){
                    listkey.remove(1);
                }else if(arrl.size()>1){
                    arrl.remove(1);
                }
                List<Accessory> list2=new ArrayList<>();
                if (workContentProtocol != null) {
                    for (String s : listkey) {
                        Accessory accessory = new Accessory();
                        accessory.accessoryUrl = s;
                        list2.add(accessory);
                    }
                }
                workContentProtocol.stuAnswerAccessorylist=list2;
                setImageViewData();
                break;
            case 6:
                if(listkey.size()>2){
                    listkey.remove(2);
                }else if(arrl.size()>2){
                    arrl.remove(2);
                }
                List<Accessory> list3=new ArrayList<>();
                if (workContentProtocol != null) {
                    for (String s : listkey) {
                        Accessory accessory = new Accessory();
                        accessory.accessoryUrl = s;
                        list3.add(accessory);
                    }
                }
                workContentProtocol.stuAnswerAccessorylist=list3;
                setImageViewData();

                break;
        }
    }

    /**
     * Upload entry point. It checks the network, shows the progress dialog, and fetches an upload
     * token string, which upphones parses. A token error dismisses the dialog and asks the user to
     * upload again.
     */
    void upqiniu() {
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            OkGo.get("https://io.homework-files.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The chain starts at arrl index 0. The same token string is passed
                            // along to every later file.
                            upphones(s, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                            ToastUtils.showShort(HomeWorkContentActivity.this,"请重新上传");
                        }
                    });

        } else {
            ToastUtils.showShort(this,"网络异常,请检查网络");
        }
    }
    /**
     * Created on the thread that builds the activity. Each message with what equal to 1 reports
     * one finished upload, with its index in arg1 and the token string in obj.
     */
    Handler newHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // 一张上传完成后继续上传下一张，全部完成后清理
            if(msg.what==1){
                // After the last index, the shared user fields are nulled and listkey is emptied.
                // Otherwise the next index is uploaded, so files go strictly one at a time.
                if(msg.arg1==arrl.size()-1){
                    DianApplication.user.alist=null;
                    DianApplication.user.key=null;
                    if(listkey.size()!=0){
                        listkey.clear();
                    }
                }else{
                    upphones((String) msg.obj,msg.arg1+1);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Uploads arrl[index]. It uses the token from s, writes the picture to a new cache file, and
     * sends it under a random key ending in .jpg.
     */
    void upphones(String s, int index) {
        // The token is read from the parsed Result and used for every put in the chain.
        final Result bean = JSON.parseObject(s, Result.class);// 将返回的字符串解析为Result
        // Files larger than 512 KB are sent in 256 KB chunks. The connect timeout is 30 seconds
        // and the response timeout 100 seconds.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(30) // 链接超时
                .responseTimeout(100) // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // An empty arrl ends the chain with no upload.
        if (arrl.size() == 0) {
            return;
        }
        File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        // The picture is decoded and written to a new cache file before sending, so the original
        // file on disk is left untouched.
        Bitmap b = DianTool.getDiskBitmap(arrl.get(index));//将sd卡图片转成Bitmap
        DianTool.saveBitmapFile(b, file);//保存到文件
          uploadManager.put(file, UUID.randomUUID().toString()+".jpg", bean.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String name = response.getString("key");
                                listkey.add("https://s1.homework-files.example/" + name);
                                // The whole list is added as one element. For example, if listkey
                                // holds u1 and u2, toJSONString gives [["u1","u2"]], and the
                                // substring cut gives ["u1","u2"].
                                JSONArray array2 = new JSONArray();
                                array2.add(listkey);
                                DianApplication.user.key = array2.toJSONString();
                                DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));

                                // The message is queued so that the Handler starts the next
                                // upload. The lines below still run in this callback first.
                                Message message = Message.obtain();// 获取消息
                                message.obj=s;
                                message.arg1 = index;
                                message.what = 1;
                                newHandler.sendMessage(message);// 发送消息
                                // On the last file, the dialog is dismissed and the question's
                                // accessory list is rebuilt from listkey.
                                if (index == arrl.size() - 1) {
                                    if (jhProgressDialog != null) {
                                        jhProgressDialog.dismiss();
                                    }
                                    List<Accessory> list=new ArrayList<>();
                                    if (workContentProtocol != null) {
                                        for (String s : listkey) {
                                            Accessory accessory = new Accessory();
                                            accessory.accessoryUrl = s;
                                            list.add(accessory);
                                        }
                                    }
                                    workContentProtocol.stuAnswerAccessorylist=list;

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showShort(HomeWorkContentActivity.this,"请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }
                    }
                }, null);
    }
    /**
     * Creates the file if it is missing. An IOException is only printed, and the File is returned
     * either way.
     */
    private File getFile(String s) {
        File file = new File(s);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
    private void initpopw() {
        popupWindow = new MyPopupWindow(this, R.layout.dialog_work);
        // 0xffffff has a zero alpha byte, so the background is transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        workCodeRcyclerView=(RecyclerView)popupWindow.getView().findViewById(R.id.workCodeRcyclerView);

        // The height is the screen height minus 68dp, which matches the 68dp drop-down offset used
        // in showPopu.
        popupWindow.setHeight(UIUtil.getHeight(this)- DisplayUtil.dip2px(this,68));
        workCodeRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        homeWorkMLRecycleAdapter = new HomeWorkMLRecycleAdapter(this);
        workCodeRcyclerView.setAdapter(homeWorkMLRecycleAdapter);
    }
    private void showPopu() {
        // Drops down 68dp below the top bar.
        popupWindow.showAsDropDown(relatetTOP, 0, DisplayUtil.dip2px(this,68));
    }
    /**
     * Receives an int position on the tag "cn.dw.data" on the main thread, closes the popup, and
     * scrolls the main grid to that question.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.dw.data")
    public void updateData(int position) {
        try {
            if(dataRcyclerView!=null){
                popupWindow.dismiss();
                dataRcyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Both the presenter and EventBus are released, and then a tracking object with isClose
        // set is posted on the tracking tag.
        super.onDestroy();
        homeWorkPresenter.destroy();
        EventBus.getDefault().unregister(this);
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.isClose = true;
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data3");
    }

    /**
     * Posted on the same "cn.update.track.data3" tag as the close event in onDestroy, with the
     * current workStuId and workName.
     */
    public void addTrackingData() {
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.feature = 20;
        trackingParamsProtocol.opType = 50;
        trackingParamsProtocol.workId = workStuId;
        trackingParamsProtocol.workName = workName;
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data3");
    }
    /**
     * Gson uses these field names as JSON keys, so renaming a field changes the payload sent by
     * save and commit.
     */
    public class WorkResluteParams{
        public boolean commit;
        public String workReleaseId;
        public String workStuId;
        public List<WorkContentProtocol> answerList;
    }
}
