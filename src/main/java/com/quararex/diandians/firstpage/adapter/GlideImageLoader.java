/*
 * Image loader handed to the banner: Glide loads each banner page's image from whatever path
 * object the banner passes.
 */
package com.quararex.diandians.firstpage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图的图片加载：用 Glide 把图片地址加载到轮播页
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The placeholder shows until the image arrives, and dontAnimate skips the fade-in.
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .placeholder(R.mipmap.no_image_binner)
                .into(imageView);
    }
}
