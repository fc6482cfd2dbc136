/*
 * Lets the user file an attendance appeal made of required text and up to three pictures for the
 * course passed in the intent. Picked local paths go into arrl and are drawn into three image
 * slots; tapping a filled slot opens a browser and tapping the first empty one opens a picker
 * limited to the free slots. On submit, any pictures are first uploaded to Qiniu one at a time,
 * each with the token from a single OkGo request. Each success adds a remote URL to listkey and
 * posts a message to newHandler, which starts the next index. After the last picture, or at once
 * when there are none, createAppeal sends the appeal as Gson JSON through ApealPresenter, whose
 * callbacks show a dialog or a toast.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.presenter.ApealPresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发起考勤申诉
 */

public class AttenAppealActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks, ApealPresenter.IApealView {

    /**
     * Set in initPresenter with this activity as its view; createAppeal sends through it, and the
     * outcome returns through the IApealView methods below.
     */
    private ApealPresenter apealPresenter;


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.etContent)
    EditText etContent;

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


    @BindView(R.id.btApprovalOk)
    Button btApprovalOk;

    /**
     * Local file paths of the picked pictures in slot order; setImageViewData draws the slots from
     * this list alone, and upphones uploads its entries by index.
     */
    private List<String> arrl = new ArrayList<>();
    /**
     * Remote URLs of the pictures uploaded so far, in upload order; createAppeal turns them into
     * appealFiles.
     */
    private List<String> listkey = new ArrayList<>();

    /**
     * Request code the picker is started with and that onActivityResult matches.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code for the storage and camera permission request, checked in onPermissionsDenied.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;

    private CourseProtocol courseProtocol;
    private JHProgressDialog jhProgressDialog;

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_atten_appeal;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {

        // The toolbar's left button closes the screen without sending anything.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());

        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With at least one picture, slot one opens the browser at position 0; with none,
                // the picker may return up to three pictures, enough to fill every slot.
                if (arrl.size() + listkey.size() > 0) {

                    // The browser list puts uploaded URLs first and then the local files as file
                    // URIs.
                    ArrayList<String> photoStrList = new ArrayList<>();

                    if (listkey.size() > 0) {

                        for (String temp : listkey) {

                            photoStrList.add(temp);
                        }
                    }

                    for (String str : arrl) {

                        Uri muri = Uri.fromFile(new File(str));
                        photoStrList.add(muri.toString());
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewOne,  0, 0, photoStrList);

                }else {

                    getPhoto(3);
                }
            }
        });

        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With one picture in arrl and listkey empty, 1 + 0 is not above 1, so getPhoto(2)
                // lets the user add two more and reach three.
                if (arrl.size() + listkey.size() > 1) {

                    ArrayList<String> photoStrList = new ArrayList<>();

                    if (listkey.size() > 0) {

                        for (String temp : listkey) {

                            photoStrList.add(temp);
                        }
                    }

                    for (String str : arrl) {

                        Uri muri = Uri.fromFile(new File(str));
                        photoStrList.add(muri.toString());
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewTwo,  1, 0, photoStrList);

                }else {

                    getPhoto(2);
                }

            }
        });

        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With two pictures, 2 + 0 is not above 2, so only one more may be picked; with
                // three, the browser opens at position 2.
                if (arrl.size() + listkey.size() > 2) {

                    ArrayList<String> photoStrList = new ArrayList<>();

                    if (listkey.size() > 0) {

                        for (String temp : listkey) {

                            photoStrList.add(temp);
                        }
                    }

                    for (String str : arrl) {

                        Uri muri = Uri.fromFile(new File(str));
                        photoStrList.add(muri.toString());
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewThree,  2, 0, photoStrList);

                }else {

                    getPhoto(1);
                }

            }
        });

        // Delete buttons remove the entry at the slot's position from listkey, if present, and
        // from arrl. After any change, the slots are redrawn from arrl alone.
        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing index 0 shifts later entries left, so after the redraw pictures two and
                // three sit in slots one and two.
                if (listkey.size() > 0) {

                    listkey.remove(0);

                }
                if(arrl.size() > 0){

                    arrl.remove(0);
                }

                setImageViewData();

            }
        });

        imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listkey.size() > 1) {

                    listkey.remove(1);

                }
                if(arrl.size() > 1){

                    arrl.remove(1);
                }

                setImageViewData();
            }
        });

        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listkey.size() > 2) {

                    listkey.remove(2);

                }
                if(arrl.size() > 2){

                    arrl.remove(2);
                }

                setImageViewData();
            }
        });

        // The text is required; with pictures, the upload chain ends in createAppeal, and without
        // them the appeal is sent with no appealFiles.
        btApprovalOk.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort(this, "申诉内容不能为空！");
                return;
            }
            if (arrl.size() > 0) {
                //上传七牛
                upqiniu();
            } else {
                //创建申诉
                createAppeal();
            }
        });
    }

    @Override
    protected void initData() {
        // createAppeal later sends this course's id as scheduleId; the title falls back to fixed
        // text when the course or its name is missing.
        courseProtocol = (CourseProtocol) getIntent().getSerializableExtra("COURSE");
        if (courseProtocol != null && !TextUtils.isEmpty(courseProtocol.courseName)) {
            tbBKToolbar.getTvTitle().setText(courseProtocol.courseName);
        } else {
            tbBKToolbar.getTvTitle().setText("考勤申诉");
        }
    }

    @Override
    protected void initPresenter() {
        apealPresenter = new ApealPresenter(this);
    }

    void upqiniu() {
        // Without a network connection only a toast is shown and nothing is uploaded.
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            // Fetches the upload token. Only the success callback is handled, and its JSON is
            // passed on so every image of this run uses the same token.
            OkGo.get("https://io.campus-app.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String json, Call call, Response response) {
                            // Clears URLs from an earlier attempt so that only this run's uploads
                            // reach createAppeal, then starts at index 0.
                            listkey.clear();
                            upphones(json, 0);
                        }
                    });
        } else {
            ToastUtils.showShort(this, "网络异常,请检查网络");
        }
    }


    /**
     * Uploads the image at position index in arrl. On success it records the remote URL and posts
     * a message so the handler can start the next index. It returns at once when index is not
     * below arrl.size().
     */
    void upphones(final String json, final int index) {

        // The token is parsed again from the same JSON on each call in the chain.
        Result result = JSON.parseObject(json, Result.class);//解析返回Token
        // With these sizes a 600 KB file is above the 512 KB threshold and goes up in 256 KB
        // chunks: 256, 256 and 88 KB.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        //分片上传时，每片的大小
                .putThreshhold(512 * 1024)    //启用分片上传阀值
                .connectTimeout(30)           //链接超时
                .responseTimeout(100)           //服务器响应超时
                .build();

        UploadManager uploadManager = new UploadManager(config);
        // Stops the chain when arrl has fewer entries than index, for example after a delete.
        if (index >= arrl.size()) {
            return;
        }
        // getFile leaves an empty copy in the cache directory. The next line then writes the
        // decoded bitmap into that copy before the upload, so the picked file is left untouched.
        File filefo = getFile(new File(getCacheDir(), new File(arrl.get(index)).getName()).getPath());

        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(index)), filefo);

        // A null key is passed, so the stored name is read back from the response's "key" field.
        uploadManager.put(filefo, null, result.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    try {
                        // The remote URL is the fixed image base followed by the returned key.
                        String hj = res.getString("key");
                        listkey.add("https://s1.campus-app.example/" + hj);
                        // Adding the list makes a one-element array, so for listkey ["a","b"] the
                        // text is [["a","b"]]; cutting from 1 up to the last "]" leaves ["a","b"]
                        // in user.key.
                        JSONArray object = new JSONArray();
                        object.add(listkey);

                        DianApplication.user.key = object.toJSONString();
                        DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));

                        // The message carries the token JSON and the finished index so that
                        // newHandler can start the next upload; what = 1 selects its only case.
                        Message msg = Message.obtain();
                        msg.obj = json;
                        msg.arg1 = index;
                        msg.what = 1;
                        newHandler.sendMessage(msg);
                        // After the last index, for example index 2 of three, the appeal is
                        // created from this callback with listkey holding every URL.
                        if (index >= arrl.size() - 1) {
                            //创建申诉
                            createAppeal();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure no message is posted, so the chain stops here and no appeal is
                    // created; a new submit starts over at index 0.
                    ToastUtils.showShort(AttenAppealActivity.this, "请重新上传");
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                }
            }
        }, null);

    }


    /**
     * Drives the upload chain one image per message: a message for index i starts index i + 1, and
     * the message for the last index clears the shared upload state.
     */
    @SuppressLint("HandlerLeak")
    Handler newHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For three pictures the message for index 2 lands here: user.alist, user.key
                    // and listkey are cleared, and createAppeal has already been called from the
                    // upload callback.
                    if (msg.arg1 >= arrl.size() - 1) {
                        DianApplication.user.alist = null;
                        DianApplication.user.key = null;
                        if (listkey.size() != 0) {
                            listkey.clear();
                        }

                    } else {
                        // The next index is uploaded with the same token JSON.
                        msg.arg1 = msg.arg1 + 1;

                        upphones((String) msg.obj, msg.arg1);//上传下一张
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns a File for the path, first creating it empty when it does not exist; if creation
     * fails, the error is printed and the File is still returned.
     */
    private File getFile(String fileName) {//根据文件路径返回File，不存在则创建
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, leave arrl unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case SELECT_IMAGE_RESULT://选择图片返回结果处理

                    // The picked paths are appended after those already present; the picker count
                    // keeps the total at three, e.g. one held plus at most two picked.
                    List<String> paths = PicturePickerUtils.obtainResult(getContentResolver(), data);
                    arrl.addAll(paths);
                    setImageViewData();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * For 0 to 3 pictures, each filled slot shows its bitmap with a delete button, the next slot
     * shows the add placeholder, and later slots are hidden; at three there is no placeholder.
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
     * currentCount 本次最多可选择的图片数量
     */
    public void getPhoto(int currentCount) {

        // Both storage and camera are needed because the picker reads images and allows the
        // camera.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // With both permissions granted the picker opens at once; otherwise the request runs, and
        // its answer arrives in onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(AttenAppealActivity.this, perms)) {

            Picker.from(AttenAppealActivity.this)
                    .count(currentCount)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {

            EasyPermissions.requestPermissions(AttenAppealActivity.this, getString(R.string.permission_hint),
                    READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks both permissions again, because the callback may report only some granted; the
        // picker here allows three pictures.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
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
        // Only a denial of this screen's permission request shows the hint toast.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void createApealSuccess(String message) {
        // Touching outside does not close the dialog; confirm opens the appeal list and closes
        // this screen, and cancel does nothing here.
        DialogUtils dialogUtils = new DialogUtils(AttenAppealActivity.this, "提示",
                "已发送给代课老师查看， 请在消息中等待结果。", "取消", "确定", true,
                new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String searchstring) {
                        Intent intent = new Intent(AttenAppealActivity.this, AppealListActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancle(String searchstring) {
                    }
                });
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.show();
    }

    @Override
    public void createApealFailure(String msg) {
        // Shows the presenter's failure message; arrl and listkey keep their contents, so the user
        // can submit again.
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String msg) {

    }

    @Override
    public void onNetworkFailure(String msg) {
    }

    /**
     * Builds the request body and passes it to the presenter. It is also reached from the upload
     * callback, where the text may have been edited, so the content is checked again.
     */
    private void createAppeal() {

        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShort(this, "申诉内容不能为空！");
            return;
        }

        CreateAppealParams createAppealParams = new CreateAppealParams();
        createAppealParams.content = etContent.getText().toString();
        createAppealParams.scheduleId = courseProtocol.id;
        // With no uploaded URLs the appealFiles field stays null, and Gson leaves null fields out
        // of the JSON by default.
        if (listkey.size() > 0) {
            appealFiles = new ArrayList<>();
            for (String url : listkey) {
                AppealFile appealFile = new AppealFile();
                appealFile.fileSrc = url;
                // Each file is sent with type "JPEG"; fileName is not set, and fileSize keeps its
                // default of 0.
                appealFile.type = "JPEG";
                appealFiles.add(appealFile);
            }
            createAppealParams.appealFiles = appealFiles;
        }
        apealPresenter.createApeal(new Gson().toJson(createAppealParams));
    }

    /**
     * Replaced with a new list on every createAppeal that has uploaded URLs.
     */
    public List<AppealFile> appealFiles;

    /**
     * Gson body of the appeal request, e.g. {"content":"late
     * bus","scheduleId":12,"appealFiles":[{"fileSize":0,"fileSrc":"…","type":"JPEG"}]}.
     */
    public class CreateAppealParams {
        public String content;
        public int scheduleId;
        public List<AppealFile> appealFiles;
    }

    /**
     * One attached picture in the request body; createAppeal sets only fileSrc and type.
     */
    public class AppealFile {
        public String fileName;
        public int fileSize;
        public String fileSrc;
        public String type;
    }

}
