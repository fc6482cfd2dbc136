/*
 * Lets the user create or edit a roll-call group: a group name, a mode (a reminder schedule when
 * rollcallNum is 1, a rule when it is 2) and a type code picked from five buttons. The schedule
 * and rule are not returned as activity results; they arrive as EventBus events on the tags
 * "cn.select.date" and "cn.common.update.rule". In edit mode they can also come from the launching
 * intent. On commit the state is copied into an AssistantGroup, turned into JSON with Gson and
 * handed to AttendanceCallPresenter for an add or an update. Presenter callbacks dismiss the
 * shared progress dialog, post "cn.page.close" on success and then close the screen. EventBus
 * registration in initData is undone in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceCallPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.RulesPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.Alram;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the view for two presenters: attendance-group add/update results come through
 * IAttendanceCallView and rule results through IUpdateRuleView.
 */
public class AddAssistantGroupActivity extends BaseActivity implements AttendanceCallPresenter.IAttendanceCallView, RulesPresenter.IUpdateRuleView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.relateSet)
    RelativeLayout relateSet;
    @BindView(R.id.relateDMGZ)
    RelativeLayout relateDMGZ;
    @BindView(R.id.relateSelect)
    RelativeLayout relateSelect;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOneSign)
    TextView tvOneSign;
    @BindView(R.id.tvTwoSign)
    TextView tvTwoSign;
    @BindView(R.id.tvsignDate)
    TextView tvsignDate;
    @BindView(R.id.imageViewUserOne)
    CircleImageView imageViewUserOne;
    @BindView(R.id.tvUserNameOne)
    TextView tvUserNameOne;
    @BindView(R.id.imageViewUserTwo)
    CircleImageView imageViewUserTwo;
    @BindView(R.id.tvUserNameTwo)
    TextView tvUserNameTwo;
    @BindView(R.id.imageViewUserThree)
    CircleImageView imageViewUserThree;
    @BindView(R.id.tvUserNameThree)
    TextView tvUserNameThree;
    @BindView(R.id.imageViewAdd)
    ImageView imageViewAdd;
    @BindView(R.id.linUser)
    LinearLayout linUser;
    @BindView(R.id.btCommit)
    Button btCommit;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.lineRlue)
    LinearLayout lineRlue;
    @BindView(R.id.tvStudentCount)
    TextView tvStudentCount;
    /**
     * alarmModel holds comma-separated weekday digits "1" to "7" and alarmTime the time shown
     * before them; an empty alarmModel means no schedule is chosen and nothing is sent for either.
     */
    private String alarmModel = "", alarmTime = "";
    /**
     * Created in initData, shown just before a save request and dismissed by every presenter
     * callback, success or failure.
     */
    private JHProgressDialog jhProgressDialog;
    private AttendanceCallPresenter attendanceCallPresenter;
    /**
     * True when the intent asks to edit an existing group; it freezes the mode radios and makes
     * the radio listener ignore changes.
     */
    private boolean edite;
    /**
     * groupId is only meaningful in edit mode, where it becomes tempGroupId; rollcallNum is 1 for
     * schedule mode and 2 for rule mode, and mode 2 cannot be committed without ruleProtocol.
     */
    private int groupId, rollcallNum = 1;
    private String groupName = "";
    private int subGroupNum = 0;
    @BindView(R.id.tvZC)
    TextView tvZC;
    @BindView(R.id.tvWZX)
    TextView tvWZX;
    @BindView(R.id.tvWCQ)
    TextView tvWCQ;
    @BindView(R.id.tvWCXX)
    TextView tvWCXX;
    @BindView(R.id.tvQT)
    TextView tvQT;
    public List<PepoleProtocol> havePepoleProtocolList=new ArrayList<>();
    /**
     * Defaults to 50, the code setSelectType ties to tvQT, so a new group starts with that
     * button's type.
     */
    private int rollcallType = 50;

    @BindView(R.id.tvDMGZ)
    TextView tvDMGZ;
    @BindView(R.id.linSignCountSelect)
    LinearLayout linSignCountSelect;
    @BindView(R.id.radioOne)
    RadioButton radioOne;
    @BindView(R.id.radioTwo)
    RadioButton radioTwo;
    @BindView(R.id.radioGroupType)
    RadioGroup radioGroupType;

    /**
     * The rule currently attached, set only by showRule and cleared by the delete dialog; its id
     * is sent as ruleId only in rule mode.
     */
    RuleProtocol ruleProtocol;
    public RulesPresenter rulesPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_add_assistant;
    }

    @Override
    protected void initView() {
        // Leaving through the toolbar back button discards everything without a request.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        // Validation happens here rather than in saveAssistantGroup: the name must be non-empty,
        // and rule mode needs a rule. Schedule mode may be saved with no schedule.
        btCommit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(edit_content.getText().toString())) {
                ToastUtils.showShort(this, "点名组不能为空！");
                return;
            }

            if (rollcallNum==2){
                if (ruleProtocol==null){
                    ToastUtils.showShort(this, "请添加点名规则！");
                    return;
                }
            }
            // The dialog goes up before the request so each presenter callback below can dismiss
            // it.
            jhProgressDialog.show();
            saveAssistantGroup(edit_content.getText().toString());
        });
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only creation mode reacts. In edit mode initData checks radioTwo itself, which
                // fires this listener, but showRule has already set the layout, so the toggle must
                // be skipped.
                if (!edite) {
                    if (checkedId == radioOne.getId()) {
                        relateSet.setVisibility(View.VISIBLE);
                        relateDMGZ.setVisibility(View.GONE);
                        rollcallNum = 1;
                    } else {
                        relateSet.setVisibility(View.GONE);
                        relateDMGZ.setVisibility(View.VISIBLE);
                        rollcallNum = 2;
                    }

                    // Switching modes drops any chosen schedule, so saveAssistantGroup will not
                    // send an alarm taken in the other mode.
                    alarmTime = "";
                    alarmModel = "";
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Read first because every later step in this method branches on it.
        edite = getIntent().getBooleanExtra("edite", false);
        if (edite) {
            tbBKToolbar.getTvTitle().setText("编辑点名任务");
            groupId = getIntent().getIntExtra("groupId", 0);
            groupName = getIntent().getStringExtra("groupName");
            alarmModel = getIntent().getStringExtra("alarmModel");
            alarmTime = getIntent().getStringExtra("alarmTime");
            subGroupNum = getIntent().getIntExtra("subGroupNum", 0);
            // Defaults to 1, so an edit intent without the extra opens in schedule mode.
            rollcallNum=getIntent().getIntExtra("rollcallNum",1);
            imageViewAdd.setVisibility(View.GONE);
            linUser.setVisibility(View.VISIBLE);
            // The selection row is locked while editing; onLoginInvalid and onNetworkFailure turn
            // it back on.
            relateSelect.setEnabled(false);
            if (!TextUtils.isEmpty(groupName)) {
                edit_content.setText(groupName);
            }

            // In rule mode the intent must carry a RuleProtocol under "ruleProtocol"; showRule
            // reads its fields directly, so a missing extra would throw a NullPointerException.
            if (rollcallNum==2){
                ruleProtocol= (RuleProtocol) getIntent().getSerializableExtra("ruleProtocol");
                radioOne.setChecked(false);
                radioTwo.setChecked(true);
                showRule(ruleProtocol);
            }
            // Runs in both modes; with an empty alarmModel it only blanks tvDate to a single
            // space.
            initDate(alarmModel, alarmTime);

            // Defaults to 0 here, and setSelectType has no case for 0, so no type button is
            // highlighted and rollcallType stays 0.
            rollcallType = getIntent().getIntExtra("rollcallType", 0);
            setSelectType(rollcallType);
            // Together with hiding linSignCountSelect, this stops the mode from changing while an
            // existing group is edited.
            radioOne.setClickable(false);
            radioTwo.setClickable(false);
            linSignCountSelect.setVisibility(View.GONE);
            tvDMGZ.setVisibility(View.GONE);

        } else {
            radioOne.setClickable(true);
            radioTwo.setClickable(true);
            linSignCountSelect.setVisibility(View.VISIBLE);
            tvDMGZ.setVisibility(View.VISIBLE);
            tbBKToolbar.getTvTitle().setText("添加点名任务");
            imageViewAdd.setVisibility(View.GONE);
            linUser.setVisibility(View.GONE);
        }
        // Shows the stored "CLASSNAME" preference, or an empty string when it is absent.
        tvStudentCount.setText((String) SPUtils.get(this, "CLASSNAME", ""));
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // Needed for selectDate and addRule to receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
        attendanceCallPresenter = new AttendanceCallPresenter(this);
        rulesPresenter=new RulesPresenter(this);
    }

    @OnClick({R.id.tvWZX, R.id.tvWCQ, R.id.tvWCXX, R.id.tvQT, R.id.tvZC, R.id.relateSet, R.id.relateSelect, R.id.btHaveGz, R.id.btAddGz, R.id.imageViewDelete, R.id.imageViewEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The current schedule is passed so the picker can prefill; the chosen value comes
            // back through selectDate, not onActivityResult.
            case R.id.relateSet:
                Intent intent = new Intent(this, TimePickerActivity.class);
                intent.putExtra("alarmModel", alarmModel);
                intent.putExtra("alarmTime", alarmTime);
                startActivity(intent);
                break;

            // The five type buttons map to the codes 10, 20, 30, 40 and 50, each handled by
            // setSelectType.
            case R.id.tvZC:
                setSelectType(10);
                break;

            case R.id.tvWZX:
                setSelectType(20);
                break;

            case R.id.tvWCQ:
                setSelectType(30);
                break;

            case R.id.tvWCXX:
                setSelectType(40);
                break;

            case R.id.tvQT:
                setSelectType(50);
                break;
            // Rules from either rule screen reach this activity only through the addRule
            // subscriber; no result is awaited here.
            case R.id.btHaveGz:
                startActivity(new Intent(this, RulesActivity.class));
                break;
            case R.id.btAddGz:
                startActivity(new Intent(this, AddRulesActivity.class));
                break;
            // Confirming only clears the rule locally and brings back the add-rule row; nothing is
            // sent, and in rule mode the next commit will stop at the missing-rule check.
            case R.id.imageViewDelete:
                new DialogUtils(this, "提示", "确认要删除点名任务规则吗？", "取消", "确定", false, new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String flag) {
                        lineRlue.setVisibility(View.GONE);
                        relateDMGZ.setVisibility(View.VISIBLE);
                        ruleProtocol=null;
                    }
                    @Override
                    public void cancle(String flag) {

                    }
                }).show();
                break;
            // The current rule goes out with edite=true; the edited rule is expected back through
            // addRule.
            case R.id.imageViewEdit:
                Intent intent1=new Intent(this,AddRulesActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ruleProtocol",ruleProtocol);
                intent1.putExtra("edite",true);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Highlights exactly one of the five buttons (gray background, white text), resets the other
     * four and stores the code. For example, 30 gives tvWCQ the highlight and sets rollcallType to
     * 30. A code outside 10 to 50 changes nothing, not even rollcallType.
     */
    private void setSelectType(int i) {
        switch (i) {
            case 10:
                tvZC.setBackgroundResource(R.drawable.gray_btn_new);
                tvZC.setTextColor(getResources().getColor(R.color.white));
                tvWZX.setBackgroundResource(R.drawable.white_btn_new);
                tvWZX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCQ.setBackgroundResource(R.drawable.white_btn_new);
                tvWCQ.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCXX.setBackgroundResource(R.drawable.white_btn_new);
                tvWCXX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvQT.setBackgroundResource(R.drawable.white_btn_new);
                tvQT.setTextColor(getResources().getColor(R.color.text_color_666666));
                rollcallType = 10;
                break;
            case 20:
                tvZC.setBackgroundResource(R.drawable.white_btn_new);
                tvZC.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWZX.setBackgroundResource(R.drawable.gray_btn_new);
                tvWZX.setTextColor(getResources().getColor(R.color.white));
                tvWCQ.setBackgroundResource(R.drawable.white_btn_new);
                tvWCQ.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCXX.setBackgroundResource(R.drawable.white_btn_new);
                tvWCXX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvQT.setBackgroundResource(R.drawable.white_btn_new);
                tvQT.setTextColor(getResources().getColor(R.color.text_color_666666));
                rollcallType = 20;
                break;
            case 30:
                tvZC.setBackgroundResource(R.drawable.white_btn_new);
                tvZC.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWZX.setBackgroundResource(R.drawable.white_btn_new);
                tvWZX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCQ.setBackgroundResource(R.drawable.gray_btn_new);
                tvWCQ.setTextColor(getResources().getColor(R.color.white));
                tvWCXX.setBackgroundResource(R.drawable.white_btn_new);
                tvWCXX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvQT.setBackgroundResource(R.drawable.white_btn_new);
                tvQT.setTextColor(getResources().getColor(R.color.text_color_666666));
                rollcallType = 30;
                break;
            case 40:
                tvZC.setBackgroundResource(R.drawable.white_btn_new);
                tvZC.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWZX.setBackgroundResource(R.drawable.white_btn_new);
                tvWZX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCQ.setBackgroundResource(R.drawable.white_btn_new);
                tvWCQ.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCXX.setBackgroundResource(R.drawable.gray_btn_new);
                tvWCXX.setTextColor(getResources().getColor(R.color.white));
                tvQT.setBackgroundResource(R.drawable.white_btn_new);
                tvQT.setTextColor(getResources().getColor(R.color.text_color_666666));
                rollcallType = 40;
                break;
            case 50:
                tvZC.setBackgroundResource(R.drawable.white_btn_new);
                tvZC.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWZX.setBackgroundResource(R.drawable.white_btn_new);
                tvWZX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCQ.setBackgroundResource(R.drawable.white_btn_new);
                tvWCQ.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvWCXX.setBackgroundResource(R.drawable.white_btn_new);
                tvWCXX.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvQT.setBackgroundResource(R.drawable.gray_btn_new);
                tvQT.setTextColor(getResources().getColor(R.color.white));
                rollcallType = 50;
                break;
        }
    }


    /**
     * Builds the request body. The alarm fields stay null unless a schedule exists, and Gson omits
     * null fields by default, so they are left out of the JSON. The array fields and orgId are
     * never set here. ruleId stays 0 unless rule mode has a rule. Editing adds the group id as a
     * string and calls update instead of add.
     */
    private void saveAssistantGroup(String groupName) {
        AssistantGroup assistantGroup = new AssistantGroup();
        if (!TextUtils.isEmpty(alarmModel)) {
            assistantGroup.alarmModel = alarmModel;
            assistantGroup.alarmTime = alarmTime;
        }
        assistantGroup.tempGroupName = groupName;
        assistantGroup.rollcallNum = rollcallNum;
        assistantGroup.rollcallType = rollcallType;
        if (rollcallNum==2){
            if (ruleProtocol!=null){
                assistantGroup.ruleId=ruleProtocol.id;
            }
        }
        if (edite == false) {
            attendanceCallPresenter.addCounsellorGroup(new Gson().toJson(assistantGroup));
        } else {
            assistantGroup.tempGroupId = groupId + "";
            attendanceCallPresenter.updateCounsellorGroup(new Gson().toJson(assistantGroup));
        }

    }

    /**
     * The rule presenter's update results only end the progress dialog; the screen state is left
     * as it is.
     */
    @Override
    public void upateRuleSuccess(RuleProtocol ruleProtocol,boolean isAddRule) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void upateRuleFailure(String message) {
        jhProgressDialog.dismiss();
    }

    /**
     * Hides the rule panel and brings back the add-rule row, the same layout the local delete
     * dialog produces.
     */
    @Override
    public void deleteSuccess(String str) {
        lineRlue.setVisibility(View.GONE);
        relateDMGZ.setVisibility(View.VISIBLE);
        jhProgressDialog.dismiss();
    }

    @Override
    public void deleteFail(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void getListCounsellorGroupFailure(String message) {
    }

    @Override
    public void getListCounsellorGroupSuccess(AttenListProtocol attenListProtocol) {

    }


    /**
     * Posts "cn.page.close" with an empty payload to any subscriber on that tag, then closes this
     * screen once the success dialog finishes.
     */
    @Override
    public void addCounsellorGroupSuccess(String message) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.page.close");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(message).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();

    }

    /**
     * If the response sets isAlert, the user must confirm a notice before the screen closes;
     * pressing cancel leaves it open. Otherwise a plain success dialog closes it.
     */
    @Override
    public void updateCounsellorGroupSuccess(CommonProtocol commonProtocol) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.page.close");
        if (commonProtocol!=null&&commonProtocol.isAlert){
            new DialogUtils(this, "提示", "修改规则后明天生效", "取消", "确定", true, new DialogUtils.SelectDialogButtonListener() {
                @Override
                public void confirm(String flag) {
                    finish();
                }
                @Override
                public void cancle(String flag) {
                }
            }).show();
        }else {
            new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功").setOnFinish(new StateDialog.Callback() {
                @Override
                public void onFinish() {
                    finish();
                }
            }).show();
        }

    }

    /**
     * Only a failure dialog is shown and the activity stays open, so the user can change the input
     * and commit again.
     */
    @Override
    public void addCounsellorGroupFailure(String message) {
        jhProgressDialog.dismiss();
        new StateDialog(this, StateView.State.FAILUE).setMessage(message).show();
    }


    /**
     * Besides the toast, the selection row is re-enabled, undoing the lock that edit mode set in
     * initData.
     */
    @Override
    public void onLoginInvalid(String failureMessage) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, failureMessage);
        relateSelect.setEnabled(true);
    }

    @Override
    public void onNetworkFailure(String failureMessage) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, failureMessage);
        relateSelect.setEnabled(true);
    }

    /**
     * Gson payload for add and update: the field names become the JSON keys, so renaming a field
     * changes the request. rollcallNum and rollcallType defaults match the activity's own.
     */
    private class AssistantGroup {
        public String[] classIds;
        public String orgId;
        public String tempGroupId;
        public String tempGroupName;
        public String alarmModel;
        public String alarmTime;
        public String[] collegeIds;
        public String[] proIds;
        public String[] teachingClassIds;
        public String[] studentList;
        public int rollcallNum = 1;
        public int rollcallType = 50;
        public int ruleId;
    }

    /**
     * Delivered on the main thread, so the views can be updated directly; the stored values are
     * what the next commit sends.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.date")
    public void selectDate(Alram alram) {
        alarmModel = alram.alarmModel;
        alarmTime = alram.alarmTime;
        initDate(alarmModel, alarmTime);
    }

    /**
     * Builds tvDate from the time and the weekday list. For example, "1,3,5" with "08:00" gives
     * "08:00" followed by " 周一 周三 周五"; each label carries its own leading space. Tokens other than
     * the exact strings "1" to "7" are skipped, so " 3" with a space matches nothing.
     */
    private void initDate(String alarmModel, String alarmTime) {
        if (!TextUtils.isEmpty(alarmModel)) {
            String[] dateString = alarmModel.split(",");
            String signDate = "";
            for (int o = 0; o < dateString.length; o++) {
                if (dateString[o].equals("1")) {
                    signDate = signDate + " 周一";
                }
                if (dateString[o].equals("2")) {
                    signDate = signDate + " 周二";
                }
                if (dateString[o].equals("3")) {
                    signDate = signDate + " 周三";
                }
                if (dateString[o].equals("4")) {
                    signDate = signDate + " 周四";
                }
                if (dateString[o].equals("5")) {
                    signDate = signDate + " 周五";
                }
                if (dateString[o].equals("6")) {
                    signDate = signDate + " 周六";
                }
                if (dateString[o].equals("7")) {
                    signDate = signDate + " 周日";
                }
            }
            tvDate.setText(alarmTime + " " + signDate);
        } else {
            tvDate.setText(" ");
        }
    }

    /**
     * Unregistering stops EventBus from calling back into a destroyed activity; both presenters
     * are released too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        attendanceCallPresenter.destroy();
        rulesPresenter.destroy();
    }

    /**
     * Receives any RuleProtocol posted on this tag, from adding or editing a rule, and shows it
     * whatever mode is selected.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.rule")
    public void addRule(RuleProtocol ruleProtocol) {
       showRule(ruleProtocol);
    }

    /**
     * Stores the rule and switches to the rule panel, hiding both the schedule row and the
     * add-rule row. tvTime shows start and end as given. Each sign window is built from two
     * TimeUtil.getNewTime calls around one base time: start with startFlexTime and lateTime, end
     * with endFlexTime and stopTime. The final 1 or 2 is passed through as is. The argument must
     * not be null.
     */
    private void showRule(RuleProtocol ruleProtocol) {
        this.ruleProtocol=ruleProtocol;
        lineRlue.setVisibility(View.VISIBLE);
        relateDMGZ.setVisibility(View.GONE);
        relateSet.setVisibility(View.GONE);
        tvTime.setText(ruleProtocol.startTime + "-" + ruleProtocol.endTime);
        String startSignTime = TimeUtil.getNewTime(ruleProtocol.startTime, ruleProtocol.startFlexTime, 1) + "-" + TimeUtil.getNewTime(ruleProtocol.startTime, ruleProtocol.lateTime, 2);
        tvOneSign.setText(startSignTime);
        String endSignTime = TimeUtil.getNewTime(ruleProtocol.endTime, ruleProtocol.endFlexTime, 1) + "-" + TimeUtil.getNewTime(ruleProtocol.endTime, ruleProtocol.stopTime, 2);
        tvTwoSign.setText(endSignTime);
        // When days is empty, tvsignDate keeps its previous text. Otherwise the weekday digits are
        // mapped as in initDate, with no time in front.
        if (!TextUtils.isEmpty(ruleProtocol.days)) {
            String[] dateStr = ruleProtocol.days.split(",");
            String signDate = "";
            for (int h = 0; h < dateStr.length; h++) {
                if (dateStr[h].equals("1")) {
                    signDate = signDate + " 周一";
                }
                if (dateStr[h].equals("2")) {
                    signDate = signDate + " 周二";
                }
                if (dateStr[h].equals("3")) {
                    signDate = signDate + " 周三";
                }
                if (dateStr[h].equals("4")) {
                    signDate = signDate + " 周四";
                }
                if (dateStr[h].equals("5")) {
                    signDate = signDate + " 周五";
                }
                if (dateStr[h].equals("6")) {
                    signDate = signDate + " 周六";
                }
                if (dateStr[h].equals("7")) {
                    signDate = signDate + " 周日";
                }
            }
            tvsignDate.setText(signDate);
        }
    }
}
