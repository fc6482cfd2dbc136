/*
 * Lets a user send an appeal for a course: they type the appeal text, attach pictures shown in
 * three image slots, and submit. Picked local paths collect in arrl, and arrl drives the slots and
 * their delete buttons. On submit with pictures, upqiniu fetches an upload token, then upphones
 * and newHandler upload arrl one index at a time and append each returned CDN address to listkey.
 * After the last picture, createAppeal turns the text, the course id and listkey into JSON for
 * ApealPresenter; without pictures, submit calls createAppeal at once. createApealSuccess and
 * createApealFailure, the presenter's view callbacks, close the progress dialog and report the
 * outcome.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.AppealListActivity;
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
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 考勤申诉
 **/
public class AttenAppealActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ApealPresenter.IApealView {
    /**
     * Request code for the image picker; onActivityResult reads only results that carry this code.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code for the storage-and-camera permission request; onPermissionsDenied shows its
     * hint only for this code.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.etContent)
    EditText etContent;//申述内容

    /**
     * Rebuilt by createAppeal from listkey on each submit that has uploaded addresses, and sent as
     * the appealFiles list.
     */
    public List<AppealFile> appealFiles;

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

    private ApealPresenter apealPresenter;

    /**
     * Created in initData and shown while the token request and uploads run; the failure paths and
     * the presenter callbacks dismiss it.
     */
    private JHProgressDialog jhProgressDialog;
    /**
     * Course read from the COURSE extra; createAppeal uses its id as scheduleId, so this screen
     * expects the extra to be present.
     */
    private CourseProtocol courseProtocol;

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
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });

        // Each slot opens either the viewer or the picker. A slot counts as filled once the image
        // count passes its position (above 0, 1 and 2 for slots one to three). A filled slot opens
        // every image in MNImageBrowser at that slot's index, with listkey addresses first and
        // local files after as file URIs. An empty slot asks the picker for the room left: 3 for
        // slot one, 2 for slot two, 1 for slot three.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrl.size() + listkey.size() > 0) {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String steing : listkey) {
                            imageList.add(steing);
                        }
                    }
                    for (String steing : arrl) {
                        File file = new File(steing);
                        Uri uri = Uri.fromFile(file);//通过文件地址构建出Uri
                        String theImageUrl = uri.toString();
                        imageList.add(theImageUrl);
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewOne, 0, 0, imageList);

                } else {
                    getPhoto(3);
                }
            }
        });

        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot two is filled only from two images on. With one picture it is the add slot,
                // so the picker is capped at 2 and the total stays at three.
                if (arrl.size() + listkey.size() > 1) {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String steing : listkey) {
                            imageList.add(steing);
                        }
                    }
                    for (String steing : arrl) {
                        File file = new File(steing);
                        Uri uri = Uri.fromFile(file);//通过文件地址构建出Uri
                        String theImageUrl = uri.toString();
                        imageList.add(theImageUrl);
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewTwo, 1, 0, imageList);

                } else {
                    getPhoto(2);
                }

            }
        });

        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot three is filled only when there are three images; as the add slot it leaves
                // room for one more picture.
                if (arrl.size() + listkey.size() > 2) {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String steing : listkey) {
                            imageList.add(steing);
                        }
                    }
                    for (String steing : arrl) {
                        File file = new File(steing);
                        Uri uri = Uri.fromFile(file);//通过文件地址构建出Uri
                        String theImageUrl = uri.toString();
                        imageList.add(theImageUrl);
                    }
                    MNImageBrowser.showImageBrowser(AttenAppealActivity.this, imageViewThree, 2, 0, imageList);

                } else {
                    getPhoto(1);
                }

            }
        });

        // Each delete button removes the entry at its slot's index, from listkey if that list is
        // long enough and otherwise from arrl, then redraws. listkey gains entries only during
        // uploads and is emptied when a batch starts and after its last picture. Redrawing shifts
        // the later pictures forward: deleting slot one of three moves the second picture into
        // slot one.
        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listkey.size() > 0) {
                    listkey.remove(0);
                } else if (arrl.size() > 0) {
                    arrl.remove(0);
                }
                setImageViewData();
            }
        });
        imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listkey.size() > 1) {
                    listkey.remove(1);

                } else if (arrl.size() > 1) {
                    arrl.remove(1);
                }
                setImageViewData();
            }
        });
        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listkey.size() > 2) {
                    listkey.remove(2);
                } else if (arrl.size() > 2) {
                    arrl.remove(2);
                }
                setImageViewData();
            }
        });

        // The text is checked first. With local pictures they are uploaded and the appeal is sent
        // after the last one; with none it is sent at once.
        btApprovalOk.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort(this, "申诉内容不能为空！");
            } else {
                if (arrl.size() > 0) {
                    upqiniu();
                } else {
                    createAppeal();
                }
            }

        });
    }


    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        // The course comes in as a serialized extra. A non-empty course name becomes the toolbar
        // title; otherwise the fixed appeal title is shown.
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

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
    }


    @Override
    public void onNetworkFailure(String errorMsg) {
        // Closes the progress dialog so a network failure reported by the presenter doesn't leave
        // it on screen.
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
    }

    @Override
    public void onLoginInvalid(String errorMsg) {
    }


    /**
     * Local file paths picked for attachment, in slot order; setImageViewData, the slot handlers
     * and the upload chain all index into it.
     */
    private List<String> arrl = new ArrayList<>();
    /**
     * CDN addresses of the pictures uploaded in the current batch, in upload order; createAppeal
     * sends these as the attachments.
     */
    private List<String> listkey = new ArrayList<>();

    /**
     * Fetches an upload token and then uploads arrl from index 0. Without a network connection it
     * only shows a toast and the progress dialog never appears. A failed token request shows a
     * toast and dismisses the dialog.
     */
    void upqiniu(){

        if (DianTool.isConnectionNetWork(AttenAppealActivity.this)) {
            listkey.clear();
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            String url = "https://api.upload.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10";

            // One token response serves the whole batch. Its body s goes to upphones for index 0
            // and is then handed from upload to upload through newHandler.
            OkGo.get(url)//
                    .tag(this)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            upphones(s, 0);


                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(AttenAppealActivity.this, "请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }
                    });

        } else {
            ToastUtils.showShort(this, "网络异常,请检查网络");

        }


    }

    /**
     * Uploads arrl.get(i) with the token parsed from s. On success it queues index i for
     * newHandler; on failure the chain stops. The picture is decoded and saved again into a
     * temporary cache file, and that file is uploaded instead of the picked path.
     */
    void upphones(String s, int i) {
        Result result = JSON.parseObject(s, Result.class);
        // Files above 512 KB (524288 bytes) go up in 256 KB chunks, so a 1024 KB file takes four
        // parts; smaller files go up in one request.
        Configuration config = new Configuration.Builder()
                // 分片上传时，每片的大小
                .chunkSize(256 * 1024)
                // 启用分片上传阀值
                .putThreshhold(512 * 1024)    //	大文件上传
                .connectTimeout(30)//链接超时
                .responseTimeout(100) // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // With no pictures the method returns before it creates a cache file or starts an upload.
        if (this.arrl.size() == 0) {
            return;
        }
        // The cache file and the upload key get two different random UUIDs, so the key sent never
        // equals the temporary file's name.
        File mFile = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        String intoData = UUID.randomUUID().toString() + ".jpg";
        Bitmap photo = DianTool.getDiskBitmap(arrl.get(i));
        // Writes the decoded bitmap to a temporary cache file before uploading it. Each
        // upload is named with a random UUID plus ".jpg".
        DianTool.saveBitmapFile(photo, mFile);
        uploadManager.put(mFile, intoData,
                result.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // The temporary file is deleted whether or not the upload succeeded.
                        mFile.delete();
                        try {
                            if (info.isOK()) {
                                // The stored key from the response is joined to the CDN prefix, so
                                // listkey holds full addresses rather than bare keys.
                                String iams = res.getString("key");
                                listkey.add("https://cdn.upload.example/" + iams);
                                // Stores listkey in user.key as a JSON array string. Adding the
                                // list to a JSONArray nests it one level, and keeping only what
                                // lies between the first character and the last ']' removes the
                                // outer brackets: with one address a, [["a"]] becomes ["a"].
                                JSONArray usinfo = new JSONArray();
                                usinfo.add(listkey);
                                String jsonString = usinfo.toJSONString();
                                DianApplication.user.key = jsonString;
                                int index = DianApplication.user.key.lastIndexOf("]");
                                DianApplication.user.key = DianApplication.user.key.substring(1, index);
                                // The message carries the token body and the finished index, so
                                // newHandler can start index i + 1 with the same token.
                                Message message = Message.obtain();
                                message.obj = s;
                                message.arg1 = i;
                                message.what = 1;
                                newHandler.sendMessage(message);
                                // On the last index the appeal is sent from here. createAppeal
                                // reads listkey during this call; the queued message's last-index
                                // branch is what empties it.
                                if (i == arrl.size() - 1) {
                                    createAppeal();
                                }
                            } else {
                                // A failed upload stops the chain. A later retry empties listkey
                                // and uploads every image again.
                                ToastUtils.showShort(AttenAppealActivity.this, "请重新上传");
                                if (jhProgressDialog != null) {
                                    jhProgressDialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    // 上传完一张后继续上传下一张，全部上传完则清空缓存的地址
    Handler newHandler = new Handler() {
        // Continues the chain after each finished upload. For any index before the last it uploads
        // arrl at arg1 + 1 with the same token body; with three pictures, index 0 leads to 1 and 1
        // leads to 2. After the last index it clears the user's alist and key and empties listkey.
        // Messages whose what is not 1 go straight to super.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (message.arg1 != arrl.size() - 1) {
                    int i = message.arg1 + 1;
                    upphones((String) message.obj, i);
                } else {
                    DianApplication.user.alist = null;
                    DianApplication.user.key = null;
                    if (listkey.size() != 0) {
                        listkey.clear();
                    }
                }

            }
            super.handleMessage(message);
        }
    };

    /**
     * Returns a File for the path and creates an empty file if none exists; an IOException is only
     * printed, and the File is still returned.
     */
    private File getFile(String theImageUrl) {
        File getFile = new File(theImageUrl);
        if (!getFile.exists()) {
            try {
                getFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return getFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. New paths are appended to arrl, so earlier
        // picks stay, and the slots are redrawn.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE_RESULT) {
                List<String> pathList = PicturePickerUtils.obtainResult(getContentResolver(), data);
                arrl.addAll(pathList);
                setImageViewData();
            }
        }
    }

    /**
     * Draws the slots from arrl alone: each picture goes into its slot, the next slot shows the
     * add placeholder, and only filled slots show delete buttons. With two pictures, slots one and
     * two show images, slot three shows the placeholder, and delete buttons one and two appear.
     * Bitmaps are decoded from disk again on every call, and sizes above three match no branch.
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
     * When both storage and camera permissions are held, opens the picker for at most
     * selectableNum pictures with the camera option. Otherwise it requests the permissions, and
     * onPermissionsGranted opens the picker afterwards.
     */
    public void getPhoto(int selectableNum) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(selectableNum)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again because this callback can report a partial grant. In
        // that case only the hint toast appears; otherwise the picker opens with a count of 3.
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
        // Only the storage-and-camera request code shows the hint; other request codes are
        // ignored.
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_AND_CAMERA:
                ToastUtils.showLong(this, R.string.permission_hint_content);
                break;
        }
    }

    @Override
    public void createApealSuccess(String s) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        // Confirming opens the appeal list and closes this screen; cancelling runs no action here,
        // and the dialog is not cancelled by touching outside it.
        DialogUtils dialogUtils = new DialogUtils(this, "提示",
                "已发送给代课老师查看，" + " 请在消息中等待结果。", "取消", "确定", true,
                new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String mPosition) {
                        startActivity(new Intent(AttenAppealActivity.this, AppealListActivity.class));
                        finish();
                    }

                    @Override
                    public void cancle(String mPosition) {

                    }
                });
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.show();
    }

    @Override
    public void createApealFailure(String s) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        // Shows the presenter's message as a toast once the progress dialog is closed.
        ToastUtils.showShort(this, s);
    }

    /**
     * Request body serialized with Gson for createApeal. When nothing was uploaded, appealFiles
     * stays null, and Gson leaves null fields out of the JSON by default.
     */
    public class CreateAppealParams {
        public List<AppealFile> appealFiles;
        public int scheduleId;
        public String content;
    }

    /**
     * One attachment entry. createAppeal sets only fileSrc and type, so fileName stays null and
     * fileSize stays 0.
     */
    public class AppealFile {
        public String fileSrc;
        public String fileName;
        public int fileSize;
        public String type;
    }

    /**
     * Called both by the submit button and by the last upload callback, so the text is checked
     * again here. It needs courseProtocol, whose id becomes scheduleId.
     */
    private void createAppeal() {
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShort(this, "申诉内容不能为空！");
            return;
        }
        CreateAppealParams params = new CreateAppealParams();
        params.content = etContent.getText().toString();//内容
        params.scheduleId = courseProtocol.id;
        if (listkey.size() > 0) {
            appealFiles = new ArrayList<>();
            for (String string : listkey) {
                AppealFile appealFile = new AppealFile();
                appealFile.fileSrc = string;
                appealFile.type = "JPEG";
                appealFiles.add(appealFile);
            }
            params.appealFiles = appealFiles;
        }

        apealPresenter.createApeal(new Gson().toJson(params));
    }
}
