/*
 * Holds the views of one row of the roll-call class list, so the adapter can reuse them instead of
 * looking them up again.
 */
package com.quararex.diandians.common;

import android.widget.ListView;
import android.widget.TextView;

/**
 * Row of the roll-call class list: the class name and the nested list of its students.
 */
public class ViewHolder {

    public TextView bantv;
    public ListView lvs;

    /**
     * Set through setmOnCancelInterface and otherwise unused in this class; the interface declares
     * no methods.
     */
    private onCancelCollectListener mOnCancelInterface;

    public void setmOnCancelInterface(onCancelCollectListener onCancelInterface) {
        mOnCancelInterface = onCancelInterface;
    }

    /**
     * Listener handed down to the rows; nothing in the project calls it.
     */
    public interface onCancelCollectListener {
    }
}
