/*
 * Builds the home screen as a single RecyclerView list: a banner slider, up to ten function tabs,
 * a course header with an ad and the newest announcement, course cards, a mind-article header and
 * cards, and a campus-news header followed by news rows in three layouts. The setters copy server
 * data into the adapter's lists and call notifyDataSetChanged. getItemViewType, onBindViewHolder,
 * getItemCount and the span and spacing rules all derive a row's section and list index from the
 * current sizes of menu, homeCourseProtocolList, mindArticleProtocolList and
 * homeSchoolProtocolList, so those sizes must not change between these calls without a refresh.
 * Most click handlers treat a non-empty stored SPLITONEE string as logged in and open either
 * LoginActivity or the target screen. Tapping the roll-call tab runs toSign, which shows a
 * progress dialog and lets SignPresenter pick the next screen through ISignView callbacks.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.WebViewActivity;
import com.quararex.diandians.firstpage.WebViewFiveActivity;
import com.quararex.diandians.firstpage.WebViewFourActivity;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.firstpage.WebViewsActivity;
import com.quararex.diandians.firstpage.adapter.GlideImageLoader;
import com.quararex.diandians.firstpage.school.SchoolWebActivity;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.found.WebViewLianxiActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.lostproperty.WebViewLostActivity;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.eye.EyeListActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.ScheduleActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianDeatilActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.order.SchoolOrderListActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.BinnerProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;
import com.quararex.diandians.newProject.moudle.message.questionnaire.QuestionnaireSelectActivity;
import com.quararex.diandians.newProject.utils.AppUtils;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.webview.WebViewCommonActivity;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;
import com.quararex.diandians.qingjia.VacateActivity;
import com.quararex.diandians.setting.HelpActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The holder classes and SpacesItemDecoration are inner classes. SliderHolder calls initBinner,
 * and the decoration reads menu and the course and article lists of the adapter that created it,
 * so each one works only with that adapter's current data.
 */
