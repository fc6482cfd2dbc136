/*
 * Lets the user pick any of seven days by tapping rows, and returns the choice as a
 * comma-separated list of digits. initData reads an incoming list from the intent extra
 * "alarmModel" and pre-checks the matching rows through initDate. Each row tap in onClick flips
 * one flag and its checkmark together. The toolbar's right text then joins the set flags in order
 * 1 to 7, posts the result on EventBus under the tag "cn.select.date1" and closes the screen. The
 * weekN flags are what the confirm step reads, and every place that changes a flag also sets the
 * matching checkmark's visibility.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.Alram;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.simple.eventbus.EventBus;

        public class DateSelectActivity extends BaseActivity {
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
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    /**
     * Selection state for the rows: weekN true means row N is checked and its imageViewN is
     * visible. The flags start false, so a screen opened with no extra shows nothing checked.
     */
    private boolean week1, week2, week3, week4, week5, week6, week7, week8;
    /**
     * alarmModel is the string built on confirm. It starts empty because the join logic uses
     * emptiness to decide whether to put a comma before the next digit.
     */
    private String alarmModel = "", alarmTimeData, alarmModelData;

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        final DateSelectActivity activity = DateSelectActivity.this;
        // The left toolbar button closes the screen without posting any result event.
        tbBKToolbar.getBtnLeft().setOnClickListener((View view) -> {
            activity.finish();
        });

        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        // Confirm appends each checked day to alarmModel in ascending order. For example, with
        // week2 and week5 set, the first check adds "2" (the string is empty, so no comma) and the
        // second adds ",5", giving "2,5".
        tbBKToolbar.getTvRight().setOnClickListener((View view) -> {
            if (activity.week1) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "1";
                } else {
                    activity.alarmModel = activity.alarmModel + ",1";
                }
            }
            if (activity.week2) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "2";
                } else {
                    activity.alarmModel = activity.alarmModel + ",2";
                }
            }
            if (activity.week3) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "3";
                } else {
                    activity.alarmModel = activity.alarmModel + ",3";
                }
            }
            if (activity.week4) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "4";
                } else {
                    activity.alarmModel = activity.alarmModel + ",4";
                }
            }
            if (activity.week5) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "5";
                } else {
                    activity.alarmModel = activity.alarmModel + ",5";
                }
            }
            if (activity.week6) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "6";
                } else {
                    activity.alarmModel = activity.alarmModel + ",6";
                }
            }
            if (activity.week7) {
                if (TextUtils.isEmpty(activity.alarmModel)) {
                    activity.alarmModel = activity.alarmModel + "7";
                } else {
                    activity.alarmModel = activity.alarmModel + ",7";
                }
            }
            // With no day checked the string is still empty, so a toast asks the user to set the
            // week, and the screen stays open for another try.
            if (TextUtils.isEmpty(activity.alarmModel)) {
                ToastUtils.showShort(activity, "请设置周");
                return;
            }
            // The result carries only the day list; alarmTime is sent as an empty string. Anything
            // subscribed to the tag "cn.select.date1" receives it, and the screen then closes.
            Alram alram = new Alram();
            alram.alarmModel = activity.alarmModel;
            alram.alarmTime = "";
            EventBus.getDefault().post(alram, "cn.select.date1");
            activity.finish();
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_date_select;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // The preselected days arrive in the same comma-separated digit format this screen posts
        // back, so a previous result can be passed straight in.
        alarmModelData = getIntent().getStringExtra("alarmModel");
        initDate(alarmModelData);
    }

    /**
     * Each row tap toggles one day. A checked row becomes unchecked with its checkmark GONE, and
     * an unchecked one becomes checked with it VISIBLE; tapping row 3 twice returns week3 to
     * false.
     */
    @OnClick({R.id.relate7, R.id.relate6, R.id.relate5, R.id.relate4, R.id.relate3, R.id.relate2, R.id.relate1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relate1:
                if (week1) {
                    imageView1.setVisibility(View.GONE);
                    week1 = false;
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    week1 = true;
                }
                break;
            case R.id.relate2:
                if (week2) {
                    imageView2.setVisibility(View.GONE);
                    week2 = false;
                } else {
                    imageView2.setVisibility(View.VISIBLE);
                    week2 = true;
                }
                break;
            case R.id.relate3:
                if (week3) {
                    imageView3.setVisibility(View.GONE);
                    week3 = false;
                } else {
                    imageView3.setVisibility(View.VISIBLE);
                    week3 = true;
                }
                break;
            case R.id.relate4:
                if (week4) {
                    imageView4.setVisibility(View.GONE);
                    week4 = false;
                } else {
                    imageView4.setVisibility(View.VISIBLE);
                    week4 = true;
                }
                break;
            case R.id.relate5:
                if (week5) {
                    imageView5.setVisibility(View.GONE);
                    week5 = false;
                } else {
                    imageView5.setVisibility(View.VISIBLE);
                    week5 = true;
                }
                break;
            case R.id.relate6:
                if (week6) {
                    imageView6.setVisibility(View.GONE);
                    week6 = false;
                } else {
                    imageView6.setVisibility(View.VISIBLE);
                    week6 = true;
                }
                break;
            case R.id.relate7:
                if (week7) {
                    imageView7.setVisibility(View.GONE);
                    week7 = false;
                } else {
                    imageView7.setVisibility(View.VISIBLE);
                    week7 = true;
                }
                break;
        }
    }

    /**
     * Parses the incoming list and checks the matching rows. It only ever sets flags to true, so
     * it relies on all flags starting false. Null or empty input leaves every row unchecked.
     * Tokens must equal "1" to "7" exactly: "2,5" checks rows 2 and 5, while " 5" with a space or
     * "8" matches nothing and is skipped, and a repeated digit just sets the same flag again. The
     * image views must already be bound when it runs.
     */
    private void initDate(String alarmModelData) {
        if (!TextUtils.isEmpty(alarmModelData)) {
            String arr[] = alarmModelData.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].equals("1")) {
                    imageView1.setVisibility(View.VISIBLE);
                    week1 = true;
                }
                if (arr[i].equals("2")) {
                    imageView2.setVisibility(View.VISIBLE);
                    week2 = true;
                }
                if (arr[i].equals("3")) {
                    imageView3.setVisibility(View.VISIBLE);
                    week3 = true;
                }
                if (arr[i].equals("4")) {
                    imageView4.setVisibility(View.VISIBLE);
                    week4 = true;
                }
                if (arr[i].equals("5")) {
                    imageView5.setVisibility(View.VISIBLE);
                    week5 = true;
                }
                if (arr[i].equals("6")) {
                    imageView6.setVisibility(View.VISIBLE);
                    week6 = true;
                }
                if (arr[i].equals("7")) {
                    imageView7.setVisibility(View.VISIBLE);
                    week7 = true;
                }
            }
        }
    }

}
