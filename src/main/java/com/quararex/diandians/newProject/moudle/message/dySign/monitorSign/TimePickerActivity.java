/*
 * Lets the user pick a time of day and, when enabled, a set of weekdays, then sends the result to
 * other screens as an Alram event and closes. initData reads any earlier choice from the intent,
 * restyles the picker, and restores the checkmarks and picker position; the listener keeps
 * alarmTime in step with the picker; the row clicks toggle the seven week flags and their
 * checkmarks. When the right toolbar text is tapped, the flags are joined into a comma list, the
 * input is checked, and the event is posted with a string tag.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.Alram;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * The screen reaches its views and click handlers through the generated
 * TimePickerActivity_ViewBinding, so every bound field and the onClick ids must keep matching that
 * class.
 */
public class TimePickerActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    /**
     * Time of day as hour, colon, two-digit minute, with no padding on the hour, for example
     * "9:05". While it stays empty, the confirm tap is refused.
     */
    private String alarmTime = "";

    /**
     * Starts empty and is filled only inside the confirm handler, from the week flags.
     */
    private String alarmModel = "";
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    /**
     * Comma list of day tokens passed in by the caller; it is read only to restore the checkmarks.
     */
    private String alarmModelData;
    /**
     * Caller's earlier time in hour:minute form; initDate parses it to position the picker.
     */
    private String alarmTimeData;
    /**
     * Flags week1 to week7 match day tokens "1" to "7" and are kept equal to the visibility of
     * imageView1 to imageView7; week8 is never read or written here.
     */
    private boolean week1,week2,week3,week4,week5,week6,week7,week8;
    @BindView(R.id.linModel)
    LinearLayout linModel;
    /**
     * When false, the week row is hidden and a confirm with no day selected is accepted.
     */
    private boolean showModel = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_time_picker;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        // Confirm handler: it checks the time, builds alarmModel from the flags, checks the days
        // only when showModel is set, then posts and closes.
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            if (TextUtils.isEmpty(alarmTime)){
                ToastUtils.showShort(this,"请设置时间");
                return;
            }

            // Tokens are appended in fixed ascending order, whatever order the rows were tapped
            // in, with a comma only after the first. For example, days 7, 1 and 3 selected give
            // "1,3,7".
            if (week1){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "1";
                }
                else {
                    alarmModel = alarmModel + ",1";
                }
            }
            if (week2){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "2";
                }
                else {
                    alarmModel = alarmModel + ",2";
                }
            }
            if (week3){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "3";
                }
                else {
                    alarmModel = alarmModel + ",3";
                }
            }
            if (week4){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "4";
                }
                else {
                    alarmModel = alarmModel + ",4";
                }
            }
            if (week5){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "5";
                }
                else {
                    alarmModel = alarmModel + ",5";
                }
            }
            if (week6){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "6";
                }
                else {
                    alarmModel = alarmModel + ",6";
                }
            }
            if (week7){
                if (TextUtils.isEmpty(alarmModel)){
                    alarmModel = alarmModel + "7";
                }
                else {
                    alarmModel = alarmModel + ",7";
                }
            }

            // A missing day selection is an error only when the week row is shown; otherwise
            // alarmModel may be posted empty.
            if (showModel){
                if (TextUtils.isEmpty(alarmModel)){
                    ToastUtils.showShort(this,"请设置周");
                    return;
                }
            }
            Alram alram = new Alram();
            alram.alarmModel = alarmModel;
            alram.alarmTime = alarmTime;

            // Posted on the default bus under the tag "cn.select.date", so only subscribers
            // registered for that tag receive the Alram.
            EventBus.getDefault().post(alram, "cn.select.date");

            finish();
        });
        // Without this listener, alarmTime changes only in initDate, so later picker moves would
        // not reach the posted event.
        TimeListener timeListener = new TimeListener();
        timePicker.setOnTimeChangedListener(timeListener);
    }

    /**
     * Turns each picker change into the alarmTime string that the confirm handler checks and
     * posts.
     */
    class TimeListener implements TimePicker.OnTimeChangedListener {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            System.out.println("h:" + hourOfDay + " m:" + minute);
            // The minute gets a leading zero but the hour does not: 9 and 5 give "9:05", and 14
            // and 30 give "14:30".
            if (minute < 10){
                alarmTime = hourOfDay + ":0" + minute;
            }
            else {
                alarmTime = hourOfDay + ":" + minute;
            }
        }
    }


    @Override
    protected void initData() {
        // Both extras may be absent, in which case they are null; initDate and the TextUtils
        // checks treat null the same as empty.
        alarmModelData = getIntent().getStringExtra("alarmModel");
        alarmTimeData = getIntent().getStringExtra("alarmTime");
        // Defaults to true, so callers that omit the extra get the week row and its required-day
        // check.
        showModel = getIntent().getBooleanExtra("showModel",true);
        if (showModel){
            linModel.setVisibility(View.VISIBLE);
        }else {
            linModel.setVisibility(View.GONE);
        }
        // The divider restyling runs before initDate moves the picker to the restored or current
        // time.
        setView();
        initDate(alarmModelData);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    /**
     * Returning null gives the base class no container for a loading view.
     */
    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    /**
     * Every row tap flips one flag and the matching checkmark together, which keeps the flag and
     * the visibility in agreement.
     */
    @OnClick({R.id.relate7, R.id.relate6, R.id.relate5, R.id.relate4, R.id.relate3, R.id.relate2, R.id.relate1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relate7:
                if (week7){
                    imageView7.setVisibility(View.GONE);
                    week7 = false;
                }
                else {
                    imageView7.setVisibility(View.VISIBLE);
                    week7 = true;
                }
                break;
            case R.id.relate6:
                if (week6){
                    imageView6.setVisibility(View.GONE);
                    week6 = false;
                }
                else {
                    imageView6.setVisibility(View.VISIBLE);
                    week6 = true;
                }
                break;
            case R.id.relate5:
                if (week5){
                    imageView5.setVisibility(View.GONE);
                    week5 = false;
                }
                else {
                    imageView5.setVisibility(View.VISIBLE);
                    week5 = true;
                }
                break;
            case R.id.relate4:
                if (week4){
                    imageView4.setVisibility(View.GONE);
                    week4 = false;
                }
                else {
                    imageView4.setVisibility(View.VISIBLE);
                    week4 = true;
                }
                break;
            case R.id.relate3:
                if (week3){
                    imageView3.setVisibility(View.GONE);
                    week3 = false;
                }
                else {
                    imageView3.setVisibility(View.VISIBLE);
                    week3 = true;
                }
                break;
            case R.id.relate2:
                if (week2){
                    imageView2.setVisibility(View.GONE);
                    week2 = false;
                }
                else {
                    imageView2.setVisibility(View.VISIBLE);
                    week2 = true;
                }
                break;
            case R.id.relate1:
                if (week1){
                    imageView1.setVisibility(View.GONE);
                    week1 = false;
                }
                else {
                    imageView1.setVisibility(View.VISIBLE);
                    week1 = true;
                }
                break;
        }
    }


    /**
     * Looks up the platform's internal ids for the hour, minute and AM/PM spinners inside
     * TimePicker so each one can be restyled.
     */
    private void setView() {
        Resources systemResources = Resources.getSystem();
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        int amPmId = systemResources.getIdentifier("amPm", "id", "android");

        // findViewById returns null when the picker has no child with that id.
        NumberPicker hourNumberPicker = (NumberPicker) timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) timePicker.findViewById(minuteNumberPickerId);
        NumberPicker amPmNumberPicker = (NumberPicker) timePicker.findViewById(amPmId);

        setNumberPickerDivider(hourNumberPicker);
        setNumberPickerDivider(minuteNumberPicker);
        setNumberPickerDivider(amPmNumberPicker);
    }


    /**
     * Uses reflection to replace NumberPicker's private mSelectionDivider drawable with a flat
     * colour from R.color.background. Lookup or access failures are logged and skipped, so the
     * picker keeps its default divider. The assignment is repeated once per child view.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // getDeclaredField searches only the runtime class itself, so a subclass that does
                // not declare the field ends up in the NoSuchFieldException branch.
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                dividerField.set(numberPicker, new ColorDrawable(ContextCompat.getColor(this, R.color.background)));
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTxtClr", e);
            }
        }
    }


    /**
     * Restores state from the intent. The day list sets flags and shows checkmarks, and the time
     * positions the picker, falling back to the current clock time when no usable time was passed.
     */
    private void initDate(String alarmModelData) {
        if (!TextUtils.isEmpty(alarmModelData)){
            // Tokens other than "1" to "7" match no branch and are ignored, and a repeated token
            // just sets the same flag again. For example, "2,5" checks days 2 and 5.
            String[] modelAlarm = alarmModelData.split(",");
            for (int i = 0;i<modelAlarm.length;i++){
                if (modelAlarm[i].equals("1")){
                    imageView1.setVisibility(View.VISIBLE);
                    week1 = true;
                }
                if (modelAlarm[i].equals("2")){
                    imageView2.setVisibility(View.VISIBLE);
                    week2 = true;
                }
                if (modelAlarm[i].equals("3")){
                    imageView3.setVisibility(View.VISIBLE);
                    week3 = true;
                }
                if (modelAlarm[i].equals("4")){
                    imageView4.setVisibility(View.VISIBLE);
                    week4 = true;
                }
                if (modelAlarm[i].equals("5")){
                    imageView5.setVisibility(View.VISIBLE);
                    week5 = true;
                }
                if (modelAlarm[i].equals("6")){
                    imageView6.setVisibility(View.VISIBLE);
                    week6 = true;
                }
                if (modelAlarm[i].equals("7")){
                    imageView7.setVisibility(View.VISIBLE);
                    week7 = true;
                }
            }
        }

        try{
            // For a value such as "8:30", the picker is set to 8 and 30. This branch only moves
            // the picker; alarmTime is assigned directly here only in the else branch.
            if (!TextUtils.isEmpty(alarmTimeData) && alarmTimeData.contains(":")){
                String[] strings = alarmTimeData.split(":");
                timePicker.setHour(Integer.parseInt(strings[0]));
                timePicker.setMinute(Integer.parseInt(strings[1]));
            }
            else {
                // With no usable saved time, the picker and alarmTime both take the current hour
                // and minute. This means confirm can succeed without the user touching the picker.
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                timePicker.setHour(hour);
                timePicker.setMinute(minute);
                if (minute < 10){
                    alarmTime = hour + ":0" + minute;
                }
                else {
                    alarmTime = hour + ":" + minute;
                }
            }
        }catch (Exception e){
            // Any parse or setter failure above ends here. The picker is retried with the current
            // time, but this path does not assign alarmTime.
            try {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                timePicker.setHour(hour);
                timePicker.setMinute(minute);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }
}
