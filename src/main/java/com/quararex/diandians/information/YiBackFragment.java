/*
 * Fills the 已撤回 page: it asks for state 30 and draws rows with ListItemYiBackView from
 * list_item_yiback_view.
 */
package com.quararex.diandians.information;

import android.view.View;

import com.quararex.diandians.R;
import com.quararex.diandians.common.QingJiaSty;
import com.quararex.diandians.information.adapter.ListItemYiBackView;

/**
 * 请假-已撤回
 */
public class YiBackFragment extends QingJiaListFragment {

    @Override
    protected int status() {
        return 30;
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.list_item_yiback_view;
    }

    /**
     * A layout whose root were any other view type would make this cast fail at bind time.
     */
    @Override
    protected void bindItem(View itemView, QingJiaSty sty) {
        ((ListItemYiBackView) itemView).setYiBack(sty);
    }
}
