/*
 * Lets a student answer a survey passed in the launching intent, attach up to three photos per
 * question, and submit the answers. SurveyWorkRecycleAdapter shows the questions in a two-column
 * grid and calls onAddPhoto when a photo slot or delete icon is tapped. Picked files go into arrl;
 * upqiniu then fetches an upload token, and upphones uploads the files one at a time, chained
 * through newHandler. The resulting URLs collect in listkey and, after the last file, in
 * _resourceMap under the question's orderNum. On confirm, answers, resources and elapsed seconds
 * are sent as JSON through SurveyPresenter, whose view callbacks close the progress dialog or
 * finish the screen.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.presenter.SurveyPresenter;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SurveyWrokActivity extends BaseActivity implements SurveyWorkRecycleAdapter.OnAddPhotoInterface, EasyPermissions.PermissionCallbacks, SurveyPresenter.ISurveyView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    private SurveyProtocol surveyProtocol;
    private SurveyPresenter surveyPresenter;
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;
    private SurveyWorkRecycleAdapter surveyRecycleAdapter;
    /**
     * Set in initData when the screen opens and read on submit to compute useTime in seconds.
     */
    private Long startWrokTime;//开始作答时间

    @Override
    protected int layoutId() {
        return R.layout.activity_survey_work;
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
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());

        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));

        // Pull-to-refresh reloads nothing: onRefreshBegin immediately completes, so the gesture
        // only animates the header.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshView.refreshComplete();
            }
        });

        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event is posted on every tap of the submit text, before the user
                // confirms or cancels the dialog.
                addTrackingData();
                //提示
                DialogUtils dialogUtils = new DialogUtils(SurveyWrokActivity.this, "提示", "是否确认提交", "取消", "确定", false, new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String s) {
                        // useTime is whole seconds since initData, truncated by integer division.
                        // For example, with a start of 10,000 ms and a submit at 12,500 ms it is
                        // 2500/1000 = 2. A submit under one second gives 0, which the first branch
                        // raises to 1, so the value is never below 1.
                        CommintParams params = new CommintParams();
                        if ((int) ((TimeUtil.getMillisecondCurrentTime() - startWrokTime) / 1000) <= 0) {
                            params.useTime = 1;
                        } else {
                            params.useTime = (int) ((TimeUtil.getMillisecondCurrentTime() - startWrokTime) / 1000);
                        }
                        params.resourceMap = new HashMap<>();
                        // The params object holds the activity's own _resourceMap, not a copy, so
                        // it carries every uploaded URL list keyed by question orderNum.
                        params.resourceMap = _resourceMap;

                        params.inClassTestId = surveyProtocol.id;
                        params.answerMap = new HashMap<>();
                        List<SurveyProtocol.QuestionBean> data = surveyRecycleAdapter.getWorkData();
                        // Answers are keyed by orderNum, so two questions with the same orderNum
                        // leave only the later answer in the map.
                        for (SurveyProtocol.QuestionBean bean : data) {
                            params.answerMap.put(bean.orderNum, bean.stuAnswer);
                        }
                        //提交
                        jhProgressDialog.show();
                        // Gson turns CommintParams into the JSON string the presenter submits;
                        // jhProgressDialog stays visible until a presenter callback dismisses it.
                        Gson gson = new Gson();
                        String json = gson.toJson(params);
                        surveyPresenter.commitSurvey(json);
                    }

                    @Override
                    public void cancle(String s) {

                    }
                });
                dialogUtils.show();

            }
        });
    }

    /**
     * Request body for submission, serialized by Gson in the confirm handler. The field names
     * become the JSON keys, so renaming them changes the payload.
     */
    public class CommintParams {
        /**
         * resourceMap : {"subId":["111"]}
         * answerMap : {"subId":"B"}
         * useTime : 12
         * inClassTestId : 411074
         */
        public int useTime;
        public String inClassTestId;
        public Map<String, List<String>> resourceMap;
        public Map<String, String> answerMap;
    }

    @Override
    protected void initData() {
        startWrokTime = TimeUtil.getMillisecondCurrentTime();
        // Precondition: the launching intent must carry a SurveyProtocol under this key, because
        // its name and questions are read a few lines below.
        surveyProtocol = (SurveyProtocol) getIntent().getSerializableExtra("surveyProtocol");

        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);

        // Two columns, vertical; the adapter receives the survey name and question list in one
        // setData call.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        surveyRecycleAdapter = new SurveyWorkRecycleAdapter(this);
        surveyRecycleAdapter.setOnAddPhotoInterface(this);
        dataRcyclerView.setAdapter(surveyRecycleAdapter);
        surveyRecycleAdapter.setData(surveyProtocol.name, surveyProtocol.questions);

    }

    @Override
    protected void initPresenter() {
        surveyPresenter = new SurveyPresenter(this);
    }

    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    /**
     * Uploaded image URLs per question, keyed by orderNum. Filled at the end of each upload chain,
     * trimmed by removeResource, and sent as resourceMap on submit.
     */
    private Map<String, List<String>> _resourceMap = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. The new paths are appended to arrl, the
        // slots are redrawn, and then the whole of arrl is uploaded again from index 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_IMAGE_RESULT) {
                List<String> paths = PicturePickerUtils.obtainResult(getContentResolver(), data);
                arrl.addAll(paths);
                setImageViewData();
                upqiniu();
            }
        }
    }

    /**
     * Redraws the current question's three slots from arrl. Each filled slot shows its bitmap and
     * a delete icon, and the next slot shows the add-photo placeholder. For example, two paths
     * fill slots one and two, put the placeholder in slot three and show two delete icons. The
     * first branch resets to a single placeholder only when both arrl and listkey are empty.
     */
    private void setImageViewData() {
        if (listkey.size() + arrl.size() == 0) {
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
     * num is how many more images the picker may return: 3, 2 or 1, depending on which slot was
     * tapped. Without both permissions it requests them under READ_EXTERNAL_STORAGE_AND_CAMERA,
     * and the outcome arrives in the callbacks below.
     */
    public void getPhoto(int num) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.
                    from(this).
                    count(num).
                    enableCamera(true).
                    setEngine(new GlideEngine()).
                    forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the picker with a limit of three once both permissions are held. If only some were
        // granted, a hint toast is shown instead.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            Picker.
                    from(this).
                    count(3).
                    enableCamera(true).
                    setEngine(new GlideEngine()).
                    forResult(SELECT_IMAGE_RESULT);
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
     * Slot code from the last onAddPhoto call: 1–3 tap an image slot, 4–6 tap its delete icon.
     */
    int photo_index = 1;//点了第几个点
    SurveyProtocol.QuestionBean workContentProtocol;//哪个问题

    /**
     * The adapter passes the tapped question together with that row's six image views. They are
     * stored so setImageViewData and the upload callbacks redraw the right row.
     */
    @Override
    public void onAddPhoto(SurveyProtocol.QuestionBean workContentProtocol, ImageView imageViewOne, ImageView imageViewTwo, ImageView imageViewThree, ImageView imageViewDeleteOne, ImageView imageViewDeleteTwo, ImageView imageViewDeleteThree, int type) {

        this.photo_index = type;
        // arrl and listkey hold photos for one question only, so moving to a question with a
        // different orderNum discards the previous question's lists first.
        if (this.workContentProtocol != null && !this.workContentProtocol.orderNum.equals(workContentProtocol.orderNum)) {
            arrl.clear();
            listkey.clear();
        }

        this.workContentProtocol = workContentProtocol;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.imageViewDeleteOne = imageViewDeleteOne;
        this.imageViewDeleteTwo = imageViewDeleteTwo;
        this.imageViewDeleteThree = imageViewDeleteThree;

        // Tapping slot n opens the browser at position n-1 if at least n images exist. Otherwise
        // it opens the picker for the 4-n remaining places. The browser list puts uploaded URLs
        // first and then local paths as file URIs.
        switch (type) {
            case 1:
                if (arrl.size() + listkey.size() > 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    if (listkey.size() > 0) for (String s : listkey) strings.add(s);
                    for (String s : arrl) strings.add(Uri.fromFile(new File(s)).toString());
                    MNImageBrowser.showImageBrowser(this, imageViewOne, 0, 0, strings);
                } else {
                    getPhoto(3);}
                    break;

                    case 2:
                if (arrl.size() + listkey.size() > 1) {
                    ArrayList<String> strings = new ArrayList<>();
                    if (listkey.size() > 0) for (String s : listkey) strings.add(s);
                    for (String s : arrl) strings.add(Uri.fromFile(new File(s)).toString());
                    MNImageBrowser.showImageBrowser(this, imageViewTwo, 1, 0, strings);
                } else {
                    getPhoto(2);}
                    break;

                    case 3:
                if (arrl.size() + listkey.size() > 2) {
                    ArrayList<String> strings = new ArrayList<>();
                    if (listkey.size() > 0) for (String s : listkey) strings.add(s);
                    for (String s : arrl) strings.add(Uri.fromFile(new File(s)).toString());
                    MNImageBrowser.showImageBrowser(this, imageViewThree, 2, 0, strings);
                } else {
                    getPhoto(1);}
                    break;

                    // Delete codes 4–6 remove index 0–2. An entry in listkey at that index is
                    // removed first; otherwise the local path is removed from arrl together with
                    // its URL in _resourceMap.
                    case 4:
                if (listkey.size() > 0) {
                    listkey.remove(0);
                } else if (arrl.size() > 0) {
                    arrl.remove(0);
                    removeResource(0);
                }
                setImageViewData();
                break;

            case 5:
                if (listkey.size() > 1) {
                    listkey.remove(1);
                } else if (arrl.size() > 1) {
                    arrl.remove(1);
                    removeResource(1);
                }
                setImageViewData();
                break;

            case 6:
                if (listkey.size() > 2) {
                    listkey.remove(2);
                } else if (arrl.size() > 2) {
                    arrl.remove(2);
                    removeResource(2);
                }
                setImageViewData();
                break;
        }
    }

    /**
     * Starts a new upload round when a network is available. listkey is cleared so the round
     * rebuilds the URL list from arrl. On a token-request error the progress dialog closes and a
     * retry toast is shown.
     */
    void upqiniu() {
        boolean connectionNetWork = DianTool.isConnectionNetWork(this);
        if (connectionNetWork) {
            listkey.clear();
            if (jhProgressDialog != null) jhProgressDialog.show();
            String path = "https://api.upload-host.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10";
            GetRequest request = OkGo.get(path);
            request.tag(this)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String json, Call call, Response response) {
                            // The token response is passed on unchanged, and each later file in
                            // the chain reuses the same token.
                            upphones(json, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (jhProgressDialog != null) jhProgressDialog.dismiss();
                            ToastUtils.showShort(SurveyWrokActivity.this, "请重新上传");
                        }
                    });
        } else {
            ToastUtils.showShort(this, "网络异常,请检查网络");
        }
    }

    /**
     * Local file paths picked for the current question; upphones uploads them by index.
     */
    List<String> arrl = new ArrayList<>();
    /**
     * Remote URLs of images uploaded in the current round, in upload order.
     */
    List<String> listkey = new ArrayList<>();

    /**
     * Uploads arrl[index] and, on success, asks newHandler to continue with index+1. The files
     * therefore go up one after another, not in parallel. Files under 512 KB are sent in one
     * request; larger ones go in 256 KB chunks.
     */
    void upphones(final String json, final int index) {
        Result result = JSON.parseObject(json, Result.class);
        Configuration build = new Configuration.Builder().chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(30) // 链接超时
                .responseTimeout(100) // 服务器响应超时
                .build();
        UploadManager mUploadManager = new UploadManager(build);
        if (arrl.size() == 0) return;
        // The image is decoded and re-saved to a file of the same name in the cache directory, and
        // that copy is uploaded under a random UUID name with a .jpg suffix.
        File file = getFile(new File(getCacheDir(), new File(arrl.get(index)).getName()).getPath());
        Bitmap bitmap = DianTool.getDiskBitmap(arrl.get(index));
        // The bitmap is written to a copy in the cache directory before upload.
        DianTool.saveBitmapFile(bitmap, file);
        mUploadManager.put(file, UUID.randomUUID().toString() + ".jpg", result.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        String accessKey = res.getString("key");
                        String accessUrl = "https://files.upload-host.example/" + accessKey;
                        listkey.add(accessUrl);
                        JSONArray jsonArray = new JSONArray();
                        // listkey is added as a single element, giving nested brackets. For
                        // example, ["u1","u2"] becomes [["u1","u2"]], and the substring keeps
                        // everything between the first character and the last ']', leaving
                        // ["u1","u2"].
                        jsonArray.add(listkey);
                        DianApplication.user.key = jsonArray.toJSONString();
                        DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));
                        Message msg = Message.obtain();
                        msg.obj = json;
                        msg.arg1 = index;
                        msg.what = 1;
                        newHandler.sendMessage(msg);
                        // After the last file, the question's URLs are copied into a new list
                        // before storing them. newHandler clears listkey at the end of the chain,
                        // and the copy keeps _resourceMap's entry intact.
                        if (index == arrl.size() - 1) {
                            if (jhProgressDialog != null) jhProgressDialog.dismiss();

                            //填入图片对应的id
                            if (workContentProtocol != null) {
                                List<String> list = new ArrayList<>();
                                list.addAll(listkey);
                                Log.d("我来俺看", workContentProtocol.orderNum + "==" + list.get(0));
                                _resourceMap.put(workContentProtocol.orderNum, list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed upload stops the chain here, because no message is sent to
                    // newHandler.
                    ToastUtils.showShort(SurveyWrokActivity.this, "请重新上传");
                    if (jhProgressDialog != null) jhProgressDialog.dismiss();
                }
            }

        }, null);
    }


    /**
     * Drives the upload chain. Each success message carries the token JSON and the finished index.
     * If that index is not the last, the next file is uploaded; after the last, the user's upload
     * fields and listkey are cleared.
     */
    Handler newHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 != arrl.size() - 1) {
                    int noww = msg.arg1 + 1;
                    upphones((String) msg.obj, noww);
                } else {
                    DianApplication.user.alist = null;
                    DianApplication.user.key = null;
                    if (listkey.size() != 0) listkey.clear();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the file at path, creating an empty one if it does not exist. A creation failure is
     * only printed, and the File is still returned.
     */
    private File getFile(String path) {
        File outputImage = new File(path);
        if (!outputImage.exists()) {
            try {
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputImage;
    }

    /**
     * Removes the URL at index i from the current question's _resourceMap entry. Nothing happens
     * when there is no current question, no entry, or the list is too short.
     */
    private void removeResource(int i) {
        List<String> urls = workContentProtocol == null ? null : _resourceMap.get(workContentProtocol.orderNum);
        if (urls != null && urls.size() > i) urls.remove(i);
    }

    ImageView imageViewOne, imageViewTwo, imageViewThree, imageViewDeleteOne, imageViewDeleteTwo, imageViewDeleteThree;

    @Override
    public void getSurveyListSuccess(List<SurveyProtocol> list) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void getSurveyListFailure(String error) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void getCommitSuccess(String msg) {
        // The success dialog's finish callback posts an empty update event before closing the
        // screen.
        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage("操作成功")
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post("", "cn.common.update.data");
                        finish();
                    }
                }).show();
    }

    @Override
    public void onLoginInvalid(String error) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String error) {
        jhProgressDialog.dismiss();
    }


    /**
     * Posts a tracking record on EventBus under a fixed tag. Survey id and name are filled only
     * when surveyProtocol is set; the user id is always filled.
     */
    public void addTrackingData() {
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.feature = 70;
        trackingParamsProtocol.opType = 50;
        if (surveyProtocol != null) {
            trackingParamsProtocol.quesId = surveyProtocol.id;
            trackingParamsProtocol.quesName = surveyProtocol.name;
        }
        trackingParamsProtocol.userId = DianApplication.getInstance().getUserId_2();
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data3");
    }
}
