/*
 * Switches among four lazily created fragments inside the framelayoutContent container, driven by
 * four clickable layouts routed through onClick. Each click maps to a position. changeCheck then
 * restyles the four labels and icons and passes the cached fragment to switchFragment, which hides
 * the current fragment and adds or shows the target in one transaction. checkItem, currentFragment
 * and fragmentTransaction carry state between these calls. Activity results whose request code
 * carries a fragment index in its upper 16 bits are routed to that fragment and, recursively, to
 * its child fragments.
 */
package com.quararex.diandians.newProject.moudle.profession;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.message.ProfessionMessageFragment;
import com.quararex.diandians.newProject.moudle.profession.mine.ProfessionMyFragment;
import com.quararex.diandians.newProject.moudle.profession.position.PositionFragment;
import com.quararex.diandians.newProject.moudle.profession.resume.ResumeFragment;
import com.quararex.diandians.newProject.view.LoadDataView;

import java.util.List;

public class ProfessionListMainActivity extends BaseActivity {

    private PositionFragment positionFragment;
    private ProfessionMessageFragment professionMessageFragment;
    private ResumeFragment resumeFragment;
    private ProfessionMyFragment professionMyFragment;
    @BindView(R.id.imageViewZW)
    ImageView imageViewZW;
    @BindView(R.id.imageViewGS)
    ImageView imageViewGS;
    @BindView(R.id.imageViewJl)
    ImageView imageViewJl;
    @BindView(R.id.imageViewWD)
    ImageView imageViewWD;
    @BindView(R.id.tvKJ)
    TextView tvKJ;
    @BindView(R.id.tvTJ)
    TextView tvTJ;
    @BindView(R.id.tvDY)
    TextView tvDY;
    @BindView(R.id.tvSTC)
    TextView tvSTC;

