/*
 * Stand-in for youth banner 1.x (com.youth.banner), which is not served in that version here: how
 * the banner makes a page view and shows one image path or url in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
