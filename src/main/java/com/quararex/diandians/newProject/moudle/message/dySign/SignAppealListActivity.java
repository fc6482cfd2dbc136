/*
 * Lists appeal records in a two-column grid, loaded page by page through SignApealPresenter and
 * filtered by a status code picked from a popup under the toolbar's right button. getData sends
 * the current status, page and limit to the presenter. The presenter replies through the
 * IApealListView callbacks, which replace or extend appealProtocolList, pass it to
 * SignAppealRecycleAdapter and switch the LoadDataView state. page is the shared cursor.
 * Pull-to-refresh, the error retry and every filter choice reset it to 1, reaching the bottom
 * advances it while more pages remain, and failures step it back. getData needs apealPresenter,
 * which only initPresenter creates.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignApealPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 补卡申请列表
 */
public class SignAppealListActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener, SignApealPresenter.IApealListView {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    /**
     * Set in getLoadView and dereferenced by initData and every callback, so it must be set before
     * the first load starts.
     */
    private LoadDataView loadDataView;//加载数据页面

    private JHProgressDialog jhProgressDialog;//进度条
    private SignApealPresenter apealPresenter;//接口回调
    private SignAppealRecycleAdapter attenAppealRecycleAdapter;//适配器
    private List<SignAppealProtocol> appealProtocolList = new ArrayList<>();//申请列表
    /**
     * Recomputed after each successful load from page and totalPages; OnBottom advances only while
     * it is true.
     */
    private boolean isLoding;//是否还有下一页数据
    boolean isShow;

    public int page = 1;//当前页码
    public int limit = 10;//每页显示多少个
    public int status = 0;//申请状态（0=全部，10=待审核，20=申请成功，30=申请失败）

