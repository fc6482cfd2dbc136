/*
 * Stand-in for youth banner 1.x (com.youth.banner), which is not served in that version here: the
 * usual base of an app's banner image loader. Pages are plain ImageViews filling the banner; the
 * subclass loads each image into its page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
