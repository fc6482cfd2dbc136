/*
 * Lets the user choose a roll-call start and end time and sends the pair back over EventBus.
 * Tapping either row opens TimePickerActivity and records in flag which time is being edited. The
 * picked value returns as an Alram on the tag cn.select.date and is written to the matching field
 * and label. Commit checks that both times are set and that TimeUtil.timeToComparMillsNew accepts
 * them, then posts an AlramTime on cn.select.time and finishes. Registering in initData and
 * unregistering in onDestroy mark the span during which picks are received.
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
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.Alram;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SignTimeSetActivity extends BaseActivity {

  @BindView(R.id.tbBKToolbar)
  BKToolbar tbBKToolbar;

  @BindView(R.id.tvSetStartTime)
  TextView tvSetStartTime;

  @BindView(R.id.tvSetEndDate)
  TextView tvSetEndDate;

  /**
   * Both start from the intent extras; an empty or null value is shown as "not set" (未设置).
   */
  String alarmStartTime = "", alarmEndTime = "";
  /**
   * Stays 0 until a row is tapped; 1 means the start time is being picked and 2 the end time, and
   * selectDate ignores results while it is 0.
   */
  int flag = 0;

  /**
   * Payload posted on cn.select.time; as an inner class, each instance holds a reference to this
   * activity.
   */
  public class AlramTime {
    String alarmStartTime;
    String alarmEndTime;
  }

  @Override
  protected ViewGroup loadDataViewLayout() {
    return null;
  }

  @Override
  protected void initView() {
    tbBKToolbar.getBtnLeft().setOnClickListener(v -> SignTimeSetActivity.this.finish());
  }

  @Override
  protected void initData() {
    // Registered before any picker can be opened, so results from TimePickerActivity reach
    // selectDate.
    EventBus.getDefault().register(this);
    alarmStartTime = this.getIntent().getStringExtra("alarmStartTime");
    alarmEndTime = this.getIntent().getStringExtra("alarmEndTime");
    if (!TextUtils.isEmpty(alarmStartTime)) {
      tvSetStartTime.setText(alarmStartTime);
    } else {
      tvSetStartTime.setText("未设置");
    }

    if (!TextUtils.isEmpty(alarmEndTime)) {
      tvSetEndDate.setText(alarmEndTime);
    } else {
      tvSetEndDate.setText("未设置");
    }
  }

  @OnClick({R.id.relateSetOne, R.id.relateSetTwo, R.id.btCommit})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.relateSetOne:
        flag = 1;
        Intent intent = new Intent(this, TimePickerActivity.class);
        intent.putExtra("alarmTime", alarmStartTime);
        intent.putExtra("showModel", false);
        startActivity(intent);
        break;
      case R.id.relateSetTwo:
        flag = 2;
        Intent intent2 = new Intent(this, TimePickerActivity.class);
        intent2.putExtra("alarmTime", alarmEndTime);
        intent2.putExtra("showModel", false);
        startActivity(intent2);
        break;
      case R.id.btCommit:
        if (TextUtils.isEmpty(alarmStartTime)){
          ToastUtils.showShort(this,"请设置点名开始时间");
        }else if (TextUtils.isEmpty(alarmEndTime)){
          ToastUtils.showShort(this,"请设置点名结束时间");
        }else if (!TimeUtil.timeToComparMillsNew(alarmStartTime,alarmEndTime)){
          ToastUtils.showShort(this,"结束时间需大于开始时间10分钟");
        }else {
          AlramTime alramTime = new AlramTime();
          alramTime.alarmStartTime = alarmStartTime;
          alramTime.alarmEndTime = alarmEndTime;

          // Subscribers on cn.select.time receive this AlramTime object; the post happens before
          // finish.
          EventBus.getDefault().post(alramTime, "cn.select.time");
          this.finish();
        }

        break;
    }
  }

  /**
   * Runs on the main thread because it updates TextViews. For example, picking 08:00 after tapping
   * relateSetOne (flag 1) sets alarmStartTime to 08:00 and relabels tvSetStartTime.
   */
  @Subscriber(mode = ThreadMode.MAIN, tag = "cn.select.date")
  public void selectDate(Alram alram) {
    if (flag == 1) {
      alarmStartTime = alram.alarmTime;
      initDate(alarmStartTime);
    } else if (flag == 2) {
      alarmEndTime = alram.alarmTime;
      initDate(alarmEndTime);
    }
  }

  /**
   * Checks flag again to pick the label; an empty pick shows "not set".
   */
  private void initDate(String alarmTime) {
    if (flag == 1) {
      if (!TextUtils.isEmpty(alarmTime)) {
        tvSetStartTime.setText(alarmTime);
      } else {
        tvSetStartTime.setText("未设置");
      }
    } else if (flag == 2) {
      if (!TextUtils.isEmpty(alarmTime)) {
        tvSetEndDate.setText(alarmTime);
      } else {
        tvSetEndDate.setText("未设置");
      }
    }
  }

  @Override
  protected void getLoadView(LoadDataView loadDataView) {

  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected int layoutId() {
    return R.layout.activity_sign_time_set;
  }

  @Override
  protected void onDestroy() {
    // Unregistered before super.onDestroy, so no pick event reaches a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
