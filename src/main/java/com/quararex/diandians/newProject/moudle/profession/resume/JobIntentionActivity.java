/*
 * Lets the user edit a resume's job intention (job-seeking status, industry, city, salary and job
 * type) and save it through ResumePresenter. initData fills the option lists and copies any saved
 * values from the ResumeListProtocol extra into the fields and labels, then asks the presenter for
 * the city list. Status, city, salary and job type are all picked from one shared bottom popup,
 * whose adapter is reloaded with the right list and a type code on each tap. The selection
 * callback turns the chosen index into a numeric code and updates the label. Industry is chosen in
 * IndustryActivity and comes back through EventBus. The toolbar's right button sends the fields as
 * JSON, and the presenter callbacks close the progress dialog and, on success, notify other
 * screens and finish.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionPopuSelectRecycleAdapter;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 求职意向
 */
public class JobIntentionActivity extends BaseActivity implements ResumePresenter.IObjInfoView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.tvPostionState)
    TextView tvPostionState;

    @BindView(R.id.tvHYValue)
    TextView tvHYValue;

    /**
     * Four rows open the shared popup with their list and a type code (1 status, 2 city, 3 salary,
     * 4 job type), and the selection callback switches on that code. The industry row instead
     * opens IndustryActivity, passing the current industry as "selectedHY"; the chosen value
     * arrives later in updateIndustryData.
     */
    @OnClick({R.id.linPositionState,R.id.linPositionHY,R.id.linCity,R.id.linMoney,R.id.linPositionType})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.linPositionState://求职状态
                showView(view, qzyxList, 1);
                break;
            case R.id.linPositionHY://期望行业
                Intent intent = new Intent(JobIntentionActivity.this, IndustryActivity.class);
                intent.putExtra("selectedHY", industry);
                startActivity(intent);
                break;
            case R.id.linCity://期望城市
                showView(view, cityList, 2);
                break;
            case R.id.linMoney://期望薪资
                showView(view, xzList, 3);
                break;
            case R.id.linPositionType://期望职位
                showView(view, zwList, 4);
                break;
        }
    }


    @BindView(R.id.tvCity)
    TextView tvCity;

    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @BindView(R.id.tvPostionType)
    TextView tvPostionType;

    /**
     * Option lists shown in the popup. An item's position is the index the adapter reports back,
     * so the order here decides which numeric code it maps to, both in onSelectedSuccess and in
     * the initData switches.
     */
    private List<String> qzyxList = new ArrayList<>();//求职意向
    private List<String> zwList = new ArrayList<>();//职位类型
    private List<String> cityList = new ArrayList<>();//期望城市
    private List<String> xzList = new ArrayList<>();//薪资

    /**
     * Values sent on save. They start empty or zero and are overwritten by the ResumeListProtocol
     * extra and by each popup selection.
     */
    private String city = "";//期望城市
    private String industry = "";//期望行业
    /**
     * Replaced in initData by the "resumeId" intent extra.
     */
    private String resumeId = "0";//简历ID
    /**
     * Codes 10 to 60 in steps of 10 match the six qzyxList entries in order; 0 means nothing
     * chosen.
     */
    private int resumeStatus = 0;//求职状态
    private int jobType = 0;//期望职位类型
    /**
     * Codes 10 to 60 match xzList entries 1 to 6. Choosing "面议" stores 70, while a loaded 0 is
     * also displayed as "面议".
     */
    private int pay = 0;//期望月薪

    private ResumeListProtocol resumeListProtocol;//简历数据


    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    private JHProgressDialog jhProgressDialog;

    @Override
    protected void initView() {
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));

      tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());

        // Copies the six fields into a CommintParams, shows the progress dialog and hands the Gson
        // JSON to saveObjInfo. The dialog is closed by whichever presenter callback follows.
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
                CommintParams params = new CommintParams();
                params.city = city;
                params.industry = industry;
                params.jobType = jobType;
                params.pay = pay;
                params.resumeId = resumeId;
                params.resumeStatus = resumeStatus;
                jhProgressDialog.show();
                resumePresenter.saveObjInfo(new Gson().toJson(params));
        });


        // Registration lets updateIndustryData receive the industry picked in IndustryActivity;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // showView uses both the popup and the adapter created here, so this must have run before
        // any row is clicked.
        initPopu();
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);

        resumeId = getIntent().getStringExtra("resumeId");
        resumeListProtocol = (ResumeListProtocol) getIntent().getSerializableExtra("resumeListProtocol");

        qzyxList.add("暂不考虑");
        qzyxList.add("考虑机会");
        qzyxList.add("月内到岗");
        qzyxList.add("随时到岗");
        qzyxList.add("实习中");
        qzyxList.add("已就业");

        zwList.add("实习");
        zwList.add("全职");
        zwList.add("兼职");

        cityList.add("西安");
        cityList.add("北京");
        cityList.add("成都");

        xzList.add("面议");
        xzList.add("2k以下");
        xzList.add("2k-3k");
        xzList.add("3k-5k");
        xzList.add("5k-8k");
        xzList.add("8k-12k");
        xzList.add("12k以上");

        // Without a ResumeListProtocol extra the fields keep their defaults and the labels are not
        // touched.
        if (resumeListProtocol != null) {
            resumeStatus = resumeListProtocol.resumeStatus;
            jobType = resumeListProtocol.jobType;
            pay = resumeListProtocol.pay;
            city = resumeListProtocol.city;

            // An empty saved industry leaves the field as "" and clears the label.
            if (!TextUtils.isEmpty(resumeListProtocol.industry)) {
                industry = resumeListProtocol.industry;
                tvHYValue.setText(industry);
            } else {
                tvHYValue.setText("");
            }

            if (!TextUtils.isEmpty(resumeListProtocol.city))
                tvCity.setText(resumeListProtocol.city);
            else tvCity.setText("");

            // A status code maps to list index code/10 - 1; for example, 30 gives index 2, "月内到岗".
            // A code of 0 clears the label, and any other unlisted code leaves the label as it
            // was.
            switch (resumeListProtocol.resumeStatus) {
                case 0:
                    tvPostionState.setText("");
                    break;
                case 10:
                    tvPostionState.setText(qzyxList.get(0));//暂不考虑
                    break;
                case 20:
                    tvPostionState.setText(qzyxList.get(1));//考虑机会
                    break;
                case 30:
                    tvPostionState.setText(qzyxList.get(2));//月内到岗
                    break;
                case 40:
                    tvPostionState.setText(qzyxList.get(3));//随时到岗
                    break;
                case 50:
                    tvPostionState.setText(qzyxList.get(4));//实习中
                    break;
                case 60:
                    tvPostionState.setText(qzyxList.get(5));//已就业
                    break;
            }

            // Both 0 and 70 show index 0 ("面议"), so a salary saved as either code looks the same.
            // Codes 10 to 60 map to indices 1 to 6; for example, 40 gives "5k-8k".
            switch (resumeListProtocol.pay) {
                case 0://面议
                    tvMoney.setText(xzList.get(0));
                    break;
                case 10://2k以下
                    tvMoney.setText(xzList.get(1));
                    break;
                case 20://2k-3k
                    tvMoney.setText(xzList.get(2));
                    break;
                case 30://3k-5k
                    tvMoney.setText(xzList.get(3));
                    break;
                case 40://5k-8k
                    tvMoney.setText(xzList.get(4));
                    break;
                case 50://8k-12k
                    tvMoney.setText(xzList.get(5));
                    break;
                case 60://12k以上
                    tvMoney.setText(xzList.get(6));
                    break;
                case 70://面议
                    tvMoney.setText(xzList.get(0));
                    break;
            }

            // Codes 10, 20 and 30 map to zwList indices 0 to 2, and 0 clears the label.
            switch (resumeListProtocol.jobType) {
                case 0:
                    tvPostionType.setText("");
                    break;
                case 10://实习
                    tvPostionType.setText(zwList.get(0));
                    break;
                case 20://全职
                    tvPostionType.setText(zwList.get(1));
                    break;
                case 30://兼职
                    tvPostionType.setText(zwList.get(2));
                    break;
            }

        }

        // The reply lands in getCityListSuccess, which can replace the three default cities.
        resumePresenter.getCityList();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    private ResumePresenter resumePresenter;

    @Override
    protected void initPresenter() {
        this.resumePresenter = new ResumePresenter(this);
    }

    /**
     * Posts an empty string on "cn.resume.update.data" so subscribers can reload the resume, then
     * shows a success dialog whose finish callback closes this screen.
     */
    @Override
    public void getObjInfoSuccess(String result) {
        jhProgressDialog.dismiss();

        EventBus.getDefault().post("", "cn.resume.update.data");

        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(result)
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void getObjInfoFailure(String message) {
        // The screen stays open with the chosen values, so the user can save again.
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void getCityListSuccess(String[] cityList) {
        // A null or empty array keeps the current list, so the popup still offers the default
        // cities. Otherwise the server list fully replaces them.
        if (cityList != null && cityList.length > 0) {
            this.cityList.clear();
            for (String city : cityList) {
                this.cityList.add(city);
            }
        }
    }

    @Override
    public void getCityListFailure(String message) {

    }

    /**
     * Only the progress dialog is closed; no message is shown here or in onNetworkFailure.
     */
    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_position_want;
    }

    PopupAddWindow popWinShare;


    /**
     * 取消弹窗
     */
    public void dissView() {
        popWinShare.dismiss();
    }

    /**
     * 展示popu
     */
    public void showView(View view, List<String> list, int type) {
        // Reloading the adapter with a list and type code on every call lets one popup serve all
        // four choices. The popup is placed at the bottom centre of the toolbar's window, and
        // update() applies the current settings to the shown popup.
        positionPopuSelectRecycleAdapter.setData(list, type);
        popWinShare.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWinShare.update();
    }

    private PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;

    public void initPopu() {
        // The popup is built only once; later calls just set it focusable again.
        if (popWinShare == null) {
            popWinShare = new PopupAddWindow(this);

            //设置活动窗口的背景
            popWinShare.setBackgroundDrawable(new ColorDrawable(0x00000000));
            //设置popwindow动画样式
            popWinShare.setAnimationStyle(R.style.pop_anim_style);
            //失去焦点时消失
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus)
                    popWinShare.dismiss();
            });


            popWinShare.setOnDismissListener(() -> {
            });
        }
        // Being focusable lets the popup take focus and key input, so losing focus (see the
        // listener above) can dismiss it.
        popWinShare.setFocusable(true);

    }

    /**
     * A popup as wide and tall as the default display, holding a two-column grid of options and a
     * cancel text. Its constructor also creates the outer adapter and wires the selection
     * callback.
     */
    public class PopupAddWindow extends PopupWindow {

        public View mainView;   //弹出来的view
        public RecyclerView popuRecyclerView;
        public TextView tvCancle;


        public PopupAddWindow(Activity context) {
            super(context);

            //获取LayoutInflater实例
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(R.layout.popu_job, null);
            tvCancle = (TextView) mainView.findViewById(R.id.tvCancle);
            popuRecyclerView = (RecyclerView) mainView.findViewById(R.id.popuRecyclerView);

            //设置弹出的view
            setContentView(mainView);

            //设置高
            setHeight(getWindowManager().getDefaultDisplay().getHeight());
            //设置宽
            setWidth(getWindowManager().getDefaultDisplay().getWidth());

            //两列表格布局
            GridLayoutManager mLayoutManager = new GridLayoutManager(JobIntentionActivity.this, 2);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            popuRecyclerView.setLayoutManager(mLayoutManager);

            // Assigned to the outer field because showView reloads this same adapter.
            positionPopuSelectRecycleAdapter = new PositionPopuSelectRecycleAdapter(JobIntentionActivity.this);

            popuRecyclerView.setAdapter(positionPopuSelectRecycleAdapter);

            positionPopuSelectRecycleAdapter.setISelecteInterFace(new PositionPopuSelectRecycleAdapter.ISelecteInterFace() {
                @Override
                public void onSelectedSuccess(int index, int type) {
                    // The type tells which list was shown, and the index is turned into that
                    // list's code. For example, type 3 with index 0 gives pay 70 and index 4 gives
                    // pay 40; type 4 with index 1 gives jobType 20. A city is stored as its label
                    // text, not a code. The popup closes after any selection.
                    switch (type) {
                        case 1:
                            switch (index) {
                                case 0:
                                    resumeStatus = 10;
                                    break;
                                case 1:
                                    resumeStatus = 20;
                                    break;
                                case 2:
                                    resumeStatus = 30;
                                    break;
                                case 3:
                                    resumeStatus = 40;
                                    break;
                                case 4:
                                    resumeStatus = 50;
                                    break;
                                case 5:
                                    resumeStatus = 60;
                                    break;
                                case 6:
                                    resumeStatus = 60;
                                    break;
                                default:
                                    break;
                            }
                            // The label is read from the same list at the same index that the
                            // adapter displayed.
                            tvPostionState.setText(qzyxList.get(index));
                            break;
                        case 2:
                            tvCity.setText(cityList.get(index));
                            city = tvCity.getText().toString();
                            break;
                        case 3:
                            switch (index) {
                                case 0:
                                    pay = 70;
                                    break;
                                case 1:
                                    pay = 10;
                                    break;
                                case 2:
                                    pay = 20;
                                    break;
                                case 3:
                                    pay = 30;
                                    break;
                                case 4:
                                    pay = 40;
                                    break;
                                case 5:
                                    pay = 50;
                                    break;
                                case 6:
                                    pay = 60;
                                    break;
                                default:
                                    break;
                            }
                            tvMoney.setText(xzList.get(index));
                            break;
                        case 4:
                            switch (index) {
                                case 0:
                                    jobType = 10;
                                    break;
                                case 1:
                                    jobType = 20;
                                    break;
                                case 2:
                                    jobType = 30;
                                    break;
                                default:
                                    break;
                            }
                            tvPostionType.setText(zwList.get(index));
                            break;
                    }
                    popWinShare.dismiss();
                }
            });

            // Closes the popup without changing any value.
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWinShare.dismiss();

                }
            });

            //刷新状态
            this.update();
        }


    }


    /**
     * Body of the saveObjInfo request; Gson writes these field names as the JSON keys.
     */
    public class CommintParams {
        public String city;//期望城市
        public String industry;//期望行业
        public String resumeId;//简历ID
        public int jobType;//期望职位类型
        public int pay;//期望月薪
        public int resumeStatus;//求职状态
    }

    /**
     * 期望行业选择回调
     *
     * @param industry
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.position.hy.data")
    public void updateIndustryData(String industry) {
        this.industry = industry;
        tvHYValue.setText(this.industry);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and unregisters from the bus, so no more industry events reach
        // this finished activity.
        super.onDestroy();
        resumePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

}
