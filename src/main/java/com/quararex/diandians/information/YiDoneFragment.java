/*
 * Fills the 已处理 page: it asks for state 20 and draws rows with ListItemYiDoneView from
 * list_item_yidone_view.
 */
package com.quararex.diandians.information;

import android.view.View;

import com.quararex.diandians.R;
import com.quararex.diandians.common.QingJiaSty;
import com.quararex.diandians.information.adapter.ListItemYiDoneView;

/**
 * 请假-已处理(通过或拒绝)
 */
public class YiDoneFragment extends QingJiaListFragment {

    @Override
    protected int status() {
        return 20;
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.list_item_yidone_view;
    }

    /**
     * A layout whose root were any other view type would make this cast fail at bind time.
     */
    @Override
    protected void bindItem(View itemView, QingJiaSty sty) {
        ((ListItemYiDoneView) itemView).setYiDone(sty);
    }
}
