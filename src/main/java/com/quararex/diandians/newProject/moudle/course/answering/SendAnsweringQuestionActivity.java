/*
 * Screen for posting a question to a course group: the user enters a title and content, can fill
 * three picture slots and toggle anonymity, then taps the toolbar's right button to save. Picked
 * file paths collect in arrl, and setImageViewData redraws the slots and delete buttons from it.
 * On save with pictures, upqiniu fetches an upload token and upphones uploads arrl one index at a
 * time, adding each returned file URL to listkey, while newHandler chains the next index. After
 * the last upload, or at once when arrl is empty, saveQuestion sends title, content, ids,
 * anonymity and listkey to AnsweringPresenter, whose callbacks close the progress dialog.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.course.answering.presenter.AnsweringPresenter;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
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
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发送答疑问题
 */

public class SendAnsweringQuestionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, AnsweringPresenter.IAnsweringSaveView {
    private String courseId; //课程ID
    private String groupInfoId; //群ID
    private AnsweringPresenter answeringPresenter;
    /**
     * Request code passed to the picker and matched in onActivityResult to accept picked pictures.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code for the storage and camera permission request, matched in onPermissionsDenied.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.etTitle)
    EditText etTitle;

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

    @BindView(R.id.switchButtonTime)
    SwitchButton switchButtonTime;

    /**
     * Created in initData, shown on save, and dismissed by upload errors and by the presenter's
     * result callbacks.
     */
    private JHProgressDialog jhProgressDialog;
    /**
     * Local paths of picked pictures in slot order; upphones uploads them by index and
     * setImageViewData draws them.
     */
    List<String> arrl = new ArrayList<>();
    /**
     * File URLs returned by finished uploads, in upload order; sent as imgList and cleared at the
     * start of each upqiniu run.
     */
    List<String> listkey = new ArrayList<>();


    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_send_an_quest;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // The left button closes the screen without saving anything.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked before the dialog is shown, so a failed check leaves no
                // dialog open.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort(SendAnsweringQuestionActivity.this, "标题不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showShort(SendAnsweringQuestionActivity.this, "内容不能为空！");
                    return;
                }
                jhProgressDialog.setMessage("正在保存...");
                jhProgressDialog.show();
                // With pictures the save is deferred until the last upload completes; without any,
                // the question is saved directly.
                if (arrl.size() > 0) {
                    upqiniu();
                } else {
                    saveQuestion();
                }
                // The tracking event is posted whenever both checks pass, whatever the upload or
                // save outcome.
                addTrackingData();
            }
        });

        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrl.size() + listkey.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            list.add(s);
                        }

                    }
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());

                    }
                    MNImageBrowser.showImageBrowser(SendAnsweringQuestionActivity.this, imageViewOne, 0, 0, list);
                } else {
                    getPhoto(3);
                }
            }
        });
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Browses at position 1 when two or more pictures exist; otherwise one slot is
                // taken, so the picker allows two.
                if (arrl.size() + listkey.size() > 1) {
                    ArrayList<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            list.add(s);
                        }

                    }
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());

                    }
                    MNImageBrowser.showImageBrowser(SendAnsweringQuestionActivity.this, imageViewTwo, 1, 0, list);
                } else {
                    getPhoto(2);
                }
            }
        });
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Browses at position 2 when all three exist; otherwise only one slot is left, so
                // the picker allows one.
                if (arrl.size() + listkey.size() > 2) {
                    ArrayList<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            list.add(s);
                        }

                    }
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());
                    }

                    MNImageBrowser.showImageBrowser(SendAnsweringQuestionActivity.this, imageViewThree, 2, 0, list);
                } else {
                    getPhoto(1);
                }
            }
        });

        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes index 0 from listkey if it has entries, otherwise from arrl, matching
                // the browser list where listkey entries come first.
                if (listkey.size() > 0) {
                    listkey.remove(0);
                } else {
                    if (arrl.size() > 0) {
                        arrl.remove(0);
                    }
                }
                setImageViewData();

            }
        });
        imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for index 1: with listkey empty and arrl [a, b], this removes b.
                if (listkey.size() > 1) {
                    listkey.remove(1);
                } else {
                    if (arrl.size() > 1) {
                        arrl.remove(1);
                    }
                }
                setImageViewData();
            }
        });
        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for index 2; nothing is removed when neither list reaches three
                // entries.
                if (listkey.size() > 2) {
                    listkey.remove(2);
                } else {
                    if (arrl.size() > 2) {
                        arrl.remove(2);
                    }
                }

                setImageViewData();


            }
        });

        switchButtonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps anonymous in step with the switch; saveQuestion reads it, and it stays
                // true until the switch is first clicked.
                anonymous = switchButtonTime.isChecked();

            }
        });

    }
     // Uploads the next picture after each success; clears state after the last one
     Handler newHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Only upphones sends messages here, always with what 1, arg1 the index just uploaded
            // and obj the token response.
            if (msg.what == 1) {
                // Example with three pictures: arg1 0 uploads index 1, arg1 1 uploads index 2, and
                // arg1 2 is the last, so the else branch runs.
                if (msg.arg1 != arrl.size() - 1) {
                    upphones((String) msg.obj, msg.arg1 + 1);
                } else {
                    // After the last upload the shared user key fields and listkey are cleared.
                    DianApplication.user.alist = null;
                    DianApplication.user.key = null;
                    if (listkey.size() != 0) {
                        listkey.clear();
                    }
                }

            }
            super.handleMessage(msg);
        }
    };



    @Override
    protected void initData() {
        jhProgressDialog=new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        // Both ids come from intent extras and are copied unchanged into the save request; they
        // are null if the extra is absent.
        courseId = getIntent().getStringExtra("courseId"); //课程ID
        groupInfoId = getIntent().getStringExtra("groupInfoId");
    }

    @Override
    protected void initPresenter() {
        answeringPresenter = new AnsweringPresenter(this);
    }

    /**
     * 是否匿名
     */
    public boolean anonymous = true;

    /**
     * 上传图片
     */
    void upqiniu() {
        // Without a network the user is told and the dialog closed; no upload or save happens.
        if (DianTool.isConnectionNetWork(this)) {
            // Cleared so a retry does not keep URLs from an earlier, partly failed attempt.
            listkey.clear();
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            OkGo.get("https://api.upload.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // The raw response body carries the upload token; the chain always
                            // starts at index 0.
                            upphones(s, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(SendAnsweringQuestionActivity.this, "请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(this, "网络异常,请检查网络");
            if (jhProgressDialog != null) {
                jhProgressDialog.dismiss();
            }
        }
    }

    /**
     * 上传第 i 张图片到七牛
     *
     * @param s 包含上传 token 的响应
     * @param i 图片下标
     */
    void upphones(String s, int i) {
        // Only token is used from the parsed Result; each call in the chain re-parses the same
        // response string.
        Result result = JSON.parseObject(s, Result.class);
        // 0x40000 is 262144 bytes (256 KiB) per chunk and 0x80000 is 524288 bytes (512 KiB), the
        // size above which the upload is chunked; the timeouts are 30 and 100 seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(0x40000)
                .putThreshhold(0x80000)
                .connectTimeout(30)
                .responseTimeout(100).build();
        UploadManager uploadManager = new UploadManager(config);
        // With arrl emptied, the method returns without uploading or saving.
        if (arrl.size() == 0) {
            return;
        }
        // The cache file and the upload key each get a fresh random UUID, so names differ on every
        // call.
        File filea = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        // The picture is decoded and written to a cache file before upload, so the
        // uploaded bytes are the re-encoded bitmap, not the file as picked.
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(i)), filea);
        // data:上传的数据 key:上传的文件名 token:七牛token complete:上传的回调
        uploadManager.put(filea, UUID.randomUUID().toString() + ".jpg", result.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,
                                         ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The server-side key returned by the upload becomes the public
                                // file URL stored in listkey.
                                String url = response.getString("key");
                                listkey.add("https://files.upload.example/"+url);
                                // Adding the whole list gives a nested array such as
                                // [["u1","u2"]]; the substring from 1 to the last ']' strips the
                                // outer brackets, leaving ["u1","u2"].
                                JSONArray array = new JSONArray();
                                array.add(listkey);
                                DianApplication.user.key = array.toJSONString();
                                DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key
                                        .lastIndexOf("]"));

                                Message message = Message.obtain();
                                message.obj = s;
                                message.arg1 = i;
                                message.what = 1;

                                // The next upload starts only from this message, so pictures
                                // upload one after another, never in parallel.
                                newHandler.sendMessage(message);

                                // saveQuestion builds its JSON from listkey here; newHandler
                                // clears listkey only when it handles the message sent above.
                                if(i == arrl.size()-1){
                                    saveQuestion();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else {
                            // A failed upload stops the chain: no later index is uploaded and no
                            // save is made.
                            ToastUtils.showShort(SendAnsweringQuestionActivity.this, "请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }

                    }
                }, null);
    }

    /**
     * Creates an empty file if none exists; an IOException is only printed and the File is still
     * returned.
     */
    private File getFile(String name) {
        File f = new File(name);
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
        // Only successful picker results are taken; new paths are appended after existing ones.
        if (resultCode == RESULT_OK && requestCode == SELECT_IMAGE_RESULT) {
            List<String> list = PicturePickerUtils.obtainResult(getContentResolver(), data);
            arrl.addAll(list);
            setImageViewData();

        }
    }

    /**
     * 设置图片
     */
    private void setImageViewData() {
        // With nothing picked, only the first slot shows the placeholder; for one to three
        // pictures each filled slot shows its bitmap and delete button, and the next slot shows
        // the placeholder.
        if (listkey.size() + arrl.size() == 0) {
            imageViewOne.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.GONE);
            imageViewThree.setVisibility(View.GONE);
            imageViewDeleteOne.setVisibility(View.GONE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }

        if (arrl.size() == 1 ) {

            imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));

            imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.VISIBLE);
            imageViewThree.setVisibility(View.GONE);
            imageViewDeleteOne.setVisibility(View.VISIBLE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }
        if (arrl.size() == 2 ) {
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
        if (arrl.size() == 3 ) {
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
     * count is the number of free slots; without permissions the request is made and the picker
     * then opens from onPermissionsGranted.
     */
    public void getPhoto(int count) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(count)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint),
                    READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Opens the picker for three pictures regardless of which slot triggered the request.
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
        // The hint toast is shown only for this screen's own permission request code.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * 保存问题实体
     */
    public class AddAnnoParams {
        /**
         * Gson serializes these fields in saveQuestion, so their names become the JSON keys;
         * context holds the question body.
         */
        public boolean anonymous ;
        public String title; //问题标题
        public String context; //问题内容
        public String courseId; //课程 ID
        public List<String> imgList; //图片URL
        public String groupInfoId; //班级ID
    }

    /**
     * 保存问题
     */
    private void saveQuestion() {
        AddAnnoParams addAnnoParams = new AddAnnoParams();
        addAnnoParams.anonymous = anonymous;
        addAnnoParams.context = etContent.getText().toString();
        addAnnoParams.title = etTitle.getText().toString();
        addAnnoParams.courseId = courseId;
        addAnnoParams.groupInfoId = groupInfoId;
        // imgList refers to listkey itself, but gson.toJson copies its current entries into the
        // string at once.
        addAnnoParams.imgList = listkey;
        Gson gson = new Gson();
        answeringPresenter.saveQuestion(gson.toJson(addAnnoParams));

    }

    /**
     * 保存成功
     */
    @Override
    public void saveAnsweringSuccess(String msg) {
        jhProgressDialog.dismiss();
        // Clears the shared key, both picture lists and notifies listeners through the update tag
        // before the success dialog, which closes the screen when it finishes.
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();
        EventBus.getDefault().post("", "cn.common.update.data");
        new StateDialog(this,StateView.State.SUCCESS).setMessage(msg).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
    }

    /**
     * 保存失败
     */
    @Override
    public void saveAnsweringFailure(String msg) {
        // Only the dialog is closed, so text and pictures stay for a retry; a retry with pictures
        // uploads all of them again because upqiniu clears listkey.
        jhProgressDialog.dismiss();
    }

    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released together with the screen.
        answeringPresenter.destroy();
        new TrackingParamsProtocol().isClose = true;
    }

    public void addTrackingData() {
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.feature = 60;
        trackingParamsProtocol.opType = 20;
        // The event goes out through EventBus under its own tag, with the current user's id taken
        // from the application.
        trackingParamsProtocol.userId = DianApplication.getInstance().getUserId_2();
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data3");
    }


}
