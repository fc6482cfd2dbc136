/*
 * Builds a fixed FAQ list at runtime. initData walks QUESTIONS in order and, for each pair,
 * appends a question TextView and then an answer TextView to the linHelp container, so the screen
 * shows exactly the array's contents in array order. The toolbar's back button only finishes the
 * screen.
 */
package com.quararex.diandians.setting;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 帮助中心
 * Opened from the 帮助 row of MineFragment and from a home banner whose link names
 * "helperCenter"; neither passes anything. The answers describe what the app's own screens do.
 */
public class HelpActivity extends BaseActivity {

    /**
     * 常见问题：问题与解答
     */
    private static final String[][] QUESTIONS = {
            {"忘记密码怎么办？", "本应用不能自助找回密码，请联系学校管理员重置密码后再登录。"},
            {"为什么登录后提示修改初始密码？", "使用初始密码123456登录时会提示修改；为了账号安全，请联系学校管理员修改初始密码。"},
            {"如何绑定或更换手机号？", "在“我的－设置－绑定手机”中输入手机号并获取验证码即可绑定；已绑定时可在同一处更换或解绑。"},
            {"如何清除缓存？", "在“我的－设置－清除缓存”中点击即可清除，清除后显示为空。"},
            {"如何退出登录？", "在“我的－设置”中点击退出登录，之后需要重新登录。"},
            {"遇到问题如何反馈？", "在“我的－意见反馈”中填写问题并提交。"}
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        BKToolbar tbBKToolbar = findViewById(R.id.tbBKToolbar);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        LinearLayout linHelp = findViewById(R.id.linHelp);
        // Converts 14dp to pixels for this screen's density, e.g. 42px at density 3.0; the value
        // is used on every side of each entry.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        // Each row must hold two strings, index 0 for the question and index 1 for the answer; a
        // shorter row would throw ArrayIndexOutOfBoundsException.
        for (String[] question : QUESTIONS) {
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText(question[0]);
            tvQuestion.setTextColor(Color.parseColor("#333333"));
            tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The question keeps only a third of the padding below it (42 / 3 = 14px at density
            // 3.0), and the answer has no top padding, so each answer sits close to its question.
            tvQuestion.setPadding(padding, padding, padding, padding / 3);
            linHelp.addView(tvQuestion);

            TextView tvAnswer = new TextView(this);
            tvAnswer.setText(question[1]);
            tvAnswer.setTextColor(Color.parseColor("#666666"));
            tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAnswer.setPadding(padding, 0, padding, padding);
            linHelp.addView(tvAnswer);
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Nothing is fetched here, so no container is returned.
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }
}
