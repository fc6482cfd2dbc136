/*
 * Screen for writing an answer to the question named by the problemId extra, with up to three
 * attached pictures. Picked local paths collect in arrl and fill three image slots. On save, if
 * any are present, upqiniu fetches an upload token and upphones uploads arrl one entry at a time,
 * chaining through newHandler. Each upload appends a URL to listkey, and after the last one
 * saveQuestion sends the text, problemId and listkey as JSON through AnsweringPresenter.
 * answerSuccess resets the lists and closes the screen after a success dialog, while upload and
 * presenter failures dismiss the progress dialog.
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
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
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

public class AddAnswerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, AnsweringPresenter.IAnsweringDetailView {
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code passed to picker.forResult; it is the only code onActivityResult acts on.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    /**
     * Request code for the permission prompt; onPermissionsDenied shows its toast only for this
     * code.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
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

    private JHProgressDialog jhProgressDialog;
    /**
     * Local file paths of picked pictures not yet uploaded, in slot order.
     */
    List<String> arrl = new ArrayList<>();
    /**
     * Full URLs of pictures already uploaded; lists built for the image browser put these before
     * the arrl entries.
     */
    List<String> listkey = new ArrayList<>();
    private String problemId;
    private AnsweringPresenter answeringPresenter;
    /**
     * Question name from the intent, used only in the tracking event.
     */
    private String title = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_add_answer;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks the save even when pictures are attached.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showShort(AddAnswerActivity.this, "内容不能为空！");
                } else {
                    jhProgressDialog.setMessage("正在保存...");
                    jhProgressDialog.show();
                    // With pictures pending, the save is deferred until the upload chain ends in
                    // saveQuestion; without pictures the answer is sent at once.
                    if (arrl.size() > 0)
                        upqiniu();
                    else
                        saveQuestion();
                    // Posted as soon as saving starts, whatever the later outcome of upload or
                    // save.
                    addTrackingData();
                }
            }
        });

        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot one holds a picture once at least one exists, so a tap opens the browser at
                // index 0. Otherwise the picker opens allowing 3 pictures, the number of free
                // slots.
                if ((arrl.size() + listkey.size()) > 0) {
                    List<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String skey : listkey) {
                            list.add(skey);
                        }
                    }
                    for (String arr : arrl) {
                        list.add(Uri.fromFile(new File(arr)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddAnswerActivity.this, imageViewOne, 0, 0, list);
                } else {
                    getPhoto(3);
                }
            }
        });
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two pictures to browse at index 1; otherwise the picker allows 2.
                if ((arrl.size() + listkey.size()) > 1) {
                    List<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String skey : listkey) {
                            list.add(skey);
                        }
                    }
                    for (String arr : arrl) {
                        list.add(Uri.fromFile(new File(arr)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddAnswerActivity.this, imageViewTwo, 1, 0, list);
                } else {
                    getPhoto(2);
                }
            }
        });
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs three pictures to browse at index 2; otherwise the picker allows 1.
                if ((arrl.size() + listkey.size()) > 2) {
                    List<String> list = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String skey : listkey) {
                            list.add(skey);
                        }
                    }
                    for (String arr : arrl) {
                        list.add(Uri.fromFile(new File(arr)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddAnswerActivity.this, imageViewThree, 2, 0, list);
                } else {
                    getPhoto(1);
                }
            }
        });

        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at this slot's index from listkey if it is long enough, else
                // from arrl at the same index. For example, with listkey empty and three paths in
                // arrl, slot one's delete removes arrl[0], and the other two shift into slots one
                // and two on redraw.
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // This screen supplies no container for load-state views.
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        problemId = getIntent().getStringExtra("problemId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initPresenter() {
        answeringPresenter = new AnsweringPresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView mLoadDataView) {

    }

    void upqiniu() {
        // Without a network connection nothing is requested, and the dialog is closed so the user
        // can retry.
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            // Requests an upload token. The raw response string is handed to upphones and
            // forwarded through every message in the chain, so one token serves all pictures.
            OkGo.get("https://io.upload.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            upphones(s, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed token request ends the save: no upload runs and
                            // saveQuestion is not called.
                            ToastUtils.showShort(AddAnswerActivity.this, "请重新上传");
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

    // Uploads the remaining images one after another; clears the upload state after the last one
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is the index just uploaded and obj the token response. With three pictures,
            // index 0 starts the upload of 1, 1 starts 2, and 2 ends the chain.
            if (msg.what == 1) {
                if (msg.arg1 != (arrl.size() - 1)) {
                    upphones((String) msg.obj, msg.arg1 + 1);
                } else {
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

    void upphones(String s, final int i) {
        // s is the token response; r.token authorises the put below.
        Result r = JSON.parseObject(s, Result.class);
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  //启用分片上传阀值
                .connectTimeout(30) //连接超时
                .responseTimeout(100) //响应超时（秒）
                .build();

        UploadManager uploadManager = new UploadManager(config);

        // Returns early on an empty list; otherwise i must be a valid index into arrl.
        if (arrl.size() == 0)
            return;
        // The cache file and the storage key get two separate random names, so the stored object's
        // name does not match the cache file.
        File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        // Writes the decoded bitmap of the picked file to a cache file and uploads that copy.
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(i)), file);

        uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", r.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                // Success appends the stored key, prefixed with the download host, to listkey.
                if (info.isOK()) {
                    try {

                        String k = res.getString("key");
                        listkey.add("https://s1.upload.example/" + k);
                        // The list is wrapped in an outer array and then one bracket layer is cut
                        // off. listkey ["u1","u2"] serialises as [["u1","u2"]], and substring(1,
                        // lastIndexOf("]")) leaves ["u1","u2"] in user.key.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(listkey);
                        DianApplication.user.key = jsonArray.toJSONString();
                        DianApplication.user.key = DianApplication.user.key.
                                substring(1, DianApplication.user.key.lastIndexOf("]"));

                        // The handler receives the index just finished and decides whether another
                        // upload follows.
                        Message ms = Message.obtain();
                        ms.obj = s;
                        ms.arg1 = i;
                        ms.what = 1;
                        newHandler.sendMessage(ms);
                        // After the last index the answer is saved, with listkey holding every URL
                        // uploaded in this chain.
                        if (i == (arrl.size() - 1)) {
                            saveQuestion();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any failed picture stops the chain and nothing is saved. listkey is emptied,
                    // dropping URLs already uploaded, while arrl stays intact so a retry uploads
                    // every picture again.
                    ToastUtils.showShort(AddAnswerActivity.this, "请重新上传");
                    listkey.clear();
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                }
            }
        }, null);
    }

    /**
     * Returns the File even when creation fails; an IOException from createNewFile is only logged.
     */
    private File getFile(String pahtname) {
        File f = new File(pahtname);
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
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE_RESULT) {
                List<String> s = PicturePickerUtils.obtainResult(getContentResolver(), data);
                // Picked paths are appended, so picks from separate visits to the picker add up.
                arrl.addAll(s);
                setImageViewData();
            }
        }
    }

    private void setImageViewData() {
        // The layout is chosen by count. With nothing attached, only slot one shows, as the add
        // placeholder. With n paths in arrl (1 to 3), slots up to n show bitmaps, the next slot
        // shows the add placeholder, and each filled slot shows its delete button.
        if ((listkey.size() + arrl.size()) == 0) {
            imageViewOne.setImageResource(R.mipmap.img_dyx_photo);
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.GONE);
            imageViewThree.setVisibility(View.GONE);
            imageViewDeleteOne.setVisibility(View.GONE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }
        //第一次添加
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
        //第二次添加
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
        //第三次添加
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
     * count caps how many pictures this pick may return. Without storage and camera permission,
     * the runtime prompt is shown and the picker is not opened.
     */
    public void getPhoto(int count) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker picker = Picker.from(this)
                    .count(count)
                    .enableCamera(true)
                    .setEngine(new GlideEngine());

            picker.forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint),
                    READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again because this callback can fire when only part of the
        // request was granted. The picker then opens for up to 3 pictures, whichever slot was
        // tapped.
        String[] per = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, per)) {
            Picker picker = Picker.from(this)
                    .count(3)
                    .enableCamera(true)
                    .setEngine(new GlideEngine());
            picker.forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_AND_CAMERA:
                ToastUtils.showLong(this, R.string.permission_hint_content);
                break;
        }
    }

    /**
     * Request body for saving an answer; Gson uses these field names as JSON keys, so renaming a
     * field changes the payload.
     */
    public class AddAnnoParams {
        public String problemId;
        public String context;
        public List<String> imgList;
    }

    private void saveQuestion() {
        AddAnnoParams ads = new AddAnnoParams();
        ads.context = etContent.getText().toString();
        ads.problemId = problemId;
        // Assigns the listkey list itself, not a copy; Gson serialises it on the next line, so the
        // JSON holds its contents at this moment.
        ads.imgList = listkey;

        String json = new Gson().toJson(ads);
        answeringPresenter.saveAnswer(json);
    }

    @Override
    public void onLoginInvalid(String msg) {
        // The presenter's failure callbacks only close the progress dialog; the text and pictures
        // stay for a retry.
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();

    }

    @Override
    public void getAnsweringDetailSuccess(AnsweringProtocol data) {

    }

    @Override
    public void getAnsweringListSuccess(List<AnsweringDetailProtocol> data) {

    }

    @Override
    public void getAnsweringDetailFailure(String msg) {

    }

    @Override
    public void setBestSuccess(String msg) {

    }

    @Override
    public void answerSuccess(String msg) {
        jhProgressDialog.dismiss();
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();
        EventBus.getDefault().post("", "cn.common.update.data");
        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(msg)
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void withAskSuccess(String msg) {

    }

    @Override
    public void recommendedFailure(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        new TrackingParamsProtocol().isClose = true;
    }

    public void addTrackingData(){
        // Tracking event posted with tag cn.update.track.data3, carrying fixed numeric feature and
        // operation codes, the question id and name, and the current user id.
        TrackingParamsProtocol protocol = new TrackingParamsProtocol();
        protocol.feature = 60;
        protocol.opType = 20;//操作类型
        protocol.quesId = problemId;//题目id
        protocol.quesName = title;//题目名称
        protocol.userId = DianApplication.getInstance().getUserId_2();
        EventBus.getDefault().post(protocol,"cn.update.track.data3");

    }
}
