/*
 * Helpers for images: one scales a bitmap to the screen width while capping its height, and one
 * asks Universal Image Loader's memory and disk caches whether a URL is already cached.
 */
package com.quararex.diandians.newProject.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BitmapUtil 
{
    private static final String Tag = "BitmapUtil";

    /**
     * 根据长宽等比例压缩
     * @param bitmap
     * @param maxHeight
     * @return
     */
	public static Bitmap zoomImage(Bitmap bitmap, int maxHeight) {
        // Scales to the width from SystemConfig.getWidth() and keeps the aspect ratio; if that
        // height exceeds maxHeight, the height is fixed instead. For a 1000x2000 bitmap, a width
        // of 720 and maxHeight 1000: 720 gives height 1440, which is too tall, so width becomes
        // 1000/2000*1000 = 500 and height 1000.
        try {
            int old_width = bitmap.getWidth();
            int old_height = bitmap.getHeight();

            int width = SystemConfig.getWidth();
            int height = (int) (((float) width / old_width) * old_height);
            Bitmap resultBitmap = null;
            if (maxHeight < height) {
                width = (int) (((float) maxHeight / old_height) * old_width);
                height = maxHeight;
                resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return resultBitmap;
        } catch (OutOfMemoryError e) {
            // When memory runs out during scaling, the caller gets the unscaled input back.
            return bitmap;
        }
    }

    public static boolean checkImageExist(String imageUrl){
        // The literal text "null" is treated like an empty URL.
        if(TextUtils.isEmpty(imageUrl)||imageUrl.equals("null")){
            return false;
        }
        if (ImageLoader.getInstance().getMemoryCache().get(imageUrl)!=null){
            return true;
        }
        // Reached only on a memory-cache miss; a cache entry counts only if its file still exists
        // on disk.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile!=null&&imageFile.exists()){
            return true;
        }
        return false;
    }
}
