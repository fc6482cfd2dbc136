/*
 * Replay screen built on OnLineVideoActicity: it reuses the parent's setup and changes only the
 * layout, the labels it returns and the loading bar. intentTo is the entry point. It builds an
 * Intent for this class, lets the shared putExtras write the same extras the live screen uses, and
 * starts it from the given context. initView runs the parent's initView first and then hides
 * progressBar.
 */
package com.quararex.diandians.newProject.moudle.hrd;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quararex.diandians.R;

/**
 * 回放：the same screen as the live one (简介 and 交流), for a live that has ended; its player
 * has a progress bar of its own, and there are no viewers to count.
 */
public class HuifangVideoActicity extends OnLineVideoActicity {

    @BindView(R.id.loadingprogress)
    ProgressBar progressBar;

    /**
     * 回放: childPic and name the lecturer's, id the live's.
     */
    public static void intentTo(Context context, PlayMode playMode, PlayType playType, String vid, boolean autoPlay,
                                String childPic, String id, String name) {
        Intent intent = new Intent(context, HuifangVideoActicity.class);
        putExtras(intent, playMode, playType, vid, autoPlay, childPic, id, name);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_huifang_video;
    }

    @Override
    protected void initView() {
        super.initView();
        // The stand-in player loads nothing, so there is no progress to show.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected String playerLabel() {
        return "回放";
    }

    @Override
    protected String liveInfo() {
        return "直播回放";
    }
}
