/*
 * Shows the user's job-seeking hub. Three rows open the favorites list, the sent-applications list
 * and the job-intention editor. The fragment fetches the user's resume through ResumePresenter and
 * caches the result, so the job-intention editor can open prefilled. It listens on the event bus
 * for resume updates and fetches again when one arrives. The bus registration made in initView is
 * undone in onDestroyView, along with the presenter's teardown.
 */
package com.quararex.diandians.newProject.moudle.profession.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.profession.position.PositionCollectionsActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionSendListActivity;
import com.quararex.diandians.newProject.moudle.profession.resume.JobIntentionActivity;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ProfessionMyFragment extends BaseFragment implements ResumePresenter.IResumeObjView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;


    /**
     * Created in initPresenter and destroyed in onDestroyView. initData and the bus handler both
     * dereference it, so initPresenter must run before either.
     */
    private ResumePresenter resumePresenter;
    /**
     * Stays null until the first successful fetch, and each later successful fetch replaces it.
     */
    private ResumeListProtocol resumeListProtocol;

    @Override
    protected void initView() {
        // Registration must pair with the unregister in onDestroyView. Otherwise events with the
        // subscribed tag could reach a fragment whose view is gone.
        EventBus.getDefault().register(this);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    @Override
    protected void initData() {
        resumePresenter.getResumeObj();
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @OnClick({R.id.relinZWSC, R.id.relinTDJL, R.id.relinQZYX})
    public void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.relinZWSC:
                intent = new Intent(getActivity(), PositionCollectionsActivity.class);
                startActivity(intent);
                break;
            case R.id.relinTDJL:
                intent = new Intent(getActivity(), PositionSendListActivity.class);
                startActivity(intent);
                break;
            case R.id.relinQZYX:
                intent = new Intent(getActivity(), JobIntentionActivity.class);
                // Before any resume has loaded, the job-intention screen still opens, but without
                // the resume object or its id.
                if (resumeListProtocol != null) {
                    Bundle bundle = new Bundle();
                    // The extra keys "resumeListProtocol" and "resumeId" are what the receiving
                    // activity must read. Renaming them here breaks that hand-off.
                    bundle.putSerializable("resumeListProtocol", resumeListProtocol);
                    intent.putExtras(bundle);
                    intent.putExtra("resumeId", resumeListProtocol.resumeId);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_position_min;
    }

    @Override
    public void onLoginInvalid(String message) {

    }

    @Override
    public void onNetworkFailure(String message) {

    }

    @Override
    public void getResumeInfoSuccess(ResumeListProtocol resumeListProtocol) {
        // Only the reference is stored; it is read later when the job-intention row is clicked.
        this.resumeListProtocol = resumeListProtocol;
    }

    @Override
    public void getResumeInfoFailure(String message) {

    }

    /**
     * Any post on this tag, delivered on the main thread, triggers a fresh resume fetch. The
     * string payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.resume.update.data")
    public void updateData(String resultCode) {
        resumePresenter.getResumeObj();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister before destroying the presenter, so that a late event cannot call
        // getResumeObj on a destroyed presenter.
        EventBus.getDefault().unregister(this);
        resumePresenter.destroy();
    }
}
