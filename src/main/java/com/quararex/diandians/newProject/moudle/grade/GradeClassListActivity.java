/*
 * Shows the grade classes returned by QualityGradePresenter in a RecyclerView and opens a class's
 * grade detail screen when a cell is tapped. initData needs loadDataView and
 * qualityGradePresenter, so getLoadView and initPresenter must have run before it. initData shows
 * the loading state and calls getCreditList. The presenter answers through exactly one of the four
 * view callbacks, each of which sets the LoadDataView status and ends any running pull refresh. An
 * EventBus event tagged "cn.common.update.data" requests the list again, and its registration in
 * initData is paired with unregistering in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.grade.presenter.QualityGradePresenter;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeClassProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GradeClassListActivity extends BaseActivity implements QualityGradePresenter.IQualityGradeListView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    /**
     * Assigned in getLoadView and used by initData, the retry listener and every presenter
     * callback, so it must be set before any of them runs.
     */
    private LoadDataView loadDataView;
    private GradeClassListRecycleAdapter qualityGradeListRecycleAdapter;
    private QualityGradePresenter qualityGradePresenter;
    /**
     * Created in the constructor, so it is never null; each successful load clears it and refills
     * it with the latest result.
     */
    private List<QualityGradeClassProtocol> qualityGradeProtocols;

    public GradeClassListActivity() {
        qualityGradeProtocols = new ArrayList<>();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_grade_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {    //传入loadView显示的页面
        return linRoot;
    }

    @Override
    protected void initView() {
        // The toolbar's left button closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list content is scrolled to its top, as
                // PtrDefaultHandler decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Ends the pull animation immediately without requesting the list again.
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onReshData only receives events while
        // the activity is alive.
        EventBus.getDefault().register(this);
        // The grid has two spans, but the adapter's span lookup gives every item the full span
        // count, so each cell fills a whole row.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, LinearLayoutManager.VERTICAL, false));
        qualityGradeListRecycleAdapter = new GradeClassListRecycleAdapter(this);
        dataRcyclerView.setAdapter(qualityGradeListRecycleAdapter);
        qualityGradeListRecycleAdapter.setOnLongClickListener(new GradeClassListRecycleAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(View view, QualityGradeProtocol qualityGradeProtocol) {

            }

            @Override
            public void onClick(QualityGradeClassProtocol qualityGradeProtocol) {
                // An empty user id is treated as not logged in: the else branch opens
                // LoginActivity and closes this screen.
                if (!TextUtils.isEmpty(DianApplication.getInstance().getUserId_2())) {
                    //是否是评分人员
                    boolean isPFman = false;
                    if(null != qualityGradeProtocol
                            && null != qualityGradeProtocol.credit
                            && null != qualityGradeProtocol.credit.ratingPersonList){
                        for(PepoleProtocol pepoleProtocol : qualityGradeProtocol.credit.ratingPersonList){
                            if(!TextUtils.isEmpty(pepoleProtocol.stuId)
                                    && pepoleProtocol.stuId.equals(DianApplication.getInstance().getUserId_2())){
                                isPFman = true;
                                break;
                            }
                        }
                    }
                    // Without a credit there is no creditId or teacherName to pass, so tapping
                    // such a cell opens nothing.
                    if (null == qualityGradeProtocol || null == qualityGradeProtocol.credit) {
                        return;
                    }
                    // MyGradeDetailActivity gets the credit id, class id, class name, teacher name
                    // and the rater flag under these string keys.
                    Intent studentIntent = new Intent(GradeClassListActivity.this,MyGradeDetailActivity.class);
                    studentIntent.putExtra("creditId",qualityGradeProtocol.credit.id);
                    studentIntent.putExtra("classId",qualityGradeProtocol.classId);
                    studentIntent.putExtra("className",qualityGradeProtocol.className);
                    studentIntent.putExtra("teacherName",qualityGradeProtocol.credit.teacherName);
                    studentIntent.putExtra("isPFman",isPFman);
                    startActivity(studentIntent);
                } else {
                    startActivity(new Intent(GradeClassListActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });

        // Shows the loading state before the first request; the callbacks replace it with SUCCESS,
        // EMPTY or NOTNETWORK.
        loadDataView.changeStatusView(ViewStatus.START);
        qualityGradePresenter.getCreditList();
    }

    @Override
    protected void getLoadView(LoadDataView view) {
        this.loadDataView = view;
        // The empty view's button is hidden for this screen, so an empty result shows no action.
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Tapping the error view retries with the same sequence that initData uses for the first
        // load: loading state first, then the request.
        this.loadDataView.setErrorListner(view1 -> {
            loadDataView.changeStatusView(ViewStatus.START);
            qualityGradePresenter.getCreditList();
        });
    }

    @Override
    protected void initPresenter() {
        qualityGradePresenter = new QualityGradePresenter(this);
    }

    /**
     * 获取对应信用分的类－列表－成功
     *
     * @param qualityGradeClassProtocols
     */
    @Override
    public void getQualityGradeListSuccess(List<QualityGradeClassProtocol> qualityGradeClassProtocols) {
        // Switches out of the loading state and stops any pull refresh before the new data is
        // applied.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        qualityGradeProtocols.clear();
        if (!qualityGradeClassProtocols.isEmpty()) {
            qualityGradeProtocols.addAll(qualityGradeClassProtocols);
        }
        //刷新列表UI
        qualityGradeListRecycleAdapter.setData(qualityGradeClassProtocols);

        // For an empty result, the empty view is shown with its text hidden. Because its button
        // was hidden in getLoadView, the view shows no empty-state text and no button.
        if (qualityGradeClassProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    /**
     * 获取对应信用分的类－列表－失败
     *
     * @param msg
     */
    @Override
    public void getQualityGradeListFailure(String msg) {
        // A failed load leaves the view in SUCCESS, so whatever list was already shown stays on
        // screen and no error view appears.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * 重新登陆
     *
     * @param msg
     */
    @Override
    public void onLoginInvalid(String msg) {
        // Handled the same way as a failed load: no loading or error view remains and the refresh
        // is stopped.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkFailure(String msg) {
        // Shows the no-network state and stops the pull refresh.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and releases the presenter so no callback reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        qualityGradePresenter.destroy();
    }

    /**
     * Runs on the main thread for events posted with the tag "cn.common.update.data". It reloads
     * without switching to the loading state, so the current list stays visible until the result
     * arrives.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void onReshData(Object tag) {
        qualityGradePresenter.getCreditList();
    }
}
