/*
 * Loads the roll-call entries through MessagePresenter and keeps a cleaned copy in resultInfoCalls
 * for InstrucAdapter. It also copies each located student into DianApplication.user's five lists
 * for the map screen. Row actions come back through onInstruDetailListener: checklocation starts
 * the map, callPhone fetches the number with its own OkGo request, and updateType sends the chosen
 * state through AttendanceStatusUpatePresenter. A successful update reloads the whole list. A
 * progress dialog covers the update, and loadDataView switches between start, success, empty,
 * failure and no-network states.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.HostAdress;
import com.quararex.diandians.common.ResultInfoCall;
import com.quararex.diandians.common.ResultInfoCallOne;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceStatusUpatePresenter;
import com.quararex.diandians.newProject.moudle.message.presenter.MessagePresenter;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageListProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 临时点名详情：the students of a temporary roll call, class by class (InstrucAdapter /
 * ListDetailViewAdapter), with their state 未提交/已到/未到/请假. A student's state can be changed
 * (updateStudents), a signed student's place opens on the map (ClassRoomLocationActivity) and the
 * phone icon dials the student. The roll call's id comes in the extra "TYPE".
 */
public class InstructorDetailActivity extends BaseActivity implements MessagePresenter.IMessageView,
        AttendanceStatusUpatePresenter.IAttendanceStatusView, ListDetailViewAdapter.onInstruDetailListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.listViewDetail)
    ListView listViewDetail;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    /**
     * Kept from getLoadView; every load and error state goes through it.
     */
    private LoadDataView loadDataView;
    private MessagePresenter messagePresenter;
    private AttendanceStatusUpatePresenter attendanceStatusUpatePresenter;
    private InstrucAdapter instrucAdapter;
    private JHProgressDialog jhProgressDialog;
    /**
     * The activity always keeps this one list object and refills it in place on each load.
     */
    private List<ResultInfoCall> resultInfoCalls = new ArrayList<>();
    /**
     * 点名id（"TYPE"）
     */
    private int rollcallId;

    /**
     * 状态：已到 20，未到 30，请假 40
     */
    private final String[] statusNames = {"已到", "未到", "请假"};
    /**
     * Index for index with statusNames, so the dialog's chosen position picks the code directly.
     * The two arrays must keep the same length and order.
     */
    private final String[] statusCodes = {"20", "30", "40"};

    @Override
    protected int layoutId() {
        return R.layout.activity_instructor_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The retry shows the loading state again and repeats the whole request.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            messagePresenter.getRollCallEver();
        });
    }

    @Override
    protected void initPresenter() {
        messagePresenter = new MessagePresenter(this);
        attendanceStatusUpatePresenter = new AttendanceStatusUpatePresenter(this);
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.bk_green));
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // A missing extra gives 0.
        rollcallId = getIntent().getIntExtra("TYPE", 0);
        // The adapter starts with no list; the first successful load fills it.
        instrucAdapter = new InstrucAdapter(this, null);
        instrucAdapter.setonInstruDetailListener(this);
        listViewDetail.setAdapter(instrucAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        messagePresenter.getRollCallEver();
    }

    @Override
    public void getRollCallEverSuccess(List<ResultInfoCall> resultInfoCalls) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // Cleared before refilling, so a reload after a status change replaces the rows instead of
        // adding to them.
        this.resultInfoCalls.clear();
        if (resultInfoCalls != null) {
            for (ResultInfoCall resultInfoCall : resultInfoCalls) {
                // The row adapter reads classList without a check.
                if (resultInfoCall != null) {
                    // saveLocations also loops over classList without a check, so a null list
                    // becomes an empty one.
                    if (resultInfoCall.classList == null) {
                        resultInfoCall.classList = new ArrayList<>();
                    }
                    this.resultInfoCalls.add(resultInfoCall);
                }
            }
        }
        instrucAdapter.refreshInstruclist(this.resultInfoCalls);
        instrucAdapter.notifyDataSetChanged();
        // Runs after the list is rebuilt, so the map lists match what the rows show.
        saveLocations();
        if (this.resultInfoCalls.size() == 0) {
            // Success is set first and then switched to empty, so the empty text shows instead of
            // the list.
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setText("暂无点名学生");
        }
    }

    /**
     * ClassRoomLocationActivity draws its markers from the global lists: the signed students that
     * have a location, the five lists index for index.
     */
    private void saveLocations() {
        // All five lists are cleared together so that, after any reload, position i in each one
        // still refers to the same student.
        DianApplication.user.listgps.clear();
        DianApplication.user.liststud.clear();
        DianApplication.user.listsname.clear();
        DianApplication.user.listsign.clear();
        DianApplication.user.listdetail.clear();
        for (ResultInfoCall resultInfoCall : resultInfoCalls) {
            for (ResultInfoCallOne student : resultInfoCall.classList) {
                // A null student, an empty location or the literal text "null" adds nothing, so
                // every list gets an entry only when all five do.
                if (student != null && !TextUtils.isEmpty(student.gpsLocation) && !student.gpsLocation.equals("null")) {
                    DianApplication.user.listgps.add(student.gpsLocation);
                    DianApplication.user.liststud.add(student.studentId);
                    DianApplication.user.listsname.add(student.studentName);
                    DianApplication.user.listsign.add(student.signTime);
                    DianApplication.user.listdetail.add(student.gpsDetail);
                }
            }
        }
    }

    @Override
    public void getRollCallEverFailure(String e) {
        // The failure view offers the retry set in getLoadView.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, e);
    }

    /**
     * The presenter reports a failed roll-call request here.
     */
    @Override
    public void getMesageListFailure(String e) {
        // Routed into the same handler, so it shows the same failure view and toast.
        getRollCallEverFailure(e);
    }

    @Override
    public void getMesageListSuccess(MessageListProtocol messageList) {

    }

    @Override
    public void onLoginInvalid(String message) {
        // The progress dialog is closed in case an update was in flight.
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        // Any pending update dialog is closed and the no-network state shown.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    /**
     * 查看签到位置
     */
    @Override
    public void checklocation(String signTime, String studentName, String gpsLocation, int studentId) {
        // Only the tapped student's sign time, name, location and id go in the extras.
        Intent intent = new Intent(this, ClassRoomLocationActivity.class);
        intent.putExtra("signTime", signTime);
        intent.putExtra("studentName", studentName);
        intent.putExtra("gpsLocation", gpsLocation);
        intent.putExtra("studentId", studentId);
        startActivity(intent);
    }

    /**
     * 获取学生手机号并拨打
     */
    @Override
    public void callPhone(int studentId) {
        // Without a network no request is sent.
        if (!DianTool.isConnectionNetWork(this)) {
            DianTool.showTextToast(this, "请检查网络");
            return;
        }
        // Called before the header is built, since the header reads user.token_type and
        // user.token.
        DianTool.huoqutoken();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // The header value is token_type followed directly by token, with nothing between them.
        headers.put("Authorization", DianApplication.user.token_type + DianApplication.user.token);
        params.put("studentId", studentId);
        // The request is tagged with this activity so onDestroy can cancel it.
        OkGo.get(HostAdress.getRequest("/api/web/v1/user/info/rollcall")).tag(this).headers(headers).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ResultInfoCall jsonResult = null;
                try {
                    // Text that does not parse leaves jsonResult null, which is handled the same
                    // way as a missing number.
                    jsonResult = JSON.parseObject(s, ResultInfoCall.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty number and the literal text "null" both count as no number.
                if (jsonResult != null && !TextUtils.isEmpty(jsonResult.phoneNumber) && !jsonResult.phoneNumber.equals("null")) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jsonResult.phoneNumber)));
                } else {
                    DianTool.showTextToast(InstructorDetailActivity.this, "这个同学没有手机号");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows the same message as a missing number.
                DianTool.showTextToast(InstructorDetailActivity.this, "这个同学没有手机号");
            }
        });
    }

    /**
     * 修改学生点名状态
     */
    @Override
    public void updateType(long id) {
        // The list shows 已到, 未到 and 请假 in that order, and the tapped position picks the code from
        // statusCodes.
        new AlertDialog.Builder(this)
                .setTitle("修改状态")
                .setItems(statusNames, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog stays up until updateStatusSuccess or updateStatusFailure closes
                    // it, or a login or network callback does.
                    jhProgressDialog.show();
                    // Choosing position 2 (请假) sends "40", and position 0 (已到) sends "20".
                    attendanceStatusUpatePresenter.updateStudents(id, statusCodes[which]);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void updateStatusSuccess(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, "修改成功");
        // The full list is fetched again so the changed row shows its new state.
        messagePresenter.getRollCallEver();
    }

    @Override
    public void updateStatusFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, TextUtils.isEmpty(msg) ? "修改失败" : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the phone lookup, if it is still running, so its callback cannot open the dialer
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        messagePresenter.destroy();
        attendanceStatusUpatePresenter.destroy();
    }
}