    @Override
    protected int layoutId() {
        return R.layout.activity_profession_mian;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    /**
     * Pending transaction shared by changeCheck and switchFragment. It is set to null after each
     * commit because a FragmentTransaction can be committed only once, and initFragmentTransaction
     * begins a new one on demand.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void initPresenter() {

    }

    /**
     * Selected position, -1 until the first selection. Positions 0 to 3 follow the switch in
     * changeCheck, not the on-screen order of the layouts.
     */
    private int checkItem = -1;

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected void initView() {
        // After recreation, the manager may still hold fragments in the content container while
        // the four fragment fields are null again. Removing them stops fresh instances from being
        // stacked over stale ones.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.framelayoutContent) {
                    removal.remove(f);
                }
            }
            removal.commitAllowingStateLoss();
        }
        initFragmentTransaction();
        // Selects position 0 on start. This has an effect only if the layoutKJ click listener is
        // already attached.
        findViewById(R.id.layoutKJ).performClick();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.layoutKJ, R.id.layoutTJ, R.id.layoutDY, R.id.layoutSTC})
    public void onClick(View v) {
        // Positions are not in layout order: layoutTJ maps to 3 and layoutDY to 1, so the case
        // index, not the view, decides which fragment appears.
        switch (v.getId()) {
            //招聘信息
            case R.id.layoutKJ:
                changeCheck(0);
                break;
            case R.id.layoutTJ:
                changeCheck(3);
                break;
            case R.id.layoutDY:
                changeCheck(1);
                break;
            //简历
            case R.id.layoutSTC:
                changeCheck(2);
                break;
        }
    }

    private void initFragmentTransaction() {
        if (fragmentTransaction == null)
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }

    private void changeCheck(int position) {
        // Re-selecting the current position does nothing. Otherwise clearCheck resets every tab,
        // and only the chosen one gets bk_green1 and its selected icon.
        if (checkItem == -1 || checkItem != position) {
            this.checkItem = position;
            initFragmentTransaction();
            clearCheck();
            int checkColor = getResources().getColor(R.color.bk_green1);
            Bundle bundle = new Bundle();
            switch (checkItem) {
                case 0:
                    tvKJ.setTextColor(checkColor);
                    imageViewZW.setImageResource(R.mipmap.ico_zwxz_2x);
                    if (positionFragment == null) {
                        positionFragment = new PositionFragment();
                        positionFragment.setArguments(bundle);
                    }
                    switchFragment(positionFragment);
                    break;
                case 1:
                    // Label and icon names do not pair one-to-one: position 1 tints tvDY but swaps
                    // imageViewGS, and position 3 pairs tvTJ with imageViewWD.
                    tvDY.setTextColor(checkColor);
                    imageViewGS.setImageResource(R.mipmap.ico_gsxz_2x);
                        if (professionMessageFragment == null) {
                            professionMessageFragment = new ProfessionMessageFragment();
                            professionMessageFragment.setArguments(bundle);
                        }
                        switchFragment(professionMessageFragment);

                    break;
                case 2:
                    tvSTC.setTextColor(checkColor);
                    imageViewJl.setImageResource(R.mipmap.ico_jlxz_2x);
                    if (resumeFragment == null) {
                        resumeFragment = new ResumeFragment();
                        resumeFragment.setArguments(bundle);
                    }
                    switchFragment(resumeFragment);
                    break;
                case 3:
                    tvTJ.setTextColor(checkColor);
                    imageViewWD.setImageResource(R.mipmap.ico_wdxz_2x);
                        if (professionMyFragment == null) {
                            professionMyFragment = new ProfessionMyFragment();
                            professionMyFragment.setArguments(bundle);
                        }
                        switchFragment(professionMyFragment);
                    break;

            }
        }
    }

    private Fragment currentFragment;

    /**
     * If the target is already current, nothing is committed, and the transaction begun here is
     * dropped when the field is cleared.
     */
    public void switchFragment(Fragment targetFragment) {
        initFragmentTransaction();
        if (currentFragment != targetFragment) {
            if (currentFragment == null) {
                fragmentTransaction.add(R.id.framelayoutContent, targetFragment).commitAllowingStateLoss();
                currentFragment = targetFragment;
                fragmentTransaction = null;
                return;
            }

            // Fragments are hidden rather than removed, so each keeps its state. Example: going
            // from position 3 to 0 hides professionMyFragment and shows the already added
            // positionFragment.
            if (!targetFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(R.id.framelayoutContent, targetFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
        }
        currentFragment = targetFragment;
        fragmentTransaction = null;
    }

    /**
     * Resets all labels to text_color_999999 and all icons to their unselected images, so
     * changeCheck only highlights one.
     */
    private void clearCheck() {
        int checkColorNo = getResources().getColor(R.color.text_color_999999);
        tvKJ.setTextColor(checkColorNo);
        tvTJ.setTextColor(checkColorNo);
        tvDY.setTextColor(checkColorNo);
        tvSTC.setTextColor(checkColorNo);
        imageViewZW.setImageResource(R.mipmap.ico_zw_2x);
        imageViewGS.setImageResource(R.mipmap.ico_gs_2x);
        imageViewJl.setImageResource(R.mipmap.ico_jl_2x);
        imageViewWD.setImageResource(R.mipmap.ico_wd_2x);

    }

    /**
     * Does not call super, so only results routed below reach any fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // The upper 16 bits of the request code carry the fragment index plus one.
        int index = requestCode >> 16;
        // A zero index means the result is dropped. Example: request code 0x00020005 gives index
        // 2, which becomes list position 1, and that fragment receives request code 5.
        if (index != 0) {
            index--;
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag != null) {
                handleResult(frag, requestCode, resultCode, data);
            }
            return;
        }
    }

    /**
     * Delivers the low 16 bits of the request code, then recurses depth-first into every non-null
     * child fragment with the same masked code. Each nested fragment must therefore filter by
     * request code itself.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode,
                              Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }


}
