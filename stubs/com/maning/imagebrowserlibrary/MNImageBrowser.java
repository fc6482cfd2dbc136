/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary), which is not served here. Shows the
 * images of the list full-screen in a Dialog (so no Activity and no manifest entry), opened at the
 * given position; pages swipe, each is loaded with Glide 3, a "n/total" label shows where one is,
 * and a tap closes the browser.
 */
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MNImageBrowser {

    /**
     * view is the view the browser opens from (only its context matters here); style is always 0
     * in this app and selects nothing else.
     */
    public static void showImageBrowser(Context context, View view, int position, int style,
                                        List<String> imageList) {
        if (context == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        final List<String> images = new ArrayList<>(imageList);
        int start = Math.max(0, Math.min(position, images.size() - 1));

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(indicator, indicatorParams);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                return v == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pagePosition) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(container.getContext()).load(images.get(pagePosition)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pagePosition, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                indicator.setText((selected + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(start, false);
        indicator.setText((start + 1) + "/" + images.size());

        dialog.setContentView(root);
        dialog.show();
    }
}
