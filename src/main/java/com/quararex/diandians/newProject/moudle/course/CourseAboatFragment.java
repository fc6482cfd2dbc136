/*
 * Shows one web page inside a fragment, with a title row, a back arrow and a loading bar. initData
 * reads the address and title from the arguments and starts loading. The chrome client then drives
 * the bar from load progress and hides the title row when a load finishes without a title. The
 * back arrow steps back through the page history before it finishes the host activity, and
 * onDestroyView tears the web view down.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page shown inside a screen: a title row with a back arrow, a loading bar and the X5 web
 * view, laid out like the web page screen (WebViewCoureseActivity). The page and its title come
 * from the arguments "targetUrl" and "targetTitle" (or "title"), the names that screen takes as
 * extras.
 */
public class CourseAboatFragment extends BaseFragment {

    @BindView(R.id.webViewtwo)
    X5WebView webView;
    @BindView(R.id.weblltwo)
    LinearLayout weblltwo;
    @BindView(R.id.myProgressBartwo)
    ProgressBar bar;
    @BindView(R.id.remenbacktwo)
    ImageView remenback;
    @BindView(R.id.tvtoutiaotwo)
    TextView tvtoutiao;

    /**
     * Both start empty so a missing argument bundle leaves no title and nothing to load; getString
     * may later set them to null, and each reader checks them with TextUtils.isEmpty.
     */
    private String targetUrl = "";
    private String targetTitle = "";

    @Override
    protected int layoutId() {
        return R.layout.fragment_course_aboat;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        //返回键：网页能后退先后退，否则关闭所在页面
        remenback.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
        webView.setOnLongClickListener(view -> true);// 返回true,禁掉长按
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check stops progress updates once the bar is no longer bound.
                if (bar == null) {
                    return;
                }
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                    //没有标题时收起标题栏
                    if (TextUtils.isEmpty(targetTitle)) {
                        weblltwo.setVisibility(View.GONE);
                    }
                } else {
                    // The bar is shown again on a later load, such as after a followed link,
                    // because it was hidden when the last load reached 100.
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetUrl = bundle.getString("targetUrl");
            targetTitle = bundle.getString("targetTitle");
            // targetTitle comes first; title is used only when targetTitle is missing or empty.
            if (TextUtils.isEmpty(targetTitle)) {
                targetTitle = bundle.getString("title");
            }
        }
        // The title row starts visible and is collapsed only at 100 when there is no title.
        weblltwo.setVisibility(View.VISIBLE);
        tvtoutiao.setText(TextUtils.isEmpty(targetTitle) ? "" : targetTitle);
        if (!TextUtils.isEmpty(targetUrl)) {
            webView.loadUrl(targetUrl);
        } else {
            // With nothing to load, no progress callback will hide the bar, so it is hidden here.
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Before the views are unbound: the web view stops loading and lets go of its page.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroyView();
    }
}
