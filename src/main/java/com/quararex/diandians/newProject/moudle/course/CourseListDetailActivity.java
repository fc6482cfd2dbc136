/*
 * Hosts five course tabs (CourseMianFragment, HomeWorkListFrament, AnsweringQuestionFragment,
 * SurveyFragment and StatisticsFragment) in the container framelayoutContent, and switches between
 * them by hiding and showing instead of replacing. initData reads the intent extras and drops
 * fragments the system restored into the container. It then simulates a click on layoutKJ, so that
 * onClick and changeCheck select tab 0. changeCheck recolors the five labels and creates each tab
 * fragment once with the intent values as arguments, and switchFragment commits one transaction
 * per switch. onActivityResult routes a result to the fragment chosen by the upper bits of the
 * request code, and to all of that fragment's nested children.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.course.answering.AnsweringQuestionFragment;
import com.quararex.diandians.newProject.moudle.course.homeWork.HomeWorkListFrament;
import com.quararex.diandians.newProject.moudle.course.statistics.StatisticsFragment;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyFragment;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;

import java.util.List;

public class CourseListDetailActivity extends BaseActivity {

    @BindView(R.id.layoutKJ)
    LinearLayout layoutKJ;
    @BindView(R.id.tvKJ)
    TextView tvKJ;
    @BindView(R.id.tvDY)
    TextView tvDY;
    @BindView(R.id.tvTJ)
    TextView tvTJ;
    @BindView(R.id.tvSTC)
    TextView tvSTC;
    @BindView(R.id.tvZY)
    TextView tvZY;

    /**
     * Pending transaction shared with switchFragment. It is set to null after each commit, because
     * a FragmentTransaction can be committed only once, and initFragmentTransaction creates a new
     * one on demand.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Fragment now shown in the container. It is null until the first switch, which is why that
     * switch only adds instead of hiding and adding.
     */
    private Fragment currentFragment;
    /**
     * Tab fragments are created lazily by changeCheck and reused afterwards, so each tab keeps its
     * state while hidden.
     */
    private CourseMianFragment kjFragment;
    private SurveyFragment stcFragment;
    private StatisticsFragment tjFragment;
    private HomeWorkListFrament addFragment;
    private AnsweringQuestionFragment dyFragment;

    /**
     * Index of the selected tab, 0 to 4 as mapped in onClick. -1 means nothing is selected yet, so
     * the first changeCheck call always proceeds.
     */
    private int checkItem = -1;
    private String groupInfoId = "";
    private String courseName = "";
    private int courseId;

    private TeachingProtocol teachingProtocol;

    @Override
    protected int layoutId() {
        return R.layout.activity_course_list_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, so groupInfoId and courseName can
        // become null here despite their empty-string initial values.
        groupInfoId = getIntent().getStringExtra("groupInfoId");
        // courseId falls back to 0 when the intent carries no courseId extra.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseName = getIntent().getStringExtra("courseName");

        teachingProtocol = (TeachingProtocol) getIntent().getSerializableExtra("TeachingProtocol");
        // BKConstant.courseName is a static field, so the value outlives this call and stays set
        // until onDestroy resets it.
        BKConstant.courseName = courseName;//保存课程名称用于统计数据


        // After recreation the system restores the fragments added earlier into the container, but
        // the fields above are null again. Removing those fragments keeps changeCheck from adding
        // new instances on top of the old, still visible ones.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.framelayoutContent) {
                    removal.remove(f);
                }
            }
            // Allowing state loss lets this commit go through even if the activity state has
            // already been saved.
            removal.commitAllowingStateLoss();
        }

        initFragmentTransaction();
        // Runs through the bound click listener, so tab 0 is selected by the same path as a user
        // tap. checkItem is still -1, so the call is not skipped.
        findViewById(R.id.layoutKJ).performClick();
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.layoutTJ, R.id.layoutAdd, R.id.layoutDY, R.id.layoutSTC, R.id.layoutKJ})
    public void onClick(View view) {
        // Each layout maps to the changeCheck index of its fragment; for example, layoutTJ leads
        // to 4, which is StatisticsFragment.
        switch (view.getId()) {
            case R.id.layoutKJ:
                changeCheck(0);
                break;
            case R.id.layoutTJ:  //统计
                changeCheck(4);
                break;
            case R.id.layoutAdd: //作业
                changeCheck(1);
                break;
            case R.id.layoutDY:  //答疑
                changeCheck(2);
                break;
            case R.id.layoutSTC: //问卷
                changeCheck(3);
                break;
        }
    }


    /**
     * A transaction is created only when none is pending, so the calls from changeCheck and
     * switchFragment in one switch share the same transaction.
     */
    private void initFragmentTransaction() {
        if (fragmentTransaction == null)
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }


    /**
     * Selecting the already selected tab returns early, so repeated taps neither recolor the
     * labels nor commit a transaction.
     */
    private void changeCheck(int index) {
        if (checkItem != -1 && checkItem == index)
            return;
        checkItem = index;
        initFragmentTransaction();

        // Every label is set to gray first, so exactly one label is green after the switch.
        clearCheck();
        int green = getResources().getColor(R.color.bk_green1);
        Bundle bundle = new Bundle();
        switch (index) {
            case 0:
                tvKJ.setTextColor(green);

                // Arguments are set only when the fragment is created. Later selections reuse the
                // instance, which keeps the values from its first selection.
                if (kjFragment == null) {
                    kjFragment = new CourseMianFragment();
                    bundle.putString("groupInfoId", groupInfoId);
                    bundle.putInt("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    kjFragment.setArguments(bundle);
                }
                switchFragment(kjFragment);
                break;
            case 1:
                tvZY.setTextColor(green);
                if (addFragment == null) {
                    addFragment = new HomeWorkListFrament();
                    bundle.putString("groupInfoId", groupInfoId);
                    bundle.putString("courseName", courseName);
                    addFragment.setArguments(bundle);
                    addFragment.setArguments(bundle);
                }
                switchFragment(addFragment);

                break;
            case 2:
                tvDY.setTextColor(green);
                if (dyFragment == null) {
                    dyFragment = new AnsweringQuestionFragment();
                    bundle.putString("groupInfoId", groupInfoId);
                    bundle.putInt("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    dyFragment.setArguments(bundle);
                }
                switchFragment(dyFragment);

                break;
            case 3:
                tvSTC.setTextColor(green);
                if (stcFragment == null) {
                    stcFragment = new SurveyFragment();
                    bundle.putString("groupInfoId", groupInfoId);
                    bundle.putInt("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    stcFragment.setArguments(bundle);
                }
                switchFragment(stcFragment);
                break;
            case 4:
                tvTJ.setTextColor(green);
                if (tjFragment == null) {
                    tjFragment = new StatisticsFragment();
                    bundle.putString("groupInfoId", groupInfoId);
                    bundle.putInt("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    // Only the statistics tab also receives the TeachingProtocol taken from the
                    // intent.
                    bundle.putSerializable("TeachingProtocol", teachingProtocol);
                    tjFragment.setArguments(bundle);
                }
                switchFragment(tjFragment);
                break;
        }
    }

    /**
     * 切换fragment
     */
    public void switchFragment(Fragment to) {
        initFragmentTransaction();
        // When to is already current, nothing is committed, and the transaction opened above is
        // discarded at the end.
        if (currentFragment != to) {
            if (currentFragment == null) {
                // On the first switch the container is empty, so the fragment is only added and
                // the method returns, since there is nothing to hide.
                fragmentTransaction.add(R.id.framelayoutContent, to).commitAllowingStateLoss();
                currentFragment = to;
                fragmentTransaction = null;
                return;
            }

            // A fragment added earlier is shown again instead of re-added, which keeps its view
            // and state; adding the same fragment twice would throw an IllegalStateException.
            if (!to.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(R.id.framelayoutContent, to).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(to).commitAllowingStateLoss();
            }

        }
        currentFragment = to;
        // Cleared after the commit, so the next switch starts a fresh transaction.
        fragmentTransaction = null;
    }

    private void clearCheck() {
        int gray = getResources().getColor(R.color.text_color_999999);
        tvKJ.setTextColor(gray);
        tvTJ.setTextColor(gray);
        tvZY.setTextColor(gray);
        tvDY.setTextColor(gray);
        tvSTC.setTextColor(gray);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // upper 16 bits carry the 1-based index of the fragment that started the request
        int index = requestCode >> 16;

        // A zero upper half means the request carries no fragment index, and this override then
        // does nothing with it. For example, 0x00020005 gives index 2, which becomes position 1 in
        // getFragments(), and that fragment receives request code 5.
        if (index != 0) {
            index--;

            FragmentManager fm = getSupportFragmentManager();

            // Returns when the list is missing or the position is out of range. A negative
            // requestCode shifts to a negative index and also ends here; for example, -1 gives -1
            // and then -2.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                return;
            }

            Fragment frag = fm.getFragments().get(index);

            if (frag != null) {

                handleResult(frag, requestCode, resultCode, data);
            }

        }

    }


    /**
     * Delivers the lower 16 bits of the request code to frag, then recurses depth-first through
     * its child fragment manager, so every nested fragment gets the same result.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> frags = frag.getChildFragmentManager().getFragments();

        if (frags != null) {

            for (Fragment f : frags) {

                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset when the screen is destroyed, so code reading BKConstant.courseName afterwards no
        // longer sees this course's name.
        BKConstant.courseName = "";//保存课程名称用于统计数据
    }
}
