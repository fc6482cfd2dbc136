/*
 * Fragment that shows one day's course, built through newInstance with a bundle that carries a
 * DayCourseProtocol. The base class is expected to call initData, which reads that protocol back
 * from the fragment's arguments. It inflates item_home_course, and the binding class fills the
 * four TextViews with views from that layout.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;

public class DayCourseFragment extends BaseFragment {

    private HomeTabMoreAdapter homeTabMoreAdapter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.tvClassRoom)
    TextView tvClassRoom;
    @BindView(R.id.tvSign)
    TextView tvSign;
    private DayCourseProtocol dayCourseProtocol;

    /**
     * Fragment.instantiate stores the bundle as the fragment's arguments, and initData later reads
     * them back from there.
     */
    public static DayCourseFragment newInstance(Context context, Bundle bundle) {
        return (DayCourseFragment) Fragment.instantiate(context, DayCourseFragment.class.getName(), bundle);
    }

    @Override
    protected void initData() {
        // If the bundle was null, getArguments returns null and this line throws; if the key is
        // missing, the field is set to null.
        dayCourseProtocol = (DayCourseProtocol) getArguments().getSerializable("dayCourseProtocol");
    }

    @Override
    protected int layoutId() {
        // This layout must contain tvTitle, tvClassName, tvClassRoom and tvSign, or binding fails.
        return R.layout.item_home_course;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

}
