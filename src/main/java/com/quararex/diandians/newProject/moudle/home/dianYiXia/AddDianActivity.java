/*
 * Form screen for creating or editing a message with text, up to three images, a recipient list,
 * an assess toggle and an optional scheduled send time. The "update" intent extra selects editing,
 * in which the stored AnnonProtocol fills the form and its recipients are fetched through
 * DianPresenter. Saving first uploads any locally picked images through a token request and a
 * chain of Qiniu uploads driven by newHandler. It then serializes AddAnnoParams with Gson for the
 * presenter's create or update call. Recipients are shared with SelectedManClassActivity through
 * its static lists, which are cleared on entry and in onDestroy, and selection changes arrive as
 * EventBus events.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quararex.diandians.newProject.moudle.contact.ClassManRecycleAdapter;
import com.quararex.diandians.newProject.moudle.contact.SelectedManClassActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.GroupUserinfoPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.TimeUtil;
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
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
 * 新建（点一下）
 */
public class AddDianActivity extends BaseActivity implements DianPresenter.IDianView, DianPresenter.IUpdateDianView, GroupUserinfoPresenter.IGroupUserinfoView, EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to Picker.forResult in getPhoto and onPermissionsGranted, and matched in
     * onActivityResult to read the picked paths.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    /**
     * Request code for the EasyPermissions request in getPhoto; onPermissionsDenied checks it
     * before showing the hint toast.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.switchButtonAccess)
    SwitchButton switchButtonAccess;
    @BindView(R.id.switchButtonTime)
    SwitchButton switchButtonTime;

    /**
     * The three image slots. setImageViewData fills the first n slots with images and turns the
     * next one into the add tile that opens the picker; initView sizes all three as equal squares.
     */
    @BindView(R.id.imageViewOne)
    ImageView imageViewOne;
    @BindView(R.id.imageViewTwo)
    ImageView imageViewTwo;
    @BindView(R.id.imageViewThree)
    ImageView imageViewThree;
    /**
     * Delete markers, one per slot; setImageViewData shows a marker only on a slot that holds an
     * image.
     */
    @BindView(R.id.imageViewDeleteOne)
    ImageView imageViewDeleteOne;
    @BindView(R.id.imageViewDeleteTwo)
    ImageView imageViewDeleteTwo;
    @BindView(R.id.imageViewDeleteThree)
    ImageView imageViewDeleteThree;

    /**
     * Hidden by both recipient callbacks once a recipient list arrives, so the avatar row in
     * linUser stands in for it.
     */
    @BindView(R.id.imageViewAdd)
    ImageView imageViewAdd;
    @BindView(R.id.imageViewUserOne)
    CircleImageView imageViewUserOne;
    @BindView(R.id.imageViewUserTwo)
    CircleImageView imageViewUserTwo;
    @BindView(R.id.imageViewUserThree)
    CircleImageView imageViewUserThree;
    @BindView(R.id.tvUserNameOne)
    TextView tvUserNameOne;
    @BindView(R.id.tvUserNameTwo)
    TextView tvUserNameTwo;
    @BindView(R.id.tvUserNameThree)
    TextView tvUserNameThree;
    /**
     * Shows the recipient count as "<n>人": list size after the recipient callbacks, or
     * SelectedManClassActivity.selectCount while updateUserCount waits for the member lookup.
     */
    @BindView(R.id.tvStudentCount)
    TextView tvStudentCount;
    @BindView(R.id.linUser)
    LinearLayout linUser;
    /**
     * Label for the chosen send time; reset to its prompt text when the timed-send switch is
     * turned off.
     */
    @BindView(R.id.tvWareTime)
    TextView tvWareTime;
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    /**
     * Collapsible row holding the time label; switchButtonTime animates its height between 0 and
     * 44dp.
     */
    @BindView(R.id.relateTime)
    RelativeLayout relateTime;
    /**
     * Opens a recipient selection screen; getAnnoUserListSuccess sets it enabled when an edited
     * message's recipients arrive.
     */
    @BindView(R.id.relateSelect)
    RelativeLayout relateSelect;

    /**
     * Reports through the IDianView and IUpdateDianView callbacks below; created in initPresenter
     * and destroyed in onDestroy.
     */
    private DianPresenter dianPresenter;
    private GroupUserinfoPresenter groupUserinfoPresenter;
    private JHProgressDialog jhProgressDialog;
    /**
     * Message being edited, read from the "annonProtocol" extra in update mode. saveAnno takes its
     * id for the update request and the delete button passes its id to deleteSend.
     */
    private AnnonProtocol annonProtocol;
    /**
     * Set from the "update" extra in initData. It picks the title, whether tvDelete shows, which
     * branch of setImageViewData runs and whether saveAnno calls saveAnno or updateAnno on the
     * presenter.
     */
    private boolean update;

    /**
     * Entries sit after those of listkey in the slot order. A non-empty list makes the save button
     * run upqiniu before saveAnno.
     */
    List<String> arrl = new ArrayList<>();//本地上传的图片地址
    /**
     * Filled from the stored files in updateUi and by each successful upload in upphones; saveAnno
     * turns each entry into an AnnoFile.
     */
    List<String> listkey = new ArrayList<>();//七牛上传后的地址  （网络地址）
    List<String> imageUrlList = new ArrayList<>();

    /**
     * Current recipients. getUsersSuccess replaces the reference with a deduplicated ArrayList, so
     * the Serializable cast in the relateSelect handler holds; its size becomes sendUserTotal.
     */
    public List<PepoleProtocol> havePepoleProtocolList = new ArrayList<>();
    /**
     * Rebuilt by saveAnno from listkey when listkey is non-empty.
     */
    public List<AnnoFile> mAnnouncementFileDomainList;

    /**
     * Mirrors switchButtonAccess; starts true and is overwritten by updateUi from the stored
     * message.
     */
    public boolean assess = true;
    /**
     * Set by the time switch and by updateUi; when true the save button demands a non-empty
     * wareTime and saveAnno sends sendTime.
     */
    public boolean timeTask = false;//是否定时发送
    /**
     * Chosen send time text from the selector or from TimeUtil in updateUi; saveAnno appends
     * ":00", so a minute value such as "08:30" is sent with seconds as "08:30:00".
     */
    public String wareTime = "";



    @Override
    protected int layoutId() {
        return R.layout.activity_dian_add;
    }

    /**
     * Wires every control on the form. It depends on jhProgressDialog, dianPresenter,
     * annonProtocol and the image lists, which initData and initPresenter set up.
     */
    @Override
    protected void initView() {
        // The back button closes the screen without saving; nothing entered is kept.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });

        // Each slot side is one third of the screen width after 50dp of margins, by integer
        // division. For example, a 1080px screen where 50dp converts to 150px gives (1080 - 150) /
        // 3 = 310px per side.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Target height for animateOpen on relateTime; it must be set before the time switch can
        // be used.
        mFoldedViewMeasureHeight = DisplayUtil.dip2px(this, 44);

        ViewGroup.LayoutParams lps1 = imageViewOne.getLayoutParams();
        lps1.width = (screenWidth - DisplayUtil.dip2px(this, 50)) / 3;
        // Height copies the width so the slot is square; slots two and three below take the same
        // value from lps1.
        lps1.height = lps1.width;
        imageViewOne.setLayoutParams(lps1);

        ViewGroup.LayoutParams lps2 = imageViewTwo.getLayoutParams();
        lps2.width = (screenWidth - DisplayUtil.dip2px(this, 50)) / 3;
        lps2.height = lps1.width;
        imageViewTwo.setLayoutParams(lps2);

        ViewGroup.LayoutParams lps3 = imageViewThree.getLayoutParams();
        lps3.width = (screenWidth - DisplayUtil.dip2px(this, 50)) / 3;
        lps3.height = lps1.width;
        imageViewThree.setLayoutParams(lps3);

        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        // Save handler: checks the text, the recipients and, when timed send is on, the chosen
        // time before anything goes over the network.
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showShort(AddDianActivity.this, "标题不能为空！");
                    return;
                }
                if (havePepoleProtocolList.size() == 0) {
                    ToastUtils.showShort(AddDianActivity.this, "人员不能为空！");
                    return;
                }
                if (timeTask && TextUtils.isEmpty(wareTime)) {
                    ToastUtils.showShort(AddDianActivity.this, "定时发送开启，请设置提醒时间！");
                    return;
                }
                // The dialog stays up across the upload chain and is closed by a presenter
                // callback or an upload failure path.
                jhProgressDialog.setMessage("正在保存...");
                jhProgressDialog.show();
                // With local images the upload chain ends in saveAnno from the last upload's
                // completion, so the new URLs are in listkey when the request body is built.
                if (arrl.size() > 0) {
                    //先上传图片，再保存
                    upqiniu();
                } else {
                    saveAnno();
                }
            }
        });

        // tvDelete is visible in update mode, set in initData; confirming reads annonProtocol.id,
        // loaded from the intent in that mode.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(AddDianActivity.this, "提示", "是否确定删除此消息", "取消", "确定", false, new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String data) {
                        jhProgressDialog.setMessage("删除中...");
                        jhProgressDialog.show();
                        // The outcome arrives at deleteAnnoSuccess or deleteAnnoFailure, both of
                        // which close the dialog shown here.
                        dianPresenter.deleteSend(annonProtocol.id);
                    }

                    @Override
                    public void cancle(String data) {

                    }
                }).show();
            }
        });
        // Slot one opens the browser at index 0 once at least one image exists; otherwise it is
        // the add tile and the picker allows three images, since all slots are free.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() + listkey.size() > 0) {
                    ArrayList<String> mUrls = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String url : listkey) {
                            mUrls.add(url);
                        }
                    }
                    for (String url : arrl) {
                        // Local paths become file URIs so the browser loads them in the same list
                        // as the remote URLs, in slot order.
                        mUrls.add(Uri.fromFile(new File(url)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddDianActivity.this, imageViewOne, 0, 0, mUrls);
                } else {
                    getPhoto(3);
                }
            }
        });
        // Slot two browses from index 1 when two or more images exist; otherwise it is the add
        // tile and the picker allows two, filling slots two and three.
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() + listkey.size() > 1) {
                    ArrayList<String> mUrls = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String url : listkey) {
                            mUrls.add(url);
                        }
                    }
                    for (String url : arrl) {
                        mUrls.add(Uri.fromFile(new File(url)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddDianActivity.this, imageViewTwo, 1, 0, mUrls);
                } else {
                    getPhoto(2);
                }
            }
        });
        // Slot three browses from index 2 when three images exist; otherwise it is the add tile
        // and the picker allows one.
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() + listkey.size() > 2) {
                    ArrayList<String> mUrlsThree = new ArrayList<>();
                    if (listkey.size() > 0) {
                        for (String url : listkey) {
                            mUrlsThree.add(url);
                        }
                    }
                    for (String url : arrl) {
                        mUrlsThree.add(Uri.fromFile(new File(url)).toString());
                    }
                    MNImageBrowser.showImageBrowser(AddDianActivity.this, imageViewThree, 2, 0, mUrlsThree);
                } else {
                    getPhoto(1);
                }
            }
        });

        // Remote entries fill the first slots, so slot one holds listkey[0] when listkey is
        // non-empty and arrl[0] otherwise.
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
                // Slot two maps to listkey[1] only when listkey has two or more entries. Otherwise
                // it falls to the local image after the remote ones, at arrl[1 - listkey.size()].
                if (listkey.size() > 1) {
                    listkey.remove(1);
                } else if (listkey.size() + arrl.size() > 1) {
                    arrl.remove(1 - listkey.size());
                }
                setImageViewData();
            }
        });
        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as slot two. For example, with one remote and two local images,
                // slot three is arrl[2 - 1] = arrl[1].
                if (listkey.size() > 2) {
                    listkey.remove(2);
                } else if (listkey.size() + arrl.size() > 2) {
                    arrl.remove(2 - listkey.size());
                }
                // Redraws the slots from the lists; the remaining images shift down one slot.
                setImageViewData();
            }
        });

        // The flag is read after the click has toggled the switch, so it matches the new checked
        // state.
        switchButtonAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchButtonAccess.isChecked()) {
                    assess = true;
                } else {
                    assess = false;
                }
            }
        });

        switchButtonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnimating) {
                    return;
                }
                // Turning timed send off clears wareTime and the label so an earlier choice is not
                // sent if the switch is turned on again.
                if (switchButtonTime.isChecked()) {
                    timeTask = true;
                    animateOpen(relateTime);
                } else {
                    timeTask = false;
                    wareTime = "";
                    tvWareTime.setText("选择定时提醒时间");
                    animateClose(relateTime);
                }
            }
        });

        // The row opens the selector when timed send is on; otherwise it just tells the user timed
        // send is off.
        relateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeTask) {
                    selectTime();
                } else {
                    ToastUtils.showShort(AddDianActivity.this, "定时发送已关闭");
                }
            }
        });

        // Seeds the shared pepoleProtocolList with the current recipients. With recipients already
        // chosen it opens SelectAssistantGroupActivity and also passes them in the intent;
        // otherwise it opens SelectedManClassActivity with "haveUser" set.
        relateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedManClassActivity.pepoleProtocolList.clear();
                SelectedManClassActivity.pepoleProtocolList.addAll(havePepoleProtocolList);
                if (SelectedManClassActivity.pepoleProtocolList.size() > 0) {
                    for (PepoleProtocol pepoleProtocol : SelectedManClassActivity.pepoleProtocolList) {
                        // addAll copies references, so this flag is set on the same objects held
                        // in havePepoleProtocolList.
                        pepoleProtocol.isSelected = true;
                    }
                    Intent intent = new Intent(AddDianActivity.this, SelectAssistantGroupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("havePepoleProtocolList", (Serializable) havePepoleProtocolList);
                    intent.putExtra("isShowteacher", true);   //群组只显示老师
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AddDianActivity.this, SelectedManClassActivity.class);
                    intent.putExtra("haveUser", true);
                    intent.putExtra("isShowteacher", true);   //组群只显示老师
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Reads the mode, registers for EventBus, resets the shared selection state and upload state,
     * and in update mode loads the stored message and asks for its recipients.
     */
    @Override
    protected void initData() {
        update = getIntent().getBooleanExtra("update", false);
        if (update) {
            tbBKToolbar.getTvTitle().setText("待发通知");
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tbBKToolbar.getTvTitle().setText("新建");
            tvDelete.setVisibility(View.GONE);
        }

        // Needed for updateUserCount to receive "cn.update.select.count" events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // These lists and selectCount are static on SelectedManClassActivity and outlive this
        // screen, so they are cleared to start without an earlier session's selection.
        SelectedManClassActivity.departmentProtocolList.clear();
        SelectedManClassActivity.majorProtocolList.clear();
        SelectedManClassActivity.teacherClassProtocolList.clear();
        SelectedManClassActivity.classManProtocolList.clear();
        SelectedManClassActivity.pepoleProtocolList.clear();
        SelectedManClassActivity.havePepoleProtocolList.clear();
        SelectedManClassActivity.selectCount = 0;

        // A preset recipient from the caller is pushed through getUsersSuccess, which merges it
        // with pepoleProtocolList (empty after the clear above) and shows it.
        if (getIntent().getBooleanExtra("haveStudent", false)) {
            PepoleProtocol classManProtocol = (PepoleProtocol) getIntent().getSerializableExtra("classManProtocol");
            SelectedManClassActivity.havePepoleProtocolList.add(classManProtocol);
            getUsersSuccess(SelectedManClassActivity.havePepoleProtocolList);
        }

        // Created here, after the click handlers that use it are attached in initView.
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);

        // Clears the shared key string that upphones writes with the uploaded URL list, along with
        // both image lists.
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();

        if (update) {
            annonProtocol = (AnnonProtocol) getIntent().getSerializableExtra("annonProtocol");
            if (annonProtocol != null) {
                // Recipients of the stored message are fetched by its groupId; the reply arrives
                // at getAnnoUserListSuccess.
                dianPresenter.getAnnoUserList(annonProtocol.groupId);//获取接收人
            }

            updateUi();
        }
    }

    /**
     * Copies the stored message into the form: text, existing image URLs into listkey, the two
     * switches and, for a timed message, the send time. Returns early when annonProtocol is null.
     */
    private void updateUi() {
        if (annonProtocol == null) {
            return;
        }
        etContent.setText(String.valueOf(annonProtocol.content));

        // BKConstant.appendUrl is added to the display URL only; listkey keeps the plain fileSrc,
        // which saveAnno sends back.
        if (annonProtocol.announcementFileDomainList != null && annonProtocol.announcementFileDomainList.size() > 0) {
            for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                listkey.add(annoFile.fileSrc);
            }

            // One stored image: slot two becomes the add tile and slot three is hidden.
            if (listkey.size() == 1) {
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.GONE);

                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.GONE);
                imageViewDeleteThree.setVisibility(View.GONE);
            }

            // Two stored images: slot three becomes the add tile.
            if (listkey.size() == 2) {
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewTwo);
                imageViewThree.setImageResource(R.mipmap.img_dyx_photo);

                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);

                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.VISIBLE);
                imageViewDeleteThree.setVisibility(View.GONE);
            }

            // Three stored images fill every slot, so no add tile remains.
            if (listkey.size() == 3) {
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewTwo);
                Glide.with(this).load(annonProtocol.announcementFileDomainList.get(2).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewThree);

                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);

                imageViewDeleteOne.setVisibility(View.VISIBLE);
                imageViewDeleteTwo.setVisibility(View.VISIBLE);
                imageViewDeleteThree.setVisibility(View.VISIBLE);
            }
        }

        // The fields are set as well as the switches, because the switch click handlers do not run
        // on setChecked.
        assess = annonProtocol.assess;
        timeTask = annonProtocol.timeTask;

        switchButtonAccess.setChecked(annonProtocol.assess);
        switchButtonTime.setChecked(annonProtocol.timeTask);
        if (annonProtocol.timeTask) {
            // wareTime copies the formatted label so saving without reopening the selector keeps
            // the stored time; relateTime is shown directly, with no animation.
            tvWareTime.setText(TimeUtil.getNewtMillisecondTime(annonProtocol.sendTime));
            wareTime = tvWareTime.getText().toString();
            relateTime.setVisibility(View.VISIBLE);
        } else {
            relateTime.setVisibility(View.GONE);
        }
    }

    /**
     * Both presenters report back through the view interfaces this class implements.
     */
    @Override
    protected void initPresenter() {
        dianPresenter = new DianPresenter(this, this);
        groupUserinfoPresenter = new GroupUserinfoPresenter(this);
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    /**
     * Clears the upload state, posts "cn.update.get.annon" with an empty payload for subscribers
     * elsewhere, and closes the screen when the success dialog finishes.
     */
    @Override
    public void saveAnnoSuccess(String msg) {
        jhProgressDialog.dismiss();
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();
        EventBus.getDefault().post("", "cn.update.get.annon");
        new StateDialog(this, StateView.State.SUCCESS).setMessage("保存成功！").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
    }

    /**
     * Only the dialog closes; the text, images and recipients stay so the user can save again.
     */
    @Override
    public void saveAnnoFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    /**
     * Closes the progress dialog and shows the message; the form is left as it is.
     */
    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    /**
     * Same handling as a login error: dialog closed, message shown as a toast.
     */
    @Override
    public void onNetworkFailure(String exception) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, exception);
    }

    /**
     * Reached from the save button or from the last upload completion, so it repeats the text and
     * recipient checks. Builds AddAnnoParams and posts its Gson JSON through saveAnno or
     * updateAnno depending on update.
     */
    private void saveAnno() {
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShort(this, "标题不能为空！");
            return;
        }
        if (havePepoleProtocolList.size() == 0) {
            ToastUtils.showShort(this, "人员为空！");
            return;
        }
        AddAnnoParams addAnnoParams = new AddAnnoParams();
        // For a new message id keeps the int default of 0.
        if (update && annonProtocol != null) {
            addAnnoParams.id = annonProtocol.id;
        }
        addAnnoParams.content = etContent.getText().toString();
        addAnnoParams.assess = assess;
        addAnnoParams.timeTask = timeTask;
        if (timeTask) {
            addAnnoParams.sendTime = wareTime + ":00";
        }
        // Counts the deduplicated recipients.
        addAnnoParams.sendUserTotal = havePepoleProtocolList.size();
        // With no images the file list stays null, and Gson leaves null fields out of its output
        // by default.
        if (listkey.size() > 0) {
            mAnnouncementFileDomainList = new ArrayList<AnnoFile>();
            for (String includePath : listkey) {
                AnnoFile mAnnoFile = new AnnoFile();
                mAnnoFile.fileSrc = includePath;
                // Every entry is tagged "JPEG"; upphones writes each local image to a .jpg-named
                // cache file before uploading it.
                mAnnoFile.type = "JPEG";
                mAnnouncementFileDomainList.add(mAnnoFile);
            }
            addAnnoParams.announcementFileDomainList = mAnnouncementFileDomainList;
        }

        AddAnnoUserParams addAnnoUserParams = new AddAnnoUserParams();
        if (havePepoleProtocolList.size() > 0) {
            // The + "" turns each userId into text; a userId of 42 becomes "42". The other id
            // arrays of AddAnnoUserParams stay null.
            String[] userids = new String[havePepoleProtocolList.size()];
            for (int i = 0; i < havePepoleProtocolList.size(); i++) {
                userids[i] = havePepoleProtocolList.get(i).userId + "";
            }
            addAnnoUserParams.userIds = userids;
        }
        addAnnoParams.announcementUserDomian = addAnnoUserParams;

        // update picks between the create and the update request.
        if (!update) {
            dianPresenter.saveAnno(new Gson().toJson(addAnnoParams));
        } else {
            dianPresenter.updateAnno(new Gson().toJson(addAnnoParams));
        }
    }

    /**
     * Called with looked-up members and directly from initData. It merges them with the shared
     * pepoleProtocolList, removes duplicate userIds, then shows the count and up to three avatars.
     */
    @Override
    public void getUsersSuccess(List<PepoleProtocol> accountDtoList) {
        havePepoleProtocolList.clear();
        havePepoleProtocolList.addAll(accountDtoList);
        havePepoleProtocolList.addAll(SelectedManClassActivity.pepoleProtocolList);
        // The result is sorted by userId, so the first three avatars are the three lowest userIds.
        havePepoleProtocolList = removeDuplicateOrder(havePepoleProtocolList);

        // An empty result hides the avatar row and shows "0人".
        if (havePepoleProtocolList.size() == 0) {
            linUser.setVisibility(View.GONE);
            imageViewAdd.setVisibility(View.GONE);
            tvStudentCount.setText("0人");
            return;
        }
        linUser.setVisibility(View.VISIBLE);
        imageViewAdd.setVisibility(View.GONE);
        tvStudentCount.setText(havePepoleProtocolList.size() + "人");
        // Cleared first so a name from an earlier, different list does not stay under a slot that
        // now loads an avatar image.
        tvUserNameOne.setText("");
        tvUserNameTwo.setText("");
        tvUserNameThree.setText("");

        if (havePepoleProtocolList.size() == 1) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.GONE);
            imageViewUserThree.setVisibility(View.GONE);

            PepoleProtocol accountDto = havePepoleProtocolList.get(0);
            if (TextUtils.isEmpty(accountDto.avatar) || "null".equals(accountDto.avatar)) {
                // nextInt(4) yields 0 to 3 and % 4 keeps it there, so one of the first four
                // background entries is picked at random.
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDto.name)) {
                    // Long names show their last two characters; a four-character name shows
                    // substring(2, 4).
                    if (accountDto.name.length() > 2) {
                        tvUserNameOne.setText(accountDto.name.substring(accountDto.name.length() - 2, accountDto.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDto.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                // A real avatar URL is loaded by Glide with a random background as placeholder,
                // and no name text is shown over it.
                Glide.with(this).load(accountDto.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }
        }
        // Two recipients: slot three is hidden and both shown slots follow the same
        // avatar-or-initials rule.
        if (havePepoleProtocolList.size() == 2) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.VISIBLE);
            imageViewUserThree.setVisibility(View.GONE);

            PepoleProtocol accountDtoOne = havePepoleProtocolList.get(0);
            PepoleProtocol accountDtoTwo = havePepoleProtocolList.get(1);

            if (TextUtils.isEmpty(accountDtoOne.avatar) || "null".equals(accountDtoOne.avatar)) {
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);
                if (!TextUtils.isEmpty(accountDtoOne.name)) {
                    if (accountDtoOne.name.length() > 2) {
                        tvUserNameOne.setText(accountDtoOne.name.substring(accountDtoOne.name.length() - 2, accountDtoOne.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDtoOne.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                Glide.with(this).load(accountDtoOne.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }

            if (TextUtils.isEmpty(accountDtoTwo.avatar) || "null".equals(accountDtoTwo.avatar)) {
                imageViewUserTwo.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoTwo.name)) {
                    if (accountDtoTwo.name.length() > 2) {
                        tvUserNameTwo.setText(accountDtoTwo.name.substring(accountDtoTwo.name.length() - 2, accountDtoTwo.name.length()));
                    } else {
                        tvUserNameTwo.setText(accountDtoTwo.name);
                    }
                }
            } else {
                tvUserNameTwo.setText("");
                Glide.with(this).load(accountDtoTwo.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserTwo);
            }
        }
        // Three or more recipients show the first three; the count label carries the total.
        if (havePepoleProtocolList.size() >= 3) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.VISIBLE);
            imageViewUserThree.setVisibility(View.VISIBLE);

            PepoleProtocol accountDtoOne = havePepoleProtocolList.get(0);
            PepoleProtocol accountDtoTwo = havePepoleProtocolList.get(1);
            PepoleProtocol accountDtoThree = havePepoleProtocolList.get(2);

            if (TextUtils.isEmpty(accountDtoOne.avatar) || "null".equals(accountDtoOne.avatar)) {
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoOne.name)) {
                    if (accountDtoOne.name.length() > 2) {
                        tvUserNameOne.setText(accountDtoOne.name.substring(accountDtoOne.name.length() - 2, accountDtoOne.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDtoOne.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                Glide.with(this).load(accountDtoOne.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }

            if (TextUtils.isEmpty(accountDtoTwo.avatar) || "null".equals(accountDtoTwo.avatar)) {
                imageViewUserTwo.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoTwo.name)) {
                    if (accountDtoTwo.name.length() > 2) {
                        tvUserNameTwo.setText(accountDtoTwo.name.substring(accountDtoTwo.name.length() - 2, accountDtoTwo.name.length()));
                    } else {
                        tvUserNameTwo.setText(accountDtoTwo.name);
                    }
                }
            } else {
                tvUserNameTwo.setText("");
                Glide.with(this).load(accountDtoTwo.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserTwo);
            }

            if (TextUtils.isEmpty(accountDtoThree.avatar) || "null".equals(accountDtoThree.avatar)) {
                imageViewUserThree.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoThree.name)) {
                    if (accountDtoThree.name.length() > 2) {
                        tvUserNameThree.setText(accountDtoThree.name.substring(accountDtoThree.name.length() - 2, accountDtoThree.name.length()));
                    } else {
                        tvUserNameThree.setText(accountDtoThree.name);
                    }
                }
            } else {
                tvUserNameThree.setText("");
                Glide.with(this).load(accountDtoThree.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserThree);
            }
        }
    }

    /**
     * Nothing changes here; the list stays as it was and the label keeps the selectCount set in
     * updateUserCount.
     */
    @Override
    public void getUsersFailure(String msg) {
    }

    @Override
    public void updateAnnoSuccess(String msg) {
        jhProgressDialog.dismiss();
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();
        EventBus.getDefault().post("", "cn.update.get.annon");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(msg).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
    }

    @Override
    public void updateAnnoFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    /**
     * Replaces the recipients with the server list and mirrors it into the shared
     * pepoleProtocolList, so the selection screens start from it. Unlike getUsersSuccess it keeps
     * the server order and does not merge or clear the name labels.
     */
    @Override
    public void getAnnoUserListSuccess(PepoleListProtocol pepoleListProtocol) {
        relateSelect.setEnabled(true);
        SelectedManClassActivity.pepoleProtocolList.clear();
        havePepoleProtocolList.clear();
        // A null data field leaves both lists empty and the avatar row hidden.
        if (pepoleListProtocol.data != null) {
            SelectedManClassActivity.pepoleProtocolList.addAll(pepoleListProtocol.data);
            havePepoleProtocolList.addAll(pepoleListProtocol.data);
        }

        // Empty list: the row is hidden and the count label is left unchanged.
        if (havePepoleProtocolList.size() == 0) {
            linUser.setVisibility(View.GONE);
            return;
        }
        linUser.setVisibility(View.VISIBLE);
        imageViewAdd.setVisibility(View.GONE);
        tvStudentCount.setText(havePepoleProtocolList.size() + "人");

        // One recipient: same avatar-or-initials rule as in getUsersSuccess.
        if (havePepoleProtocolList.size() == 1) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.GONE);
            imageViewUserThree.setVisibility(View.GONE);

            PepoleProtocol accountDto = havePepoleProtocolList.get(0);
            if (TextUtils.isEmpty(accountDto.avatar) || "null".equals(accountDto.avatar)) {
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDto.name)) {
                    if (accountDto.name.length() > 2) {
                        tvUserNameOne.setText(accountDto.name.substring(accountDto.name.length() - 2, accountDto.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDto.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                Glide.with(this).load(accountDto.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }
        }

        // Two recipients: slot three hidden, first two slots drawn.
        if (havePepoleProtocolList.size() == 2) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.VISIBLE);
            imageViewUserThree.setVisibility(View.GONE);

            PepoleProtocol accountDtoOne = havePepoleProtocolList.get(0);
            PepoleProtocol accountDtoTwo = havePepoleProtocolList.get(1);

            if (TextUtils.isEmpty(accountDtoOne.avatar) || "null".equals(accountDtoOne.avatar)) {
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoOne.name)) {
                    if (accountDtoOne.name.length() > 2) {
                        tvUserNameOne.setText(accountDtoOne.name.substring(accountDtoOne.name.length() - 2, accountDtoOne.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDtoOne.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                Glide.with(this).load(accountDtoOne.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }

            if (TextUtils.isEmpty(accountDtoTwo.avatar) || "null".equals(accountDtoTwo.avatar)) {
                imageViewUserTwo.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoTwo.name)) {
                    if (accountDtoTwo.name.length() > 2) {
                        tvUserNameTwo.setText(accountDtoTwo.name.substring(accountDtoTwo.name.length() - 2, accountDtoTwo.name.length()));
                    } else {
                        tvUserNameTwo.setText(accountDtoTwo.name);
                    }
                }
            } else {
                tvUserNameTwo.setText("");
                Glide.with(this).load(accountDtoTwo.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserTwo);
            }
        }

        // Three or more: first three drawn in server order.
        if (havePepoleProtocolList.size() >= 3) {
            imageViewUserOne.setVisibility(View.VISIBLE);
            imageViewUserTwo.setVisibility(View.VISIBLE);
            imageViewUserThree.setVisibility(View.VISIBLE);

            PepoleProtocol accountDtoOne = havePepoleProtocolList.get(0);
            PepoleProtocol accountDtoTwo = havePepoleProtocolList.get(1);
            PepoleProtocol accountDtoThree = havePepoleProtocolList.get(2);

            if (TextUtils.isEmpty(accountDtoOne.avatar) || "null".equals(accountDtoOne.avatar)) {
                imageViewUserOne.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoOne.name)) {
                    if (accountDtoOne.name.length() > 2) {
                        tvUserNameOne.setText(accountDtoOne.name.substring(accountDtoOne.name.length() - 2, accountDtoOne.name.length()));
                    } else {
                        tvUserNameOne.setText(accountDtoOne.name);
                    }
                }
            } else {
                tvUserNameOne.setText("");
                Glide.with(this).load(accountDtoOne.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserOne);
            }

            if (TextUtils.isEmpty(accountDtoTwo.avatar) || "null".equals(accountDtoTwo.avatar)) {
                imageViewUserTwo.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoTwo.name)) {
                    if (accountDtoTwo.name.length() > 2) {
                        tvUserNameTwo.setText(accountDtoTwo.name.substring(accountDtoTwo.name.length() - 2, accountDtoTwo.name.length()));
                    } else {
                        tvUserNameTwo.setText(accountDtoTwo.name);
                    }
                }
            } else {
                tvUserNameTwo.setText("");
                Glide.with(this).load(accountDtoTwo.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserTwo);
            }

            if (TextUtils.isEmpty(accountDtoThree.avatar) || "null".equals(accountDtoThree.avatar)) {
                imageViewUserThree.setImageResource(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]);

                if (!TextUtils.isEmpty(accountDtoThree.name)) {
                    if (accountDtoThree.name.length() > 2) {
                        tvUserNameThree.setText(accountDtoThree.name.substring(accountDtoThree.name.length() - 2, accountDtoThree.name.length()));
                    } else {
                        tvUserNameThree.setText(accountDtoThree.name);
                    }
                }
            } else {
                tvUserNameThree.setText("");
                Glide.with(this).load(accountDtoThree.avatar).dontAnimate().placeholder(ClassManRecycleAdapter.background[new Random().nextInt(4) % 4]).into(imageViewUserThree);
            }
        }
    }

    @Override
    public void getAnnoUserListFailure(String msg) {

    }

    /**
     * Read-list callbacks belong to the IDianView interface and are not used by this screen.
     */
    @Override
    public void getIsReadListSuccess(DianIsReadListProtocol dianIsReadListProtocols) {
    }

    @Override
    public void getIsReadLisFailure(String msg) {
    }

    /**
     * Same cleanup and refresh event as a save, showing the server's message before the screen
     * closes.
     */
    @Override
    public void deleteAnnoSuccess(String msg) {
        jhProgressDialog.dismiss();
        DianApplication.user.key = null;
        arrl.clear();
        listkey.clear();
        EventBus.getDefault().post("", "cn.update.get.annon");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(msg).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
    }

    /**
     * A failure dialog with the server message; the screen stays open.
     */
    @Override
    public void deleteAnnoFailure(String msg) {
        jhProgressDialog.dismiss();
        new StateDialog(this, StateView.State.FAILUE).setMessage(msg).show();
    }

    /**
     * Runs on the main thread for "cn.update.select.count" and ignores its payload. It joins the
     * selected college, major, class and teaching-class ids from the shared lists into comma
     * strings, then asks GroupUserinfoPresenter for the members.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.select.count")
    public void updateUserCount(Object obj) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (SelectedManClassActivity.departmentProtocolList.size() > 0) {
            String college = "";
            for (int i = 0; i < SelectedManClassActivity.departmentProtocolList.size(); i++) {
                // The first id is added without a comma; ids 3 and 7 give "3,7". A list with no
                // entries adds no key to the map.
                if (TextUtils.isEmpty(college)) {
                    college += SelectedManClassActivity.departmentProtocolList.get(i).collegeId;
                } else {
                    college = college + "," + SelectedManClassActivity.departmentProtocolList.get(i).collegeId;
                }
            }
            map.put("collegeIds", college);
        }
        if (SelectedManClassActivity.majorProtocolList.size() > 0) {
            String major = "";
            for (int i = 0; i < SelectedManClassActivity.majorProtocolList.size(); i++) {
                if (TextUtils.isEmpty(major)) {
                    major += SelectedManClassActivity.majorProtocolList.get(i).profId;
                } else {
                    major = major + "," + SelectedManClassActivity.majorProtocolList.get(i).profId;
                }
            }
            map.put("proIds", major);
        }
        if (SelectedManClassActivity.classManProtocolList.size() > 0) {
            String classMan = "";
            for (int i = 0; i < SelectedManClassActivity.classManProtocolList.size(); i++) {
                if (TextUtils.isEmpty(classMan)) {
                    classMan += SelectedManClassActivity.classManProtocolList.get(i).classesId;
                } else {
                    classMan = classMan + "," + SelectedManClassActivity.classManProtocolList.get(i).classesId;
                }
            }
            map.put("classIds", classMan);
        }
        if (SelectedManClassActivity.teacherClassProtocolList.size() > 0) {
            String teacherClass = "";
            for (int i = 0; i < SelectedManClassActivity.teacherClassProtocolList.size(); i++) {
                if (TextUtils.isEmpty(teacherClass)) {
                    teacherClass += SelectedManClassActivity.teacherClassProtocolList.get(i).teachingClassId;
                } else {
                    teacherClass = teacherClass + "," + SelectedManClassActivity.teacherClassProtocolList.get(i).teachingClassId;
                }
            }
            map.put("teachingClassIds", teacherClass);
        }
        // The count shows the selection screen's selectCount right away, before the member lookup
        // returns.
        tvStudentCount.setText(SelectedManClassActivity.selectCount + "人");
        groupUserinfoPresenter.findUserInfoByIds(map);
    }

    /**
     * Upload flow: fetches an upload token first, then uploads the local images in arrl one at a
     * time through upphones. A missing network shows a toast and closes the progress dialog
     * shown by the save button.
     */
    void upqiniu() {
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null)
                jhProgressDialog.show();
            // The token request asks for a one-hour expiry, image MIME types only and deletion
            // after ten days. fsizeLimit 1069547520 bytes is 1020 MiB (1020 × 1024 × 1024). If
            // this request fails, onError closes the progress dialog.
            OkGo.get("https://api.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The token response body is passed on unchanged and reused for every
                            // image through the handler message's obj.
                            upphones(s, 0);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                            // A token failure ends the flow before any upload; listkey and arrl
                            // are untouched, so saving again repeats the whole chain.
                            ToastUtils.showShort(AddDianActivity.this, "请重新上传");
                        }
                    });
        } else {
            if (jhProgressDialog != null) {
                jhProgressDialog.dismiss();
            }
            // Without a connection no request is made and the dialog shown by the save button is
            // closed.
            ToastUtils.showShort(this, "网络异常,请检查网络");
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread
     * creating the activity. Upload completions reach it as what = 1 messages carrying the token
     * body in obj and the finished index in arg1.
     */
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Any index other than the last starts the next upload. At the last index the
                    // shared user key fields are reset and the URLs added by this run are removed
                    // from listkey, after saveAnno has already read it.
                    if (msg.arg1 != arrl.size() - 1) {
                        int i = msg.arg1 + 1;
                        String s = (String) msg.obj;
                        upphones(s, i);
                    } else {
                        DianApplication.user.alist = null;
                        DianApplication.user.key = null;
                        for (int i = 0; i < arrl.size() && listkey.size() > 0; i++) {
                            listkey.remove(listkey.size() - 1);
                        }
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Uploads arrl[a] with the token parsed from s. On success it appends the CDN URL to listkey,
     * refreshes the shared key string, posts the index to newHandler and calls saveAnno after the
     * last image.
     */
    void upphones(String s, int a) {
        Result result = JSON.parseObject(s, Result.class);
        //创建Configuration时，指定相应的参数
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        //分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(30)           // 链接超时
                .responseTimeout(100)          // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Guards the arrl.get(a) below for a list emptied between calls.
        if (arrl.size() == 0) {
            return;
        }
        //将本地图片重新保存到文件后再上传
        File compressFile = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());

        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(a)), compressFile);

        // The remote key is another random .jpg name, so two uploads of the same picture get
        // different URLs.
        uploadManager.put(compressFile, UUID.randomUUID().toString() + ".jpg", result.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {//此处可能会有异常。
                                //七牛服务器返回的JSONObject
                                String uploadedKey = res.getString("key");
                                listkey.add("https://cdn.example/" + uploadedKey);

                                JSONArray array = new JSONArray();
                                // add puts the whole list in as one element, giving [["u1","u2"]];
                                // the substring from index 1 to the last ']' strips the outer
                                // pair, leaving ["u1","u2"].
                                array.add(listkey);
                                DianApplication.user.key = array.toJSONString();
                                DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));

                                Message msg = Message.obtain();
                                msg.obj = s; //要发送的内容
                                msg.arg1 = a;
                                msg.what = 1; //表示消息的类型
                                newHandler.sendMessage(msg);

                                // Earlier indices continue through newHandler; the last one saves.
                                if (a == arrl.size() - 1) {
                                    saveAnno();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload stops the chain, because no message is posted.
                            // The URLs of the images uploaded before it are taken out of listkey,
                            // so a retry does not add them twice.
                            for (int i = 0; i < a && listkey.size() > 0; i++) {
                                listkey.remove(listkey.size() - 1);
                            }
                            ToastUtils.showShort(AddDianActivity.this, "请重新上传");
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }
                    }
                }, null);
    }

    //根据路径获取File，不存在时创建
    private File getFile(String filePath) {
        File file = new File(filePath);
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
        // A cancelled picker gives a different result code and leaves the lists as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Picked paths are appended, so they follow any images already chosen.
                case SELECT_IMAGE_RESULT:
                    List<String> imagesPath = PicturePickerUtils.obtainResult(getContentResolver(), data);
                    arrl.addAll(imagesPath);
                    setImageViewData();
                    break;
            }
        }
    }

    /**
     * Redraws the three slots from listkey followed by arrl: n images fill slots one to n, slot n
     * + 1 becomes the add tile, and delete markers show on filled slots. In create mode arrl alone
     * decides the layout.
     */
    private void setImageViewData() {
        if (update) {
            // No images: slot one is the add tile and slots two and three are hidden.
            if (listkey.size() + arrl.size() == 0) {
                imageViewOne.setImageResource(R.mipmap.img_dyx_photo);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.GONE);
                imageViewThree.setVisibility(View.GONE);

                imageViewDeleteOne.setVisibility(View.GONE);
                imageViewDeleteTwo.setVisibility(View.GONE);
                imageViewDeleteThree.setVisibility(View.GONE);
            }

            // Remote images are drawn first, in slots one and two for one or two entries.
            if (listkey.size() > 0) {

                if (listkey.size() == 1) {
                    Glide.with(this).load(this.listkey.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                    imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.GONE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.GONE);
                    imageViewDeleteThree.setVisibility(View.GONE);
                }
                if (listkey.size() == 2) {
                    Glide.with(this).load(this.listkey.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewOne);
                    Glide.with(this).load(this.listkey.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(imageViewTwo);
                    imageViewThree.setImageResource(R.mipmap.img_dyx_photo);
                    imageViewOne.setVisibility(View.VISIBLE);
                    imageViewTwo.setVisibility(View.VISIBLE);
                    imageViewThree.setVisibility(View.VISIBLE);

                    imageViewDeleteOne.setVisibility(View.VISIBLE);
                    imageViewDeleteTwo.setVisibility(View.VISIBLE);
                    imageViewDeleteThree.setVisibility(View.GONE);
                }
            }
            // A single local image goes to the slot after the remote ones: total 1 gives slot one,
            // 2 gives slot two, 3 gives slot three.
            if (arrl.size() > 0) {
                if (arrl.size() == 1) {
                    if (listkey.size() + arrl.size() == 1) {
                        imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                        imageViewTwo.setImageResource(R.mipmap.img_dyx_photo);
                        imageViewOne.setVisibility(View.VISIBLE);
                        imageViewTwo.setVisibility(View.VISIBLE);
                        imageViewThree.setVisibility(View.GONE);

                        imageViewDeleteOne.setVisibility(View.VISIBLE);
                        imageViewDeleteTwo.setVisibility(View.GONE);
                        imageViewDeleteThree.setVisibility(View.GONE);
                    }
                    if (listkey.size() + arrl.size() == 2) {
                        imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
                        imageViewThree.setImageResource(R.mipmap.img_dyx_photo);

                        imageViewOne.setVisibility(View.VISIBLE);
                        imageViewTwo.setVisibility(View.VISIBLE);
                        imageViewThree.setVisibility(View.VISIBLE);

                        imageViewDeleteOne.setVisibility(View.VISIBLE);
                        imageViewDeleteTwo.setVisibility(View.VISIBLE);
                        imageViewDeleteThree.setVisibility(View.GONE);
                    }
                    if (listkey.size() + arrl.size() == 3) {
                        imageViewThree.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));

                        imageViewOne.setVisibility(View.VISIBLE);
                        imageViewTwo.setVisibility(View.VISIBLE);
                        imageViewThree.setVisibility(View.VISIBLE);

                        imageViewDeleteOne.setVisibility(View.VISIBLE);
                        imageViewDeleteTwo.setVisibility(View.VISIBLE);
                        imageViewDeleteThree.setVisibility(View.VISIBLE);
                    }
                }
                // Two local images fill slots one and two when they are all there is, or slots two
                // and three after one remote image.
                if (arrl.size() == 2) {
                    if (listkey.size() + arrl.size() == 2) {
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
                    if (listkey.size() + arrl.size() == 3) {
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
                // Three local images take all three slots.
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
        } else {
            // With nothing picked, slot one reverts to the add tile.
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

    }

    /**
     * i caps how many images the picker returns and comes from the free slots counted by the slot
     * click handlers. Without both permissions it asks for them, and onPermissionsGranted opens
     * the picker with its own count of 3.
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
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions reports the granted subset even when part of a request was refused, so
        // both permissions are checked before the picker opens.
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
        // Only the storage-and-camera request shows the hint toast.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * The selector starts at the current minute, so a time earlier than now cannot be picked; its
     * result replaces both the label and wareTime.
     */
    private void selectTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(new Date(System.currentTimeMillis()));
        TimeSelector timeSelector = new TimeSelector(AddDianActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvWareTime.setText(time);
                wareTime = time;
            }
        }, now, "2050-12-31 23:59:59");
        timeSelector.setIsLoop(true);//循环开启
        timeSelector.setMode(TimeSelector.MODE.YMDHM);//显示 年月日时分
        timeSelector.show();
    }

    /**
     * Clears the shared selection state again so the next screen starts empty, unregisters from
     * EventBus and destroys both presenters; the gc call is only a request to the runtime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SelectedManClassActivity.departmentProtocolList.clear();
        SelectedManClassActivity.majorProtocolList.clear();
        SelectedManClassActivity.teacherClassProtocolList.clear();
        SelectedManClassActivity.classManProtocolList.clear();
        SelectedManClassActivity.pepoleProtocolList.clear();
        SelectedManClassActivity.havePepoleProtocolList.clear();
        SelectedManClassActivity.selectCount = 0;

        EventBus.getDefault().unregister(this);
        dianPresenter.destroy();
        groupUserinfoPresenter.destroy();
        Runtime.getRuntime().gc();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 动画
    ///////////////////////////////////////////////////////////////////////////
    boolean isAnimating = false;

    /**
     * Set to 44dp in initView; animateOpen grows relateTime to this height.
     */
    private int mFoldedViewMeasureHeight;

    /**
     * 执行展开动画
     *
     * @param openView 展开的View
     */
    private void animateOpen(final RelativeLayout openView) {
        // Made visible before the height grows from 0, otherwise the animation would run on a
        // hidden view.
        openView.setVisibility(View.VISIBLE);

        final ValueAnimator animOpen = createDropAnimator((View) openView, 0, mFoldedViewMeasureHeight);
        animOpen.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animOpen.start();
    }

    /**
     * 执行闭合动画
     *
     * @param closeView 需要闭合的view
     */
    private void animateClose(final RelativeLayout closeView) {
        // Shrinks from the current height to 0 and hides the row when done; the height stays 0
        // until the next animateOpen.
        final ValueAnimator animClose = createDropAnimator((View) closeView, closeView.getHeight(), 0);
        animClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeView.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animClose.start();
    }

    /**
     * 创建展开动画
     *
     * @param view       动画作用的View
     * @param start      开始高度
     * @param end        结束高度
     * @return 返回创建属性动画进行展开
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        // Each frame writes the animated int into the view's layout height; with no duration set,
        // ValueAnimator uses its default of 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 按userId删除相同的数据
     */
    private List<PepoleProtocol> removeDuplicateOrder(List<PepoleProtocol> list) {
        // TreeSet keeps the first element added for each userId and drops later ones, and iterates
        // in ascending userId order. For example, userIds 5, 2, 5 yield 2 then the first 5.
        Set<PepoleProtocol> set = new TreeSet<PepoleProtocol>(new Comparator<PepoleProtocol>() {
            @Override
            public int compare(PepoleProtocol o1, PepoleProtocol o2) {
                return o1.userId.compareTo(o2.userId);
            }
        });
        set.addAll(list);
        return new ArrayList<PepoleProtocol>(set);
    }

    /**
     * Request body serialized by Gson in saveAnno; field names become the JSON keys, so renaming a
     * field changes what is sent.
     */
    public class AddAnnoParams {
        public int id;
        public String content;
        public boolean assess;
        public boolean timeTask;
        public String sendTime;
        public AddAnnoUserParams announcementUserDomian;
        public List<AddDianActivity.AnnoFile> announcementFileDomainList;
        public int sendUserTotal;
    }

    /**
     * saveAnno fills userIds; the other arrays stay null and so are left out of the JSON.
     */
    public class AddAnnoUserParams {
        public String[] classesIds;
        public String[] collegeIds;
        public String[] profIds;
        public String[] teachingClassIds;
        public String[] userIds;
    }

    /**
     * saveAnno sets fileSrc and type; fileName stays null and fileSize is sent as 0.
     */
    public class AnnoFile {
        public String fileName;
        public String fileSrc;
        public int fileSize;
        public String type;
    }
}