    @Override
    protected int layoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // The root layout is handed back as the container for the loading-state view.
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvTitle().setText("补卡申请");
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> {
            finish();
        });
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> {
            finish();
        });
        //右边导航按键
        tbBKToolbar.getBtnRight().setOnClickListener(view -> {
            if (popWinShare != null && popWinShare.isShowing()) {
                dissView();
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bt_roate);
                tbBKToolbar.getBtnRight().startAnimation(animation);
                animation.setFillAfter(true);
                showView();
            }
        });
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts at page 1, so the success callback clears the old rows
                // before adding the new ones.
                page = 1;
                getData();
            }
        });
        // The popup is built here once; showView and dissView use popWinShare and depend on this
        // having run.
        initPopu();
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        EventBus.getDefault().register(this);
        // Two-column vertical grid. The recycler's bottom listener drives paging through OnBottom.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        dataRcyclerView.setOnBottomListener(this);
        attenAppealRecycleAdapter = new SignAppealRecycleAdapter(this);
        dataRcyclerView.setAdapter(attenAppealRecycleAdapter);

        // The first load shows the start state and asks for page 1 with the default status 0.
        loadDataView.changeStatusView(ViewStatus.START);
        page = 1;
        getData();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The empty state uses its own image and hides its button. A tap on the error view shows
        // the start state again and reloads page 1.
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            getData();
        });
    }

    @Override
    protected void initPresenter() {
        apealPresenter = new SignApealPresenter(this);
    }

    /**
     * 获取申请列表信息
     */
    private void getData() {
        apealPresenter.getAppealList(status, page, limit);
    }

    @Override
    public void OnBottom() {
        // Loads the next page only when the last response said more remain; for example, after
        // page 2 of 5 this requests page 3.
        if (isLoding) {
            page = page + 1;
            getData();
        }
    }

    @Override
    public void getApealListSuccess(SignAppealListProtocol signAppealProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (jhProgressDialog != null) jhProgressDialog.dismiss();
        pullToRefreshView.refreshComplete();
        // A page-1 response replaces the list, and later pages append to it. The response must
        // carry non-null data and page objects.
        if (page == 1) appealProtocolList.clear();
        if (!signAppealProtocol.data.isEmpty()) appealProtocolList.addAll(signAppealProtocol.data);
        // More pages remain while the current page differs from totalPages. With totalPages 3,
        // pages 1 and 2 leave the flag true and page 3 sets it false.
        isLoding = page != signAppealProtocol.page.totalPages;
        attenAppealRecycleAdapter.setData(isLoding, appealProtocolList, status);
        // An empty result switches to the empty state and hides its text.
        if (appealProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getApealListFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        // A failed later page steps page back, so the next bottom reach asks for the same page
        // again; page 1 stays at 1.
        if (page > 1) page = page - 1;
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String msg) {
        // An invalid login only stops the refresh and the dialog and shows the success state; no
        // message appears here.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        // Same rollback as a failure, but the view shows the no-network state.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        if (page > 1) page = page - 1;
        pullToRefreshView.refreshComplete();
        if (jhProgressDialog != null) jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }


    /************************************************
     * 右上角点击筛选弹出框
     ************************************************************/
    PopupAddWindow popWinShare;

    /**
     * 隐藏窗口
     */
    public void dissView() {
        // Needs popWinShare, which initPopu creates.
        popWinShare.dismiss();
    }

    /**
     * 显示
     */
    public void showView() {
        // Opens the popup under the right button with zero x and y offsets, since dip2px of 0
        // gives 0.
        popWinShare.showAsDropDown(tbBKToolbar.getBtnRight(), 0, DisplayUtil.dip2px(SignAppealListActivity.this, 0));
        popWinShare.update();
    }

    /**
     * 初始化筛选窗口
     */
    public void initPopu() {
        // Built only once, 90 by 161 dp converted to pixels. Later calls only reapply
        // focusability.
        if (popWinShare == null) {
            OnClickLintener clickLintener = new OnClickLintener();
            popWinShare = new PopupAddWindow(this, clickLintener, DisplayUtil.dip2px(SignAppealListActivity.this, 90), DisplayUtil.dip2px(SignAppealListActivity.this, 161));
            // Losing focus closes the popup. Every dismissal then runs the reverse rotation on the
            // right button, whether it comes from focus, the button or an item.
            popWinShare.getContentView().setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    popWinShare.dismiss();
                }
            });
            popWinShare.setOnDismissListener(() -> {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bt_roate_back);
                tbBKToolbar.getBtnRight().startAnimation(animation);
                animation.setFillAfter(true);
            });
        }
        // Focusable, so the popup's content can take focus and lose it, which lets the listener
        // above close it.
        popWinShare.setFocusable(true);
    }

    /**
     * 监听
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAll:
                    status = 0;
                    break;
                case R.id.tvDDSH:
                    status = 10;
                    break;
                case R.id.tvSSCG:
                    status = 20;
                    break;
                case R.id.tvSSSB:
                    status = 30;
                    break;
            }
            if (jhProgressDialog != null) jhProgressDialog.show();
            page = 1;
            getData();
            dissView();
        }
    }

    /**
     * 右上角筛选弹出窗
     */
    public class PopupAddWindow extends PopupWindow {
        public View mainView;

        public TextView tvAll;
        public TextView tvDDSH;
        public TextView tvSSCG;
        public TextView tvSSSB;

        public PopupAddWindow(Activity context, View.OnClickListener itemOnClick, int width, int height) {
            super(context);
            mainView = LayoutInflater.from(context).inflate(R.layout.popu_appeal_select, null);

            tvAll = (TextView) mainView.findViewById(R.id.tvAll);
            tvDDSH = (TextView) mainView.findViewById(R.id.tvDDSH);
            tvSSCG = (TextView) mainView.findViewById(R.id.tvSSCG);
            tvSSSB = (TextView) mainView.findViewById(R.id.tvSSSB);
            tvSSCG.setText("申请成功");
            tvSSSB.setText("申请失败");

            if (itemOnClick != null) {
                tvAll.setOnClickListener(itemOnClick);
                tvDDSH.setOnClickListener(itemOnClick);
                tvSSCG.setOnClickListener(itemOnClick);
                tvSSSB.setOnClickListener(itemOnClick);
            }
            // 设置弹出窗体的View
            this.setContentView(mainView);
            // 设置弹出窗体的高
            this.setHeight(height);
            // 设置弹出窗体的宽
            this.setWidth(width);
            this.update();


            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.popwindow_anim_style_course);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }

    }

    /**
     * Releases the presenter and undoes the EventBus registration made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        apealPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

}
