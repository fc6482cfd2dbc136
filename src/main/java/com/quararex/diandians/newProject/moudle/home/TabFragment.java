/*
 * Shows one page of at most ten menu entries in a ten-column grid through HomeTabMoreAdapter. The
 * "menu" argument supplies the entries and "index" chooses the page. newInstance stores the
 * argument bundle, which initData then reads. The full list is also passed to the adapter through
 * setWholeMenu.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends BaseFragment {

    private HomeTabMoreAdapter homeTabMoreAdapter;
    private List<TabProtocol> menuList = new ArrayList<>();

    @BindView(R.id.dataRecyclerView)
    RecyclerView dataRecyclerView;

    @Override
    protected void getLoadView(LoadDataView baseLoadDataView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    public static TabFragment newInstance(Context context, Bundle args) {
        // Fragment.instantiate attaches args as the fragment's arguments. initData needs them: if
        // they are null, getArguments() there fails outside the try block.
        return (TabFragment) Fragment.instantiate(context, TabFragment.class.getName(), args);
    }


    @Override
    protected void initData() {
        List<TabProtocol> tabProtocolList = (List<TabProtocol>) getArguments().getSerializable("menu");
        int index = getArguments().getInt("index", 0);
        if (tabProtocolList != null) {
            try {
                // Ten or fewer entries form a single page, and index is ignored.
                if (tabProtocolList.size() > 10) {
                    int total = tabProtocolList.size();
                    // split the menu into pages of ten, keyed by page number
                    int pageSize = 10;
                    Map<String, List<TabProtocol>> map = new HashMap<>();
                    int end = 0;
                    int pageIndex = 0;
                    // With 23 entries, end goes 10, 20, 30. The third pass trims pageSize to
                    // 23-30+10=3, giving pages 0..9, 10..19 and 20..22 under keys 0 to 2. With
                    // exactly 20 entries the loop stops after two full pages.
                    while (end < tabProtocolList.size()) {
                        end = pageSize + end;
                        if (end > total) {
                            pageSize = total - end + pageSize;
                        }
                        // end - 10 is the page start, because end grows by a full 10 on every
                        // pass. Only the final pass can shrink pageSize.
                        List<TabProtocol> list1 = tabProtocolList.subList(end - 10, (end - 10) + pageSize);
                        map.put("keyName" + pageIndex, list1);
                        pageIndex++;
                    }

                    menuList.clear();
                    // The page is copied out of the subList view. If index has no page, map.get
                    // returns null and addAll throws; the catch below swallows it, leaving the
                    // grid empty.
                    menuList.addAll(map.get("keyName" + index));
                } else {
                    menuList.clear();
                    menuList.addAll(tabProtocolList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The raw display width in pixels, passed on to the adapter.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        dataRecyclerView.setLayoutManager(new GridLayoutManager(dataRecyclerView.getContext(), 10, GridLayoutManager.VERTICAL, false));
        homeTabMoreAdapter = new HomeTabMoreAdapter(getActivity(), width, dataRecyclerView);
        dataRecyclerView.setAdapter(homeTabMoreAdapter);
        homeTabMoreAdapter.setTabData(menuList);
        if (tabProtocolList != null) {
            homeTabMoreAdapter.setWholeMenu(tabProtocolList);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_tab;
    }
}
