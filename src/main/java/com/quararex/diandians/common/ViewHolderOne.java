/*
 * Holds the views of one row, filled in and read by the code that binds the row; it also keeps a
 * cancel listener passed in through setmOnCancelInterface.
 */
package com.quararex.diandians.common;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row of one student in the roll-call list.
 */
public class ViewHolderOne {

    public TextView nametv;
    public TextView tvtype;
    public TextView tvbeizhu;
    public RelativeLayout llbgs;
    public ImageView ivphone;
    public ImageView imageViewTs;

    private ViewHolder.onCancelCollectListener mOnCancelInterface;

    public void setmOnCancelInterface(ViewHolder.onCancelCollectListener onCancelInterface) {
        mOnCancelInterface = onCancelInterface;
    }
}
