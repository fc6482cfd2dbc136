/*
 * Collects the class's sign-in number and passes it to the sign() method inherited from
 * SignActivity. initView binds the views and their clicks, initData fills the course name and
 * place from the intent extras, and toSign checks the input, builds a SignParams and sends it. The
 * place is treated the same way in both steps, so what is shown and what is sent agree.
 */
package com.quararex.diandians.numbertest;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.submit.SignActivity;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 数字签到：输入老师在课堂上公布的签到数字，提交给服务器。
 * extras：schedu（课表 id）、location（上课地点）、COURSENAME、intoken。
 */
public class NumberTestActivity extends SignActivity {

    /**
     * Bound in initView, so null until that hook runs.
     */
    BKToolbar tbBKToolbar;
    TextView tvCourseName;
    TextView tvLocation;
    EditText etNumber;
    TextView tvSign;

    private int scheduleId;
    private String location;

    @Override
    protected int layoutId() {
        return R.layout.activity_number_test;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        tvCourseName = (TextView) findViewById(R.id.tvCourseName);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        etNumber = (EditText) findViewById(R.id.etNumber);
        tvSign = (TextView) findViewById(R.id.tvSign);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tvSign.setOnClickListener(view -> toSign());
    }

    @Override
    protected void initData() {
        // The token step runs only when the intoken extra holds the exact text "intoken".
        if ("intoken".equals(getIntent().getStringExtra("intoken"))) {
            DianTool.huoqutoken();
        }
        // A missing schedu extra gives 0.
        scheduleId = getIntent().getIntExtra("schedu", 0);
        location = getIntent().getStringExtra("location");
        String courseName = getIntent().getStringExtra("COURSENAME");
        tvCourseName.setText(TextUtils.isEmpty(courseName) ? "" : courseName);
        // The literal text "null" counts as no place, like an empty or missing one, and hides the
        // line.
        if (TextUtils.isEmpty(location) || "null".equals(location)) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText("上课地点：" + location);
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 签到的请求体：课表 id 和老师给的数字
     */
    public class SignParams {
        public int scheduleId;
        public String code;
        public String gpsDetail;
    }

    private void toSign() {
        // Trimmed first, so input of only spaces counts as empty and gets the prompt.
        String code = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, "请输入老师公布的签到数字");
            return;
        }
        // The keyboard is closed before the request starts.
        UIUtil.hideSoftInput(this, etNumber);
        SignParams params = new SignParams();
        params.scheduleId = scheduleId;
        params.code = code;
        // gpsDetail carries the class place, or null when the place was hidden in initData.
        params.gpsDetail = TextUtils.isEmpty(location) || "null".equals(location) ? null : location;
        sign(params);
    }

}
