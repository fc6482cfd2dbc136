/*
 * Shows a fragment screen whose only wired behavior is the toolbar's left button, which finishes
 * the hosting activity. The presenter, data and load-view hooks are empty, so the screen requests
 * nothing and keeps no state.
 */
package com.quararex.diandians.newProject.moudle.profession.message;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class ProfessionMessageFragment extends BaseFragment {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @Override
    protected void initView() {
        // The listener calls getActivity() at click time, so it needs the fragment to still be
        // attached to an activity when the button is pressed.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_profession_message;
    }
}
