/*
 * Shows one "dian" item with its comments and replies in a two-column list, and lets the user post
 * a comment with up to three photos or reply to a comment or reply. The item arrives either as a
 * serialized AnnonProtocol extra or as a "sourceId" extra that is fetched through DianPresenter.
 * Either way, the comment list is loaded through AccessMessagePresenter, and the presenter
 * callbacks fill the adapter. Posting with photos first fetches an upload token, then uploads the
 * photos one at a time through the Qiniu UploadManager, chaining each upload through a Handler
 * message, and sends the comment after the last photo. The field page, the sort order sortName and
 * the picked paths in arrl are shared by the refresh, sort, send and retry paths, and each of
 * these resets page to 1 before reloading.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.DisscuionItemRecycleAdapter;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.AccessMessagePresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.IAssessNewView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonDetaiProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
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
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for both presenters and as the listener for the adapter's reply, sort and
 * bottom callbacks. Many of these callbacks are left empty because this screen does not use those
 * results.
 */
public class DianDeatilActivity extends BaseActivity implements DianPresenter.IDianView, IAssessNewView, DianDetailRecycleAdapter.onHFListener, DisscuionItemRecycleAdapter.OnRevertListener, BottomRecyclerView.OnBottomListener, DianPresenter.IDianDetailView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dianRecyclerView)
    BottomRecyclerView dianRecyclerView;
    @BindView(R.id.imageZp)
    ImageView imageZp;
    @BindView(R.id.imageXj)
    ImageView imageXj;
    @BindView(R.id.editTextDiscussion)
    EditText editTextDiscussion;
    @BindView(R.id.relaSend)
    RelativeLayout relaSend;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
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
    @BindView(R.id.linPhto)
    LinearLayout linPhto;
    @BindView(R.id.linLoading)
    RelativeLayout linLoading;

    /**
     * Supplied by the base class through getLoadView. It switches the loading, success, failure
     * and no-network states shown inside linLoading.
     */
    private LoadDataView loadDataView;
    private DianPresenter dianPresenter;
    /**
     * Becomes non-null either from the intent or after getAnnoSuccess. Once set, every reload uses
     * its id instead of annonId.
     */
    private AnnonProtocol annonProtocol;
    /**
     * The comment chosen for a reply when isFromflag is 0. toRevert reads its id as assessId.
     */
    AccessProtocol accessProtocol;
    /**
     * The reply being answered when isFromflag is 1 or 2. toRevertAssess reads its assessId and
     * user fields.
     */
    RevertProtocol revertProtocol;
    TextView selectView;
    private AccessMessagePresenter assessPresenter;
    PopupAddWindow popWinShare;
    /**
     * tvHot, tvDate, mainView and imageViewTop are assigned inside the PopupAddWindow constructor,
     * so they stay null until initPopu has built the sort popup.
     */
    public TextView tvHot;
    public TextView tvDate;
    /**
     * The sort label view handed in by the adapter. Its text is rewritten to the chosen order, and
     * the sort popup drops down below it.
     */
    public TextView hotView;
    private MyPopupWindow popupWindow;
    private EditText editHFDiscussion;
    private TextView tvHfSend;
    private List<AccessProtocol> accessProtocolList = new ArrayList<>();
    private DianDetailRecycleAdapter dianDetailRecycleAdapter;

    /**
     * True while more pages exist than the current one. It is passed to the adapter, which uses it
     * to show its loading footer.
     */
    private boolean isLoding;
    /**
     * 1 sorts comments by time and 2 by heat, matching the labels set in OnClickLintener. It
     * defaults to 2.
     */
    private int sortName = 2;
    /**
     * Sent as pageNumber. Every reload sets it back to 1 so that getAccessSuccess replaces the
     * list instead of appending to it.
     */
    private int page = 1;

    private int limit = 500;
    /**
     * Chooses the reply path in the popup's send handler. 0 (set by onHFListener) replies to a
     * comment. 1 and 2 come from onRevertClickListener and reply to a reply.
     */
    int isFromflag;
    public View mainView;
    InputMethodManager imm;

    private static final int SELECT_IMAGE_RESULT = 1;
    private static final int BROWSE_IMAGE_RESULT = 2;
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;

    private JHProgressDialog jhProgressDialog;
    public ImageView imageViewTop;
    /**
     * The "sourceId" intent extra. 0 means it was not supplied, and every branch that uses it
     * checks for 0 first.
     */
    private int annonId;


    @Override
    protected int layoutId() {
        // The layout must contain every view bound with BindView above, including tvSend, which
        // onViewClick handles.
        return R.layout.activity_dian_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // The base class places the LoadDataView inside this container, so only the area below the
        // toolbar shows load states.
        return linLoading;
    }

    @Override
    protected void initView() {

        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });


        // Pulling down reloads the first page of comments. With a loaded item it also re-marks the
        // group as read. With only a sourceId it fetches the detail again, and getAnnoSuccess then
        // marks it read.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                if (annonProtocol != null) {
                    putHaveRead();
                    getRevertAccess(annonProtocol.id);
                } else if (annonId != 0) {
                    dianPresenter.getAnnoDetail(annonId);
                    getRevertAccess(annonId);
                }
            }
        });
        // Both popups must exist before any adapter callback can call showPopu or onSortListener.
        initpopw();
        initPopu();

        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);


        // The three thumbnail clicks each pass the full photo list as file URIs and open the
        // browser at their own slot (0, 1 or 2). The size check skips the call when that slot has
        // no photo.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());
                    }
                    MNImageBrowser.showImageBrowser(DianDeatilActivity.this, imageViewOne, 0, 0, list);
                }
            }
        });

        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 1) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());
                    }
                    MNImageBrowser.showImageBrowser(DianDeatilActivity.this, imageViewTwo, 1, 0, list);
                }
            }
        });

        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 2) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String s : arrl) {
                        list.add(Uri.fromFile(new File(s)).toString());
                    }
                    MNImageBrowser.showImageBrowser(DianDeatilActivity.this, imageViewThree, 2, 0, list);
                }
            }
        });
        // Deleting shifts the later photos forward, and addPhoto then redraws. For example,
        // deleting the second of [a, b, c] leaves [a, c], and two thumbnails are shown.
        imageViewDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 0) {
                    arrl.remove(0);
                }

                addPhoto();
            }
        });
        imageViewDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 1) {
                    arrl.remove(1);
                }
                addPhoto();
            }
        });
        imageViewDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrl.size() > 2) {
                    arrl.remove(2);
                }
                addPhoto();
            }
        });
    }


    @Override
    protected void initData() {

        // Both extras are read. The annonProtocol branch and the sourceId branch are checked
        // separately, so each one that is present starts its own requests.
        annonProtocol = (AnnonProtocol) getIntent().getSerializableExtra("annonProtocol");
        annonId = getIntent().getIntExtra("sourceId", 0);

        dianRecyclerView.setLayoutManager(new GridLayoutManager(dianRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        dianRecyclerView.setOnBottomListener(this);


        // The adapter receives the screen width in pixels, and the grid has two columns per row.
        dianDetailRecycleAdapter = new DianDetailRecycleAdapter(this, getWindowManager().getDefaultDisplay().getWidth());
        dianDetailRecycleAdapter.setOnHFInterface(this);
        dianDetailRecycleAdapter.setOnRevertInterface(this);
        dianRecyclerView.setAdapter(dianDetailRecycleAdapter);

        if (annonProtocol != null) {
            dianDetailRecycleAdapter.setAnnonProtocol(annonProtocol);
            // When the item does not allow comments, the whole input bar is hidden, so neither
            // comments nor photos can be sent from this screen.
            if (!annonProtocol.assess) {
                relaSend.setVisibility(View.GONE);
            }
            putHaveRead();
            getRevertAccess(annonProtocol.id);

        }


        if (annonId != 0) {
            // Only the sourceId path shows the loading state, because the item itself must be
            // fetched first. getAnnoSuccess or getAnnoFailure ends it.
            loadDataView.changeStatusView(ViewStatus.START);
            dianPresenter.getAnnoDetail(annonId);

            getRevertAccess(annonId);
        }

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry repeats the same requests as pull-to-refresh, but it does not reset page.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            if (annonProtocol != null) {
                putHaveRead();
                getRevertAccess(annonProtocol.id);

            } else if (annonId != 0) {
                dianPresenter.getAnnoDetail(annonId);
                getRevertAccess(annonId);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // DianPresenter receives this activity twice, once as IDianView and once as
        // IDianDetailView.
        assessPresenter = new AccessMessagePresenter(this);
        dianPresenter = new DianPresenter(this, this);
    }

    @OnClick({R.id.imageZp, R.id.imageXj, R.id.tvSend})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.imageZp:
            case R.id.imageXj:
                // The picker limit is the number of free slots. With two photos already chosen it
                // allows one more, and with three the value 0 makes getPhoto show the limit toast.
                getPhoto(3 - arrl.size());
                break;
            case R.id.tvSend:

                if (TextUtils.isEmpty(editTextDiscussion.getText().toString())) {
                    ToastUtils.showShort(this, "评论内容不能为空！");
                    return;
                }

                // With photos, the comment is sent only after upqiniu has uploaded all of them and
                // toAssess runs from the last upload callback. Without photos, it is sent
                // immediately.
                if (arrl.size() > 0) {
                    upqiniu();
                } else {
                    toAssess();
                }

                // The keyboard is hidden as soon as the send starts, without waiting for the
                // upload or the request to finish.
                UIUtil.hideSoftInput(this, editTextDiscussion);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Runtime.getRuntime().gc();
    }


    /**
     * 获取未读人员信息
     */
    private void getHaveReadInfo() {
        // Requests group members with haveRead false. The page size is Integer.MAX_VALUE so that
        // every matching member arrives in one page. annonProtocol must be non-null here.
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", annonProtocol.groupId + "");
        map.put("haveRead", "false");
        map.put("pageNumber", page + "");
        map.put("pageSize", 2147483647 + "");
        dianPresenter.getHaveReadInfo(map);
    }

    private void getRevertAccess(int sourceId) {
        // The key is spelled "sourseId" and must stay that way, because it is the request
        // parameter name. The page size of Integer.MAX_VALUE normally returns every comment as
        // page 1 of 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("sourseId", sourceId + "");
        map.put("module", "dian");
        map.put("sortName", sortName + "");
        map.put("pageNumber", page + "");
        map.put("pageSize", 2147483647 + "");
        assessPresenter.getRevertAccess(map);
    }

    @Override
    public void getAccessSuccess(AccessListProtocol s) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();

        // A first page replaces the list. Later pages append to it.
        if (page == 1) {
            accessProtocolList.clear();
        }
        if (!s.data.isEmpty()) {
            accessProtocolList.addAll(s.data);
        }
        // More pages remain unless this page is the last one. For example, page 1 of totalPages 3
        // sets true, and page 1 of 1 sets false.
        isLoding = page == s.page.totalPages ? false : true;
        dianDetailRecycleAdapter.setData(isLoding, accessProtocolList);


        // After a refresh or re-sort, the list jumps back to the top so that the newest first page
        // is visible.
        if (page == 1)
            dianRecyclerView.scrollToPosition(0);
    }

    @Override
    public void getAccessFailure(String s) {
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(this, s);
        // Hides the adapter's loading footer, which would otherwise keep showing after a failed
        // load.
        dianDetailRecycleAdapter.setShowLoding(false);
    }

    @Override
    public void sendAccessSuccess(String s) {

        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }

        // Clearing arrl and calling addPhoto hides the thumbnail strip. The list is then reloaded
        // from page 1 so that the new comment appears.
        editTextDiscussion.setText("");
        arrl.clear();

        addPhoto();

        page = 1;

        if (annonProtocol != null) {
            getRevertAccess(annonProtocol.id);
        } else if (annonId != 0) {
            getRevertAccess(annonId);
        }


    }

    @Override
    public void sendAccessFailure(String s) {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
        ToastUtils.showShort(this, s);
    }

    @Override
    public void sendRevertSuccess(String s) {
        // Replies are shown inside the comment list, so the list is reloaded from page 1. The main
        // comment input is also cleared, although the reply text itself is cleared by the popup's
        // dismiss listener.
        page = 1;
        if (annonProtocol != null) {
            getRevertAccess(annonProtocol.id);
        } else if (annonId != 0) {
            getRevertAccess(annonId);
        }
        editTextDiscussion.setText("");
    }

    @Override
    public void sendRevertFailure(String s) {
        ToastUtils.showShort(this, s);
    }

    @Override
    public void onLoginInvalid(String s) {
        // An invalid login ends the refresh and the footer, and shows the content state without a
        // message.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        dianDetailRecycleAdapter.setShowLoding(false);
    }

    @Override
    public void onNetworkFailure(String s) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, s);
        dianDetailRecycleAdapter.setShowLoding(false);
    }

    @Override
    public void getIsReadListSuccess(DianIsReadListProtocol haveRead) {
        // The adapter is updated only when readTotal is present.
        if (haveRead == null) {
            return;
        }
        if (haveRead.readTotal == null) {
            return;
        }
        dianDetailRecycleAdapter.setDianIsRead(haveRead);
    }

    @Override
    public void getIsReadLisFailure(String s) {

    }

    @Override
    public void onIsCanAessessListener(boolean flag) {

    }

    @Override
    public void getAnnoSuccess(AnnonDetaiProtocol s) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        if (s.data != null) {
            // The fetched item replaces any earlier one. From here on, refreshes, sorts and sends
            // use annonProtocol.id.
            annonProtocol = s.data;
            dianDetailRecycleAdapter.setAnnonProtocol(annonProtocol);
            if (!annonProtocol.assess) {
                relaSend.setVisibility(View.GONE);
            }
            putHaveRead();
        }

    }

    @Override
    public void getAnnoFailure(String s) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(this, s);


    }

    @Override
    public void OnBottom() {

    }

    @Override
    public void onHFListener(AccessProtocol accessProtocol) {

        this.accessProtocol = accessProtocol;
        // Stores the comment and sets isFromflag to 0, so the popup's send button calls toRevert
        // for this comment.
        editHFDiscussion.setHint("回复：" + accessProtocol.commentName);
        isFromflag = 0;
        showPopu();

    }

    @Override
    public void onRevertClickListener(RevertProtocol revertListProtocol, int isFrom, String hint) {
        // hint is the name shown in the reply hint. isFrom, which is 1 or 2, later decides in
        // toRevertAssess whether the reply goes to the reply's sender or to its receiver.
        editHFDiscussion.setHint("回复：" + hint);
        this.revertProtocol = revertListProtocol;
        isFromflag = isFrom;
        showPopu();
    }

    @Override
    public void getRevertSuccess(RevertListProtocol revertListProtocol) {

    }

    @Override
    public void getRevertFailure(String s) {

    }

    @Override
    public void getMessageRevertSuccess(RevertListProtocol revertListProtocol) {

    }

    @Override
    public void getMessageRevertFailure(String s) {

    }

    @Override
    public void getAnnoUserListSuccess(PepoleListProtocol response) {

    }

    @Override
    public void getAnnoUserListFailure(String s) {

    }

    @Override
    public void saveAnnoSuccess(String data) {

    }

    @Override
    public void saveAnnoFailure(String s) {


    }

    @Override
    public void deleteAnnoSuccess(String data) {

    }

    @Override
    public void deleteAnnoFailure(String s) {

    }


    @Override
    public void onSortListener(final int type, TextView selectView) {
        // A null selectView keeps the last known label. The toggle is dropped only when no label
        // has ever been supplied, because the popup anchors to hotView.
        if (selectView == null && this.hotView == null) {
            return;
        }
        if (selectView != null) {
            this.hotView = selectView;
        }
        if (popWinShare.isShowing()) {
            dissView();
        } else {
            showView();
        }
    }

    private void initpopw() {
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the reply popup sit above the soft
        // keyboard instead of under it.
        popupWindow = new MyPopupWindow(this, R.layout.popu_hf);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View views = popupWindow.getView();
        editHFDiscussion = views.findViewById(R.id.editHFDiscussion);
        tvHfSend = views.findViewById(R.id.tvSend);

        tvHfSend.setOnClickListener((View view) -> {


            // An empty reply is rejected before any request is built.
            if (TextUtils.isEmpty(editHFDiscussion.getText().toString())) {
                ToastUtils.showShort(this, "回复内容不能为空!");
                return;
            }

            // 0 replies to a comment. Any other value replies to a reply through toRevertAssess.
            if (isFromflag == 0) {
                toRevert();
            } else {
                toRevertAssess();
            }

            UIUtil.hideSoftInput(this, editTextDiscussion);
            UIUtil.hideSoftInput(this, editHFDiscussion);
            popupWindow.dismiss();

        });
        // Any dismissal, including a successful send, clears the reply input and moves focus to
        // the toolbar, so the keyboard does not stay attached to a hidden field.
        popupWindow.setOnDismissListener(() -> {
            editHFDiscussion.setText("");
            UIUtil.hideSoftInput(this, editTextDiscussion);
            UIUtil.hideSoftInput(this, editHFDiscussion);
            tbBKToolbar.setFocusableInTouchMode(true);
            tbBKToolbar.setFocusable(true);
        });

    }

    private void showPopu() {
        popupInputMethodWindow();
        // The popup is anchored to the bottom centre of the root layout.
        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void popupInputMethodWindow() {
        Runnable runnable = new Runnable() {
            public void run() {

                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        };
        // Posting defers the keyboard toggle until after showPopu has called showAtLocation, so
        // the keyboard opens for the popup that is now shown.
        linRoot.postDelayed(runnable, 0);// 弹出输入法的延时时间
    }

    public void dissView() {
        popWinShare.dismiss();
    }

    public void showView() {
        // The chosen order is highlighted in qianblue and the other option in white. For example,
        // sortName 1 marks tvDate.
        if (sortName == 1) {
            tvDate.setTextColor(getResources().getColor(R.color.qianblue));
            tvHot.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvDate.setTextColor(getResources().getColor(R.color.white));
            tvHot.setTextColor(getResources().getColor(R.color.qianblue));
        }
        // The popup drops 10 dp below hotView. update applies the position after showing.
        popWinShare.showAsDropDown(hotView, 0, DisplayUtil.dip2px(this, 10));
        popWinShare.update();
    }

    public void initPopu() {
        if (popWinShare == null) {
            OnClickLintener listener = new OnClickLintener();
            popWinShare = new PopupAddWindow(this, listener, DisplayUtil.dip2px(this, 90), DisplayUtil.dip2px(this, 86));
            // The popup closes when its content loses focus. This works because the popup is made
            // focusable at the end of initPopu.
            popWinShare.getContentView().setOnFocusChangeListener((View v, boolean hasFocus) -> {
                if (!hasFocus) {
                    popWinShare.dismiss();
                }
            });

        }
        // Applied even when the popup already exists, so a repeated call still leaves it
        // focusable.
        popWinShare.setFocusable(true);
    }

    /**
     * Handles the two sort options. Each one sets sortName, resets page to 1, relabels hotView,
     * reloads the comments and closes the popup.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvDate:
                    sortName = 1;
                    page = 1;
                    if (hotView != null) {
                        hotView.setText("按时间");
                    }
                    if (annonProtocol != null) {
                        getRevertAccess(annonProtocol.id);
                    } else if (annonId != 0) {
                        getRevertAccess(annonId);
                    }
                    dissView();
                    break;
                case R.id.tvHot:
                    sortName = 2;
                    page = 1;
                    if (hotView != null) {
                        hotView.setText("按热度");
                    }
                    if (annonProtocol != null) {
                        getRevertAccess(annonProtocol.id);
                    } else if (annonId != 0) {
                        getRevertAccess(annonId);
                    }
                    dissView();
                    break;
            }
        }
    }

    /**
     * The sort menu popup. Its constructor stores the inflated views in the activity's fields,
     * which is how showView reaches tvHot and tvDate. The arrow image imageViewTop is always
     * hidden. The weight argument is used as the width.
     */
    public class PopupAddWindow extends PopupWindow {
        public PopupAddWindow(Activity mContext, View.OnClickListener itemsOnClick, int weight,
                              int height) {
            super(mContext);
            mainView = LayoutInflater.from(mContext).inflate(R.layout.popu_info, null);

            imageViewTop = mainView.findViewById(R.id.imageViewTop);
            imageViewTop.setVisibility(View.GONE);

            tvHot = mainView.findViewById(R.id.tvHot);
            tvDate = mainView.findViewById(R.id.tvDate);


            if (itemsOnClick != null) {
                tvHot.setOnClickListener(itemsOnClick);
                tvDate.setOnClickListener(itemsOnClick);
            }
            this.setContentView(mainView);
            this.setWidth(weight);
            this.setHeight(height);
            this.update();
            this.setAnimationStyle(R.style.popwindow_anim_style_course);
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }


    /**
     * Gson serializes the public fields of this class as the comment request body, so field names
     * are wire keys. For example, sourseId must keep its spelling. score, anonymity and scheduleId
     * are not set here and are sent with their default values.
     */
    public class AssessData {

        public String content;

        public String module;

        public int sourseId;

        public int score;

        public String stuName;
        public String studentId;

        public boolean anonymity;
        public int scheduleId;
        public List<ImageFile> files;
    }

    /**
     * One entry in AssessData.files. toAssess sets only fileSrc and type, so fileName is left out
     * by Gson and fileSize is sent as 0.
     */
    public class ImageFile {
        public String fileSrc;
        public String fileName;
        public int fileSize;
        public String type;

    }

    /**
     * Request body for a reply, serialized by Gson. revertId, toUserId and toUserName are set only
     * in toRevertAssess, depending on isFromflag.
     */
    public class RevertData {

        public String content;
        public int assessId;

        public boolean anonymity;

        public String fromUserAvatar;

        public String fromUserName;

        public String toUserId;
        public String fromUserId;
        public int revertId;
        public String toUserName;

    }

    public void toRevertAssess() {
        RevertData sendRevertData = new RevertData();
        sendRevertData.content = editHFDiscussion.getText().toString();
        // All fields except content come from the reply being answered, revertProtocol. The
        // sender's avatar and name come from SPUtils, with "" when they are absent.
        sendRevertData.assessId = revertProtocol.assessId;
        sendRevertData.fromUserAvatar = (String) SPUtils.get(this, "avatar", "");
        sendRevertData.fromUserName = (String) SPUtils.get(this, "NAME", "");
        sendRevertData.fromUserId = DianApplication.getInstance().getUserId_2();

        // 1 addresses the reply's sender and also records the reply's id as revertId. 2 addresses
        // the reply's receiver and leaves revertId at 0. For example, answering a reply from A to
        // B with flag 1 targets A, and with flag 2 targets B.
        if (isFromflag == 1) {
            sendRevertData.toUserId = revertProtocol.fromUserId + "";
            sendRevertData.toUserName = revertProtocol.fromUserName;

            if (revertProtocol != null) {
                sendRevertData.revertId = revertProtocol.id;
            }
        } else if (isFromflag == 2) {
            sendRevertData.toUserId = revertProtocol.toUserId + "";
            sendRevertData.toUserName = revertProtocol.toUserName;
        }

        Gson gson = new Gson();
        assessPresenter.saveRevertAccess(gson.toJson(sendRevertData));
    }

    public void toRevert() {
        RevertData sendRevertData = new RevertData();
        sendRevertData.content = editHFDiscussion.getText().toString();
        // Answers the comment chosen in onHFListener. No target user is set, so those fields are
        // left out.
        sendRevertData.assessId = accessProtocol.id;
        sendRevertData.fromUserAvatar = (String) SPUtils.get(this, "avatar", "");
        sendRevertData.fromUserName = (String) SPUtils.get(this, "NAME", "");
        sendRevertData.fromUserId = DianApplication.getInstance().getUserId_2();

        Gson gson = new Gson();
        assessPresenter.saveRevertAccess(gson.toJson(sendRevertData));
    }

    /**
     * Reads annonProtocol.id, or annonId while the item is not loaded. The keys collected by the
     * upload become files of type "JPEG". With no keys, files stays null and Gson leaves it out.
     */
    public void toAssess() {
        AssessData sendAccessData = new AssessData();
        sendAccessData.content = editTextDiscussion.getText().toString();
        sendAccessData.module = "dian";
        sendAccessData.sourseId = annonProtocol != null ? annonProtocol.id : annonId;
        sendAccessData.stuName = (String) SPUtils.get(this, "NAME", "");
        sendAccessData.studentId = DianApplication.getInstance().getUserId_2();

        // listkey holds the URLs collected in upphones. Every key becomes one ImageFile, so three
        // uploaded photos give three entries.
        if (listkey.size() > 0) {
            mImageFileDomainList = new ArrayList<>();
            for (String str : listkey) {
                ImageFile imageFile = new ImageFile();
                imageFile.fileSrc = str;
                imageFile.type = "JPEG";
                mImageFileDomainList.add(imageFile);

            }

            sendAccessData.files = mImageFileDomainList;
        }

        assessPresenter.saveAccess(new Gson().toJson(sendAccessData));
    }

    public void putHaveRead() {

        // Returns early until the item is known. On the sourceId path, the read mark is therefore
        // sent from getAnnoSuccess.
        if (annonProtocol == null) {
            return;
        }

        // The body is a JSON object containing only the group's id, and the presenter also
        // receives that id.
        Group group = new Group();
        group.groupId = annonProtocol.groupId;
        String result = new Gson().toJson(group);

        dianPresenter.putHaveRead(result, annonProtocol.groupId);


    }

    /**
     * Holds the body for putHaveRead, where the field name groupId becomes the JSON key.
     */
    public class Group {
        public String groupId;
    }

    public void getPhoto(int maxTotal) {
        // 0 means three photos are already chosen, so the picker is not opened.
        if (maxTotal == 0) {
            ToastUtils.showShort(this, "最多可以添加3张图片！");
            return;
        }


        // Storage and camera permissions are both required, because the picker also offers the
        // camera. When either one is missing, EasyPermissions asks for both, and
        // onPermissionsGranted later opens the picker.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(maxTotal)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The requested limit is not kept, so the free slots are worked out again from arrl. Both
        // permissions are checked because this callback can run when only one of them was granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            //已具备权限，打开图片选择
            Picker.from(this)
                    .count(3 - arrl.size())
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the request made by getPhoto shows the hint.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * 上传图片
     */

    private List<String> arrl = new ArrayList<>();
    /**
     * Public URLs of photos uploaded during the current send, in upload order.
     */
    private List<String> listkey = new ArrayList<>();
    public List<ImageFile> mImageFileDomainList = new ArrayList<>();

    void upqiniu() {
        // The upload token is fetched once per send, and its response text is passed along to
        // every photo upload. The progress dialog stays up until the last upload finishes or one
        // fails.
        if (DianTool.isConnectionNetWork(this)) {
            if (jhProgressDialog != null) {
                jhProgressDialog.show();
            }


            OkGo.get("https://io.campusapp.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")//
                    .tag(this)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            upphones(s, 0);

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                            ToastUtils.showShort(DianDeatilActivity.this, "请重新上传");
                        }
                    });
        } else {
            ToastUtils.showShort(this, "网络异常,请检查网络");
        }
    }

    /**
     * Drives the chain of photo uploads. A what of 1 with arg1 set to the index just finished
     * starts the upload of the next index with the same token text. For example, three photos go
     * 0, 1, 2. After the last photo, the shared upload fields on DianApplication.user are reset
     * and listkey is emptied for the next send.
     */
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 != arrl.size() - 1) {
                    int i = msg.arg1 + 1;
                    upphones((String) msg.obj, i);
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

    void upphones(String s, int i) {
        // Parses the token response every time it is called. result.token signs this upload.
        Result result = JSON.parseObject(s, Result.class);

        UploadManager uploadManager;
        // Files larger than 512 KiB are sent in 256 KiB chunks. The connection waits up to 30
        // seconds and a response up to 100 seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(30) // 链接超时（秒）
                .responseTimeout(100) // 服务器响应超时（秒）
                .build();
        uploadManager = new UploadManager(config);
        // Stops the chain when every photo was removed while the uploads were running.
        if (arrl.size() == 0) {
            return;
        }
        // The bitmap is written to a copy in the cache directory before upload, so the file sent
        // is the re-encoded image and the picked file is left untouched.
        final File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
        DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(i)), file);


        final int j1 = i;
        // Each upload gets a new random name ending in ".jpg" as its key. The callback receives
        // the key that was stored.
        uploadManager.put(file, UUID.randomUUID().toString()
                        + ".jpg", result.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,
                                         ResponseInfo info,
                                         JSONObject res) {

                        if (info.isOK()) {

                            try {
                                String datesa = res.getString("key");
                                listkey.add("https://s1.campusapp.example/" + datesa);
                                // The whole list is added as a single element, so the JSON is
                                // nested one level, and the substring removes the outer brackets.
                                // For example, [["u1","u2"]] becomes ["u1","u2"].
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.add(listkey);
                                DianApplication.user.key = jsonArray.toJSONString();
                                DianApplication.user.key = DianApplication.user.key
                                        .substring(
                                                1,
                                                DianApplication.user.key
                                                        .lastIndexOf("]"));
                                // The message is queued on newHandler, which was created on the
                                // main thread. Its handleMessage either starts the next photo or,
                                // after the last one, clears listkey.
                                Message ms = Message.obtain();
                                ms.obj = s;
                                ms.arg1 = j1;
                                ms.what = 1;
                                newHandler.sendMessage(ms);
                                // After the last photo, the comment is sent with the collected
                                // URLs.
                                if (j1 == arrl.size() - 1) {
                                    if (jhProgressDialog != null) {
                                        jhProgressDialog.dismiss();
                                    }
                                    toAssess();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload sends no message, so no further photos are uploaded.
                            // The URLs already collected are discarded, and the user has to send
                            // again.
                            ToastUtils.showShort(DianDeatilActivity.this, "请重新上传");
                            listkey.clear();
                            if (jhProgressDialog != null) {
                                jhProgressDialog.dismiss();
                            }
                        }
                    }
                }, null);

    }

    private File getFile(String mPath) {
        File outfile = new File(mPath);
        if (!outfile.exists()) {
            try {
                // A failure to create the file is only logged, and the File is still returned.
                outfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outfile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE_RESULT:
                    // Picked paths are appended, not replacing earlier ones. The picker limit of
                    // free slots keeps the total at three or fewer.
                    List<String> select = PicturePickerUtils.obtainResult(getContentResolver(), data);
                    arrl.addAll(select);
                    addPhoto();
                    break;
                case BROWSE_IMAGE_RESULT:
                    break;
            }
        }
    }

    private void addPhoto() {
        // The strip is shown whenever any photo is chosen. With no photos the size branches below
        // do not match and it is hidden.
        if (arrl.size() > 0) {
            linPhto.setVisibility(View.VISIBLE);
        } else {
            linPhto.setVisibility(View.GONE);
        }
        // Each branch loads the bitmaps again from disk and shows only the thumbnails and delete
        // buttons for filled slots. A size above three matches no branch.
        if (arrl.size() == 1) {
            imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.GONE);
            imageViewThree.setVisibility(View.GONE);

            imageViewDeleteOne.setVisibility(View.VISIBLE);
            imageViewDeleteTwo.setVisibility(View.GONE);
            imageViewDeleteThree.setVisibility(View.GONE);
        }
        if (arrl.size() == 2) {
            imageViewOne.setImageBitmap(DianTool.getDiskBitmap(arrl.get(0)));
            imageViewTwo.setImageBitmap(DianTool.getDiskBitmap(arrl.get(1)));
            imageViewOne.setVisibility(View.VISIBLE);
            imageViewTwo.setVisibility(View.VISIBLE);
            imageViewThree.setVisibility(View.GONE);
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
