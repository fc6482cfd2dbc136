/*
 * Builds the assessment page from three requests that getData() starts together: the Holland/MBTI
 * job result through EyePresenter, and the five positions and five majors through MajorsPresenter.
 * Every success, failure, expired-login or network callback reports to answer(). answer() counts
 * them against REQUEST_COUNT and, once all have come in, stops the swipe refresh and sets the load
 * view's state. The counters and the noNetwork and loginShown flags belong to one load and are
 * reset by each getData(), whether it comes from the first load, the error view's retry or a
 * swipe.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.eye.presenter.EyePresenter;
import com.quararex.diandians.newProject.moudle.eye.presenter.MajorsPresenter;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.IMajorsView;
import com.quararex.diandians.newProject.moudle.eye.protocol.BinnerProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HollandJoinMBTIProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 就业测评：the user's 职业测评 result (jobs from the Holland and MBTI tests), five 职业解读
 * positions (all of them in PositionListActivity) and five 专业前景 majors.
 */
public class EyeFragment extends BaseFragment implements IMajorsView, EyePresenter.IEvaluationView {

    /**
     * A host with its own title bar (EyeActivity) passes false and the page hides its own.
     */
    private static final String SHOW_TOOLBAR = "showToolbar";
    /**
     * The three requests of one load; the page leaves the loading state when all have answered.
     */
    private static final int REQUEST_COUNT = 3;

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bannerViewPager)
    ViewPager bannerViewPager;
    @BindView(R.id.tvHollandResult)
    TextView tvHollandResult;
    @BindView(R.id.tvPositionMore)
    TextView tvPositionMore;
    @BindView(R.id.fivePositionRecyclerView)
    RecyclerView fivePositionRecyclerView;
    @BindView(R.id.fiveMajorRecyclerView)
    RecyclerView fiveMajorRecyclerView;

    private LoadDataView loadDataView;
    private MajorsPresenter majorsPresenter;
    private EyePresenter eyePresenter;
    /**
     * answered counts the callbacks of the current load, and failed counts those that were not
     * successes.
     */
    private int answered, failed;
    /**
     * noNetwork makes an all-failed load show the no-network view and limits the toast to one, and
     * loginShown limits the login screen to one opening per load.
     */
    private boolean noNetwork, loginShown;
    /**
     * Screen width in pixels, read in initView and passed to the banner and to both grid adapters
     * for their sizes.
     */
    private int width;

    /**
     * The flag travels in the arguments bundle, which Android keeps when it recreates the
     * fragment, and initView reads it back.
     */
    public static EyeFragment newInstance(boolean showToolbar) {
        EyeFragment eyeFragment = new EyeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        eyeFragment.setArguments(bundle);
        return eyeFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_eye;
    }

    @Override
    protected void initPresenter() {
        majorsPresenter = new MajorsPresenter(this);
        eyePresenter = new EyePresenter();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The retry puts the page back into the loading state before a full new load, so the three
        // new answers decide the final state again.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected void initView() {
        // Without arguments, or without the key, the toolbar stays hidden.
        boolean showToolbar = getArguments() != null && getArguments().getBoolean(SHOW_TOOLBAR, false);
        tbBKToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> getActivity().finish());
        width = getResources().getDisplayMetrics().widthPixels;
        // The banner is the page's fixed top picture (one page, see TopBannerAdapter).
        List<BinnerProtocol> binnerProtocols = new ArrayList<>();
        binnerProtocols.add(new BinnerProtocol());
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        // The banner height follows the screen width with integer division: a 1080 px screen gives
        // 1080 * 386 / 1000 = 416 px.
        layoutParams.height = width * 386 / 1000;
        bannerViewPager.setLayoutParams(layoutParams);
        bannerViewPager.setAdapter(new TopBannerAdapter(getActivity(), binnerProtocols, width));

        fivePositionRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // Turning off nested scrolling keeps the grid out of nested scrolling with the page around
        // it, and the major grid below does the same.
        fivePositionRecyclerView.setNestedScrollingEnabled(false);
        fiveMajorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        fiveMajorRecyclerView.setNestedScrollingEnabled(false);
        tvPositionMore.setOnClickListener(v -> startActivity(new Intent(getActivity(), PositionListActivity.class)));
        swipeRefreshLayout.setOnRefreshListener(this::getData);
    }

    @Override
    protected void initData() {
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    private void getData() {
        // Clearing first means answer() counts only the three answers this call asks for.
        answered = 0;
        failed = 0;
        noNetwork = false;
        loginShown = false;
        eyePresenter.getHollandJoinMBTI(this);
        majorsPresenter.getFivePositions();
        majorsPresenter.getFiveMajors();
    }

    /**
     * Counts one answer. When all are in, the page shows what came, or the error view when
     * every request failed.
     */
    private void answer(boolean success) {
        answered++;
        if (!success) {
            failed++;
        }
        // Nothing changes on screen until the third answer arrives. For example, two successes and
        // one failure give answered 3 and failed 1, so the page shows SUCCESS with whatever did
        // arrive.
        if (answered < REQUEST_COUNT || loadDataView == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The content gives way to an error view only when all three failed: NOTNETWORK if any of
        // them was a network failure, otherwise FAILURE.
        if (failed == REQUEST_COUNT) {
            loadDataView.changeStatusView(noNetwork ? ViewStatus.NOTNETWORK : ViewStatus.FAILURE);
        } else {
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void getHollandSuccess(HollandJoinMBTIProtocol protocol) {
        // Joins the job names with 、 and skips null entries and empty names; if none is left, the
        // placeholder text is shown. For example, jobs A, (empty), B give "A、B".
        StringBuilder jobs = new StringBuilder();
        for (HollandJoinMBTIProtocol.Job job : protocol.jobSet) {
            if (job != null && !TextUtils.isEmpty(job.name)) {
                if (jobs.length() > 0) {
                    jobs.append("、");
                }
                jobs.append(job.name);
            }
        }
        tvHollandResult.setText(jobs.length() > 0 ? "适合你的职业：" + jobs : "暂无测评结果");
        answer(true);
    }

    @Override
    public void getHollandFailure(String msg) {
        tvHollandResult.setText("暂无测评结果");
        answer(false);
    }

    @Override
    public void getPositionFiveListSuccess(List<MajorProtocol> positions) {
        // Each answer gets a new adapter, and the adapter copies the list, so later changes to
        // positions do not reach the grid.
        fivePositionRecyclerView.setAdapter(new MajorItemRecycleAdapter(getActivity(), width, positions, MajorItemRecycleAdapter.FLAG_POSITION));
        answer(true);
    }

    @Override
    public void getPositionFiveListFailure(String msg) {
        answer(false);
    }

    @Override
    public void getMajorFiveListSuccess(List<MajorProtocol> majorList) {
        fiveMajorRecyclerView.setAdapter(new MajorItemRecycleAdapter(getActivity(), width, majorList, 0));
        answer(true);
    }

    @Override
    public void getMajorFiveFailure(String msg) {
        answer(false);
    }

    /**
     * The grouped lists belong to PositionListActivity; this page asks only for the five of each.
     */
    @Override
    public void getMajorListSuccess(List<MajorListProtocol> majors) {
    }

    @Override
    public void getMajorFailure(String msg) {
    }

    @Override
    public void getPositionListSuccess(List<MajorListProtocol> positions) {
    }

    @Override
    public void getPositionListFailure(String msg) {
    }

    @Override
    public void onLoginInvalid(String message) {
        // The expired login counts as one failed answer, so the load still completes; if all three
        // expire, failed reaches 3 and FAILURE is shown.
        answer(false);
        // All three requests fail alike on an expired login: open the login screen once.
        if (!loginShown) {
            loginShown = true;
            showLoginOther(message);
        }
    }

    @Override
    public void onNetworkFailure(String message) {
        // Said once per load, the first time.
        if (!noNetwork) {
            ToastUtils.showShort(getActivity(), message);
        }
        // The flag is set after the toast check, so only the first network failure of a load shows
        // a toast.
        noNetwork = true;
        answer(false);
    }

    @Override
    public void onDestroyView() {
        // Both presenters are destroyed with the view, before the base class tears it down.
        majorsPresenter.destroy();
        eyePresenter.destroy();
        super.onDestroyView();
    }
}
