/*
 * Shows one student's roll-call record for one day and lets the user change its status. initData
 * reads the student, group and optional date from the Intent, fills the header from the serialized
 * student object and asks DailyStatisticsPresenter for that day's roll calls; the
 * IGetStuRollCallListView callbacks then move LoadDataView between its states. A chosen date from
 * the calendar screen arrives as an EventBus event and reloads the list. The adapter's onPen
 * callback stores the record and flag and opens a popup whose buttons send a status code to the
 * presenter; a successful update reloads the list and posts an update event.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.DailyStatisticsPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AttendanceRecordActivity extends BaseActivity implements DailyStatisticsPresenter.IGetStuRollCallListView,RollCallListRecycleAdapter.OnUpdateListener {
    /**
     * Four avatar backgrounds; updateUi picks one at random on each call, so the same student can
     * get a different colour each time the header is filled.
     */
    private static final int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.imageViewUser)
    CircleImageView imageViewUser;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.tvSignCount)
    TextView tvSignCount;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linDate)
    LinearLayout linDate;
    /**
     * Built once in initStatusPopu and reused for every record; showPopuStatus only toggles tvCD
     * before showing it.
     */
    private PopupWindow popuStatus;

    private DailyStatisticsPresenter dailyStatisticsPresenter;
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;
    /**
     * Header data passed in by the caller; when it is null the header is never filled and the
     * avatar click is never set.
     */
    private ClassStudentProtocol.StudentProtocol studentAttendanceProtocol;
    private RollCallListRecycleAdapter rollCallListRecycleAdapter;

    private int studentId;
    private int groupId;
    /**
     * The list handed to the adapter; getetStuRollCallListSuccess clears and refills it with at
     * most one record.
     */
    private List<RollCallProtocol> signProtocols = new ArrayList<>();
    /**
     * Record and flag from the last onPen call; the popup button handlers read them at click time,
     * so they must be set before the popup is shown.
     */
    private RollCallProtocol rollCallProtocol;
    private int flag;

    private String date;
    /**
     * Day in yyyy-MM-dd form that is sent to the presenter and the calendar screen; it stays ""
     * until initData sets it.
     */
    private String selectDate = "";
    private TextView tvleav;
    private TextView tvyidao;
    private TextView tvCD;
    private TextView tvQK;


    @Override
    protected int layoutId() {
        return R.layout.activity_atten_record;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> {
            finish();
        });

        // Pull-down is allowed only when the content can be pulled down, as judged by the
        // library's default check.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current day is passed so the calendar can start from it; a chosen day comes
                // back through onSelectDate rather than as an activity result.
                Intent intent = new Intent(AttendanceRecordActivity.this,CalendarAttenSelectorActivity.class);
                intent.putExtra("selectDate",selectDate);
                startActivity(intent);
            }
        });

        initStatusPopu();
    }

    @Override
    protected void initData() {
        // Needed for onSelectDate to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // Missing extras default to 0, and that value is passed on to the presenter unchanged.
        studentId = getIntent().getIntExtra("studentId", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        studentAttendanceProtocol = (ClassStudentProtocol.StudentProtocol)getIntent().getSerializableExtra("studentAttendanceProtocol");
        date = getIntent().getStringExtra("date");
        if (studentAttendanceProtocol != null) {
            updateUi();
        }

        // Records are laid out two per row.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rollCallListRecycleAdapter = new RollCallListRecycleAdapter(this);
        rollCallListRecycleAdapter.setOnUpdateListenerInterface(this);
        dataRcyclerView.setAdapter(rollCallListRecycleAdapter);
        // With no date extra, today's date in the default time zone is used, in the same
        // yyyy-MM-dd form the calendar event supplies.
        if(TextUtils.isEmpty(date)){
            selectDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }else {
            selectDate = date;
        }
        tvDate.setText(selectDate);
        // Loading state is shown before the request; the callbacks below move it on to SUCCESS,
        // EMPTY, FAILURE or NOTNETWORK.
        loadDataView.changeStatusView(ViewStatus.START);
        // Uses the presenter and load view, so initPresenter and getLoadView must have run before
        // this point.
        dailyStatisticsPresenter.getStuRollCall(studentId, groupId, selectDate);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        // Keeps the base activity's load view for initData and the callbacks; the empty-state
        // button is hidden, so the empty view offers no retry.
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        dailyStatisticsPresenter = new DailyStatisticsPresenter(this);
    }

    private void updateUi() {
        // An empty avatar or the literal text "null" counts as missing: a random background is
        // shown with the last two characters of the name, so "ABCD" shows "CD", while shorter
        // names are shown whole and an empty name leaves the text unchanged.
        if (TextUtils.isEmpty(studentAttendanceProtocol.avatar) || "null".equals(studentAttendanceProtocol.avatar)) {
            imageViewUser.setImageResource(background[new Random().nextInt(4) % (4)]);
            if (!TextUtils.isEmpty(studentAttendanceProtocol.studentName)) {
                if (studentAttendanceProtocol.studentName.length() > 2) {
                    tvUserName.setText(studentAttendanceProtocol.studentName.substring(studentAttendanceProtocol.studentName.length() - 2, studentAttendanceProtocol.studentName.length()));
                } else {
                    tvUserName.setText(studentAttendanceProtocol.studentName);
                }
            }
        } else {
            // With an avatar URL, Glide shows a random background as placeholder while loading,
            // and the initials text is cleared so it does not overlay the photo.
            Glide.with(this).load(studentAttendanceProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % (4)]).into(imageViewUser);
            tvUserName.setText("");
        }
        // String.valueOf turns a null name into the text "null".
        tvName.setText(String.valueOf(studentAttendanceProtocol.studentName));
        if (!TextUtils.isEmpty(studentAttendanceProtocol.className)) {
            tvClassName.setText(studentAttendanceProtocol.className);
        } else {
            tvClassName.setText("");
        }
        imageViewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentAttendanceProtocol == null) {
                    return;
                }
                Intent intent = new Intent(AttendanceRecordActivity.this, StudentDetailActivity.class);
                // The student id is sent as a String extra under "userId".
                intent.putExtra("userId", "" + studentAttendanceProtocol.studentId);
                startActivity(intent);
            }
        });
    }

    /**
     * Delivered on the main thread for this tag only; an empty value is ignored, otherwise the day
     * is stored, shown and reloaded.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.change.cousre.date")
    public void onSelectDate(String selectDate) {
        if(!TextUtils.isEmpty(selectDate)){
            this.selectDate = selectDate;
            tvDate.setText(selectDate);
            dailyStatisticsPresenter.getStuRollCall(studentId, groupId, selectDate);
        }
    }

    @Override
    public void getUpdateStatisticsSuccess(String msg) {
        jhProgressDialog.dismiss();
        new StateDialog(this, StateView.State.SUCCESS).setMessage(msg).show();
        dailyStatisticsPresenter.getStuRollCall(studentId, groupId, selectDate);

        EventBus.getDefault().post("", "cn.common.update.data");
    }

    @Override
    public void getetStuRollCallListSuccess(List<RollCallProtocol> rollCallProtocols) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        signProtocols.clear();
        if(rollCallProtocols != null && rollCallProtocols.size()>0){
            signProtocols.add(rollCallProtocols.get(0));
        }

        rollCallListRecycleAdapter.setData(signProtocols);
        if (rollCallProtocols == null || rollCallProtocols.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.getLoadingEmptyTv().setText("暂无记录");
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            return;
        }
    }

    @Override
    public void getetStuRollCallListFailure(String failureMsg) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
    }

    @Override
    public void onLoginInvalid(String obj) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    @Override
    public void onPen(RollCallProtocol rollCallProtocol, int flag) {
        this.rollCallProtocol = rollCallProtocol;
        this.flag = flag;
        showPopuStatus();
    }

    /**
     * Inflates the status popup once. Each button closes it and sends a code chosen by the flag,
     * for example tvyidao sends 60 when flag is 1 and 70 otherwise; tvCD sends only when flag is
     * 1.
     */
    void initStatusPopu() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popupwindow_status_sign3, null);
        tvyidao = (TextView) view.findViewById(R.id.tvyidao);
        tvleav = (TextView) view.findViewById(R.id.tvleav);
        tvCD = (TextView) view.findViewById(R.id.tvCD);
        tvQK = (TextView) view.findViewById(R.id.tvQK);
        tvyidao.setOnClickListener((view2) -> {
            popuStatus.dismiss();
            jhProgressDialog.show();
            if(flag == 1){
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 60);
            }else {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 70);
            }
        });
        tvCD.setOnClickListener((view2) -> {
            popuStatus.dismiss();
            jhProgressDialog.show();
            if(flag == 1) {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 10);
            }
        });
        tvleav.setOnClickListener((view2) -> {
            popuStatus.dismiss();
            if(flag == 1) {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 40);
            }else {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 50);
            }
        });
        tvQK.setOnClickListener((view2) -> {
            popuStatus.dismiss();
            if(flag == 1) {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 20);
            }else {
                dailyStatisticsPresenter.updateRollcallStatus(rollCallProtocol.id, 30);
            }
        });
        // A tap anywhere outside the buttons closes the popup.
        view.setOnClickListener((view2) -> {
            popuStatus.dismiss();
        });
        // Covers the whole screen, so the root's translucent background dims the screen behind the
        // buttons.
        popuStatus = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 110 of 255; the layout must give the root a background, since getBackground() is
        // used directly.
        view.getBackground().setAlpha(110);
        popuStatus.setOutsideTouchable(true);
        popuStatus.setFocusable(true);
        // A non-null background together with outside-touchable and focusable lets outside touches
        // and the back key close the popup.
        popuStatus.setBackgroundDrawable(new BitmapDrawable());
        popuStatus.setAnimationStyle(
                R.style.mypopwindow_anim_style);
        popuStatus.update();
    }

    public void showPopuStatus() {
        // tvCD is shown only for flag 1, the only case its handler acts on.
        if(flag == 1){
            tvCD.setVisibility(View.VISIBLE);
        }else {
            tvCD.setVisibility(View.GONE);
        }
        // The toolbar's right view only supplies the window; the full-screen popup is placed by
        // bottom gravity with no offset.
        popuStatus.showAtLocation(tbBKToolbar.getTvRight(), Gravity.BOTTOM, 0,
                0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching the finished activity; the presenter is destroyed
        // with it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dailyStatisticsPresenter.destroy();
    }
}
