/*
 * Runs the screen for creating or editing a sign-in rule: a time range, a set of weekdays, and two
 * sign-in windows built from minute offsets around the start and end times. In initData the screen
 * registers on the event bus and, in edit mode, copies an existing RuleProtocol into its fields.
 * Picker screens are opened from onClick, and their choices come back through the three
 * @Subscriber methods, which update the fields and labels. On commit the fields are checked,
 * serialized to JSON and sent through RulesPresenter, whose callbacks close the progress dialog
 * and report the outcome.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.RulesPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.Alram;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Mutable screen state lives in the fields below, so every label refresh recomputes from them
 * rather than from the TextViews.
 */
public class AddRulesActivity extends BaseActivity implements RulesPresenter.IUpdateRuleView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private JHProgressDialog jhProgressDialog;
    private RuleProtocol ruleProtocol;
    /**
     * True only when the caller passed "edite"; together with a non-null ruleProtocol it selects
     * updateRule instead of addCounsellorRule on commit.
     */
    private boolean edite;
    /**
     * Comma-separated weekday digits such as "1,3,5", sent unchanged as params.days; empty means
     * no days chosen yet.
     */
    private String alarmModel = "";
    private String alarmTime = "";
    /**
     * Empty until a time is picked or loaded; commit and both sign-window pickers refuse to
     * proceed while alarmStartTime is empty.
     */
    String alarmStartTime = "";
    String alarmEndTime = "";
    /**
     * Minute offsets for the two windows, each defaulting to 5: the "one" pair is applied to
     * alarmStartTime and the "two" pair to alarmEndTime, with mode 1 for the window start and mode
     * 2 for its end.
     */
    int oneSignStartTime = 5;
    int twoSignStartTime = 5;
    int oneSignEndTime = 5;
    int twoSignEndTime = 5;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvOneSign)
    TextView tvOneSign;
    @BindView(R.id.tvTwoSign)
    TextView tvTwoSign;
    private RulesPresenter rulesPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_rules_add;
    }

    @Override
    protected void getLoadView(LoadDataView view) {

    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        EventBus.getDefault().register(this);
        // Both extras are optional; without them the screen stays in add mode with empty times and
        // default offsets.
        ruleProtocol = (RuleProtocol) getIntent().getSerializableExtra("ruleProtocol");
        edite = getIntent().getBooleanExtra("edite", false);
        if (edite && (ruleProtocol != null)) {
            alarmModel = ruleProtocol.days;
            alarmStartTime = ruleProtocol.startTime;
            alarmEndTime = ruleProtocol.endTime;
            // The second argument is ignored by initDate, so any value works here.
            initDate(alarmModel, "");
            tvTime.setText(alarmStartTime + "-" + alarmEndTime);
            oneSignStartTime = ruleProtocol.startFlexTime;
            oneSignEndTime = ruleProtocol.lateTime;
            tvOneSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmStartTime, oneSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmStartTime, oneSignEndTime, 2));
            twoSignStartTime = ruleProtocol.endFlexTime;
            twoSignEndTime = ruleProtocol.stopTime;
            tvTwoSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmEndTime, twoSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmEndTime, twoSignEndTime, 2));
        }
    }

    @Override
    protected void initPresenter() {
        rulesPresenter = new RulesPresenter(this);
    }


    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    /**
     * One handler serves all five clickable rows; picker screens do not return results to this
     * method, they answer through the event bus subscribers below.
     */
    @OnClick({R.id.relateSet, R.id.relateSetDate, R.id.relateSetOneSign, R.id.relateSetTwoSign, R.id.btCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCommit:
                // Checks run in order and stop at the first failure, so an empty time is reported
                // before empty days, and the window comparison only runs once both are set.
                if (TextUtils.isEmpty(alarmStartTime)) {
                    ToastUtils.showShort(this, "点名时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(alarmModel)) {
                    ToastUtils.showShort(this, "点名日期不能为空");
                    return;
                }
                // Compares the end of the first window (start time with oneSignEndTime, mode 2)
                // against the start of the second (end time with twoSignStartTime, mode 1); commit
                // is blocked when the check returns false.
                if (!TimeUtil.timeToComparMillsNew(TimeUtil.getNewTime(alarmStartTime, oneSignEndTime, 2), TimeUtil.getNewTime(alarmEndTime, twoSignStartTime, 1))) {
                    ToastUtils.showShort(this, "第二次签到开始时间需大于第一次签到结束时间");
                    return;
                }
                RulesParams params = new RulesParams();
                params.startTime = alarmStartTime;
                params.endTime = alarmEndTime;
                // Offsets are sent as strings, for example 5 becomes "5".
                params.startFlexTime = oneSignStartTime + "";
                params.lateTime = oneSignEndTime + "";
                params.endFlexTime = twoSignStartTime + "";
                params.stopTime = twoSignEndTime + "";
                params.days = alarmModel;
                // Only edit mode sets params.id; in add mode it stays 0.
                if (edite && (ruleProtocol != null)) {
                    params.id = ruleProtocol.id;
                    // The dialog is shown before the request so every presenter callback has one
                    // to dismiss.
                    jhProgressDialog.show();
                    rulesPresenter.updateRule(new Gson().toJson(params));
                } else {
                    jhProgressDialog.show();
                    rulesPresenter.addCounsellorRule(new Gson().toJson(params));
                }
                break;
            case R.id.relateSet:
                Intent intent = new Intent(this, SignTimeSetActivity.class);
                intent.putExtra("alarmStartTime", alarmStartTime);
                intent.putExtra("alarmEndTime", alarmEndTime);
                startActivity(intent);
                break;
            case R.id.relateSetDate:
                Intent intent1 = new Intent(this, DateSelectActivity.class);
                intent1.putExtra("alarmModel", alarmModel);
                startActivity(intent1);
                break;
            case R.id.relateSetOneSign:
                // The sign windows are displayed relative to the rule's times, so they cannot be
                // set before a time exists.
                if (TextUtils.isEmpty(alarmStartTime)) {
                    ToastUtils.showShort(this, "请设置点名时间");
                    return;
                }
                Intent intent2 = new Intent(this, TwoSignSetActivity.class);
                // The same two extra keys carry either pair of offsets; signType tells the picker,
                // and later selectSignDate, which pair is meant.
                intent2.putExtra("oneSignTime", oneSignStartTime);
                intent2.putExtra("twoSigntime", oneSignEndTime);
                intent2.putExtra("signType", 1);
                startActivity(intent2);
                break;
            case R.id.relateSetTwoSign:
                if (TextUtils.isEmpty(alarmStartTime)) {
                    ToastUtils.showShort(this, "请设置点名时间");
                    return;
                }
                Intent intent3 = new Intent(this, TwoSignSetActivity.class);
                intent3.putExtra("oneSignTime", twoSignStartTime);
                intent3.putExtra("twoSigntime", twoSignEndTime);
                intent3.putExtra("signType", 2);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    /**
     * Receives the weekday choice posted with tag "cn.select.date1" on the main thread and redraws
     * the date label.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.date1")
    public void selectDate(Alram alram) {
        alarmModel = alram.alarmModel;
        initDate(alarmModel, "");
    }

    /**
     * Replaces both times, then redraws both sign labels because each window is computed from one
     * of those times.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.time")
    public void selectDate(SignTimeSetActivity.AlramTime alramTime) {
        alarmStartTime = alramTime.alarmStartTime;
        alarmEndTime = alramTime.alarmEndTime;
        tvTime.setText(alarmStartTime + "-" + alarmEndTime);
        tvOneSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmStartTime, oneSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmStartTime, oneSignEndTime, 2));
        tvTwoSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmEndTime, twoSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmEndTime, twoSignEndTime, 2));
    }

    /**
     * Turns the digit list into weekday labels, for example "1,3,7" gives " 周一 周三 周日" with a
     * leading space; entries other than "1" to "7" are skipped, and an empty list leaves both the
     * field and the label unchanged.
     */
    private void initDate(String alarmModel, String str) {
        if (!TextUtils.isEmpty(alarmModel)) {
            this.alarmModel = alarmModel;
            String[] s = alarmModel.split(",");
            String strDate = "";
            for (int i = 0; i < s.length; i++) {
                if (s[i].equals("1"))
                    strDate = strDate + " 周一";
                if (s[i].equals("2"))
                    strDate = strDate + " 周二";
                if (s[i].equals("3"))
                    strDate = strDate + " 周三";
                if (s[i].equals("4"))
                    strDate = strDate + " 周四";
                if (s[i].equals("5"))
                    strDate = strDate + " 周五";
                if (s[i].equals("6"))
                    strDate = strDate + " 周六";
                if (s[i].equals("7"))
                    strDate = strDate + " 周日";

            }
            tvDate.setText(strDate);
        }

    }

    /**
     * signType 1 updates the first window around alarmStartTime; any other value updates the
     * second window around alarmEndTime.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.time.set.twosign")
    public void selectSignDate(TwoSignSetActivity.TwoSignTime twoSignTime) {
        if (twoSignTime.signType == 1) {
            oneSignStartTime = twoSignTime.oneSignTime;
            oneSignEndTime = twoSignTime.twoSigntime;
            tvOneSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmStartTime, oneSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmStartTime, oneSignEndTime, 2));
        } else {
            twoSignStartTime = twoSignTime.oneSignTime;
            twoSignEndTime = twoSignTime.twoSigntime;
            tvTwoSign.setText("正常签到时间：" + TimeUtil.getNewTime(alarmEndTime, twoSignStartTime, 1) + "-" + TimeUtil.getNewTime(alarmEndTime, twoSignEndTime, 2));
        }
    }

    /**
     * For an edit, the rule is posted and the screen closed only after the success dialog finishes
     * and the user confirms the follow-up prompt; cancelling leaves the screen open.
     */
    @Override
    public void upateRuleSuccess(RuleProtocol ruleProtocol, boolean isEdite) {
        jhProgressDialog.dismiss();
        if (isEdite) {
            new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功").setOnFinish(new StateDialog.Callback() {
                @Override
                public void onFinish() {
                    DialogUtils dialogUtils = new DialogUtils(AddRulesActivity.this, "提示", "修改规则后明天生效", "取消", "确定", true, new DialogUtils.SelectDialogButtonListener() {
                        @Override
                        public void confirm(String content) {
                            EventBus.getDefault().post(ruleProtocol, "cn.common.update.rule");
                            finish();
                        }

                        @Override
                        public void cancle(String content) {

                        }
                    });
                    dialogUtils.show();
                }
            }).show();
        } else {
            // For an add, the new rule is posted under the same tag right away so listeners
            // refresh before the screen closes.
            EventBus.getDefault().post(ruleProtocol, "cn.common.update.rule");
            finish();
        }

    }

    /**
     * Failure keeps every field, so the user can correct input and commit again.
     */
    @Override
    public void upateRuleFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    /**
     * The screen closes only after the success dialog finishes.
     */
    @Override
    public void deleteSuccess(String message) {
        new StateDialog(this, StateView.State.SUCCESS).setMessage(message).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        }).show();
        jhProgressDialog.dismiss();
    }

    @Override
    public void deleteFail(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    /**
     * Each error path dismisses the dialog first, then shows the message as a toast.
     */
    @Override
    public void onLoginInvalid(String error) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, error);
    }


    @Override
    public void onNetworkFailure(String string) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, string);
    }

    /**
     * Unregistering here is needed because initData registered this activity; otherwise posts
     * would keep reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        rulesPresenter.destroy();
    }

    /**
     * Field names match the keys Gson writes for the request body, so renaming a field changes the
     * JSON sent to the presenter.
     */
    public class RulesParams {
        private int id;
        private String startTime;
        private String endTime;
        private String startFlexTime;
        private String lateTime;
        private String endFlexTime;
        private String stopTime;
        private String days;

    }
}
