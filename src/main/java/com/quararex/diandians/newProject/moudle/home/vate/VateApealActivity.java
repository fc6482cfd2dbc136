/*
 * Collects a leave request (a date range, a leave type code, either a typed reason or, for code
 * 20, a city and a responsible person, and up to three pictures) and submits it as JSON through
 * VateApealPresenter. The submit button checks the form and opens a confirmation dialog. On
 * confirm, if local pictures exist, upqiniu fetches an upload token and upphones uploads them one
 * at a time: each success posts a message to newHandler, which starts the next index, and the last
 * upload calls createAppeal. Local picture paths live in arrl and uploaded URLs in listkey. City
 * and person choices arrive through EventBus subscribers, registered in initData and unregistered
 * in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogDataUtils;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.information.EntrtyActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.home.vate.presenter.VateApealPresenter;
import com.quararex.diandians.newProject.moudle.home.vate.protocol.VateCityProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view (success, failure, login and network callbacks) and as the
 * EasyPermissions callback target for the storage and camera request made in getPhoto.
 */
public class VateApealActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks, VateApealPresenter.IVateApealView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvTypeSJ)
    TextView tvTypeSJ;
    @BindView(R.id.tvTypeGJ)
    TextView tvTypeGJ;
    @BindView(R.id.imageViewOne)
    ImageView imageViewOne;
    @BindView(R.id.imageViewDeleteOne)
    ImageView imageViewDeleteOne;
    @BindView(R.id.imageViewTwo)
    ImageView imageViewTwo;
    @BindView(R.id.imageViewDeleteTwo)
    ImageView imageViewDeleteTwo;
    @BindView(R.id.imageViewThree)
    ImageView imageViewThree;
    @BindView(R.id.imageViewDeleteThree)
    ImageView imageViewDeleteThree;
    @BindView(R.id.imageViewSJ)
    ImageView imageViewSJ;
    @BindView(R.id.imageViewBJ)
    ImageView imageViewBJ;
    /**
     * Row holding the city and responsible-person pickers; it is visible only while leaveType is
     * 20, and etContent is hidden at the same time.
     */
    @BindView(R.id.linSHSJ)
    LinearLayout linSHSJ;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.relateTypeSJ)
    LinearLayout relateTypeSJ;
    @BindView(R.id.relateTypeGJ)
    LinearLayout relateTypeGJ;
    @BindView(R.id.imageViewSX)
    ImageView imageViewSX;
    @BindView(R.id.imageViewZS)
    ImageView imageViewZS;
    @BindView(R.id.imageViewGS)
    ImageView imageViewGS;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvMan)
    TextView tvMan;


    private JHProgressDialog jhProgressDialog;

    /**
     * Paths of pictures picked locally and not yet uploaded, in pick order; setImageViewData
     * renders the three slots from this list, and the delete buttons and browser build on it.
     */
    private List<String> arrl = new ArrayList<>();
    private final static int SELECT_IMAGE_RESULT = 1;
    private final static int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code passed to EasyPermissions; onPermissionsDenied only reacts to this code.
     */
    private final static int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;

    /**
     * Which tab is active: 1 shows the relateTypeSJ options (codes 50 and 40), 2 shows the
     * relateTypeGJ options (codes 10, 20 and 30).
     */
    private int rollcallType=1;

    /**
     * Remote URLs of pictures already uploaded in the current submission; upqiniu clears it first,
     * upphones appends one entry per successful upload, and createAppeal turns it into
     * appealFiles.
     */
    private List<String> listkey = new ArrayList<>();

    private VateApealPresenter vateApealPresenter;
    /**
     * Leave type code sent to the server; 50 is the default and matches the option highlighted in
     * initView for tab 1.
     */
    private int leaveType=50;

    /**
     * Selected city and selected responsible person; both use VateCityProtocol, and both are
     * required only when leaveType is 20.
     */
    private VateCityProtocol vateCityProtocol;
    private VateCityProtocol vateManProtocol;

    private List<VateCityProtocol> cityList = new ArrayList<>();
    private List<VateCityProtocol> manList = new ArrayList<>();

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_vate;
    }

    /**
     * Filled by createAppeal from listkey just before the request is serialized; it stays null
     * when nothing was uploaded.
     */
    public List<AppealFile> appealFiles;
    /**
     * One attached picture in the request body; createAppeal sets only fileSrc and type, so
     * fileName stays null and fileSize stays 0 in the JSON.
     */
    public class AppealFile{
        public String fileSrc;
        public String type;
        public String fileName;
        public int fileSize;
    }

    /**
     * Request body that createAppeal serializes with Gson; cityId and principalId are set only for
     * leave type 20, and appealFiles only when listkey is non-empty.
     */
    public class  CreateAppealParams{
        public String content;
        public int leaveType;
        public String startDate;
        public String endDate;
        public List<AppealFile> appealFiles;
        public String cityId;
        public String principalId;
    }

    @Override
    protected void initView() {

        final VateApealActivity activity = this;

        // The toolbar's left button closes the screen without submitting or clearing any picked
        // pictures.
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Start on tab 1 with option 50 highlighted, matching the initial rollcallType and
        // leaveType values.
        setSelectType(rollcallType);

        imageViewSJ.setBackgroundResource(R.mipmap.ico_plxg_xz);
        imageViewBJ.setBackgroundResource(R.mipmap.ico_plxg_wxz);

        // A slot that already holds a picture opens the browser at that slot's index; an empty
        // slot opens the picker for the remaining capacity. Slot one asks for 3 pictures, slot two
        // for 2, and slot three for 1.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                if (arrl.size()+listkey.size() > 0) {
                    ArrayList<String>list = new ArrayList<>();
                    // The browser list puts uploaded URLs first and then local files as file URIs,
                    // so an index counts across both lists.
                    if(listkey.size()>0){
                        for(String str : listkey){
                            list.add(str);
                        }
                    }
                    for(String str : arrl){
                        Uri photo=Uri.fromFile(new File(str));
                        list.add(photo.toString());
                    }
                    MNImageBrowser.showImageBrowser(VateApealActivity.this, imageViewOne, 0, 0, list );

                }else {
                    getPhoto(3);
                }
            }
        });
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // Slot two shows a picture once the combined count is at least 2; for example,
                // with one picture, tapping it opens the picker for up to 2 more, for a total of
                // 3.
                if (arrl.size()+listkey.size() > 1) {
                    ArrayList<String>list = new ArrayList<>();
                    if(listkey.size()>0){
                        for(String str : listkey){
                            list.add(str);
                        }
                    }
                    for(String str : arrl){
                        Uri photo=Uri.fromFile(new File(str));
                        list.add(photo.toString());
                    }
                    MNImageBrowser.showImageBrowser(VateApealActivity.this, imageViewTwo, 1, 0, list );

                }else {
                    getPhoto(2);
                }
            }
        });
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                if (arrl.size()+listkey.size() > 2) {
                    ArrayList<String>list = new ArrayList<>();
                    if(listkey.size()>0){
                        for(String str : listkey){
                            list.add(str);
                        }
                    }
                    for(String str : arrl){
                        Uri photo=Uri.fromFile(new File(str));
                        list.add(photo.toString());
                    }
                    MNImageBrowser.showImageBrowser(VateApealActivity.this, imageViewThree, 2, 0, list );

                }else {
                    getPhoto(1);
                }
            }
        });

        // Each delete button removes from listkey if it has an entry at that slot's index,
        // otherwise from arrl at the same index. setImageViewData then redraws the slots from
        // arrl.
        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listkey.size()>0){
                    listkey.remove(0);
                }else if(arrl.size()>0){
                    arrl.remove(0);
                }
                setImageViewData();
            }
        });
        imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listkey.size()>1){
                    listkey.remove(1);
                }else if(arrl.size()>1){
                    arrl.remove(1);
                }
                setImageViewData();
            }
        });
        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listkey.size()>2){
                    listkey.remove(2);
                }else if(arrl.size()>2){
                    arrl.remove(2);
                }
                setImageViewData();
            }
        });

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // Registration is needed before setCity and setMan can receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // Both dates start as the same minute, so an immediate submit fails the check that the end
        // must be later than the start, and the user has to pick at least one time.
        String str = formatter.format(curDate);
        tvStartDate.setText(str);
        tvEndDate.setText(str);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        vateApealPresenter = new VateApealPresenter(this);
    }

    /**
     * Highlights the active tab with the gray background and white text and dims the other one;
     * values other than 1 and 2 leave both tabs unchanged.
     */
    private void setSelectType(int i){
        switch (i){
            case 1:{
                tvTypeSJ.setBackgroundResource(R.drawable.gray_btn_new);
                tvTypeSJ.setTextColor(getResources().getColor(R.color.white));
                tvTypeGJ.setBackgroundResource(R.drawable.white_btn_new);
                tvTypeGJ.setTextColor(getResources().getColor(R.color.text_color_666666));
                break;
            }
            case 2:{
                tvTypeSJ.setBackgroundResource(R.drawable.white_btn_new);
                tvTypeSJ.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvTypeGJ.setBackgroundResource(R.drawable.gray_btn_new);
                tvTypeGJ.setTextColor(getResources().getColor(R.color.white));
                break;
            }
        }
    }

    @OnClick({R.id.tvTypeSJ, R.id.tvTypeGJ, R.id.relateStratTime, R.id.relateEndTime, R.id.linSJ,R.id.linSX,R.id.linZS,R.id.linGS,R.id.linBJ,R.id.btApprovalOk
    ,R.id.linCity,R.id.linMan})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching tabs resets to that tab's first option (50 for tab 1, 10 for tab 2), hides
            // the city and person row and shows the reason field, so no stale code-20 layout
            // remains.
            case R.id.tvTypeSJ:
                rollcallType=1;
                setSelectType(rollcallType);
                relateTypeSJ.setVisibility(View.VISIBLE);
                relateTypeGJ.setVisibility(View.GONE);
                imageViewSJ.setBackgroundResource(R.mipmap.ico_plxg_xz);
                imageViewBJ.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                leaveType=50;
                linSHSJ.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tvTypeGJ:
                rollcallType=2;
                setSelectType(rollcallType);
                relateTypeSJ.setVisibility(View.GONE);
                relateTypeGJ.setVisibility(View.VISIBLE);
                imageViewSX.setBackgroundResource(R.mipmap.ico_plxg_xz);
                imageViewZS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewGS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                leaveType=10;
                linSHSJ.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                break;
            case R.id.relateStratTime:
                selectStarteTime();
                break;
            case R.id.relateEndTime:
                selectEndTime();
                break;
            // Options within a tab work like radio buttons: each one highlights its own icon,
            // clears the others and sets its leaveType code.
            case R.id.linSJ:
                imageViewSJ.setBackgroundResource(R.mipmap.ico_plxg_xz);
                imageViewBJ.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                leaveType=50;
                break;
            case R.id.linBJ:
                imageViewSJ.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewBJ.setBackgroundResource(R.mipmap.ico_plxg_xz);
                leaveType=40;
                break;
            case R.id.linSX:
                imageViewSX.setBackgroundResource(R.mipmap.ico_plxg_xz);
                imageViewZS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewGS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                leaveType=10;
                linSHSJ.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                break;
            // Code 20 is the only option that swaps the reason field for the city and person row;
            // the other codes restore the reason field.
            case R.id.linZS:
                imageViewSX.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewZS.setBackgroundResource(R.mipmap.ico_plxg_xz);
                imageViewGS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                leaveType=20;
                linSHSJ.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);
                break;
            case R.id.linGS:
                imageViewSX.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewZS.setBackgroundResource(R.mipmap.ico_plxg_wxz);
                imageViewGS.setBackgroundResource(R.mipmap.ico_plxg_xz);
                leaveType=30;
                linSHSJ.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                break;
            case R.id.btApprovalOk:{

                // Dates are compared as seconds parsed from the displayed text. If parsing throws,
                // the exception is only logged and the flow goes on to the content checks without
                // comparing the dates.
                try {
                    long startTime = TimeUtil.getSecondsFromDate(tvStartDate.getText().toString());
                    long endTime = TimeUtil.getSecondsFromDate(tvEndDate.getText().toString());

                    if(endTime<=startTime){
                        ToastUtils.showShort(this,"截至时间必须大于起始时间！");
                        return;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Code 20 needs a city and a person but no typed reason; every other code needs a
                // non-empty reason. createAppeal repeats the same checks.
                if(leaveType!=20){
                    if(TextUtils.isEmpty(etContent.getText().toString())){

                        ToastUtils.showShort(this,"请假原因不能为空！");
                        return;
                    }
                }else{
                    if(vateCityProtocol==null){
                        ToastUtils.showShort(this,"请选择实践地市！");
                        return;
                    }
                    if(vateManProtocol==null){
                        ToastUtils.showShort(this,"请选区域负责人！");
                        return;
                    }
                }



                // The text built here is shown only in the confirmation dialog; the request body
                // is built separately in createAppeal.
                String content = "请假时间：" + tvStartDate.getText().toString()+"至\n"+tvEndDate.getText().toString();

                String typeStr=null;
                // Maps each leave code to a label for the dialog; any code outside 10 to 50 gets
                // the same label as 50.
                switch (leaveType){
                    case 10:{
                        typeStr="公假（实习）";
                        break;
                    }
                    case 20:{
                        typeStr="公假（招生社会实践）";
                        break;
                    }
                    case 30:{
                        typeStr="公假（公事）";
                        break;
                    }
                    case 40:{
                        typeStr="私假（病假）";
                        break;
                    }
                    case 50:{
                        typeStr="私假（事假）";
                        break;
                    }
                    default:{
                        typeStr="私假（事假）";
                        break;
                    }
                }


                content += "\n请假类型："+typeStr;
                if(leaveType!=20){
                    content += "\n请假原因："+etContent.getText().toString();
                }else{
                    content += "\n请假原因："+"在招生实践";
                }



                DialogDataUtils dialog = new DialogDataUtils(this, "确认提交请假申请", content, "取消", "确定", false
                        , new DialogDataUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String messageString) {

                        // Local pictures go through the upload chain, which calls createAppeal
                        // after the last one succeeds; with none picked, the request is sent
                        // directly.
                        if(arrl.size()>0){
                            upqiniu();
                        }else{
                            createAppeal();
                        }

                    }
                    @Override
                    public void cancle(String messageString) {
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;
            }
            case R.id.linCity:{
                // The chosen city comes back through setCity and the chosen person through setMan,
                // not through onActivityResult.
                startActivity(new Intent(this,VateCityActivity.class));
                break;
            }
            case R.id.linMan:{
                startActivity(new Intent(this,VateManActivity.class));
                break;
            }

        }
    }

    /**
     * Redraws the three slots from arrl only: each filled slot shows its bitmap and a delete
     * button, the next slot shows the add image, and later slots are hidden. For example, with 2
     * paths, slots one and two show pictures and slot three shows the add image. Sizes above 3
     * match no branch, so the views keep their previous state.
     */
    private void setImageViewData() {

        if (arrl.size() == 0) {
            imageViewOne.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.GONE);
            imageViewThree.setVisibility(View.GONE);

            imageViewDeleteOne.setVisibility(View.GONE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }

        if (arrl.size() == 1) {
            imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
            imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.VISIBLE);
            imageViewThree.setVisibility(View.GONE);

            imageViewDeleteOne.setVisibility(View.VISIBLE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }
        if (arrl.size() == 2) {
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
        if (arrl.size() == 3) {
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

    /**
     * Starts the upload chain: it needs a network connection, empties listkey so only this round's
     * URLs are sent, shows the progress dialog, then requests an upload token. The response body
     * is passed as is to upphones starting at index 0.
     */
    void upqiniu(){
        if (DianTool.isConnectionNetWork(this)) {
            listkey.clear();
            if(jhProgressDialog!=null){
                jhProgressDialog.show();
            }
            OkGo.<String>get("https://io.upload.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            upphones(s,0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if(jhProgressDialog!=null){
                                jhProgressDialog.dismiss();
                            }
                            ToastUtils.showShort(VateApealActivity.this,"请重新上传");
                        }
                    });
        }else{
            ToastUtils.showShort(this,"网络异常,请检查网络");
        }
    }

    /**
     * Uploads the picture at index s of arrl using the token parsed from json. The same json is
     * passed along to each later index, so a single token request serves the whole chain.
     */
    void upphones(String json, int s){
        Result r = JSON.parseObject(json, Result.class);

        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(30) // 链接超时
                .responseTimeout(100) // 服务器响应超时
                .build();

        // With this configuration, files over 512 KB are uploaded in 256 KB chunks; for example, a
        // 1.2 MB file goes up in 5 chunks.
        UploadManager uploadManager = new UploadManager(config);

        if(arrl.size()==0){
            return;
        }

        File f = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());

        // The bitmap read from the path is written to a cache copy before upload, leaving the
        // picked file untouched. getFile creates the file first, so saveBitmapFile always has a
        // target.
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(s)),f);

        // The remote key is a fresh random name per upload, and the server's returned key is what
        // is stored in listkey.
        uploadManager.put(f, UUID.randomUUID()+".jpg", r.token, new UpCompletionHandler() {
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {

                if(info.isOK()){
                    try {
                        String ty = res.getString("key");

                        listkey.add("https://s1.upload.example/" + ty);

                        // Adding the list itself as one element produces a nested array, and the
                        // substring strips the outer brackets. For example, listkey ["u1"]
                        // serializes to [["u1"]] and ends up as ["u1"] in user.key.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(listkey);
                        DianApplication.user.key = jsonArray.toJSONString();
                        DianApplication.user.key = DianApplication.user.key.substring(1,DianApplication.user.key.lastIndexOf("]"));

                        // The message carries the token json and the finished index, so newHandler
                        // knows which index comes next.
                        Message ms = Message.obtain();
                        ms.obj = json;
                        ms.arg1 = s;
                        ms.what = 1;
                        newHandler.sendMessage(ms);

                        // After the last index, createAppeal runs within this callback, after the
                        // message to newHandler has been sent. On that final message the handler
                        // clears listkey, so createAppeal has to copy the keys into appealFiles
                        // before then.
                        if(s==arrl.size()-1){
                            createAppeal();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showShort(VateApealActivity.this,"请重新上传");
                    if(jhProgressDialog!=null){
                        jhProgressDialog.dismiss();
                    }
                }
            }
        }, null);

    }

    // Uploads the next picture until the last one is done, then clears the upload state
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For the last index, it clears the shared user.alist and user.key and empties
            // listkey; for any other index, it starts the upload of index arg1 + 1. For example,
            // with 3 pictures, messages for indexes 0 and 1 start uploads 1 and 2, and the message
            // for index 2 clears state.
            if (msg.what == 1) {
                if (msg.arg1==arrl.size()-1) {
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
     * Creates an empty file at the path if none exists; if creation fails with IOException, the
     * error is only logged and the File is still returned.
     */
    private File getFile(String s) {

        File f = new File(s);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_IMAGE_RESULT:
                if (resultCode == RESULT_OK) {
                    // Picked paths are appended to arrl rather than replacing it, so repeated
                    // picks add up.
                    List<String> pathList = PicturePickerUtils.obtainResult(getContentResolver(), data);
                    arrl.addAll(pathList);
                    setImageViewData();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds and sends the request body. It repeats the form checks because the upload chain
     * reaches this method without going back through the button handler.
     */
    private void createAppeal() {

        if(leaveType!=20){
            if(TextUtils.isEmpty(etContent.getText().toString())){

                ToastUtils.showShort(this,"请假原因不能为空！");
                return;
            }
        }else{
            if(vateCityProtocol==null){
                ToastUtils.showShort(this,"请选择实践地市！");
                return;
            }
            if(vateManProtocol==null){
                ToastUtils.showShort(this,"请选区域负责人！");
                return;
            }
        }

        CreateAppealParams param = new VateApealActivity.CreateAppealParams();
        param.content = etContent.getText().toString();
        param.leaveType = leaveType;
        param.startDate = tvStartDate.getText().toString();
        param.endDate = tvEndDate.getText().toString();

        // For code 20, the typed reason is replaced by text built from the chosen city and person
        // names, and their ids are sent as well.
        if(leaveType==20){
            param.cityId=vateCityProtocol.id;
            param.principalId=vateManProtocol.id;
            param.content="在"+vateCityProtocol.name+"进行招生实践，负责人："+vateManProtocol.name;
        }

        // Each uploaded URL becomes one file entry with type JPEG. The progress dialog is shown
        // here only in this branch, because the upload path has already shown it and the
        // no-picture path would otherwise run without it.
        if(listkey.size()>0){

            appealFiles = new ArrayList<>();
            for(String str:listkey){

                VateApealActivity.AppealFile appealFile = new VateApealActivity.AppealFile();
                appealFile.fileSrc = str;
                appealFile.type = "JPEG";

                appealFiles.add(appealFile);
            }

            param.appealFiles = appealFiles;

            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
        }

        // The presenter reports back through createApealSuccess, createApealFailure,
        // onLoginInvalid or onNetworkFailure.
        vateApealPresenter.createApeal(new Gson().toJson(param));
    }

    @Override
    public void createApealSuccess(String result) {

        jhProgressDialog.dismiss();
        DianApplication.user.key = null;

        arrl.clear();
        listkey.clear();

        new StateDialog(this,StateView.State.SUCCESS).setMessage("保存成功！").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                Intent intent = new Intent(VateApealActivity.this, EntrtyActivity.class);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override
    public void createApealFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this,msg);
    }

    @Override
    public void onLoginInvalid(String error) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String error) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this,error);
    }

    /**
     * Opens the picker with camera support, limited to count pictures, if storage and camera
     * permissions are already granted; otherwise it asks for them with request code
     * READ_EXTERNAL_STORAGE_AND_CAMERA.
     */
    public void getPhoto(final int count) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //展示相册
            Picker.from(this).count(count).enableCamera(true).setEngine(new GlideEngine()).forResult(SELECT_IMAGE_RESULT);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint),
                    READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //请求权限成功
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            Picker.from(this).count(3).enableCamera(true).setEngine(new GlideEngine()).forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * Opens a minute-level picker whose range runs from three days before today's midnight up to
     * the fixed upper bound; the chosen text replaces tvStartDate.
     */
    private void selectStarteTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();// 获取当前时间

        String str = sdf.format(curDate);
        Long millisecond = TimeUtil.getMillisecond(str);
        // The earliest selectable time is midnight today minus 3 days. For example, on 10 June the
        // picker starts at 7 June 00:00.
        millisecond = millisecond - 3 * 24 * 60 * 60 * 1000L;
        String startTimeStr = formatter.format(new Date(millisecond));

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvStartDate.setText(time);
            }
        }, startTimeStr, "2050-12-31 23:59:59");
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.show();
    }

    private void selectEndTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();// 获取当前时间

        String str = sdf.format(curDate);
        Long millisecond = TimeUtil.getMillisecond(str);
        // Same lower bound as selectStarteTime, so the end date can also be as early as three days
        // back; the submit check is what forces it after the start.
        millisecond = millisecond - 3 * 24 * 60 * 60 * 1000L;
        String startTimeStr = formatter.format(new Date(millisecond));

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvEndDate.setText(time);
            }
        }, startTimeStr, "2050-12-31 23:59:59");
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.show();
    }

    /**
     * Receives the chosen city on the main thread for events posted with this tag and shows its
     * name; this is the value createAppeal needs for code 20.
     */
    @Subscriber(tag = "cn.update.vate.data1",mode = ThreadMode.MAIN)
    private void setCity(VateCityProtocol vateCityProtocol) {

        this.vateCityProtocol=vateCityProtocol;
        tvCity.setText(this.vateCityProtocol.name);

    }

    /**
     * Receives the responsible person, also as a VateCityProtocol, posted under the second tag,
     * and stores it separately from the city.
     */
    @Subscriber(tag = "cn.update.vate.data2",mode = ThreadMode.MAIN)
    private void setMan(VateCityProtocol vateCityProtocol) {

        this.vateManProtocol=vateCityProtocol;
        tvMan.setText(this.vateManProtocol.name);

    }



}
