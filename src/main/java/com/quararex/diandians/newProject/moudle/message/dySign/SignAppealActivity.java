/*
 * Lets a user write a reason and attach up to three photos to appeal a sign-in record, then hands
 * the appeal to SignApealPresenter. Intent extras supply the record id, the attempt count and the
 * header texts. Picked photos are kept as local paths in arrl, and setImageViewData redraws the
 * three image slots and their delete buttons from that list. Submitting with photos first fetches
 * one upload token, then uploads the photos one at a time; each success queues a handler message
 * that starts the next upload, and only the success of the last photo calls createAppeal. Without
 * photos, createAppeal runs at once, and the presenter callbacks close the progress dialog and
 * show either a success dialog or a toast.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.Manifest;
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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignApealPresenter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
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
 * Acts both as the permission callback for the photo picker and as the view that the presenter
 * reports appeal results to.
 */
public class SignAppealActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, SignApealPresenter.IApealView {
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
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvBk)
    TextView tvBk;

    /**
     * Local file paths of the picked photos, in slot order. Only onActivityResult adds to this
     * list, and only the delete buttons remove from it.
     */
    private List<String> arrl = new ArrayList<>();
    /**
     * Public URLs of photos uploaded during the current submit, in upload order. The list is
     * cleared when a submit starts and again after the last upload, and createAppeal turns it into
     * the request's file list.
     */
    private List<String> listkey = new ArrayList<>();
    /**
     * These values are read from the intent in initData; signInId and signTimes go into the
     * appeal's counsellorDTO.
     */
    private int signType;
    private int signInId;
    private int signTimes;


    /**
     * Request code for the photo picker; onActivityResult accepts results only for this code.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code for the permission prompt; onPermissionsDenied reacts only to this code.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    /**
     * Shown only by upqiniu, on the photo-upload path; it is closed on a token or upload failure
     * and in each presenter callback.
     */
    private JHProgressDialog jhProgressDialog;
    /**
     * Header texts taken from the intent; a null value falls through to the placeholder or empty
     * branches in initData.
     */
    private String teacherName = "";
    private String signApprovlDate = "";
    private String grounpName = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_sign_appeal;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(SignAppealActivity.this);

        // The toolbar's left button closes the screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            SignAppealActivity.this.finish();
        });
        // Slot one opens the image browser at position 0 once at least one photo exists; otherwise
        // it opens the picker allowing 3, the number of free slots.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() + listkey.size() > 0) {
                    // The browser list puts uploaded URLs first and then local files as file URIs,
                    // which is the same order the delete buttons check.
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            imageList.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        imageList.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(SignAppealActivity.this,
                            imageViewOne,
                            0,
                            0,
                            imageList);
                } else {
                    getPhoto(3);
                }


            }
        });
        // Slot two browses from position 1 when two or more photos exist; otherwise one slot is
        // already filled, so the picker allows 2.
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrl.size() + listkey.size() > 1) {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            imageList.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        imageList.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(SignAppealActivity.this,
                            imageViewTwo,
                            1,
                            0,
                            imageList);
                } else {
                    getPhoto(2);
                }
            }
        });
        // Slot three browses from position 2 when three photos exist; otherwise it picks the
        // single remaining photo.
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() + listkey.size() > 2) {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String s : listkey) {
                            imageList.add(s);
                        }
                    }
                    for (String s : arrl) {
                        Uri uri = Uri.fromFile(new File(s));
                        imageList.add(uri.toString());
                    }
                    MNImageBrowser.showImageBrowser(SignAppealActivity.this,
                            imageViewThree,
                            2,
                            0,
                            imageList);
                } else {
                    getPhoto(1);
                }

            }
        });
        // Each delete button removes the photo at its own slot index, taken from listkey if that
        // list is long enough and from arrl otherwise, then redraws the slots; for example, with
        // listkey empty and arrl holding a and b, delete two removes b.
        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                if (listkey.size() > 2) {
                    listkey.remove(2);
                } else if (arrl.size() > 2) {
                    arrl.remove(2);
                }
                setImageViewData();
            }
        });
        // Submitting needs a non-empty reason. With picked photos, they are uploaded first and
        // createAppeal runs after the last upload; otherwise the appeal is created directly.
        btApprovalOk.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort(this,
                        "申请原因不能为空！");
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
        // A missing extra gives these defaults: signType 1, signInId 0, signTimes 1. The string
        // extras may be null, which the isEmpty checks below handle.
        signType = getIntent().getIntExtra("signType", 1);
        signInId = getIntent().getIntExtra("signInId", 0);
        signTimes = getIntent().getIntExtra("signTimes", 1);
        teacherName = getIntent().getStringExtra("teacherName");
        signApprovlDate = getIntent().getStringExtra("signApprovlDate");
        grounpName = getIntent().getStringExtra("grounpName");
        if (!TextUtils.isEmpty(grounpName)) {
            tvBk.setText(grounpName);
        }
        if (!TextUtils.isEmpty(teacherName)) {
            tvName.setText(teacherName);
            tvUserName.setText(teacherName);
            // The short label keeps only the last two characters, so a four-character name abcd
            // shows as cd; names of two characters or fewer are shown whole.
            if (teacherName.length() > 2) {
                tvUserName.setText(teacherName.substring(teacherName.length() - 2, teacherName.length()));
            } else {
                tvUserName.setText(teacherName);
            }
        } else {
            // A missing name shows the placeholder text in both views.
            tvName.setText("未知");
            tvUserName.setText("未知");
        }

        // The date is shown after a fixed label; with no date the view is blanked.
        if (!TextUtils.isEmpty(signApprovlDate)) {
            tvDate.setText("补卡任务时间：" + signApprovlDate);
        } else {
            tvDate.setText("");
        }

    }

    private SignApealPresenter apealPresenter;

    @Override
    protected void initPresenter() {
        // The presenter is given this activity as its view, so the createApeal and
        // onNetworkFailure style callbacks below are its outlets.
        apealPresenter = new SignApealPresenter(this);
    }

    /**
     * Starts the photo-upload chain. It checks connectivity, clears listkey so URLs from an
     * earlier attempt are not sent again, shows the progress dialog and requests the upload token.
     * Without a connection it only shows a toast.
     */
    void upqiniu() {
        if (DianTool.isConnectionNetWork(SignAppealActivity.this)) {
            listkey.clear();
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            // One token request serves all uploads: the same response string is passed along to
            // every later upload step through the handler message. A failed request closes the
            // progress dialog.
            GetRequest getRequest = OkGo
                    .get("https://io.campus.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Uploads start at index 0 with the raw response text, which upphones parses
                    // for the token on every step.
                    upphones(s, 0);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(SignAppealActivity.this, "请重新上传");
                }
            });
        } else {
            ToastUtils.showShort(SignAppealActivity.this, "网络异常,请检查网络");
        }


    }

    /**
     * Uploads the photo at index num of arrl, using the token parsed from s, and on success
     * records its URL and queues the next step. Nothing here loops: the chain continues only
     * through newHandler, so a failed upload ends it.
     */
    void upphones(String s, int num) {
        int arrlSize = num;
        Result result = JSON.parseObject(s, Result.class);
        //指定分片上传版本
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(30)           // 链接超时
                .responseTimeout(100)         // 服务器响应超时
                .build();
        // Files above 512 KB are sent in 256 KB pieces, so a 1 MB photo goes up in four pieces.
        UploadManager uploadManager = new UploadManager(config);
        // Returns before touching arrl when it is empty, since arrl.get(num) would otherwise
        // throw.
        if (arrl.size() == 0) {
            return;
        }
        // The picked file is re-encoded from its decoded bitmap into a cache copy before upload,
        // leaving the original path untouched.
        final File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(arrlSize)), file);
        // The remote key is a new random name, separate from the random cache file name.
        uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", result.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        if (info.isOK()) {
                            try {
                                // The stored name from the upload response becomes a public URL
                                // appended to listkey.
                                String key1 = res.getString("key");

                                listkey.add("https://s1.campus.example/" + key1);
                                // listkey is wrapped as a single element and the outer brackets
                                // are cut off, which leaves a plain JSON array of URLs: [["u1"]]
                                // becomes ["u1"].
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.add(listkey);
                                DianApplication.user.key = jsonArray.toJSONString();
                                DianApplication.user.key = DianApplication.user.key.substring(1,
                                        DianApplication.user.key.lastIndexOf("]")
                                );
                                // The token text and this index travel in the message, so the
                                // handler can start the next upload with the same token.
                                Message message = Message.obtain();
                                message.obj = s;
                                message.arg1 = arrlSize;
                                message.what = 1;
                                newHandler.sendMessage(message);
                                // For the last index, createAppeal is called here directly; the
                                // handler message queued above only does the clean-up for that
                                // index.
                                if (arrlSize == arrl.size() - 1) {//最后一个文件上传成功
                                    createAppeal();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload sends no message, so later photos are not uploaded
                            // and createAppeal is not called.
                            ToastUtils.showShort(SignAppealActivity.this,
                                    "请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }

                    }
                }, null);
    }

    /**
     * Created with the activity on the main thread, so the uploads it starts are launched from
     * that thread's looper. For an index before the last it uploads the next photo; for the last
     * index it clears the shared user fields and listkey.
     */
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 != arrl.size() - 1) {//递归
                    int arrlSize = msg.arg1 + 1;
                    upphones((String) msg.obj, arrlSize);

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


    /**
     * 创建文件
     *
     * @param url 路径
     * @return 创建的文件对象
     */
    private File getFile(String url) {
        // Returns a File for the path and creates an empty file first if none exists. A creation
        // failure is only logged, and the File is still returned.
        File file = new File(url);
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
        // Picked paths are appended after those already chosen, and then the slots are redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_IMAGE_RESULT) {
            List<String> strings = PicturePickerUtils.obtainResult(getContentResolver(), data);
            arrl.addAll(strings);
            setImageViewData();
        }

    }

    /**
     * Redraws the three slots from arrl alone. Filled slots show their decoded photo with a delete
     * button, the next slot shows the add-photo image, and later slots are hidden; for example,
     * with two paths, slot three shows the add image and has no delete button.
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
     * Opens the picker limited to i photos when both storage-read and camera permissions are held.
     * Otherwise it asks for both, and the answer arrives in onPermissionsGranted or
     * onPermissionsDenied.
     */
    public void getPhoto(int i) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(i)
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
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again because this callback can report only part of the
        // request. The picker opened here allows 3 photos, not the count passed to getPhoto.
        boolean has = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        if (has) {
            Picker.from(this)
                    .count(3)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this,R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this,R.string.permission_hint_content);

        }
    }

    @Override
    public void createApealSuccess(String string) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        // When the success dialog finishes, an empty event tagged cn.common.page.close is posted,
        // the appeal list screen opens and this screen closes.
        new StateDialog(SignAppealActivity.this, StateView.State.SUCCESS)
                .setMessage(string)
                .setOnFinish(new StateDialog.Callback() {
                                 @Override
                                 public void onFinish() {
                                     EventBus.getDefault().post("", "cn.common.page.close");
                                     Intent intent = new Intent(SignAppealActivity.this, SignAppealListActivity.class);
                                     startActivity(intent);
                                     SignAppealActivity.this.finish();

                                 }
                             }
                ).show();
    }

    @Override
    public void createApealFailure(String string) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        ToastUtils.showShort(SignAppealActivity.this, string);

    }

    @Override
    public void onLoginInvalid(String msg) {
        // Only closes the dialog; no message is shown.
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }

    }

    @Override
    public void onNetworkFailure(String string) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        ToastUtils.showShort(SignAppealActivity.this, string);
    }

    /**
     * Rebuilt by createAppeal whenever uploaded URLs exist; otherwise it keeps its old value and
     * is not sent.
     */
    public List<AppealFile> appealFiles;

    private void createAppeal() {
        // The reason is checked again because this method is also reached from the upload chain.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShort(SignAppealActivity.this, "原因不能为空！");
            return;
        }

        CreateAppealParams params = new CreateAppealParams();
        params.content = etContent.getText().toString();
        // The file list is set only when URLs exist; with none, the field stays null and Gson
        // leaves it out of the JSON by default. Only the URL and the fixed type are filled in, so
        // the name stays null and the size 0.
        if (listkey.size() > 0) {
            appealFiles = new ArrayList<>();
            for (String s : listkey) {
                AppealFile appealFile = new AppealFile();
                appealFile.fileSrc = s;
                appealFile.type = "JPEG";
                appealFiles.add(appealFile);
            }
            params.appealFiles = appealFiles;
        }
        // signInId and signTimes from the intent go into the nested counsellorDTO object.
        CounsellorDTO counsellorDTO = new CounsellorDTO();
        counsellorDTO.signInId = signInId;
        counsellorDTO.times = signTimes;
        params.counsellorDTO = counsellorDTO;
        params.type = 10;
        // The whole request is handed to the presenter as a single Gson JSON string.
        apealPresenter.createApeal(new Gson().toJson(params));
    }

    /**
     * One attached file in the request body; Gson uses these field names as the JSON keys.
     */
    public class AppealFile {
        /**
         * fileName : string
         * fileSize : 0
         * fileSrc : string
         * type : string
         */

        public String fileName;
        public int fileSize;
        public String fileSrc;
        public String type;
    }

    /**
     * Nested object carrying the sign-in id and the times value; Gson names the keys after the
     * fields.
     */
    public class CounsellorDTO {

        /**
         * signInId : 0
         * times : 0
         */
        public int signInId;
        public int times;
    }

    /**
     * Top-level request body; its fields map one-to-one to the keys listed in the comment inside.
     */
    public class CreateAppealParams {


        /**
         * appealFiles : [{"fileName":"string","fileSize":0,"fileSrc":"string","type":"string"}]
         * content : string
         * counsellorDTO : {"signInId":0,"times":0}
         * type : 0
         */

        public List<AppealFile> appealFiles;
        public String content;
        public CounsellorDTO counsellorDTO;
        public int type;
    }
}
