/*
 * Pull-to-refresh frame that, in every constructor, builds the library's classic text header,
 * installs it as the header view and registers it to receive refresh callbacks. The getter and the
 * two setters expose that header so callers can choose how its last-update time is keyed.
 */
package com.quararex.diandians.newProject.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public class PtrClassicHomeFrameLayout extends PtrHomeFrameLayout {
    // default header
    private PtrClassicDefaultHeader mPtrClassicHeader;

    public PtrClassicHomeFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicHomeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicHomeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs after the superclass constructor returns. Setting the header view only places it, while
     * registering it as a UI handler is what delivers the pull and refresh callbacks to it.
     */
    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    /**
     * Specify the last update time by this key string
     *
     * @param key
     */
    public void setLastUpdateTimeKey(String key) {
        // The field stays null until initViews runs, so this check covers calls that arrive before
        // construction finishes.
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Using an object to specify the last update time.
     *
     * @param object
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
