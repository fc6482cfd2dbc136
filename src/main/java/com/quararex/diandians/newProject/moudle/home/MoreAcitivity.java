/*
 * Shows the menu entries from the eleventh one onward, taken from the "menu" intent extra, in a
 * ten-column vertical grid run by HomeTabMoreAdapter. initView makes the toolbar's left button
 * close the screen and installs a pull-to-refresh handler. initData picks out the extra entries
 * and hands them to the adapter.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MoreAcitivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    private List<TabProtocol> menuList = new ArrayList<>();

    private HomeTabMoreAdapter homeTabMoreAdapter;
    @BindView(R.id.tabRecyclerView)
    RecyclerView tabRecyclerView;

    @Override
    protected void getLoadView(LoadDataView baseLoadDataView) {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {

        tbBKToolbar.getBtnLeft().setOnClickListener(
                v-> finish());

        // The refresh handler is inert: checkCanDoRefresh returns false, so a pull never starts a
        // refresh. If one were started, onRefreshBegin would only close it after 1000 ms.
        pullToRefreshView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The cast is unchecked and yields null when the intent has no "menu" extra.
        List<TabProtocol> tabProtocolList = (List<TabProtocol>) getIntent().getSerializableExtra("menu");

        // A null list, or one with ten or fewer entries, leaves menuList empty and the grid blank.
        // With 14 entries, indices 10 to 13 are copied, giving 4 cells.
        if (tabProtocolList != null && tabProtocolList.size() > 10) {
            menuList.clear();
            for (int i = 10; i < tabProtocolList.size(); i++) {
                menuList.add(tabProtocolList.get(i));
            }
        }
        // Ten spans per row, the same grid shape TabFragment uses for its pages.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(tabRecyclerView.getContext(), 10, GridLayoutManager.VERTICAL, false));
        // The adapter receives the raw display width in pixels and the RecyclerView it is attached
        // to.
        homeTabMoreAdapter = new HomeTabMoreAdapter(this, getWindowManager().getDefaultDisplay().getWidth(), tabRecyclerView);
        tabRecyclerView.setAdapter(homeTabMoreAdapter);
        homeTabMoreAdapter.setTabData(menuList);

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_tab_more;
    }
}
