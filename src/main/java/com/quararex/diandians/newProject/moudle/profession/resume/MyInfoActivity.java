/*
 * Edits a resume's basic personal details (avatar, name, gender, birth date, phone and email) and
 * saves them through ResumePresenter. Existing values arrive as a ResumeListProtocol intent extra
 * and are copied into the labels; gender comes from a two-item popup and the birth date from a
 * year-month-day picker. Tapping the avatar checks permissions, opens an image picker, fetches an
 * upload token and uploads each picked image in turn to Qiniu, with a Handler message starting the
 * next one. Saving validates the fields, sends a UserProtocol as JSON, and presenter callbacks
 * close the progress dialog.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionPopuSelectRecycleAdapter;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

import pub.devrel.easypermissions.EasyPermissions;

public class MyInfoActivity extends BaseActivity implements ResumePresenter.ISaveEduView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.imageUser)
    CircleImageView imageUser;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvUserAge)
    TextView tvUserAge;
    /**
     * Request code given to the picker; onActivityResult acts only on results carrying this code.
     */
    private static final int SELECT_IMAGE_RESULT = 0x01; // 选择图片
    private static final int BROWSE_IMAGE_RESULT = 0x02; // 浏览图片
    //打开相册
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 0x03;

    @BindView(R.id.tvUserSex)
    TextView tvUserSex;

    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;

    @BindView(R.id.tvEmail)
    TextView tvEmail;
    /**
     * 图片uil
     */
    String avatar = "";
    private ResumePresenter resumePresenter;

    /**
     * Null when the screen opens without the extra, in which case the form starts empty and
     * resumeId is sent as null.
     */
    private ResumeListProtocol resumeListProtocol;

    private JHProgressDialog jhProgressDialog;

    /**
     * Full-screen popup listing options in a two-column grid, used here for gender. Its listeners
     * use the outer popWinShare field, which initPopu assigns after this constructor returns, so
     * they rely on that assignment having happened before any tap.
     */
    public class PopupAddWindow extends PopupWindow {
        public View mainView;
        public TextView tvCancle;
        public RecyclerView popuRecyclerView;

        public PopupAddWindow(Activity paramActivity) {
            super(paramActivity);
            mainView = LayoutInflater.from(paramActivity).inflate(R.layout.popu_job, null);


            tvCancle = (TextView) mainView.findViewById(R.id.tvCancle);
            popuRecyclerView = (RecyclerView) mainView.findViewById(R.id.popuRecyclerView);

            setContentView(mainView);
            setOutsideTouchable(true);
            // Height and width come from the default display, so the popup covers the whole
            // screen.
            setHeight(getWindowManager().getDefaultDisplay().getHeight());
            setWidth(getWindowManager().getDefaultDisplay().getWidth());


            popuRecyclerView.setLayoutManager(new GridLayoutManager(MyInfoActivity.this, 2, GridLayoutManager.VERTICAL, false));
            // The adapter is kept in the outer field so showView can load new data into it each
            // time the popup opens.
            positionPopuSelectRecycleAdapter = new PositionPopuSelectRecycleAdapter(MyInfoActivity.this);
            popuRecyclerView.setAdapter(positionPopuSelectRecycleAdapter);

            positionPopuSelectRecycleAdapter.setISelecteInterFace(new PositionPopuSelectRecycleAdapter.ISelecteInterFace() {
                @Override
                public void onSelectedSuccess(int data, int type) {


                    popWinShare.dismiss();

                    // data is the tapped position, used as an index into zwList, so position 1
                    // gives the second entry.
                    tvUserSex.setText(zwList.get(data));

                }
            });

            tvCancle.setOnClickListener(new View.OnClickListener() {

                public void onClick(View paramAnonymousView) {

                    popWinShare.dismiss();
                }
            });
            update();
        }

    }

    /**
     * Options shown in the gender popup, filled with two entries in initData; the chosen string is
     * what gets saved as gender.
     */
    private List<String> zwList = new ArrayList<>();


    PopupAddWindow popWinShare;
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;

    @Override
    protected void initView() {

        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            // Checks run in a fixed order and stop at the first empty field, so each tap shows at
            // most one toast.
            if (tvUserName.getText() == null || TextUtils.isEmpty(tvUserName.getText().toString())) {
                ToastUtils.showShort(MyInfoActivity.this, "姓名不能为空！");
                return;
            }
            if (TextUtils.isEmpty(tvUserSex.getText().toString())) {
                ToastUtils.showShort(MyInfoActivity.this, "请选择性别");
                return;
            }
            if (TextUtils.isEmpty(tvUserAge.getText().toString())) {
                ToastUtils.showShort(MyInfoActivity.this, "请选择出生年月");
                return;
            }
            if (tvUserPhone.getText() == null || TextUtils.isEmpty(tvUserPhone.getText().toString())) {
                ToastUtils.showShort(MyInfoActivity.this, "手机号不能为空！");
                return;
            }
            if (tvEmail.getText() == null || TextUtils.isEmpty(tvEmail.getText().toString())) {
                ToastUtils.showShort(MyInfoActivity.this, "Email不能为空！");
                return;
            }

            UserProtocol userProtocol = new UserProtocol();
            // A freshly uploaded URL wins over the avatar loaded from the resume; with neither,
            // the empty default is sent.
            if (listkey != null && listkey.size() > 0) {
                avatar = listkey.get(0);
            }
            userProtocol.avatar =  avatar;


            userProtocol.birthday = tvUserAge.getText().toString();
            userProtocol.gender = tvUserSex.getText().toString();
            userProtocol.mail = tvEmail.getText().toString();
            userProtocol.name = tvUserName.getText().toString();
            userProtocol.phone = tvUserPhone.getText().toString();

            // A null resumeId is sent when no resume was passed in.
            userProtocol.resumeId = resumeListProtocol != null ? resumeListProtocol.id : null;

            // The dialog stays up until one of the presenter callbacks below dismisses it.
            jhProgressDialog.show();
            resumePresenter.saveBaseInfo(new Gson().toJson(userProtocol));
        });

        tvUserSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(tbBKToolbar, zwList, 1);
            }
        });

        tvUserAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStarteTime();
            }
        });

        imageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoto(1);
            }
        });

        // The popup is built here so showView, reached from the gender label, has an instance to
        // show.
        initPopu();

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // A missing extra gives null, and the labels then keep their layout defaults.
        resumeListProtocol = (ResumeListProtocol) getIntent().getSerializableExtra("resumeListProtocol");


        zwList.add("男");
        zwList.add("女");


        if (resumeListProtocol != null) {

            // Keeping the existing URL in avatar means a save without a new upload sends it back
            // unchanged.
            if (!TextUtils.isEmpty(resumeListProtocol.avatar)) {//头像
                avatar = resumeListProtocol.avatar;
                Glide.with(this).load(resumeListProtocol.avatar).dontAnimate().placeholder(R.mipmap.cerg).into(imageUser);
            }

            //姓名
            if (!TextUtils.isEmpty(resumeListProtocol.name)) {
                tvUserName.setText(resumeListProtocol.name);
            } else {
                tvUserName.setText("");
            }
            //生日
            if (!TextUtils.isEmpty(resumeListProtocol.birthday)) {
                tvUserAge.setText(resumeListProtocol.birthday);
            } else {
                tvUserAge.setText("");
            }

            //性别
            if (!TextUtils.isEmpty(resumeListProtocol.gender)) {
                tvUserSex.setText(resumeListProtocol.gender);
            } else {
                tvUserSex.setText("");
            }
            //手机号码
            if (!TextUtils.isEmpty(resumeListProtocol.phone)) {
                tvUserPhone.setText(resumeListProtocol.phone);
            } else {
                tvUserPhone.setText("");
            }
            //email
            if (!TextUtils.isEmpty(resumeListProtocol.mail)) {
                tvEmail.setText(resumeListProtocol.mail);
            } else {
                tvEmail.setText("");
            }


        }
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);

    }

    @Override
    public void saveInfoSuccess(String message) {
        // After the dialog closes, an empty payload is posted under a tag string so subscribers to
        // that tag reload resume data.
        jhProgressDialog.dismiss();
        //通知刷新简历数据
        EventBus.getDefault().post("", "cn.resume.update.data");

        // The screen finishes only when the success dialog reports it has finished, not right
        // away.
        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(message)
                .setOnFinish(() -> {
                    finish();
                })
                .show();


    }

    @Override
    public void saveInfoFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    /**
     * The login-invalid and network-failure cases only hide the progress dialog and show no
     * message.
     */
    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_userinfo;
    }

    public void dissView() {
        popWinShare.dismiss();
    }

    /**
     * Loads the given list into the shared adapter, then shows the popup at the bottom centre,
     * anchored to the toolbar's window.
     */
    public void showView(View paramView, List<String> alist, int type) {


        positionPopuSelectRecycleAdapter.setData(alist, type);
        popWinShare.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWinShare.update();
    }

    /**
     * Creates the popup once and reuses it afterwards; if the content view loses focus the popup
     * is dismissed.
     */
    public void initPopu() {
        if (popWinShare == null) {
            popWinShare = new PopupAddWindow(this);
            popWinShare.setBackgroundDrawable(new ColorDrawable(0));
            popWinShare.setAnimationStyle(R.style.pop_anim_style);
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    popWinShare.dismiss();

                }
            });
            popWinShare.setOnDismissListener(() -> {


            });
        }


        // Focusable is set on every call so the popup can take focus when shown.
        popWinShare.setFocusable(true);
    }

    /**
     * Opens a year-month-day picker whose range runs from the end of 1920 up to the current
     * minute.
     */
    private void selectStarteTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(System.currentTimeMillis())); // 当期日期

        TimeSelector timeSelector = new TimeSelector(MyInfoActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {

                // Only the text before the first space is kept and its dashes become dots, so
                // 1990-05-12 00:00 becomes 1990.05.12.
                String[] ss = time.split(" ");

                time = ss[0].replace("-", ".");

                tvUserAge.setText(time);
            }
        }, "1920-12-31 23:59:59", date);

        timeSelector.setIsLoop(true);//时间循环滚动开启
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelector.show();
    }


    /**
     * The argument becomes the picker's image count, and the avatar click passes 1. Without both
     * permissions the user is asked, and the answer arrives in onPermissionsGranted or
     * onPermissionsDenied.
     */
    public void getPhoto(int resultCode) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //判断CAMERA和READ_EXTERNAL_STORAGE权限是否已授权，没授权，则提示用户请求权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(MyInfoActivity.this)
                    .count(resultCode)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Both permissions are checked again because this callback can report only part of a
        // request as granted; if either is still missing the hint is shown instead of the picker.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //请求权限被授予
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(MyInfoActivity.this)
                    .count(1)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only the request made from getPhoto leads to the hint.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * 图片
     */
    List<String> arrl = new ArrayList<String>();
    /**
     * arrl above holds local paths of the last pick in picker order, and an upload index points
     * into it. listkey holds public URLs, appended as each upload completes. It is emptied on a
     * new pick and after the last upload reaches the handler.
     */
    List<String> listkey = new ArrayList<>();

    /**
     * Chains uploads: a what-1 message carries the token JSON and the index just finished, and the
     * next index is uploaded unless it was the last. With three paths, indexes 0 and 1 start
     * uploads of 1 and 2, while index 2 clears the shared user's alist and key and empties
     * listkey, so a later save falls back to avatar.
     */
    Handler newHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 != arrl.size() - 1) {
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

    /**
     * Makes sure a file exists at the path so the bitmap can be written to it before upload.
     * A failed create is only logged.
     */
    private File getFile(String key) {
        File f = new File(key);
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

        //选择完图片回调
        if (resultCode == RESULT_OK && requestCode == SELECT_IMAGE_RESULT) {
            // Earlier picks and uploaded URLs are dropped so the new selection replaces them
            // instead of being appended.
            arrl.clear();
            listkey.clear();
            //处理选择图片之后数据
            List<String> paths = PicturePickerUtils.obtainResult(getContentResolver(), data);
            arrl.addAll(paths);

            // Uploading starts as soon as the picker returns; a cancelled picker skips this block
            // and leaves both lists as they were.
            upqiniu();
        }


    }


    /**
     * Runs only with a network connection, else it shows a toast and does nothing more. The GET
     * returns JSON holding an upload token, which is passed whole to upphones for the first image.
     */
    void upqiniu() {
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }
            OkGo
                    .get("https://io.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // Index 0 starts the chain; later indexes are started from newHandler.
                            upphones(s, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // If the token request fails, the dialog is closed, no image is sent,
                            // and the user is asked to upload again.
                            super.onError(call, response, e);
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                            ToastUtils.showShort(MyInfoActivity.this, "请重新上传");
                        }
                    });

        } else {
            ToastUtils.showShort(MyInfoActivity.this, "网络异常,请检查网络");
        }
    }

    /**
     * 图片
     */
    void upphones(final String json, int index) {
        // Parsed again on every call, since the handler passes the same token JSON along for each
        // later index.
        Result result = JSON.parseObject(json, Result.class);
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
                //分片上传时，每片的大小
                .putThreshhold(512 * 1024)
                //启用分片上传阀值
                .connectTimeout(30)
                //链接超时
                .responseTimeout(100)
                //服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // An empty pick list ends here without uploading.
        if (arrl.size() == 0) {
            return;
        }

        final int index1 = index;
        // Each image gets a fresh cache file under a random name, so getFile normally has to
        // create it.
        File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        // The image is decoded and rewritten to a cache copy, so the uploaded bytes are the
        // re-encoded bitmap.
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(index1)), file);
        // The stored object name is a second random UUID, separate from the cache file name;
        // result.token authorises the put.
        uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", result.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {

                    String username = null;


                    try {
                        username = res.getString("key");
                        // The key returned by the server is turned into a public URL by prefixing
                        // the storage host.
                        listkey.add("https://s1.example/" + username);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(listkey);
                        DianApplication.user.key = jsonArray.toJSONString();

                        // Adding the whole list as one element yields a nested array such as
                        // [["a","b"]]; cutting from index 1 to the last ']' strips the outer
                        // brackets, leaving ["a","b"] in the shared user's key.
                        DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));

                        Message msg = Message.obtain();
                        msg.obj = json;
                        msg.arg1 = index1;
                        msg.what = 1;
                        // The next upload is started from the handler, not from inside this
                        // callback.
                        newHandler.sendMessage(msg);

                        // Only the last image updates the avatar (with the first URL in listkey)
                        // and closes the dialog. Copying it into avatar matters because the
                        // handler later empties listkey.
                        if (index1 == arrl.size() - 1) {

                            avatar = listkey.get(0);
                            Glide.with(MyInfoActivity.this).load(listkey.get(0))
                                    .dontAnimate()
                                    .placeholder(R.mipmap.cerg)
                                    .into(imageUser);

                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A failed upload sends no handler message, so the chain stops and URLs
                    // gathered so far stay in listkey.
                    ToastUtils.showShort(MyInfoActivity.this, "请重新上传");
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                }
            }
        }, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initPresenter.
        resumePresenter.destroy();
    }

    /**
     * Gson turns these fields, by name, into the JSON string passed to saveBaseInfo; every value
     * except avatar and resumeId is taken from a label's text.
     */
    public class UserProtocol implements Serializable {
        public String avatar;
        public String birthday;
        public String gender;
        public String mail;
        public String name;
        public String phone;
        public String resumeId;
    }

}
