/*
 * Shows a paged, two-column list of job positions that can be narrowed by four filter popups and a
 * keyword search. The current filters, keyword and page number live in fields, and getPositionList
 * sends all of them to the presenter on every request. Pull-to-refresh, typing, each popup choice
 * and an event-bus post reset to page 1, while reaching the bottom of the list asks for the next
 * page. The presenter answers through the success and failure callbacks, which rebuild the list or
 * roll the page back. Search keywords that returned a result are kept in preferences as one
 * comma-joined string and shown as tappable history buttons.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.BKPreference;
import com.quararex.diandians.newProject.moudle.profession.position.presenter.PositionPresenter;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionListProtocol;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @ClassName PositionFragment
 * @Description 找职位
 */
public class PositionFragment extends BaseFragment implements PositionPresenter.IPositionView, BottomRecyclerView.OnBottomListener,
        PositionPresenter.ICityListView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    /**
     * These four labels show the chosen entry of each filter; onSelectedSuccess sets them from the
     * lists below.
     */
    @BindView(R.id.tvZW)
    TextView tvZW;
    @BindView(R.id.tvDQ)
    TextView tvDQ;
    @BindView(R.id.tvGM)
    TextView tvGM;
    @BindView(R.id.tvXZ)
    TextView tvXZ;

    /**
     * Search bar and result overlay, swapped in for the toolbar by its right button and hidden
     * again by tvCancle.
     */
    @BindView(R.id.relateSearchTOP)
    RelativeLayout relateSearchTOP;
    @BindView(R.id.relateReslute)
    RelativeLayout relateReslute;

    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvClose)
    TextView tvClose;

    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.tvDelete1)
    TextView tvDelete1;

    private PositionListRecycleAdapter positionListRecycleAdapter;
    private PositionPresenter positionPresenter;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;

    @BindView(R.id.linSearchHistory)
    LinearLayout linSearchHistory;
    @BindView(R.id.radioGroupHistory)
    LinearLayout radioGroupHistory;
    private List<String> valueHistoryList = new ArrayList<>();

    /**
     * Labels for the four popups. Each list's order must match the index-to-code mapping in
     * onSelectedSuccess, and index 0 is always the "all" choice that sends 0 or an empty city.
     * dqList's default cities are replaced by getCityListSuccess.
     */
    private List<String> zwList = new ArrayList<>();
    private List<String> dqList = new ArrayList<>();
    private List<String> gmList = new ArrayList<>();
    private List<String> xzList = new ArrayList<>();

    /**
     * True while pages remain after the current one and no next-page request is pending; OnBottom
     * loads the next page only when this is set.
     */
    private boolean isLoding;
    /**
     * True while a next-page request started by OnBottom awaits its reply.
     */
    private boolean isLoadingMore;
    private List<PositionProtocol> positionProtocolList = new ArrayList<>();

    PopupAddWindow popWinShare;
    public PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;

    /**
     * Page numbers start at 1 and go out as pageNumber; limit goes out as pageSize.
     */
    public int page = 1;
    public int limit = 10;
    private String city = "";// 城市(例如:北京市)
    private String name = "";// 职位名称(例如:java)
    /**
     * Stays "0" unless the logged-in user has a non-empty professionalId, read in initData.
     */
    private String professionId = "0";// 职业ID
    private int companySize = 0;     //0:全部规模 10:少于50人
    //20:50-150
    //30:150-500
    //40:500-2000
    //50:2000人以上
    private int jobType = 0;
    private int pay = 0;     //0-全部薪资
    //10-2k以下
    //20-2k-3k
    //30-3k-5k
    //40-5k-8k
    //50-8k-12k
    //60-12k以上
    //70-面谈
    private JHProgressDialog jhProgressDialog;
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.fragment_position;
    }

    @Override
    protected void initView() {

        // The left toolbar button closes the hosting activity.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> getActivity().finish());
        tbBKToolbar.getBtnRight().setOnClickListener(v -> {
            tbBKToolbar.setVisibility(View.GONE);
            relateSearchTOP.setVisibility(View.VISIBLE);
            relateReslute.setVisibility(View.VISIBLE);
        });

        initPopu();

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1; the success callback then clears and
                // refills the list.
                page = 1;
                getPositionList();
            }
        });
        // Cancel puts the toolbar back, drops the keyword and reloads page 1 with only the
        // filters.
        tvCancle.setOnClickListener(v -> {
            tbBKToolbar.setVisibility(View.VISIBLE);
            relateSearchTOP.setVisibility(View.GONE);
            relateReslute.setVisibility(View.GONE);
            name = "";
            page = 1;
            getPositionList();
        });
        tvClose.setOnClickListener(v -> {
            // Emptying the box fires afterTextChanged, which takes the empty branch and reloads
            // without a keyword.
            search_edit_text.setText("");
        });

        tvDelete1.setOnClickListener(v -> {
            SPUtils.put(getActivity(), BKPreference.KEY_ZW_SEARCH_HISTORY, "");
            getSearchHistoryKey();
        });

        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change with text reloads page 1, so typing "java" one letter at a time
                // sends four requests.
                String key = search_edit_text.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    if (key.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        name = key;
                        page = 1;
                        getPositionList();
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        clearSearchData();
                    }

                } else {
                    tvClose.setVisibility(View.INVISIBLE);
                    clearSearchData();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The fragment acts both as the position-list view and as the city-list view of the
        // presenter.
        positionPresenter = new PositionPresenter(this, this);
    }

    @Override
    protected void initData() {
        if (DianApplication.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(DianApplication.getInstance().getUserInfo().professionalId)) {
                professionId = DianApplication.getInstance().getUserInfo().professionalId;
            }
        }

        // Must be balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        zwList.add("所有职位");
        zwList.add("全职");
        zwList.add("实习");
        zwList.add("兼职");

        dqList.add("全部地区");
        dqList.add("北京");
        dqList.add("成都");
        dqList.add("西安");

        gmList.add("全部规模");
        gmList.add("少于50人");
        gmList.add("50-150");
        gmList.add("150-500");
        gmList.add("500-2000");
        gmList.add("2000以上");

        xzList.add("全部薪资");
        xzList.add("2k以下");
        xzList.add("2k-3k");
        xzList.add("3k-5k");
        xzList.add("5k-8k");
        xzList.add("8k-12k");
        xzList.add("12k以上");
        xzList.add("面议");


        dataRcyclerView.setOnBottomListener(this);
        // Two-column vertical grid; OnBottom is called when the list is scrolled to its end.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        positionListRecycleAdapter = new PositionListRecycleAdapter(getActivity());
        dataRcyclerView.setAdapter(positionListRecycleAdapter);


        // The city request and the first page request are sent together; the city list only
        // affects popups opened after it arrives.
        positionPresenter.getCityList();
        getPositionList();

        getSearchHistoryKey();
    }


    /**
     * Each filter row opens the shared popup with its own label list and a flag from 1 to 4 that
     * tells the selection callback which filter changed.
     */
    @OnClick({R.id.linZW, R.id.linDQ, R.id.linGM, R.id.linXZ})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.linZW:
                showView(v, zwList, 1);
                break;
            case R.id.linDQ:
                showView(v, dqList, 2);
                break;
            case R.id.linGM:
                showView(v, gmList, 3);
                break;
            case R.id.linXZ:
                showView(v, xzList, 4);
                break;
        }
    }

    @Override
    public void getPositionListSuccess(PositionListProtocol protocol) {
        // The refresh header is stopped on every reply, even when no pull-to-refresh started the
        // request.
        pullToRefreshView.refreshComplete();
        isLoadingMore = false;
        // Page 1 replaces what is shown; later pages are appended to the same list.
        if (page == 1) {
            positionProtocolList.clear();
        }
        if (protocol != null && protocol.data != null) {
            positionProtocolList.addAll(protocol.data);
        }
        // More pages remain unless this is the last one; with totalPages 3, page 2 sets isLoding
        // to true and page 3 sets it to false.
        isLoding = page == protocol.page.totalPages ? false : true;
        positionListRecycleAdapter.setData(isLoding, positionProtocolList);
        if (positionProtocolList.size() == 0) {
            linEmpty.setVisibility(View.VISIBLE);
        } else {
            linEmpty.setVisibility(View.GONE);
        }

        // Only a successful reply stores the keyword, so a search that fails is not kept in the
        // history.
        saveSearchKey(name);
    }

    @Override
    public void getPositionListFailure(String message) {
        pullToRefreshView.refreshComplete();
        // Every failure callback stops the refresh and undoes a pending next-page step.
        rollbackPage();
    }

    @Override
    public void onLoginInvalid(String message) {
        pullToRefreshView.refreshComplete();
        rollbackPage();
    }

    @Override
    public void onNetworkFailure(String message) {
        pullToRefreshView.refreshComplete();
        rollbackPage();
    }

    /**
     * Undoes only what OnBottom did. If page 3 fails, page goes back to 2 and isLoding is set
     * again, so the next bottom event asks for page 3 once more. A failed page-1 load leaves the
     * flags as they are.
     */
    private void rollbackPage() {
        if (isLoadingMore) {
            isLoadingMore = false;
            if (page > 1) {
                page--;
            }
            isLoding = true;
        }
    }

    @Override
    public void OnBottom() {
        // isLoding is cleared before the request goes out, so more bottom events during the
        // request do not ask for the same page again.
        if (isLoding) {
            isLoding = false;
            isLoadingMore = true;
            page++;
            getPositionList();
        }
    }

    @Override
    public void getCityListSuccess(String[] data) {
        // A null or empty reply keeps the default cities. Otherwise the server cities follow the
        // "all regions" entry, which stays at index 0.
        if (data != null && data.length > 0) {
            dqList.clear();
            dqList.add("全部地区");
            for (String s : data) {
                dqList.add(s);
            }
        }
    }

    @Override
    public void getCityListFailure(String message) {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    /**
     * 隐藏弹出的view
     */
    public void dissView() {
        // Needs initPopu to have run first; popWinShare is null before that.
        popWinShare.dismiss();
    }

    /**
     * 弹出窗口
     *
     * @param view view
     * @param list 数据列表
     * @param flag 1-职位 2-地区 3-规模 4-薪资
     */
    public void showView(View view, List<String> list, int flag) {
        // Passing the flag along lets the adapter report which filter the tapped index belongs to.
        positionPopuSelectRecycleAdapter.setData(list, flag);
        popWinShare.setOutsideTouchable(true);
        // Drops the popup straight below the tapped filter row, with a y offset of 0dp.
        popWinShare.showAsDropDown(view, 0, DisplayUtil.dip2px(getActivity(), 0));
        popWinShare.update();
    }

    /**
     * Builds the popup only once and reuses it for all four filters, just changing its data in
     * showView.
     */
    public void initPopu() {
        if (popWinShare == null) {
            popWinShare = new PopupAddWindow(getActivity());
            // The popup closes as soon as its content loses focus.
            popWinShare.getContentView().setOnFocusChangeListener((view, focus) -> {
                if (!focus) {
                    popWinShare.dismiss();
                }
            });
            popWinShare.setOnDismissListener(() -> {
            });
        }
        popWinShare.setFocusable(true);
    }

    /**
     * Full-width popup holding a two-column grid of choices. Its constructor also creates the
     * fragment's positionPopuSelectRecycleAdapter, so that adapter exists only after initPopu.
     */
    public class PopupAddWindow extends PopupWindow {
        public View mainView;
        public RecyclerView popuRecyclerView;

        public PopupAddWindow(Activity context) {
            super(context);
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            mainView = mLayoutInflater.inflate(R.layout.popu_zw_sx, null);
            popuRecyclerView = (RecyclerView) mainView.findViewById(R.id.popuRecyclerView);
            setContentView(mainView);
            // Screen height minus 115dp; for example, 1920px at density 3 gives 1920 - 345 =
            // 1575px.
            setHeight(getActivity().getWindowManager().getDefaultDisplay().getHeight() - DisplayUtil.dip2px(getActivity(), 115));
            setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
            popuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
            positionPopuSelectRecycleAdapter = new PositionPopuSelectRecycleAdapter(getActivity());
            popuRecyclerView.setAdapter(positionPopuSelectRecycleAdapter);
            positionPopuSelectRecycleAdapter.seFalg(1);

            positionPopuSelectRecycleAdapter.setISelecteInterFace(new PositionPopuSelectRecycleAdapter.ISelecteInterFace() {
                @Override
                public void onSelectedSuccess(int position, int flag) {
                    // flag says which list was shown and position is the index tapped in it. Each
                    // filter is turned into the code that getPositionList sends.
                    switch (flag) {
                        case 1:
                            // The order here does not follow the codes: index 1 gives 20, index 2
                            // gives 10 and index 3 gives 30.
                            switch (position) {
                                case 0:
                                    jobType = 0;
                                    break;
                                case 1:
                                    jobType = 20;
                                    break;
                                case 2:
                                    jobType = 10;
                                    break;
                                case 3:
                                    jobType = 30;
                                    break;
                            }
                            tvZW.setText(zwList.get(position));
                            break;
                        case 2:
                            // Index 0 is "all regions", sent as an empty city. Any other index
                            // sends the list entry itself, such as a city name.
                            if (position == 0) {
                                city = "";
                            } else {
                                city = dqList.get(position);
                            }
                            tvDQ.setText(dqList.get(position));
                            break;
                        case 3:
                            //0:全部规模
                            //10:少于50人
                            //20:50-150
                            //30:150-500
                            //40:500-2000
                            //50:2000人以上
                            switch (position) {
                                case 0:
                                    companySize = 0;
                                    break;
                                case 1:
                                    companySize = 10;
                                    break;
                                case 2:
                                    companySize = 20;
                                    break;
                                case 3:
                                    companySize = 30;
                                    break;
                                case 4:
                                    companySize = 40;
                                    break;
                                case 5:
                                    companySize = 50;
                                    break;
                            }
                            tvGM.setText(gmList.get(position));
                            break;
                        case 4:
                            //0:不限 10:2k以下 2. 20:2k-3k
                            //3.30:3k-5k  4.40:5k-8k 5.50:8k-12k
                            //6.60:12k以上 70:面议
                            switch (position) {
                                case 0:
                                    pay = 0;
                                    break;
                                case 1:
                                    pay = 10;
                                    break;
                                case 2:
                                    pay = 20;
                                    break;
                                case 3:
                                    pay = 30;
                                    break;
                                case 4:
                                    pay = 40;
                                    break;
                                case 5:
                                    pay = 50;
                                    break;
                                case 6:
                                    pay = 60;
                                    break;
                                case 7:
                                    pay = 70;
                                    break;
                            }

                            tvXZ.setText(xzList.get(position));
                            break;
                    }
                    // Each selection closes the popup and reloads the first page with every
                    // current filter.
                    popWinShare.dismiss();
                    page = 1;
                    getPositionList();
                }
            });

            update();
            this.setAnimationStyle(R.style.mypopwindow_anim_style);
            // Taps on the popup's own background, outside the choice grid, close it.
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWinShare.dismiss();
                }
            });
            // Gives the popup a fully transparent background.
            setBackgroundDrawable(new ColorDrawable(0));

        }
    }

    private void getPositionList() {
        // The result overlay is hidden before each request.
        relateReslute.setVisibility(View.GONE);
        // Every value goes out as a string. With page 2 and limit 10 the map holds pageNumber "2"
        // and pageSize "10", together with the current filters and keyword.
        HashMap<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("companySize", companySize + "");
        map.put("jobType", jobType + "");
        map.put("name", name);
        map.put("pageNumber", page + "");
        map.put("pageSize", limit + "");
        map.put("pay", pay + "");
        map.put("professionId", professionId);

        positionPresenter.getPositionList(map);
    }

    /**
     * Any post with this tag reloads page 1; the posted object is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.position.update.data")
    public void updateData(Object data) {
        page = 1;
        getPositionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and the event subscription that initData started.
        positionPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void clearSearchData() {
        // Drops the keyword and reloads page 1 with only the filters.
        name = "";
        page = 1;
        getPositionList();
    }

    /**
     * 搜索历史保存
     *
     * @param key
     */
    private void saveSearchKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // Filter-only loads have an empty keyword and leave the history alone.
            return;
        }
        String historyKey = (String) SPUtils.get(getActivity(), BKPreference.KEY_ZW_SEARCH_HISTORY, "");
        // This is a substring test on the whole joined string, so a key already found anywhere in
        // it is not added again.
        if (!TextUtils.isEmpty(key) && historyKey.contains(key)) {
            return;
        }
        if (TextUtils.isEmpty(historyKey)) {
            historyKey = key;
        } else {
            // The newest key goes first; history "java" plus key "ui" gives "ui,java".
            historyKey = key + "," + historyKey;
        }

        SPUtils.put(getActivity(), BKPreference.KEY_ZW_SEARCH_HISTORY, historyKey);
    }

    private void getSearchHistoryKey() {
        // Builds one button per stored entry. Tapping a button puts its text in the search box,
        // which starts a search through afterTextChanged.
        String historyKey = (String) SPUtils.get(getActivity(), BKPreference.KEY_ZW_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(historyKey)) {
            try {
                if (historyKey.contains(",")) {
                    String[] split = historyKey.split(",");
                    if (split != null && split.length > 0) {
                        // With more than ten entries, indices 0 through 10 are shown and the rest
                        // stay hidden.
                        if (split.length > 10) {
                            for (int i = 0; i <= 10; i++) {
                                RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_search, null);
                                rb.setText(split[i]);
                                radioGroupHistory.addView(rb);
                                rb.setOnClickListener(v -> search_edit_text.setText(rb.getText().toString()));
                            }
                        } else {
                            for (int i = 0; i < split.length; i++) {
                                RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_search, null);
                                rb.setText(split[i]);
                                radioGroupHistory.addView(rb);
                                rb.setOnClickListener(v -> search_edit_text.setText(rb.getText().toString()));
                            }
                        }

                    }
                } else {
                    // Without a comma the whole string is one entry and gets one button.
                    RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_search, null);
                    rb.setText(historyKey);
                    radioGroupHistory.addView(rb);
                    rb.setOnClickListener(v -> search_edit_text.setText(rb.getText().toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any error while building the buttons, the raw history string is kept in
                // valueHistoryList.
                valueHistoryList.add(historyKey);
            }
            // The history section is shown whenever some history is stored, and hidden once it is
            // emptied by tvDelete1.
            linSearchHistory.setVisibility(View.VISIBLE);
        } else {
            linSearchHistory.setVisibility(View.GONE);
        }

    }
}
