/*
 * Shows the signed-in user's profile header and a menu of entries, and runs an avatar change from
 * choosing a picture to uploading it. initData and updateUI read NAME, avatar and personId from
 * SPUtils and ask MinePresenter for user info when NAME is empty; getUserInfoSuccess stores the
 * user and redraws the header. Tapping the profile checks storage and camera permissions, then
 * offers camera or gallery, both of which return to onActivityResult under REQUEST_PHOTO_SELECT.
 * The chosen image then goes to CorpActivity under REQUEST_PHOTO_CUT, and the path it returns is
 * posted by upfile, whose success fetches user info again. minePresenter comes from initPresenter
 * and must exist before initData or updateUI use it.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bestkeep.photopicker.CorpActivity;
import cn.bestkeep.photopicker.util.LogUtil;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.HostAdress;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.information.EntrtyActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.message.questionnaire.EvaluationQuestionnaireActivity;
import com.quararex.diandians.newProject.moudle.mine.presenter.MinePresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IMyView;
import com.quararex.diandians.newProject.moudle.mine.protocol.PhoneProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.personcenter.ActionSheetDialog;
import com.quararex.diandians.setting.HelpActivity;
import com.quararex.diandians.yichangnv.YiChangNvActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class MineFragment extends BaseFragment implements IMyView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.imageUser)
    CircleImageView imageUser;
    @BindView(R.id.tvCode)
    TextView tvCode;
    /**
     * Created in initPresenter and released in onDestroyView.
     */
    private MinePresenter minePresenter;
    /**
     * Target file for the camera app; kept as a field because the camera writes to it and
     * onActivityResult reads it later, when the result carries no data URI.
     */
    private File captureFile;

    /**
     * 0 means take a photo, 1 means pick from the gallery; set by showAvatarDialog and read by
     * photoType() after permissions are checked.
     */
    private int photoType;
    /**
     * Shared by the camera and gallery intents, so onActivityResult tells them apart by whether a
     * data URI came back; checkPermissions also uses it as its request code.
     */
    private static final int REQUEST_PHOTO_SELECT = 101;
    /**
     * Request code for the crop screen, whose result holds the cropped file path.
     */
    public static final int REQUEST_PHOTO_CUT = 102;

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_min;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Stored values draw the header at once; a fresh user info request follows only when no
        // NAME is stored.
        updateUI();
        try{
            if(TextUtils.isEmpty((String) SPUtils.get(getActivity(), "NAME","")))
                minePresenter.getUserInfo();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    public void checkVersionSuccess(VersionProtocol deleteTagProtocol) {

    }

    @Override
    public void checkVersionFailure(String msg) {

    }

    @Override
    public void checkuserisexistSuccess(PhoneProtocol phoneProtocol) {

    }

    @Override
    public void checkuserisexistFailure(String msg) {

    }

    @Override
    public void getUserInfoSuccess(UserProtocol userProtocolDao) {
        // Stores the fetched user on the application object, then redraws the header from the
        // stored values.
        DianApplication.getInstance().setUser(userProtocolDao);
        updateUI();
    }

    @Override
    public void getUserInfoFailure(String msg) {

    }

    @Override
    public void onLoginInvalid(String invalidMessage) {

    }

    @Override
    public void onNetworkFailure(String error) {

    }

    /**
     * One handler serves every menu row; each case opens its own screen.
     */
    @OnClick({R.id.relinSZ,R.id.relinKQ,R.id.relinQJ, R.id.relativeUser, R.id.relinSC, R.id.relinBZ, R.id.relinQusetion, R.id.relinWDSS, R.id.relinSJJL,R.id.relinPJ, R.id.relinXXFK})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.relinKQ:
                startActivity(new Intent(getActivity(), YiChangNvActivity.class));
                break;
            case R.id.relinSZ:
                startActivity(new Intent(getActivity(), SettingActivityNew.class));
                break;
            case R.id.relinQJ:
                startActivity(new Intent(getActivity(), EntrtyActivity.class));
                break;
            case R.id.relativeUser:
                // The avatar flow needs both storage and camera; when either is missing
                // EasyPermissions asks, and onPermissionsGranted reopens the dialog once both are
                // held.
                String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(getActivity(), params)) {
                    showAvatarDialog();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, params);
                }
                break;
            case R.id.relinSC:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.relinBZ:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.relinQusetion:
                Intent intet = new Intent();
                intet.setClass(getActivity(), WebViewResluteActivityNew.class);
                intet.putExtra("url", "http://dd.campus.example/mobileui/newFeedback");
                startActivity(intet);
                break;
            case R.id.relinWDSS:
                Intent intet1 = new Intent();
                intet1.setClass(getActivity(), WebViewTwoActivity.class);
                intet1.putExtra("title", "我的宿舍");
                intet1.putExtra("targetUrl", "http://campus.example/apartmentInfoFork");
                startActivity(intet1);
                break;
            case R.id.relinSJJL:
                Intent intet2 = new Intent();
                // With no stored SPLITONEE value the practice record row opens LoginActivity;
                // otherwise it opens the web page with its title.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intet2.setClass(getActivity(), LoginActivity.class);
                } else {
                    intet2.setClass(getActivity(), WebViewTwoActivity.class);
                    intet2.putExtra("targetTitle", "");
                    intet2.putExtra("title", "我的实践记录");

                    intet2.putExtra("targetUrl", "http://pt.campus.example/mobileui/spapp/#!/sprecord/0");
                }
                startActivity(intet2);
                break;
            case R.id.relinPJ:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), EvaluationQuestionnaireActivity.class);
                startActivity(intent3);
                break;
            case R.id.relinXXFK:
                Intent intet3 = new Intent();
                intet3.setClass(getActivity(), WebViewResluteActivityNew.class);
                intet3.putExtra("url", "http://dd.campus.example/mobileui/stuFeedback");
                startActivity(intet3);
                break;
        }
    }

    public void updateUI() {
        // The avatar loads only when the stored value is non-empty and not the literal text null;
        // otherwise the image view keeps what it already shows.
        if (!TextUtils.isEmpty((String) SPUtils.get(getContext(), "avatar",""))&&!((String) SPUtils.get(getContext(), "avatar","")).equals("null")) {
            Glide.with(getActivity()).load((String) SPUtils.get(getContext(), "avatar","")).dontAnimate().placeholder(R.mipmap.cerg).into(imageUser);
        }
        // An empty NAME clears the label and requests user info, whose success calls updateUI
        // again.
        if (!TextUtils.isEmpty((String) SPUtils.get(getContext(), "NAME",""))) {
            tvUserName.setText((String) SPUtils.get(getContext(), "NAME",""));
        }else {
            tvUserName.setText("");
            minePresenter.getUserInfo();
        }

        // Shows the label, a bar and the personId, e.g. personId 2019001 gives 学号 | 2019001;
        // without a personId only the label shows.
        if (!TextUtils.isEmpty((String) SPUtils.get(getContext(), "personId",""))) {
            tvCode.setText("学号 | " + (String) SPUtils.get(getContext(), "personId",""));
        }else {
            tvCode.setText("学号");
        }
    }


    /**
     * Request code for the EasyPermissions request made from the profile tap, checked in
     * onPermissionsDenied.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 1;

    @Override
    public void onPermissionsGranted(int requestCode/*请求码*/, List<String> list/*成功请求的权限集合*/) {
        // The callback can arrive after only part of the request was granted, so both permissions
        // are checked again; a partial grant shows the hint toast instead of the dialog.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            showAvatarDialog();
        } else {
            ToastUtils.showLong(getActivity(), R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA)
            ToastUtils.showLong(getActivity(), R.string.permission_hint_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the raw result to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick returns a content URI in data; the camera writes to captureFile, so when
        // no URI came back the file is used if it exists, and otherwise only a log line is
        // written.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO_SELECT) {
            if (null != data && null != data.getData()) {
                setBitmapJumpActivity(data.getData(), null);
            } else if (null != captureFile && captureFile.exists()) {
                setBitmapJumpActivity(null, captureFile.toString());
            } else {
                LogUtil.d("[头像处理]", "captureFile==null");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO_CUT) {
            // CorpActivity returns the cropped image's location in the path extra; any exception
            // thrown while starting the upload is caught and printed here.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("path"))) {
                File file = new File(data.getStringExtra("path"));
                try {
                    upfile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the file under the parameter name file, with the user's token, userId and organId in
     * the headers, and reports the outcome with a toast.
     */
    void upfile(File file) {
        DianTool.huoqutoken();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Encoding", "UTF-8");
        headers.put("Accept", "application/json;charset=utf-8");
        // token_type and token are joined with no separator, so any space between them must
        // already be part of token_type.
        headers.put("Authorization", DianApplication.user.token_type + DianApplication.user.token);
        headers.put("userId", DianApplication.getInstance().getUserId_2());
        headers.put("organId", DianApplication.getInstance().getOrganId());
        List<File> files = new ArrayList<>();
        files.add(file);
        HttpParams params = new HttpParams();
        params.putFileParams("file", files);
        // Without a connection nothing is sent and a toast asks the user to check the network.
        if (DianTool.isConnectionNetWork(getActivity())) {
            OkGo.<String>post(HostAdress.getRequest("/api/phone/v1/user/avatar")).tag(this).headers(headers).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    DianTool.showTextToast(getActivity(), "上传成功");
                    // Fetching user info again lets getUserInfoSuccess and updateUI pick up the
                    // new avatar.
                    minePresenter.getUserInfo();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    DianTool.showTextToast(getActivity(), "上传失败");

                }
            });
        } else
            DianTool.showTextToast(getActivity(), "请检查网络");
    }

    public void showAvatarDialog() {
        // Both items only record the choice and then take the same permission path; below Android
        // 6.0 (API 23) there are no runtime permissions, so the action runs at once.
        new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Green, which -> {
            photoType = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                photoType();
            }
        }).addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Green, which -> {
            photoType = 1;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                photoType();
            }
        }).show();
    }

    private void checkPermissions() {
        // Becomes true when either permission is still missing.
        boolean isPermission = false;
        int hasReadExternal = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .READ_EXTERNAL_STORAGE);
        int hasCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (hasReadExternal != PackageManager.PERMISSION_GRANTED) {
            isPermission = true;
        }
        if (hasCamera != PackageManager.PERMISSION_GRANTED) {
            isPermission = true;
        }
        if (!isPermission) {
            photoType();
            return;
        }
        // When the system reports that a rationale should be shown for either permission, the
        // method returns without requesting anything or starting the photo action.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest
                .permission
                .READ_EXTERNAL_STORAGE) || ActivityCompat
                .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            return;
        }
        String[] permissions = null;
        // Requests only what is missing: both, storage alone or camera alone; by this point at
        // least one is missing, so the null branch is not reached.
        if (hasReadExternal != PackageManager.PERMISSION_GRANTED && hasCamera != PackageManager
                .PERMISSION_GRANTED) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.CAMERA};
        } else {
            permissions = hasReadExternal != PackageManager.PERMISSION_GRANTED ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} :
                    (hasCamera != PackageManager.PERMISSION_GRANTED ? new String[]{Manifest.permission.CAMERA} : null);
        }
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PHOTO_SELECT);
    }

    /**
     * Dispatches on the choice stored by showAvatarDialog.
     */
    private void photoType() {
        if (photoType == 0) {
            takePicture();
        } else {
            selectPicture();
        }
    }

    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PHOTO_SELECT);
    }

    private void takePicture() {
        // Photos go to the public Pictures folder on external storage, which is created if absent.
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name is the current time in epoch milliseconds plus .jpg, so each capture gets
        // its own file.
        captureFile = new File(path.getPath() + File.separator + new Date().getTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 (API 24) a file URI cannot be handed to another app, so a FileProvider
        // content URI is used, with its authority taken from the file_provider_path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri cameraScanUri = FileProvider.getUriForFile(getActivity(), getActivity().getString(R.string.file_provider_path), captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraScanUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        startActivityForResult(intent, REQUEST_PHOTO_SELECT);
    }

    /**
     * Passes either the gallery URI or the camera file path to CorpActivity; a null URI or an
     * empty path is left out of the extras.
     */
    private void setBitmapJumpActivity(Uri uri, String path) {
        Intent intent = new Intent(getActivity(), CorpActivity.class);
        if (null != uri) {
            intent.putExtra("uri", uri);
        }
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra("path", path);
        }
        startActivityForResult(intent, REQUEST_PHOTO_CUT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view it reports to.
        if (minePresenter != null)
            minePresenter.destroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
