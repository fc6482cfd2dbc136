/*
 * Shows a paged, filterable list of attendance records grouped by month through
 * ListFirstRecordAdapter. onCreate reads the optional type filter and course name from the intent,
 * builds the filter popup and loads page 1. Pull-to-refresh and a popup choice reload page 1 with
 * style 1 (replace), while load-more requests the next page with style 2 (append). The currentpage
 * field is shared state: onLoadMore advances it before the request, and it is rolled back only on
 * failure or no network. Tapping a record reaches onRecordListener, which opens the course detail
 * screen.
 */
package com.quararex.diandians.yichangnv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quararex.diandians.R;
import com.quararex.diandians.common.BaseActivity;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.HostAdress;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.newProject.moudle.home.Schedule.CourseDeatilActivity;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;
import com.quararex.diandians.view.XListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 考勤异常列表
 */

public class RecordDetailActivity extends BaseActivity
        implements View.OnClickListener, ViewHolder.onCancelCollectListener, XListView.IXListViewListener {
    VerticalSwipeRefreshLayout refrecord;
    XListView lvrecord;
    ListFirstRecordAdapter adapter;
    TextView recordshaixuan;
    LinearLayout llwulu, lldeta;
    /**
     * Filter sent to the server; 0 leaves out the typeId parameter so all records come back. Popup
     * choices overwrite it, and refresh and load-more reuse the last choice.
     */
    int typeId; // 0全部,1已到,2旷课,3迟到,4请假,5早退
    String courseName;
    /**
     * Page last requested, starting at 1; showlistdetail overwrites it with its argument, and the
     * failure paths step it back after a failed append.
     */
    int currentpage = 1;
    PopupAddWindow popWinShare;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorddetail);
        initview();
        initPopu();
        // The spinner is started by hand because the first load is not triggered by a pull
        // gesture.
        refrecord.setRefreshing(true);
        showlistdetail(1, 1, typeId);
    }

    void initview() {
        // TYPEID defaults to 0 (all records) when absent; COURSENAME may be null, and a non-empty
        // value switches the title to the per-course heading and is also sent as the courseName
        // filter.
        typeId = getIntent().getIntExtra("TYPEID", 0);
        courseName = getIntent().getStringExtra("COURSENAME");
        refrecord = findViewById(R.id.refrecord);
        TextView tvTitle = findViewById(R.id.tvderecord);
        if (!TextUtils.isEmpty(courseName)) {
            tvTitle.setText("课程考勤记录");
        } else {
            tvTitle.setText(R.string.outyichtitles);
        }
        refrecord.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright), getResources().getColor(R.color.holo_green_light), getResources().getColor(R.color.holo_orange_light), getResources().getColor(R.color.holo_red_light));
        lvrecord = findViewById(R.id.lvrecord);
        // The activity is both the row-click listener passed down to every nested adapter and the
        // XListView callback for refresh and load-more.
        adapter = new ListFirstRecordAdapter(this, this);
        lvrecord.setAdapter(adapter);
        lvrecord.setPullRefreshEnable(true);
        lvrecord.setXListViewListener(this);
        lvrecord.setPullLoadEnable(true);
        ImageView recordback = findViewById(R.id.recordback);
        recordshaixuan = findViewById(R.id.recordshaixuan);
        llwulu = findViewById(R.id.llwulu);
        lldeta = findViewById(R.id.lldeta);
        recordback.setOnClickListener(this);
        recordshaixuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recordback:
                finish();
                overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
                break;
            case R.id.recordshaixuan:
                // One button toggles the popup; the rotate animation with fill-after keeps the
                // arrow turned until the popup's dismiss listener plays the reverse rotation.
                if (popWinShare == null || !popWinShare.isShowing()) {
                    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bt_roate);
                    recordshaixuan.startAnimation(operatingAnim);
                    operatingAnim.setFillAfter(true);
                    showView();
                } else {
                    dissView();
                }
                break;
        }

    }

    /**
     * style 1 replaces the list and style 2 appends to it. The currentpage parameter shadows the
     * field and is copied into it, so the callbacks can check for page 1 or roll the page back.
     */
    void showlistdetail(final int currentpage, final int style, int typeId) {
        if (DianTool.isConnectionNetWork(this)) {
            HttpHeaders header = new HttpHeaders();
            DianTool.huoqutoken();
            header.put("Authorization",
                    DianApplication.user.token_type + DianApplication.user.token);
            HttpParams params = new HttpParams();
            // A semesterId of 0 is sent as an empty string rather than as 0.
            if (DianApplication.user.semesterId == 0) {
                params.put("semesterId", "");
            } else {
                params.put("semesterId", DianApplication.user.semesterId);
            }
            this.currentpage = currentpage;
            params.put("courseName", courseName);
            params.put("offset", currentpage);
            // typeId 0 means all types, so the parameter is left out instead of being sent as 0.
            if (typeId != 0) {
                params.put("typeId", typeId);
            }
            OkGo.<String>get(HostAdress.getRequest("/api/phone/v1/student/Schedule/get"))
                    .params(params)
                    .headers(header)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            llwulu.setVisibility(View.GONE);
                            refrecord.setRefreshing(false);
                            // After any successful response the outer swipe layout is disabled,
                            // and later refreshes rely on the XListView pull-to-refresh enabled in
                            // initview.
                            refrecord.setEnabled(false);
                            lvrecord.stopRefresh();
                            lvrecord.stopLoadMore();
                            if (!TextUtils.isEmpty(s)) {
                                // An empty body or a bare "{}" changes nothing beyond the
                                // indicators already stopped above.
                                if (!s.equals("{}")) {
                                    try {
                                        Result result = JSON.parseObject(s, Result.class);
                                        if (result != null && result.data.size() != 0) {
                                            switch (style) {
                                                case 1:
                                                    adapter.refreshRecord(result.data);
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                case 2:
                                                    adapter.addRecord(result.data);
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                            }
                                        } else {
                                            // llwulu was hidden above, so the empty-state view
                                            // reappears only when page 1 comes back empty, after
                                            // the list is cleared. An empty later page keeps the
                                            // loaded rows, and currentpage stays advanced.
                                            if (RecordDetailActivity.this.currentpage == 1) {
                                                adapter.refreshRecord(result.data);
                                                adapter.notifyDataSetChanged();
                                                llwulu.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Errors report the response, stop the refresh and load-more
                            // indicators and roll back a failed load-more page.
                            refrecord.setRefreshing(false);
                            lvrecord.stopRefresh();
                            lvrecord.stopLoadMore();
                            if (style == 2) {
                                RecordDetailActivity.this.currentpage = currentpage - 1;
                            }
                            DianTool.response(response, RecordDetailActivity.this);
                        }
                    });
        } else {
            refrecord.setRefreshing(false);
            lvrecord.stopRefresh();
            lvrecord.stopLoadMore();
            // Same rollback as in onError, so the next load-more asks again for the page that
            // could not be fetched.
            if (style == 2) {
                this.currentpage = currentpage - 1;
            }
            DianTool.showTextToast(this, "请检查网络");
        }
    }

    @Override
    public void onRefresh() {
        showlistdetail(1, 1, typeId);
    }

    @Override
    public void onLoadMore() {
        // The page counter advances before the request and is rolled back only if the request
        // fails.
        currentpage += 1;
        showlistdetail(currentpage, 2, typeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRecordListener(String scheduleId) {
        // scheduleId must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException here. The number reaches the course detail screen as the int extra
        // KE_ID.
        int keType = Integer.parseInt(scheduleId);
        Intent kacourseinf = new Intent(this, CourseDeatilActivity.class);
        Bundle bundle = new Bundle();
        kacourseinf.putExtra("KE_ID", keType);
        kacourseinf.putExtras(bundle);
        startActivity(kacourseinf);
    }

    /**
     * Maps each popup entry to the typeId codes listed on that field, then reloads from page 1
     * with the new filter; an unmatched id keeps the current filter but still reloads.
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvAll:
                    typeId = 0;
                    break;
                case R.id.tvYD:
                    typeId = 1;
                    break;
                case R.id.tvKK:
                    typeId = 2;
                    break;
                case R.id.tvCD:
                    typeId = 3;
                    break;
                case R.id.tvQJ:
                    typeId = 4;
                    break;
                case R.id.tvZT:
                    typeId = 5;
                    break;
                default:
                    break;
            }
            showlistdetail(1, 1, typeId);
            dissView();
        }
    }

    public void dissView() {
        // popWinShare is created in initPopu during onCreate, so it is non-null by the time any
        // click can reach here.
        popWinShare.dismiss();
    }

    public void showView() {
        // The popup drops directly below the filter button with zero offset, and update re-applies
        // the window's settings once it is showing.
        popWinShare.showAsDropDown(recordshaixuan, 0, DisplayUtil.dip2px(this, 0));
        popWinShare.update();
    }

    /**
     * The focus and dismiss listeners are attached once. The dismiss listener plays the reverse
     * rotation however the popup closes, whether by an item tap, the toggle button or loss of
     * focus.
     */
    public void initPopu() {
        if (popWinShare == null) {
            OnClickLintener onClickLintener = new OnClickLintener();
            popWinShare = new PopupAddWindow(
                    this,
                    onClickLintener,
                    DisplayUtil.dip2px(this, 90),
                    DisplayUtil.dip2px(this, 230));
            popWinShare.getContentView().setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    popWinShare.dismiss();
                }
            });
            popWinShare.setOnDismissListener(() -> {
                Animation operatingAnim = AnimationUtils.loadAnimation(RecordDetailActivity.this, R.anim.bt_roate_back);
                recordshaixuan.startAnimation(operatingAnim);
                operatingAnim.setFillAfter(true);
            });
        }
        // A focusable popup can take focus, so losing it triggers the listener above, which
        // dismisses the window.
        popWinShare.setFocusable(true);
    }

    public class PopupAddWindow extends PopupWindow {
        public View mainView;
        public TextView tvZT, tvKK, tvCD, tvQJ, tvYD, tvAll;

        /**
         * Inflates the six filter entries and wires them all to one click handler when one is
         * given; width and height are pixel sizes, which initPopu converts from 90dp and 230dp.
         */
        public PopupAddWindow(Activity context, View.OnClickListener itemsOnClick, int width, int height) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(R.layout.popu_kq_detail, null);

            tvAll = mainView.findViewById(R.id.tvAll);
            tvCD = mainView.findViewById(R.id.tvCD);
            tvZT = mainView.findViewById(R.id.tvZT);
            tvKK = mainView.findViewById(R.id.tvKK);
            tvQJ = mainView.findViewById(R.id.tvQJ);
            tvYD = mainView.findViewById(R.id.tvYD);

            if (itemsOnClick != null) {
                tvAll.setOnClickListener(itemsOnClick);
                tvCD.setOnClickListener(itemsOnClick);
                tvZT.setOnClickListener(itemsOnClick);
                tvKK.setOnClickListener(itemsOnClick);
                tvQJ.setOnClickListener(itemsOnClick);
                tvYD.setOnClickListener(itemsOnClick);

            }
            this.setContentView(mainView);
            this.setHeight(height);
            this.setWidth(width);
            this.update();
            this.setAnimationStyle(R.style.popwindow_anim_style_course);

            // The octal literal evaluates to 0, a fully transparent color, so only the inflated
            // layout is visible as the popup's background.
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);
        }
    }
}