public class HomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Banners in server order; initBinner maps a tapped carousel position directly to an index in
     * this list.
     */
    private List<BinnerProtocol> bannerList = new ArrayList<>();
    /**
     * Tabs actually shown, at most the first ten of menuList; its size shifts the position of
     * every section after the tabs.
     */
    private List<TabProtocol> menu = new ArrayList<>();
    /**
     * Complete tab list, kept whole so the More tab can pass every entry to MoreAcitivity even
     * when menu was cut to ten.
     */
    private List<TabProtocol> menuList = new ArrayList<>();
    /**
     * Mind articles shown as cards after the mind header; its size shifts the news section.
     */
    private List<MindArticleProtocol> mindArticleProtocolList=new ArrayList<>();
    /**
     * Course cards shown after the course header; its size shifts the mind and news sections and
     * controls the course title bar.
     */
    private List<HomeCourseProtocol> homeCourseProtocolList=new ArrayList<>();
    /**
     * Campus news items; each one becomes a text-only, one-picture or three-picture row depending
     * on its picture fields.
     */
    private List<HomeSchoolProtocol> homeSchoolProtocolList=new ArrayList<>();
    /**
     * Announcements; only entry 0 is displayed in the course header, and it is read again when the
     * announcement detail row is tapped.
     */
    public List<AnnonProtocol> annonProtocolList=new ArrayList<>();
    /**
     * Ads already filtered to module indexModule by setAdListCourse; the course header displays
     * only the first one.
     */
    private List<AdListProtocol.AdProtocol> adProtocolList=new ArrayList<>();

    private Context context;
    /**
     * Banner width in pixels supplied by the caller; the banner height is recomputed from it on
     * every bind.
     */
    private int width;
    private LayoutInflater inflater;
    /**
     * Progress dialog for the roll-call lookup, created on the first toSign call and reused by
     * later calls.
     */
    JHProgressDialog jhProgressDialog;

    /**
     * Installs the spacing decoration on the given RecyclerView when the adapter is built: no top
     * gap, 15dp as the outer margin and 9dp as the inner gap between two cards. Building a second
     * adapter on the same RecyclerView adds a second decoration beside the first.
     */
    public HomeRecycleAdapter(Context context, int width, RecyclerView recyclerView) {
        this.context = context;
        this.width = width;
        inflater = LayoutInflater.from(context);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 9))); //item间隔
    }

    /**
     * Replaces banners and tabs together so the tab section and every row after it move in one
     * refresh. The visible strip keeps at most ten tabs: a list of 14 fills menu with entries 0 to
     * 9 while menuList keeps all 14. Both lists are copied with ArrayList.addAll, which throws on
     * a null argument, so callers need to pass empty lists rather than null.
     */
    public void setBinnerData(List<BinnerProtocol> data, List<TabProtocol> data1) {
        // All three lists are cleared first so a repeated call replaces the old data instead of
        // appending to it.
        bannerList.clear();
        menu.clear();
        menuList.clear();
        bannerList.addAll(data);
        menuList.addAll(data1);
        if (data1 != null) {
            // The cap of ten decides how many tab cells appear; within this adapter only the More
            // tab hands the remaining entries on.
            if (data1.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    menu.add(data1.get(i));
                }
            } else {
                menu.addAll(data1);
            }
        }
        // A full refresh is used because every position after the tabs is computed from
        // menu.size().
        notifyDataSetChanged();
    }

    /**
     * Each setter replaces its list wholesale and refreshes all rows, since a change in one
     * section's size moves every section below it to new positions.
     */
    public void setMindArticle(List<MindArticleProtocol> data) {
        mindArticleProtocolList.clear();
        mindArticleProtocolList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The course count also decides whether the course header shows its recommended-course title
     * bar.
     */
    public void setHomeCourse(List<HomeCourseProtocol> data) {
        homeCourseProtocolList.clear();
        homeCourseProtocolList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The news count decides whether the news header's title bar is visible and how many news rows
     * follow it.
     */
    public void setHomeSchool(List<HomeSchoolProtocol> data) {
        homeSchoolProtocolList.clear();
        homeSchoolProtocolList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Only index 0 is displayed; an empty list hides the announcement block in the course header.
     */
    public void setAnnonProtocol(List<AnnonProtocol> data) {
        annonProtocolList.clear();
        annonProtocolList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Keeps only ads whose module is exactly indexModule, and a null list just empties the ads.
     * Example: modules indexModule, other, indexModule keep the first and third ads, and the
     * header then displays the first of those.
     */
    public void setAdListCourse(List<AdListProtocol.AdProtocol> data) {
        adProtocolList.clear();
        if (data!=null) {
            for (int i=0;i<data.size();i++){
                // equals is called on module itself, so every ad in a non-null list is expected to
                // carry a module value.
                if (data.get(i).module.equals("indexModule")){
                    adProtocolList.add(data.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * View-type ids. Only their distinctness matters, because onCreateViewHolder and the span
     * lookup switch on them; their numeric order is unrelated to the order of rows on screen.
     */
    public static final int TYPE_SLIDER_TOP = 0XFF01;
    public static final int TYPE_XYDT = 0XFF02;
    public static final int TYPE_XYDT1 = 0XFF03;
    public static final int TYPE_TAB = 0XFF04;
    public static final int TYPE_XYDT3 = 0XFF05;
    public static final int TYPE_MIND_HEAD = 0XFF09;
    public static final int TYPE_XYDT_HEAD = 0XFF08;
    public static final int TYPE_MIND = 0XFF10;
    public static final int TYPE_COURSE_HEAD = 0XFF13;
    public static final int TYPE_COURSE = 0XFF07;

    /**
     * Inflates one layout per view type without attaching it to the parent, as RecyclerView
     * requires. The holder constructors look up their child views once here, so binding only has
     * to fill them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_SLIDER_TOP:
                view = inflater.inflate(R.layout.item_home_top, parent, false);
                holder = new SliderHolder(view);
                break;
            case TYPE_COURSE:
                view = inflater.inflate(R.layout.item_home_item_course, parent, false);
                holder = new CourseHolder(view);
                break;
            case TYPE_COURSE_HEAD:
                view = inflater.inflate(R.layout.item_home_my_course, parent, false);
                holder = new CourseHeadHolder(view);
                break;
            case TYPE_MIND:
                view = inflater.inflate(R.layout.item_home_mind, parent, false);
                holder = new MindHolder(view);
                break;
            case TYPE_MIND_HEAD:
                view = inflater.inflate(R.layout.item_home_mind_head, parent, false);
                holder = new MindHeadHolder(view);
                break;
            case TYPE_XYDT:
                view = inflater.inflate(R.layout.item_home_xydt, parent, false);
                holder = new XYDTHolder(view);
                break;
            case TYPE_XYDT_HEAD:
                view = inflater.inflate(R.layout.item_home_xydt_head, parent, false);
                holder = new XYDTHeadHolder(view);
                break;
            case TYPE_XYDT1:
                view = inflater.inflate(R.layout.item_home_xydt_one, parent, false);
                holder = new XYDT1Holder(view);
                break;
            case TYPE_TAB:
                view = inflater.inflate(R.layout.item_home_tab, parent, false);
                holder = new TabHolder(view);
                break;
            case TYPE_XYDT3:
                view = inflater.inflate(R.layout.item_home_xydt_three, parent, false);
                holder = new XYDT3Holder(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Four round backgrounds. Announcement avatars pick one at random as image placeholder or as
     * fallback, so the colour can change every time the header is rebound.
     */
    private static final int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * Dispatches on the holder's class and turns the adapter position back into a list index by
     * subtracting the rows above that section, using the same sums as getItemViewType. Every bind
     * also reassigns the click listeners, so a recycled holder does not keep handlers for the item
     * it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SliderHolder) {
            SliderHolder sliderHolder = (SliderHolder) holder;
            // The banner is resized on every bind to the given width with a 0.426 ratio in integer
            // math: a width of 1080 gives a height of 460080 / 1000 = 460 pixels.
            ViewGroup.LayoutParams params = sliderHolder.banner.getLayoutParams();
            params.width = width;
            params.height = width * 426 / 1000;
            sliderHolder.banner.setLayoutParams(params);
            // Image URLs come from banners with a non-empty iconUrl, in list order; start() then
            // begins the carousel with this list.
            sliderHolder.banner.setImageLoader(new GlideImageLoader());
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                if (!TextUtils.isEmpty(bannerList.get(i).iconUrl)) {
                    images.add(bannerList.get(i).iconUrl);
                }
            }
            sliderHolder.banner.setImages(images);
            sliderHolder.banner.start();
        } else if (holder instanceof TabHolder) {
            // Tabs begin at position 1 because the banner occupies position 0, so position 3 shows
            // menu entry 2.
            final TabProtocol tabProtocol = menu.get(position - 1);
            if (tabProtocol == null) {
                return;
            }
            // The icon is reloaded through Glide on each bind, which replaces whatever image the
            // recycled view held.
            Glide.with(context).load(tabProtocol.iconUrl).into(((TabHolder) holder).imageTab);
            // A tab marked off is drawn greyscale through a zero-saturation colour matrix. The
            // else branch clears the filter because a recycled holder may still carry the grey
            // filter left by a disabled tab.
            if (!TextUtils.isEmpty(tabProtocol.onOff)&&tabProtocol.onOff.equals("off")){
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                ((TabHolder) holder).imageTab.setColorFilter(filter);
            }else {
                ((TabHolder) holder).imageTab.clearColorFilter();
            }
            // A null title is written as empty text rather than skipped, so a recycled view loses
            // its old label.
            if (tabProtocol.title!=null){
                ((TabHolder) holder).tvTabName.setText(tabProtocol.title);
            }else {
                ((TabHolder) holder).tvTabName.setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabProtocol == null) {
                        return;
                    }
                    // A disabled tab opens nothing; it only shows a toast asking the user to
                    // contact the school.
                    if (!TextUtils.isEmpty(tabProtocol.onOff)&&tabProtocol.onOff.equals("off")){
                        DianTool.showTextToast(context,"功能未开通，请联系学校！");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // The analytics event is recorded for every tap on an enabled tab, before the
                    // destination is known.
                    MobclickAgent.onEvent(context,"IMCount");
                    // targetType app picks a native screen by the keyword in targetUrl. targetType
                    // web picks by title first and falls back to a web page. Any other targetType
                    // does nothing after the analytics event.
                    if (tabProtocol.targetType.equals("app")) {
                        switch (tabProtocol.targetUrl) {
                            case "DLHomeQuestionnaire":  //问卷
                                // Login state is a non-empty stored SPLITONEE string. When it is
                                // empty the same intent is pointed at LoginActivity instead, and
                                // this code does not open the tab's screen after login.
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, QuestionnaireSelectActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeKeBiao":  //课表
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, ScheduleActivity.class);
                                }
                                context.startActivity(intent);

                                break;
                            case "DLHomeLeave":  //请假
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, VacateActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeReMen":
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, FirstPageFragment.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "assistantCall":  //助教daka
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    intent.setClass(context, InstructorSignAcivity.class);
                                    context.startActivity(intent);
                                }
                                break;
                            case "DLHomeDianMing":  //点名
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // A roll-call tap that AppUtils.isFastDoubleClick flags as too
                                    // quick is refused with a toast and starts no sign lookup.
                                    if (AppUtils.isFastDoubleClick()){
                                        ToastUtils.showShort(context,"亲爱的小主，请您5秒后再操作！");
                                        return;
                                    }

                                    // toSign receives the adapter's context and shows the progress
                                    // dialog while SignPresenter decides which sign screen to
                                    // open.
                                    toSign(context);
                                }
                                break;
                            case "DLHomePay":  //缴费
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, SchoolOrderListActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeExercise":  //练习
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewLianxiActivity.class);
                                    // The practice page address is sent as the url entry of a
                                    // Bundle; most other tabs use putExtra directly, and both end
                                    // up as intent extras.
                                    bundle.putString("url", "http://em.campus-portal.example/mobileui/");
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeDorm":  //宿舍
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewResluteActivityNew.class);
                                    intent.putExtra("url", "http://campus-portal.example/apartmentInfo");
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeDianYiXia":  //点一下
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, DianActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeYingxin":  //迎新
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewCommonActivity.class);
                                    intent.putExtra("title", "迎新");
                                    // The welcome, leaving and exam-registration tabs read their
                                    // address from DianApplication.getHSData under a per-service
                                    // key, and WebViewCommonActivity also receives a fixed title
                                    // for each.
                                    intent.putExtra("url",DianApplication.getInstance().getHSData("service_yingxin"));
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeLixiao":  //离校
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewCommonActivity.class);
                                    intent.putExtra("title", "离校");
                                    intent.putExtra("url",DianApplication.getInstance().getHSData("service_lixiao"));
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeEnroll":  //报名
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewCommonActivity.class);
                                    intent.putExtra("title", "考试报名");
                                    intent.putExtra("url",DianApplication.getInstance().getHSData("service_ksbm"));
                                }
                                context.startActivity(intent);
                                break;
                            case "DLHomeMore": //更多
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    //未登录
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    // MoreAcitivity receives menuList, the full tab list rather
                                    // than the ten-entry menu, stored as a single Serializable
                                    // Bundle entry under menu.
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putSerializable("menu", (Serializable) menuList);
                                    intent.putExtras(bundle1);
                                    intent.setClass(context, MoreAcitivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            default:
                                // An unknown app keyword shows an upgrade prompt instead of doing
                                // nothing.
                                DianTool.showTextToast(context, "当前版本不支持此功能，请升级最新版本");
                                break;
                        }
                    } else if (tabProtocol.targetType.equals("web")) {
                        // The web branch clears the global article id first, so an id left there
                        // by an earlier news tap in this adapter is not carried into the next web
                        // screen.
                        DianApplication.user.wenzhangid = "";
                        // A null title is switched on as empty text, which always lands in the
                        // default branch.
                        switch (tabProtocol.title == null ? "" : tabProtocol.title) {
                            case "校园动态":
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, SchoolWebActivity.class);
                                    intent.putExtra("url", "/mobileui/schoolNews");
                                    intent.putExtra("title", "校园动态");
                                    intent.putExtra("isRefresh", false);
                                    intent.putExtra("isStatusBar", true);
                                    intent.putExtra("domainName",	"dd_mobile");
                                }
                                context.startActivity(intent);
                                break;
                            case "点点心理":
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewsActivity.class);
                                    intent.putExtra("url", "/mobileui/allArticle");
                                }
                                context.startActivity(intent);
                                break;
                            case "问卷调查":
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, QuestionnaireSelectActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case "失物招领":
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewLostActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            default:
                                // Titles not listed here follow the tab's own isNeedLogin flag
                                // instead of always requiring a stored login.
                                if (tabProtocol.isNeedLogin && TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // A questionnaire list address is sent to the native
                                    // questionnaire screen. Anything else opens WebViewTwoActivity
                                    // with the tab's targetTitle, title and targetUrl.
                                    if (tabProtocol.targetUrl.contains("mobileui/questatuslist")) {
                                        //问卷调查
                                        intent.setClass(context, QuestionnaireSelectActivity.class);
                                    } else {
                                        intent.setClass(context, WebViewTwoActivity.class);
                                        intent.putExtra("targetTitle",tabProtocol.targetTitle);
                                        intent.putExtra("title",tabProtocol.title);
                                        intent.putExtra("targetUrl",  tabProtocol.targetUrl);
                                    }
                                    context.startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            });
        } else if (holder instanceof CourseHeadHolder) {
            // The recommended-course title bar inside this header is shown only when course cards
            // follow it.
            if (homeCourseProtocolList.size()>0){
                ((CourseHeadHolder) holder).linTjHead.setVisibility(View.VISIBLE);
            }else {
                ((CourseHeadHolder) holder).linTjHead.setVisibility(View.GONE);
            }
            // Only the first index-module ad appears. Glide shows a placeholder while loading, and
            // dontAnimate skips the fade-in.
            if (adProtocolList.size()>0){
                Glide.with(context)
                        .load(adProtocolList.get(0).imgSrc)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_binner)
                        .into(((CourseHeadHolder) holder).imageViewGG);
                ((CourseHeadHolder) holder).linGG.setVisibility(View.VISIBLE);
                ((CourseHeadHolder) holder).linGG.setOnClickListener((View v)->{
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewTwoActivity.class);
                    intent.putExtra("title","广告");
                    intent.putExtra("targetTitle","广告");
                    // The ad address is read from the list at tap time, not at bind time, so a
                    // later setAdListCourse call changes where a tap on an already bound header
                    // leads.
                    intent.putExtra("targetUrl",  adProtocolList.get(0).redirectUrl);
                    context.startActivity(intent);
                });
            }else {
                ((CourseHeadHolder) holder).linGG.setVisibility(View.GONE);
            }

            ((CourseHeadHolder) holder).relatMycourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // My courses, recommended courses and my practice open WebViewTwoActivity with
                    // a fixed page address when logged in, and LoginActivity otherwise.
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, WebViewTwoActivity.class);
                        intent.putExtra("title", "我的课程");
                        intent.putExtra("targetTitle", "");
                        intent.putExtra("targetUrl", "http://em.campus-portal.example/mobileui/kechengapp/");
                    }
                    context.startActivity(intent);
                }
            });
            ((CourseHeadHolder) holder).relatTJMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, WebViewTwoActivity.class);
                        // Recommended courses pass only targetTitle; no title extra is added,
                        // unlike the other two buttons.
                        intent.putExtra("targetTitle", "推荐课程");
                        intent.putExtra("targetUrl", "http://em.campus-portal.example/mobileui/recommendcourse/");
                    }
                    context.startActivity(intent);
                }
            });
            ((CourseHeadHolder) holder).relatMySJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, WebViewTwoActivity.class);
                        intent.putExtra("targetTitle", "");
                        intent.putExtra("title", "我的实践");
                        intent.putExtra("targetUrl", "http://pt.campus-portal.example/mobileui/spapp/");
                    }
                    context.startActivity(intent);
                }
            });
            // The announcement block is visible only while at least one announcement exists.
            // Otherwise linDian is hidden and no avatar listener is set during this bind.
            if (annonProtocolList.size() > 0) {
                ((CourseHeadHolder) holder).linDian.setVisibility(View.VISIBLE);
                final AnnonProtocol annonProtocol = annonProtocolList.get(0);

                if (annonProtocol != null) {
                    // The header line joins sender name and college with three spaces; without a
                    // sender name the line is blanked so recycled text does not remain.
                    if (!TextUtils.isEmpty(annonProtocol.fromUserName)){
                        ((CourseHeadHolder) holder).tvName.setText(String.valueOf(annonProtocol.fromUserName+"   "+annonProtocol.fromCollegeName));
                    }else {
                        ((CourseHeadHolder) holder).tvName.setText("");
                    }
                    ((CourseHeadHolder) holder).tvContent.setText(String.valueOf(annonProtocol.content));

                    // sendTime is parsed as a long before formatting. A non-numeric or null value
                    // is caught and logged, and the date view keeps whatever text it already had.
                    try {
                        ((CourseHeadHolder) holder).tvDate.setText(String.valueOf(TimeUtil.getTime(Long.parseLong(annonProtocol.sendTime))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The literal text null counts as a missing avatar. With an avatar, the
                    // initials are cleared and a random round background serves as placeholder.
                    // Without one, the background is shown and the last two characters of the name
                    // overlay it, so a four-character name shows its final two.
                    if (!TextUtils.isEmpty(annonProtocol.fromUserAvatar) && !"null".equals(annonProtocol.fromUserAvatar)) {

                        ((CourseHeadHolder) holder).tvUserName.setText("");
                        Glide.with(context).load(annonProtocol.fromUserAvatar)
                                .dontAnimate()
                                .placeholder(background[new Random().nextInt(4) % 4]).into(((CourseHeadHolder) holder).imageviewUser);
                    } else {

                        ((CourseHeadHolder) holder).imageviewUser.setImageResource(background[new Random().nextInt(4) % 4]);

                        if (!TextUtils.isEmpty(annonProtocol.fromUserName)) {
                            if (annonProtocol.fromUserName.length() > 2) {
                                ((CourseHeadHolder) holder).tvUserName.setText(annonProtocol.fromUserName.substring(annonProtocol.fromUserName.length() - 2, annonProtocol.fromUserName.length()));

                            } else {
                                ((CourseHeadHolder) holder).tvUserName.setText(annonProtocol.fromUserName);
                            }
                        }
                    }

                    // Sender type 70 gets the student badge and every other value gets the teacher
                    // badge; both branches make the badge visible.
                    if ( annonProtocol.fromUserType==70) {
                        ((CourseHeadHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
                        ((CourseHeadHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                    } else {
                        ((CourseHeadHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
                        ((CourseHeadHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                    }
                }
                ((CourseHeadHolder) holder).imageviewUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (annonProtocol==null){
                            return;
                        }
                        // Copies the sender fields of the announcement into a PepoleProtocol and
                        // passes it under classManProtocol to StudentDetailActivity.
                        PepoleProtocol protocol=new PepoleProtocol();
                        protocol.classesName=annonProtocol.fromClassesName;
                        protocol.userId=annonProtocol.fromUserId;
                        protocol.name=annonProtocol.fromUserName;
                        protocol.collegeName=annonProtocol.fromCollegeName;
                        protocol.avatar=annonProtocol.fromUserAvatar;
                        protocol.phone=annonProtocol.fromUserPhone;
                        protocol.profName=annonProtocol.fromProfName;
                        protocol.userType=annonProtocol.fromUserType;
                        protocol.sex=annonProtocol.fromUserSex;
                        Intent intent = new Intent(context, StudentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classManProtocol", protocol);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((CourseHeadHolder) holder).linDian.setVisibility(View.GONE);
            }
            ((CourseHeadHolder) holder).relativeLayoutDian.setOnClickListener((View v)->{
                // The announcement header row opens the full DianActivity list, or login when no
                // SPLITONEE value is stored.
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, DianActivity.class);
                }
                context.startActivity(intent);
            });
            ((CourseHeadHolder) holder).relateDYDM.setOnClickListener((View v)->{
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    // The detail row reads announcement 0 at tap time and passes the whole object
                    // under annonProtocol to DianDeatilActivity.
                    if (annonProtocolList.get(0)==null){
                        return;
                    }
                    Bundle bun = new Bundle();
                    bun.putSerializable("annonProtocol", annonProtocolList.get(0));
                    intent.putExtras(bun);
                    intent.setClass(context, DianDeatilActivity.class);
                }
                context.startActivity(intent);
            });
        } else if (holder instanceof CourseHolder) {
            // Course cards start two rows after the tabs, below the banner and the course header:
            // with 10 tabs, position 12 maps to course index 0.
            final HomeCourseProtocol homeCourseProtocol = homeCourseProtocolList.get(position - 2 - menu.size());
            if (homeCourseProtocol != null) {
                // centerCrop fills the card image and the placeholder covers loading. A null
                // course skips the image and title, leaving the content of the recycled card.
                Glide.with(context).load(homeCourseProtocol.picUrl1).placeholder(R.mipmap.no_image_list).centerCrop().into(((CourseHolder) holder).courseImage);
                if (!TextUtils.isEmpty(homeCourseProtocol.name)){
                    ((CourseHolder) holder).tvTitle.setText(homeCourseProtocol.name);
                }else {
                    ((CourseHolder) holder).tvTitle.setText("");
                }
            }

            holder.itemView.setOnClickListener((View view)->{
                // A course without an id ignores taps.
                if (homeCourseProtocol == null || TextUtils.isEmpty(homeCourseProtocol.id)) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, WebViewTwoActivity.class);
                        intent.putExtra("targetTitle", homeCourseProtocol.name);
                        // The course id is appended to the recommended-course page path, followed
                        // by backnav=true. Example: id 42 ends the address with
                        // courseinfo/42?backnav=true.
                        intent.putExtra("targetUrl", "http://em.campus-portal.example/mobileui/recommendcourse/#!//courseinfo/" + homeCourseProtocol.id + "?backnav=true");
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof MindHeadHolder) {

            ((MindHeadHolder) holder).relativeLayoutMind.setOnClickListener((View view)->{
                // The mind header row opens the article list page, or login when no SPLITONEE
                // value is stored.
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, WebViewsActivity.class);
                    intent.putExtra("url", "/mobileui/allArticle");
                }
                context.startActivity(intent);
            });
        } else if (holder instanceof MindHolder) {
            // Articles follow the banner, course header, courses and mind header, hence the offset
            // of 3 plus tabs and courses: with 10 tabs and 4 courses, position 17 maps to article
            // 0.
            final MindArticleProtocol mindArticleProtocol=mindArticleProtocolList.get(position - 3 - menu.size()-homeCourseProtocolList.size());
            if (mindArticleProtocol != null) {
                Glide.with(context).load(mindArticleProtocol.picUrl).placeholder(R.mipmap.no_image_list).centerCrop().into(((MindHolder) holder).mindImage);
                if (!TextUtils.isEmpty(mindArticleProtocol.title)){
                    ((MindHolder) holder).tvTitle.setText(mindArticleProtocol.title);
                }else {
                    ((MindHolder) holder).tvTitle.setText("");
                }

            }
            holder.itemView.setOnClickListener((View view)->{
                // An id of 0 marks an article that cannot be opened, and the tap is ignored.
                if (mindArticleProtocol == null || mindArticleProtocol.id == 0) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    intent.setClass(context, WebViewActivity.class);
                    // The article id goes into the url query and also into its own string extra.
                    // Id 57 gives url /mobileui/article?57 and id 57, plus the fixed list value
                    // listv2.
                    bundle.putString("url", "/mobileui/article?" + mindArticleProtocol.id);
                    bundle.putString("id", "" + mindArticleProtocol.id);
                    bundle.putString("list", "listv2");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XYDTHeadHolder) {
            // The news title bar is hidden when there are no news items.
            if (homeSchoolProtocolList.size()>0){
                ((XYDTHeadHolder) holder).linXydtHead.setVisibility(View.VISIBLE);
            }else {
                ((XYDTHeadHolder) holder).linXydtHead.setVisibility(View.GONE);
            }
            ((XYDTHeadHolder) holder).relativeLayoutXYDT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The news-list button also clears the global article id before opening the
                    // list, matching the web-tab branch.
                    DianApplication.user.wenzhangid = "";
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, SchoolWebActivity.class);
                        intent.putExtra("url", "/mobileui/schoolNews");
                        intent.putExtra("title", "校园动态");
                        intent.putExtra("isRefresh", false);
                        intent.putExtra("isStatusBar", true);
                        intent.putExtra("domainName",	"dd_mobile");
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XYDTHolder) {
            // News rows sit below all three headers, so 4 rows plus tabs, courses and articles are
            // subtracted: with 10 tabs, 4 courses and 2 articles, position 20 is news item 0. This
            // holder is chosen only when all three picture fields are empty, which the check below
            // repeats.
            final HomeSchoolProtocol homeSchoolProtocol=homeSchoolProtocolList.get(position - 4 - menu.size()-homeCourseProtocolList.size()-mindArticleProtocolList.size());
            if (TextUtils.isEmpty(homeSchoolProtocol.picUrl) && TextUtils.isEmpty(homeSchoolProtocol.picUr2) && TextUtils.isEmpty(homeSchoolProtocol.picUr3)){
                ((XYDTHolder) holder).tvTitle.setText(""+homeSchoolProtocol.title);
                ((XYDTHolder) holder).tvChakan.setText(""+homeSchoolProtocol.hitCount);
                ((XYDTHolder) holder).tvTime.setText(""+homeSchoolProtocol.publishDate);
            }
            // A tap stores the news id in DianApplication.user.wenzhangid before opening the
            // detail page. The same id is left in the global user object until another tap changes
            // or clears it.
            holder.itemView.setOnClickListener((View view)->{
                if (homeSchoolProtocol == null || homeSchoolProtocol.id == 0) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, SchoolWebActivity.class);
                    // Detail pages are addressed by appending the news id: id 305 gives
                    // /mobileui/newsDetail?newsId=305.
                    intent.putExtra("url", "/mobileui/newsDetail?newsId=" + homeSchoolProtocol.id);
                    intent.putExtra("title", "校园动态");
                    intent.putExtra("isRefresh", false);
                    intent.putExtra("isStatusBar", true);
                    intent.putExtra("domainName",	"dd_mobile");
                    DianApplication.user.wenzhangid =""+ homeSchoolProtocol.id ;
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XYDT1Holder) {
            // One- or two-picture rows: getItemViewType picks this holder when some but not all
            // picture fields are set, and the nested checks here test the same condition. Only
            // picUrl is loaded into the single image.
            final HomeSchoolProtocol homeSchoolProtocol=homeSchoolProtocolList.get(position - 4 - menu.size()-homeCourseProtocolList.size()-mindArticleProtocolList.size());
            if (!(TextUtils.isEmpty(homeSchoolProtocol.picUrl) && TextUtils.isEmpty(homeSchoolProtocol.picUr2) && TextUtils.isEmpty(homeSchoolProtocol.picUr3))){
                if (TextUtils.isEmpty(homeSchoolProtocol.picUrl) || TextUtils.isEmpty(homeSchoolProtocol.picUr2) || TextUtils.isEmpty(homeSchoolProtocol.picUr3)){
                    ((XYDT1Holder) holder).tvTitle.setText(""+homeSchoolProtocol.title);
                    ((XYDT1Holder) holder).tvChakan.setText(""+homeSchoolProtocol.hitCount);
                    ((XYDT1Holder) holder).tvTime.setText(""+homeSchoolProtocol.publishDate);
                    Glide.with(context).load(homeSchoolProtocol.picUrl).placeholder(R.mipmap.no_image_list).centerCrop().into(((XYDT1Holder) holder).mindImage);
                }

            }
            holder.itemView.setOnClickListener((View view)->{
                if (homeSchoolProtocol == null || homeSchoolProtocol.id == 0) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, SchoolWebActivity.class);
                    intent.putExtra("url", "/mobileui/newsDetail?newsId=" + homeSchoolProtocol.id);
                    intent.putExtra("title", "校园动态");
                    intent.putExtra("isRefresh", false);
                    intent.putExtra("isStatusBar", true);
                    intent.putExtra("domainName",	"dd_mobile");
                    DianApplication.user.wenzhangid =""+ homeSchoolProtocol.id ;
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XYDT3Holder) {
            // Three-picture rows load picUrl, picUr2 and picUr3 into the three images. Text and
            // images are set only when all three are present, matching getItemViewType.
            final HomeSchoolProtocol homeSchoolProtocol=homeSchoolProtocolList.get(position - 4 - menu.size()-homeCourseProtocolList.size()-mindArticleProtocolList.size());
            if (!TextUtils.isEmpty(homeSchoolProtocol.picUrl) && !TextUtils.isEmpty(homeSchoolProtocol.picUr2) && !TextUtils.isEmpty(homeSchoolProtocol.picUr3)){
                    ((XYDT3Holder) holder).tvTitle.setText(""+homeSchoolProtocol.title);
                    ((XYDT3Holder) holder).tvChakan.setText(""+homeSchoolProtocol.hitCount);
                    ((XYDT3Holder) holder).tvTime.setText(""+homeSchoolProtocol.publishDate);
                    Glide.with(context).load(homeSchoolProtocol.picUrl).placeholder(R.mipmap.no_image_list).centerCrop().into(((XYDT3Holder) holder).mindImage1);
                Glide.with(context).load(homeSchoolProtocol.picUr2).placeholder(R.mipmap.no_image_list).centerCrop().into(((XYDT3Holder) holder).mindImage2);
                Glide.with(context).load(homeSchoolProtocol.picUr3).placeholder(R.mipmap.no_image_list).centerCrop().into(((XYDT3Holder) holder).mindImage3);
            }
            holder.itemView.setOnClickListener((View view)->{
                if (homeSchoolProtocol == null || homeSchoolProtocol.id == 0) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, SchoolWebActivity.class);
                    intent.putExtra("url", "/mobileui/newsDetail?newsId=" + homeSchoolProtocol.id);
                    intent.putExtra("title", "校园动态");
                    intent.putExtra("isRefresh", false);
                    intent.putExtra("isStatusBar", true);
                    intent.putExtra("domainName",	"dd_mobile");
                    DianApplication.user.wenzhangid =""+ homeSchoolProtocol.id ;
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Four fixed rows are always counted, the banner and the course, mind and news headers, so
     * empty data still gives 4 rows plus at most ten tabs.
     */
    @Override
    public int getItemCount() {
        return menu.size() + mindArticleProtocolList.size() +homeCourseProtocolList.size()+ homeSchoolProtocolList.size() + 4;
    }

    /**
     * Walks the sections in display order using the same size sums as onBindViewHolder. Example
     * with 10 tabs, 4 courses, 2 articles and 3 news items: 0 is the slider, 1-10 are tabs, 11 is
     * the course head, 12-15 are courses, 16 is the mind head, 17-18 are articles, 19 is the news
     * head and 20-22 are news, 23 rows in all.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SLIDER_TOP;
        } else if (position >= 1 && position <= menu.size()) {
            return TYPE_TAB;
        } else if (position == menu.size() + 1) {
            return TYPE_COURSE_HEAD;
        } else if (position > menu.size() + 1 && position <= menu.size() + homeCourseProtocolList.size() + 1) {
            return TYPE_COURSE;
        } else if (position == menu.size() + homeCourseProtocolList.size() + 2) {
            return TYPE_MIND_HEAD;
        } else if (position > menu.size() + homeCourseProtocolList.size() + 2 && position <= menu.size() + homeCourseProtocolList.size() + mindArticleProtocolList.size() + 2) {
            return TYPE_MIND;
        } else if (position == menu.size() + homeCourseProtocolList.size() + mindArticleProtocolList.size() + 3) {
            return TYPE_XYDT_HEAD;
        } else if (position > menu.size() + homeCourseProtocolList.size() + mindArticleProtocolList.size() + 3 && position <= menu.size() + homeCourseProtocolList.size() + mindArticleProtocolList.size() + homeSchoolProtocolList.size() + 3) {
            // The news type depends on how many picture fields are filled: all three give
            // TYPE_XYDT3, none give TYPE_XYDT, and one or two give TYPE_XYDT1. A news item with
            // only picUr2 set is therefore a one-picture row.
            HomeSchoolProtocol protocol= homeSchoolProtocolList.get(position - (menu.size() + homeCourseProtocolList.size() + mindArticleProtocolList.size() + 4));
            if (!TextUtils.isEmpty(protocol.picUrl) && !TextUtils.isEmpty(protocol.picUr2) && !TextUtils.isEmpty(protocol.picUr3)){
                return TYPE_XYDT3;
            }else if (TextUtils.isEmpty(protocol.picUrl) && TextUtils.isEmpty(protocol.picUr2) && TextUtils.isEmpty(protocol.picUr3)){
                return TYPE_XYDT;
            }else {
                return TYPE_XYDT1;
            }
        }
        // Positions past the last news item fall through to the text-only type.
        return TYPE_XYDT;
    }

    /**
     * Span sizes are installed only when the list uses a GridLayoutManager; with any other layout
     * manager each row is laid out on its own line.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The banner, headers and news rows span the full width. Each tab takes 2
                    // spans and each course or article 5, so how many share a row follows from the
                    // span count the caller gives the grid. The spacing decoration assumes courses
                    // and articles pair up two per row.
                    switch (getItemViewType(position)) {
                        case TYPE_SLIDER_TOP:
                        case TYPE_XYDT:
                        case TYPE_XYDT1:
                        case TYPE_XYDT3:
                            return gridManager.getSpanCount();
                        case TYPE_TAB:
                            return 2;
                        case TYPE_MIND_HEAD:
                        case TYPE_COURSE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_MIND:
                            return 5;
                        case TYPE_COURSE:
                            return 5;
                        case TYPE_XYDT_HEAD:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * The banner's click listener is attached once, when the holder is created, not on every bind.
     * It reads bannerList at tap time, so new banner data is used without rebinding the listener.
     */
    public class SliderHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public SliderHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.myviewPager);
            initBinner(banner);
        }
    }

    /**
     * Holds the tab icon and label; greying and the click target are applied in onBindViewHolder.
     */
    class TabHolder extends RecyclerView.ViewHolder {
        ImageView imageTab;
        TextView tvTabName;

        public TabHolder(View itemView) {
            super(itemView);
            imageTab = itemView.findViewById(R.id.imageTab);
            tvTabName = itemView.findViewById(R.id.tvTabName);
        }
    }

    /**
     * One header row carries three entry buttons, the first ad, and the newest announcement with
     * avatar, badge and date. linTjHead, linGG and linDian are shown or hidden separately by
     * onBindViewHolder.
     */
    class CourseHeadHolder extends RecyclerView.ViewHolder {
        RelativeLayout relatMycourse, relatTJMore, relatMySJ;
        LinearLayout linTjHead,linDian,linGG;
        TextView tvDMore;
        RelativeLayout relativeLayoutDian, relateDYDM;
        TextView tvName;
        TextView tvUserName;
        TextView tvContent,tvDate;
        CircleImageView imageviewUser;
        ImageView imageViewstaff,imageViewGG;

        public CourseHeadHolder(View itemView) {
            super(itemView);
            relatMycourse = itemView.findViewById(R.id.relatMycourse);
            relatMySJ = itemView.findViewById(R.id.relatMySJ);
            relatTJMore = itemView.findViewById(R.id.relatTJMore);
            linTjHead=itemView.findViewById(R.id.linTjHead);
            tvDMore = itemView.findViewById(R.id.tvDMore);
            relativeLayoutDian = itemView.findViewById(R.id.relativeLayoutDian);
            linDian = itemView.findViewById(R.id.linDian);
            tvName = itemView.findViewById(R.id.tvName);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
            imageviewUser=itemView.findViewById(R.id.imageviewUser);
            imageViewstaff=itemView.findViewById(R.id.imageViewstaff);
            relateDYDM=itemView.findViewById(R.id.relateDYDM);
            imageViewGG=itemView.findViewById(R.id.imageViewGG);
            linGG=itemView.findViewById(R.id.linGG);
        }
    }

    class CourseHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView tvTitle;

        public CourseHolder(View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.courseImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    class MindHeadHolder extends RecyclerView.ViewHolder {
        TextView tvMore;
        RelativeLayout relativeLayoutMind;

        public MindHeadHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tvMore);
            relativeLayoutMind = itemView.findViewById(R.id.relativeLayoutMind);
        }
    }

    class MindHolder extends RecyclerView.ViewHolder {
        ImageView mindImage;
        TextView tvTitle;

        public MindHolder(View itemView) {
            super(itemView);
            mindImage = itemView.findViewById(R.id.mindImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * linXydtHead is the part hidden when there are no news items.
     */
    class XYDTHeadHolder extends RecyclerView.ViewHolder {
        TextView tvMore;
        RelativeLayout relativeLayoutXYDT;
        LinearLayout linXydtHead;

        public XYDTHeadHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tvMore);
            relativeLayoutXYDT = itemView.findViewById(R.id.relativeLayoutXYDT);
            linXydtHead=itemView.findViewById(R.id.linXydtHead);
        }
    }

    /**
     * Text-only news row: title, view count and publish date.
     */
    class XYDTHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;

        public XYDTHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * News row with one picture beside the text.
     */
    class XYDT1Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;
        ImageView mindImage;

        public XYDT1Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvTime = itemView.findViewById(R.id.tvTime);
            mindImage=itemView.findViewById(R.id.mindImage);
        }
    }

    /**
     * News row with three pictures.
     */
    class XYDT3Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;
        ImageView mindImage1,mindImage2,mindImage3;

        public XYDT3Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvTime = itemView.findViewById(R.id.tvTime);
            mindImage1=itemView.findViewById(R.id.mindImage1);
            mindImage2=itemView.findViewById(R.id.mindImage2);
            mindImage3=itemView.findViewById(R.id.mindImage3);
        }
    }

    //间隔
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Inner gap in pixels, applied to the right side of left-column cards.
         */
        private int right;
        private int top;
        /**
         * Outer margin in pixels, applied to the left side of left-column cards and the right side
         * of right-column cards.
         */
        private int lift;

        /**
         * Arguments are top gap, outer margin and inner gap; the adapter passes 0, 15dp and 9dp.
         */
        public SpacesItemDecoration(int top, int lift, int right) {
            this.right = right;
            this.top = top;
            this.lift = lift;
        }

        /**
         * The index inside a section is the child position minus the rows above it. Indexes 0 and
         * 2 become left cards, with the outer margin on the left and the inner gap on the right;
         * indexes 1 and 3 become right cards, with no left offset and the outer margin on the
         * right. Indexes 4 and up get no offset here. Example with 10 tabs and 4 courses:
         * positions 12 and 14 are left cards, 13 and 15 right cards.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // course and mind items sit in two columns; offsets depend on the position inside each section
           if (homeCourseProtocolList.size()>0){
               // Course index is the position minus the tabs minus 2, for the banner and the
               // course header.
               if (parent.getChildPosition(view)-menu.size()- 2 == 0) {
                   outRect.left = lift;
                   outRect.right= right;
               } else if (parent.getChildPosition(view)-menu.size() - 2 == 1||parent.getChildPosition(view)-menu.size() - 2 == 3) {
                   outRect.left = 0;
                   outRect.right=lift;
               }
           }
            // Indexes 2 and 3 are handled only when more than two courses exist.
            if (homeCourseProtocolList.size()>2){
                if (parent.getChildPosition(view)-menu.size() - 2 == 2) {
                    outRect.left = lift;
                    outRect.right= right;
                } else if (parent.getChildPosition(view)-menu.size() - 2 == 3) {
                    outRect.left = 0;
                    outRect.right=lift;
                }
            }

            if (mindArticleProtocolList.size()>0){
                // Article index subtracts tabs, courses and 3 rows, for the banner and the course
                // and mind headers.
                if (parent.getChildPosition(view)-menu.size()-homeCourseProtocolList.size() - 3 == 0) {
                    outRect.left = lift;
                    outRect.right= right;
                } else if (parent.getChildPosition(view)-menu.size()-homeCourseProtocolList.size() - 3 == 1) {
                    outRect.left = 0;
                    outRect.right=lift;
                }
            }
            if (mindArticleProtocolList.size()>2){
                if (parent.getChildPosition(view)-menu.size()-homeCourseProtocolList.size() - 3 == 2) {
                    outRect.left = lift;
                    outRect.right= right;
                } else if (parent.getChildPosition(view)-menu.size()-homeCourseProtocolList.size() - 3 == 3) {
                    outRect.left = 0;
                    outRect.right=lift;
                }
            }

        }
    }

    /**
     * Attached once per banner holder. Only the tapped banner is checked: an empty targetUrl ends
     * the click, and a banner needing login while logged out opens login.
     */
    public void initBinner(Banner binner) {
        binner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                // A null or empty bannerList makes the tap do nothing; otherwise only the banner
                // whose index equals the tapped position is handled, the rest being skipped by
                // continue.
                if (bannerList != null && bannerList.size() > 0) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        if (position != i) {
                            continue;
                        }
                        BinnerProtocol binnerProtocol = bannerList.get(i);
                        String targetTitle = binnerProtocol.targetTitle;
                        String title = binnerProtocol.title;
                        // targetUrl is trimmed before the empty check, so an address of spaces
                        // alone counts as empty.
                        String targetUrl = binnerProtocol.targetUrl.trim();
                        if (TextUtils.isEmpty(targetUrl)) {
                            return;
                        }
                        if (binnerProtocol.isNeedLogin && TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                        // The destination is chosen by the first substring found, in this order:
                        // helperCenter, lostproperty, article?, allArticle, EmploymentVideo, and
                        // otherwise a generic web page.
                        if (position == i) {
                            if (targetUrl.contains("helperCenter")) {
                                // Help, lost-property, article and article-list destinations also
                                // require a stored login even when the banner's isNeedLogin is
                                // false.
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, HelpActivity.class);
                                }

                            } else if (targetUrl.contains("lostproperty")) {
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewLostActivity.class);
                                }
                            }else if(targetUrl.contains("article?")){
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    // The article id is everything after the first question mark,
                                    // so article?123 yields 123; WebViewFiveActivity gets it
                                    // beside the full address and targetTitle.
                                    String id = targetUrl.substring(targetUrl.indexOf("?") + 1);
                                    //文章详情
                                    intent.setClass(context, WebViewFiveActivity.class);
                                    intent.putExtra("targetTitle",targetTitle);
                                    intent.putExtra("targetUrl",targetUrl);
                                    intent.putExtra("id",id);
                                }
                            }else if(targetUrl.contains("allArticle")){
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewsActivity.class);
                                    intent.putExtra("url", "/mobileui/allArticle");
                                }
                            }else if(targetUrl.contains("EmploymentVideo")){
                                // The employment video list opens with no login check beyond the
                                // isNeedLogin test above.
                                intent.setClass(context, EyeListActivity.class);
                            }else{
                                // Any other address opens WebViewFourActivity with the banner's
                                // targetTitle, targetUrl and title.
                                intent.setClass(context, WebViewFourActivity.class);
                                intent.putExtra("targetTitle",targetTitle);
                                intent.putExtra("targetUrl",targetUrl);
                                intent.putExtra("title",title);
                            }
                            context.startActivity(intent);

                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then asks SignPresenter for the current sign course; the presenter
     * answers through the ISignView callbacks below. The dialog is dismissed on list success, list
     * failure, invalid login and network failure, and the remaining callbacks start the matching
     * sign screen. The callbacks use the context argument, which shadows the adapter's field; the
     * tab handler passes the adapter's own context.
     */
    public void toSign(Context context) {
        // The dialog is built once with the first context given, and later calls reuse it.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            jhProgressDialog.show();
        }
        SignPresenter presenter = new SignPresenter(new ISignView() {
            @Override
            public void getSignCourseListSuccess(CourseNewProtocol protocol) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void getSignCourseListFailure(String meg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            // The GPS sign screen gets the course name, schedule id, class begin and end times,
            // late time, classroom and roll-call type, plus a fixed intoken value.
            @Override
            public void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> studentList) {
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("KE_ID", courseNewProtocol.scheduleId);
                intent.putExtra("classBeginTime", courseNewProtocol.classBeginTime);
                intent.putExtra("classEndTime", courseNewProtocol.classEndTime);
                intent.putExtra("lateTime", courseNewProtocol.lateTime);
                intent.putExtra("classRoom", courseNewProtocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", courseNewProtocol.rollcallType);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);

            }

            // The number-test sign screen gets the schedule id, location and course name, plus the
            // same fixed intoken value.
            @Override
            public void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> studentList) {
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", courseNewProtocol.scheduleId);
                intent.putExtra("location", courseNewProtocol.localtion);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }

            // Opens FirstPageFragment through an Intent as the sign list screen, the same class
            // the DLHomeReMen tab starts.
            @Override
            public void toSignListAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }

            // Opens SignNoActivity when the presenter reports this outcome.
            @Override
            public void toSignNoAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);
            }

            // An invalid login dismisses the dialog, clears the stored user info through
            // DianApplication and sends the user to LoginActivity.
            @Override
            public void onLoginInvalid(String meg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNetworkFailure(String meg) {
                // Dismissal and the toast sit in a try block, so an exception raised there is only
                // logged.
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, meg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The request starts only after the callbacks are in place and the dialog is showing.
        presenter.getCourseSignNew();
    }

}
