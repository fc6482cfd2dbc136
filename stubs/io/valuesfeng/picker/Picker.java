/*
 * Stand-in for the valuesfeng image picker (io.valuesfeng.picker), which is not served here.
 * forResult starts the system picker (ACTION_GET_CONTENT, image/*, several images allowed when the
 * count is over 1) for a result; PicturePickerUtils.obtainResult turns the reply into file paths,
 * keeping at most the count asked for. enableCamera is kept but not offered: the system picker
 * shows the sources the device has.
 */
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import io.valuesfeng.picker.engine.GlideEngine;

public class Picker {

    /** The count of the last request made, read by PicturePickerUtils.obtainResult. */
    private static volatile int lastCount = Integer.MAX_VALUE;

    private final Activity activity;
    private int count = 1;
    private boolean enableCamera;
    private GlideEngine engine;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    /** The most images the user may pick. */
    public Picker count(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public Picker enableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    /**
     * The engine is kept but never read here, because the system picker draws its own thumbnails;
     * in the library, the engine loads the images into its own picker grid.
     */
    public Picker setEngine(GlideEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        lastCount = count;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("Picker", "no app picks images here", e);
        }
    }

    /** The count of the last request; used by PicturePickerUtils, not by the app. */
    public static int lastCount() {
        return lastCount;
    }
}
