/*
 * Fills the 未处理 page: it asks the list for state 10 and draws each record with
 * ListItemQingJIAView.
 */
package com.quararex.diandians.information;

import android.view.View;

import com.quararex.diandians.R;
import com.quararex.diandians.common.QingJiaSty;
import com.quararex.diandians.information.adapter.ListItemQingJIAView;

/**
 * 请假-未处理
 */
public class WeiDonFragment extends QingJiaListFragment {

    @Override
    protected int status() {
        return 10;
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.list_item_qingjia_view;
    }

    /**
     * The row also gets the screen width in pixels, read from the resources on each bind.
     */
    @Override
    protected void bindItem(View itemView, QingJiaSty sty) {
        ((ListItemQingJIAView) itemView).setQingJia(sty, getResources().getDisplayMetrics().widthPixels);
    }
}
