/*
 * Carousel view that adds nothing to Banner. Each constructor only passes its arguments on, so it
 * is set up and started exactly as Banner is.
 */
package com.quararex.diandians.newProject.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 首页顶部的轮播图：与 com.youth.banner.Banner 同样的用法
 * （setImageLoader、setImages、setOnBannerListener、start）。
 */
public class BannerView extends Banner {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
