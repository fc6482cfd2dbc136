/*
 * Lets the user pick two minute offsets for a sign-in event, each from 1 to 60, and sends them
 * back through EventBus. initData fills the wheel lists and reads the current offsets and signType
 * from the intent, and signType also picks the titles and label wording. Tapping a row records in
 * signFlag which offset is being edited, points the wheel at it, and shows a bottom popup while
 * the page shrinks and darkens. The popup's submit copies pickerIndex into startTimeIndex or
 * endTimeIndex. Offsets are held as zero-based list indices and turned back into minutes only when
 * posted.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TwoSignSetActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvSetTwoDate)
    TextView tvSetTwoDate;
    @BindView(R.id.tvSetOneTime)
    TextView tvSetOneTime;
    /**
     * Bound to R.id.linLoading; this is the view the popup animations scale down and back.
     */
    @BindView(R.id.linLoading)
    LinearLayout linRoot;
    @BindView(R.id.tvTs)
    TextView tvTs;
    @BindView(R.id.tvDateTitle)
    TextView tvDateTitle;

    MyPopupWindow popupWindow;
    WheelPicker picker;
    // popupwindow里相关控件
    TextView tv_cancle, btn_submit,
            tvsesterm;


    private ObjectAnimator toSmallAnimX,
            toSmallAnimY,
            toBigAnimX,
            toBigAnimY;
    private AnimatorSet aSet2Small,
            aSet2Big;

    private int signType=1;
    private int selectedIndex;
    /**
     * Last wheel position, taken when a row opens the popup and updated by onItemSelected; submit
     * reads it.
     */
    private int pickerIndex;
    /**
     * signFlag tells the popup's submit which row to update: 1 writes startTimeIndex and the first
     * label, 2 writes endTimeIndex and the second.
     */
    int signFlag=1;// 1 开始 2 结束
    @Override
    protected int layoutId() {
        return R.layout.activity_sign_set;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // dataList holds the bare minute numbers used in labels, and datashowList the 分钟 wording
        // shown on the wheel. Both run from 1 to 60, so index i means i+1 minutes.
        for (int i = 1; i <=60 ; i++) {
            dataList.add(""+i);
        }

        datashowList.clear();
        for (int i = 1; i <= 60; i++) {
            datashowList.add(i+"分钟");
        }

        // picker must already exist here, so initPopwindows has to run before this method.
        picker.setData(datashowList);

        signType = getIntent().getIntExtra("signType",1);
        // The extras are minutes, stored minus one as indices, so the default 5 becomes index 4.
        // Each extra must be 1 to 60, or dataList.get below finds no entry for it.
        startTimeIndex =getIntent().getIntExtra("oneSignTime",5) -1;
        endTimeIndex =getIntent().getIntExtra("twoSigntime",5) -1;

        tvSetOneTime.setText("提前"+dataList.get(startTimeIndex)+"分钟");


        // signType 1 treats the second offset as minutes after the start; any other value treats
        // it as minutes after the end. The popup's submit repeats the same choice.
        if(signType ==1){
            tbBKToolbar.getTvTitle().setText("第一次签到设置");
            tvTs.setText("弹性时间为点名开始之前可以正常签到的时间： 如07:00开始点名，设置弹性时间5分钟，学生可以在06:55开始签到");
            tvDateTitle.setText("设置迟到时间");
            tvSetTwoDate.setText("开始"+dataList.get(endTimeIndex)+"分钟后");
        }else{
            tbBKToolbar.getTvTitle().setText("第二次签到设置");
            tvTs.setText("弹性时间为点名结束之前可以正常签到的时间： 如08:30结束点名，设置弹性时间5分钟，学生可以在08:25进行第二次签到");
            tvDateTitle.setText("设置结束签到时间");
            tvSetTwoDate.setText("结束之后"+dataList.get(endTimeIndex)+"分钟");
        }
    }

    private List<String> dataList = new ArrayList<>();
    private List<String> datashowList = new ArrayList<>();
    @OnClick({R.id.relateSetOne, R.id.relateSetTwo, R.id.btCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relateSetOne:
                if(startTimeIndex >0)
                    picker.setSelectedItemPosition(startTimeIndex);
                // Read back from the wheel so that a submit without scrolling still stores the
                // shown position; onItemSelected overwrites it when the user scrolls.
                pickerIndex = picker.getCurrentItemPosition();
                signFlag =1;
                showPopu();
                break;
            case R.id.relateSetTwo:
                if(endTimeIndex >0){
                    picker.setSelectedItemPosition(endTimeIndex);
                }
                pickerIndex = picker.getCurrentItemPosition();
                signFlag =2;
                showPopu();
                break;
            case R.id.btCommit:
                if(startTimeIndex ==-1){
                    ToastUtils.showShort(this,"请设置弹性时间");
                    return;
                }
                if(endTimeIndex ==-1){
                    ToastUtils.showShort(this,"请设置结束签到时间");
                    return;
                }

                // Indices become minutes again here, so index 9 is posted as 10. Only subscribers
                // registered for the tag string below receive it.
                TwoSignTime twoSignTime = new TwoSignTime();
                twoSignTime.oneSignTime = startTimeIndex+1;
                twoSignTime.twoSigntime = endTimeIndex+1;
                twoSignTime.signType = signType;
                EventBus.getDefault().post(twoSignTime,"cn.select.time.set.twosign");
                finish();
                break;
        }
    }

    private int endTimeIndex =-1;
    private int startTimeIndex=-1;
    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener((v) -> {
            finish();
        });
        initPopwindows();
    }

    private void initPopwindows() {
        // The popup and wheel are built once and reused for both rows.
        popupWindow = new MyPopupWindow(this, R.layout.semester_popu);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        View viewPop = popupWindow.getView();
        picker = viewPop.findViewById(R.id.main_wheel_center);
        tv_cancle = viewPop.findViewById(R.id.btn_cancel);
        btn_submit = viewPop.findViewById(R.id.btn_submit);
        tvsesterm = viewPop.findViewById(R.id.tvsesterm);
        tvsesterm.setText("选择时间");
        initPageAnim();

        tv_cancle.setOnClickListener(v -> popupWindow.dismiss());
        // For example, scrolling to the tenth item leaves pickerIndex at 9, so the first row reads
        // 提前10分钟 and startTimeIndex becomes 9.
        btn_submit.setOnClickListener(v -> {
            if(signFlag==1){
                tvSetOneTime.setText("提前"+dataList.get(pickerIndex)+"分钟");
                startTimeIndex =pickerIndex;
            }else{
                if(signType ==1){
                    tvSetTwoDate.setText("开始"+dataList.get(pickerIndex)+"分钟后");
                }else{
                    tvSetTwoDate.setText("结束之后"+dataList.get(pickerIndex)+"分钟");
                }
                endTimeIndex = pickerIndex;
            }

            popupWindow.dismiss();
        });
        picker.setOnItemSelectedListener(this);
        // Runs on every dismiss, whether by cancel or submit, so the page always scales back and
        // brightens.
        popupWindow.setOnDismissListener(() -> changeLight2close());
        picker.setData(datashowList);
    }

    private void showPopu() {
        changeLight2Show();
        popupWindow.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void changeLight2Show() {
        setBG2Small();
        UIUtil.darken(TwoSignSetActivity.this, true);
    }

    public void changeLight2close() {
        setBG2Big();
        UIUtil.brighten(TwoSignSetActivity.this, true);
    }

    public void setBG2Small() {

        // Not restarting while running keeps a quick second call from jumping the shrink back to
        // its start.
        if (!aSet2Small.isRunning()) {
            aSet2Small.start();
        }
    }

    public void setBG2Big() {

        if (!aSet2Big.isRunning()) {
            aSet2Big.start();
        }
    }

    private void initPageAnim() {
        // Both sets scale X and Y together between 1 and 0.92 over 340 ms.
        toSmallAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 1, 0.92f);
        toSmallAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 1, 0.92f);

        toBigAnimX = ObjectAnimator.ofFloat(linRoot, "scaleX", 0.92f, 1);
        toBigAnimY = ObjectAnimator.ofFloat(linRoot, "scaleY", 0.92f, 1);

        aSet2Small = new AnimatorSet();
        aSet2Small.setDuration(340);
        aSet2Small.play(toSmallAnimX).with(toSmallAnimY);

        aSet2Big = new AnimatorSet();
        aSet2Big.setDuration(340);
        aSet2Big.play(toBigAnimX).with(toBigAnimY);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        pickerIndex = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Payload posted on commit: oneSignTime and twoSigntime are minutes from 1 to 60, and signType
     * is passed on from the intent. As a non-static inner class, each instance holds a reference
     * to the activity.
     */
    public class TwoSignTime{
        public int oneSignTime;//提前**分钟
        public int twoSigntime;
        public int signType;
    }
}
