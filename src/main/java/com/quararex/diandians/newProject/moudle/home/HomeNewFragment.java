/*
 * Home screen for students: it shows banners, menu tabs, headlines, campus news, lost-and-found
 * posts, live lessons, ads, teaching items and the current course in one grid RecyclerView through
 * HomeNewRecycleAdapter. On start, initData registers for EventBus, builds the adapter, then
 * getacaceData restores each section from JSON cached with SPUtils. It calls the network only for
 * sections whose cache is empty or unreadable. HomePresenter, EyePresenter and CoursePresenter
 * answer through the view callbacks here; each success callback refills a field list, hands it to
 * the adapter and usually rewrites the cache. A non-empty "SPLITONEE" preference counts as logged
 * in and gates the per-user requests. initPresenter must run before initData, because initData
 * calls homePresenter.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.BKPreference;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.camera.CaptureActivity;
import com.quararex.diandians.newProject.moudle.course.CoursePresenter;
import com.quararex.diandians.newProject.moudle.course.SemesterListProtocol;
import com.quararex.diandians.newProject.moudle.eye.presenter.EyePresenter;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.presenter.HomePresenter;
import com.quararex.diandians.newProject.moudle.home.presenter.view.IhomeView;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.BinnerProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomePageProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.SJProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TodayRollCallProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.NoLineToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * describe : 首页
 */
public class HomeNewFragment extends BaseFragment
        implements IhomeView, EyePresenter.INewEyeView, EasyPermissions.PermissionCallbacks,
        CoursePresenter.ICourseView {

    /**
     * Request code passed to EasyPermissions when asking for the camera; onPermissionsDenied
     * compares against it before showing the hint toast.
     */
    private static final int CAMERA_PERMISSIONS = 1;
    /**
     * Pull-to-refresh container; the refresh and failure callbacks below turn its spinner off.
     */
    @BindView(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tbBKToolbar)
    NoLineToolbar tbBKToolbar;
    @BindView(R.id.homeRecyclerView)
    RecyclerView homeRecyclerView;

    private HomePresenter homePresenter;
    private HomeNewRecycleAdapter homeRecycleAdapter;

    /**
     * These lists are kept for the fragment's life and are cleared and refilled in place, and the
     * same instances are passed to the adapter on every update.
     */
    private List<BinnerProtocol> bannerList = new ArrayList<>();
    private List<TabProtocol> menu = new ArrayList<>();
    private List<MindArticleProtocol> mHomeMindArticleProtocolList = new ArrayList<>();
    private List<HomeCourseProtocol> mHomeCourseProtocolList = new ArrayList<>();
    private List<HomeSchoolProtocol> mHomeSchoolProtocolList = new ArrayList<>();

    public List<AnnonProtocol> annonProtocolList = new ArrayList<>();
    private int inFlag = 0;
    /**
     * Running sum of vertical scroll deltas, used as the toolbar alpha while it is between 1 and
     * 245.
     */
    private int recycle_y = 0;
    private LoadDataView loadDataView;
    private List<AdListProtocol.AdProtocol> adProtocolList = new ArrayList<>();
    private EyePresenter eyePresenter;
    private List<DayCourseProtocol> dayCourseProtocolList = new ArrayList<>();
    public List<LostProtocol> lostProtocolList = new ArrayList<>();
    private List<HrdProtocol> hrdProtocolList = new ArrayList<>(); // 名师直播
    private CoursePresenter coursePresenter;
    private DianPresenter dianPresenter;
    private List<TeachingProtocol> teachingProtocolses = new ArrayList<>();

    @Override
    protected void initView() {
        DianTool.refresh(swipeRefreshLayout, getActivity());
        // The toolbar title is the "ORGAINER" preference value when one is stored; otherwise it
        // falls back to the fixed home title.
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("ORGAINER"))) {
            tbBKToolbar.getTvTitle().setText("首页");
        } else {
            tbBKToolbar.getTvTitle().setText(DianApplication.sharedPreferences.getStringValue("ORGAINER"));
        }
        // Scan button: with no "SPLITONEE" value the user goes to LoginActivity. Otherwise
        // CaptureActivity opens at once if camera access is held; if not, the permission is
        // requested and the answer comes back through onRequestPermissionsResult.
        tbBKToolbar.getBtnRight().setOnClickListener(view -> {
            if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                //未登录跳登录界面
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), CAMERA_PERMISSIONS, Manifest.permission.CAMERA);
                }
            }
        });

        // Refresh always re-requests the page layout, headlines and campus news. The per-user
        // requests run only when logged in. getTodayCourse, getLostList and getLiveList also check
        // login themselves, but getTeachingList does not.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getHomePage();
            getHomeArticleList();
            getHomeSchoolList();
            if (!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                homePresenter.getHomeImageInfo();
                getTodayCourse();
                getLiveList();
                getLostList();
                getTeachingList("");
            }
        });

        tbBKToolbar.getBtnRight().setImageResource(R.mipmap.btn_saoyisao_w);
        // The divider starts fully transparent to match the transparent toolbar at the top of the
        // list.
        tbBKToolbar.getViewLine().setBackgroundColor(Color.argb(0, 178, 178, 178));

        homeRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down. For example, down 100 then up 40 leaves
                // recycle_y at 60, and the middle branch then paints the toolbar white at alpha
                // 60.
                recycle_y = recycle_y + dy;
                // Three bands: at or above the top the toolbar is transparent with the light scan
                // icon. From 1 to 245 the background, title and divider fade in with alpha equal
                // to the offset. Past 245 everything is opaque with the dark icon. The middle band
                // leaves the icon as it was last set.
                if (recycle_y <= 0) {
                    tbBKToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tbBKToolbar.getViewLine().setBackgroundColor(Color.argb(0, 178, 178, 178));
                    tbBKToolbar.getTvTitle().setTextColor(Color.argb(0, 51, 51, 51));
                    tbBKToolbar.getBtnRight().setImageResource(R.mipmap.btn_saoyisao_w);
                } else if (recycle_y > 0 && recycle_y <= 245) {
                    tbBKToolbar.setBackgroundColor(Color.argb(recycle_y, 255, 255, 255));
                    tbBKToolbar.getTvTitle().setTextColor(Color.argb(recycle_y, 51, 51, 51));
                    tbBKToolbar.getViewLine().setBackgroundColor(Color.argb(recycle_y, 178, 178, 178));
                } else {
                    tbBKToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tbBKToolbar.getTvTitle().setTextColor(Color.argb(255, 51, 51, 51));
                    tbBKToolbar.getBtnRight().setImageResource(R.mipmap.btn_saoyisao_b);
                    tbBKToolbar.getViewLine().setBackgroundColor(Color.argb(255, 178, 178, 178));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The error view's retry sets the loading status, then issues the same requests as
        // pull-to-refresh; a later success or failure callback moves the status on.
        loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getHomePage();
            getHomeArticleList();
            getHomeSchoolList();
            if (!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                homePresenter.getHomeImageInfo();
                getTodayCourse();
                getLiveList();
                getLostList();
                getTeachingList("");
            }
        });
    }

    @Override
    protected void initData() {
        //注册事件
        EventBus.getDefault().register(this);
        // A vertical grid with 10 spans, so sections in the adapter can take fractions of the
        // screen width.
        final GridLayoutManager layoutManager = new GridLayoutManager(homeRecyclerView.getContext(), 10, GridLayoutManager.VERTICAL, false);
        homeRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the screen width in pixels and the child fragment manager along with
        // the RecyclerView it fills.
        homeRecycleAdapter = new HomeNewRecycleAdapter(getActivity(), getActivity().getWindowManager().getDefaultDisplay().getWidth(), homeRecyclerView, getChildFragmentManager());
        homeRecyclerView.setAdapter(homeRecycleAdapter);
        // Image info and today's course are per user, so they run only when logged in.
        // getacaceData then shows cached sections or requests missing ones, and the teaching list
        // is always requested with an empty semester id.
        if (!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
            homePresenter.getHomeImageInfo();
            getTodayCourse();
        }
        getacaceData();
        getTeachingList("");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initPresenter() {
        // Each presenter is given this fragment as its view, so its results arrive in the
        // callbacks below.
        homePresenter = new HomePresenter(this);
        eyePresenter = new EyePresenter(this);
        coursePresenter = new CoursePresenter(this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the scanner only if the camera is actually held now, so a grant of some other
        // permission on this request does not open it.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            startActivity(new Intent(getActivity(), CaptureActivity.class));
        } else {
            ToastUtils.showLong(getContext(), R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request shows the hint, because that is the only request this fragment
        // makes.
        if (requestCode == CAMERA_PERMISSIONS) {
            ToastUtils.showLong(getContext(), R.string.permission_hint_content);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions is what routes it into onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each section is tried on its own in its own try block, so a broken cache for one does not
     * stop the others. A section is shown from cache when its JSON parses to non-empty data;
     * otherwise it is requested from the network. The activity section never requests; its live
     * data comes from the EventBus subscriber setSjjhData.
     */
    private void getacaceData() {
        Gson gson = new Gson();
        try {
            // Written by huacunHomePager after each successful page load.
            String binnerDatas = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_PAGE, "");
            if (!TextUtils.isEmpty(binnerDatas)) {
                HomePageProtocol homePageProtocol = gson.fromJson(binnerDatas, HomePageProtocol.class);
                if (homePageProtocol != null
                        && homePageProtocol.banner != null
                        && homePageProtocol.banner.size() > 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageProtocol.banner);
                }
                if (homePageProtocol != null
                        && homePageProtocol.menu != null
                        && homePageProtocol.menu.size() > 0) {
                    menu.clear();
                    menu.addAll(homePageProtocol.menu);
                }
                // Passed even when the cache had no banners or menu, in which case the lists keep
                // their current, initially empty, contents. loadDataView must already be set here.
                homeRecycleAdapter.setBinnerData(bannerList, menu);
                loadDataView.changeStatusView(ViewStatus.SUCCESS);
            } else {
                // With no cached page the status stays as it is until getHomePageSuccess or
                // getHomePageFailure sets SUCCESS.
                getHomePage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHomePage();
        }

        // 活动
        try {
            // The activity cache key includes the user id, so each account reads only its own
            // cached activity data.
            String sjjh = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_SJJH + DianApplication.getInstance().getUserId_2(), "");
            if (!TextUtils.isEmpty(sjjh)) {
                SJProtocol protocol = gson.fromJson(sjjh, SJProtocol.class);
                if (protocol != null) {
                    homeRecycleAdapter.setSjjhData(protocol);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A cache that fails to parse is overwritten with an empty string, so the next start
            // skips it instead of failing again.
            SPUtils.put(getContext(), BKPreference.KEY_HOME_SJJH + DianApplication.getInstance().getUserId_2(), "");
        }

        // 失物招领
        try {
            String json = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_LOST, "");
            if (!TextUtils.isEmpty(json)) {
                List<LostProtocol> sjjh = gson.fromJson(json, new TypeToken<List<LostProtocol>>() {
                }.getType());
                // Any value that is not a non-empty list ends in a network request, either through
                // the else branch or through an exception caught below.
                boolean flag = sjjh != null & sjjh.size() > 0;
                if (flag) {
                    lostProtocolList.clear();
                    lostProtocolList.addAll(sjjh);
                    homeRecycleAdapter.setLostProtocol(lostProtocolList);
                } else {
                    getLostList();
                }
            } else {
                getLostList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLostList();
        }

        // 名师直播
        try {
            // Cached live lessons, written by huacunHomeHrds; getLiveList returns early when
            // logged out, so nothing loads here then.
            String json = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_EYE, "");
            if (!TextUtils.isEmpty(json)) {
                List<HrdProtocol> sjjh = gson.fromJson(json, new TypeToken<List<HrdProtocol>>() {
                }.getType());
                boolean flag = sjjh != null & sjjh.size() > 0;
                if (flag) {
                    hrdProtocolList.clear();
                    hrdProtocolList.addAll(sjjh);
                    homeRecycleAdapter.setHrdData(hrdProtocolList);
                } else {
                    getLiveList();
                }
            } else {
                getLiveList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLiveList();
        }

        // 头条
        try {
            // Cached headlines, written by huacunMindArticle only when the list was non-empty.
            String json = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_ARTICLELIST, "");
            if (!TextUtils.isEmpty(json)) {
                List<MindArticleProtocol> sjjh = gson.fromJson(json, new TypeToken<List<MindArticleProtocol>>() {
                }.getType());
                boolean flag = sjjh != null & sjjh.size() > 0;
                if (flag) {
                    mHomeMindArticleProtocolList.clear();
                    mHomeMindArticleProtocolList.addAll(sjjh);
                    homeRecycleAdapter.setMindArticle(mHomeMindArticleProtocolList);
                } else {
                    getHomeArticleList();
                }
            } else {
                getHomeArticleList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHomeArticleList();
        }

        // 校园动态
        try {
            // Unlike the list caches above, campus news is cached as the whole
            // HomeSchoolListProtocol, so its rows are read from the data field.
            String json = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_SCHOOL, "");
            if (!TextUtils.isEmpty(json)) {
                HomeSchoolListProtocol schoolListProtocol = gson.fromJson(json, HomeSchoolListProtocol.class);
                if (schoolListProtocol != null
                        && schoolListProtocol.data != null
                        && schoolListProtocol.data.size() > 0) {
                    mHomeSchoolProtocolList.clear();
                    mHomeSchoolProtocolList.addAll(schoolListProtocol.data);
                    homeRecycleAdapter.setHomeSchool(mHomeSchoolProtocolList);
                } else {
                    getHomeSchoolList();
                }
            } else {
                getHomeSchoolList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHomeSchoolList();
        }
    }

    public void getHomePage() {
        HashMap<String, String> map = new HashMap<>();
        // The server is asked for the student layout of the V2 home page.
        map.put("role", "student");
        map.put("version", "V2");
        homePresenter.getHomePage(map);
    }

    public void getHomeArticleList() {
        homePresenter.getHomeArticleList();
    }

    public void getHomeSchoolList() {
        HashMap<String, String> map = new HashMap<>();
        // Only the first page of four campus news items is requested.
        map.put("pageNumber", "1");
        map.put("pageSize", "4");
        homePresenter.getHomeSchoolList(map);
    }

    @Override
    public void getHomePageSuccess(HomePageProtocol protocol) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        bannerList.clear();
        menu.clear();
        if (protocol.banner != null) {
            bannerList.addAll(protocol.banner);
        }
        if (protocol.menu != null) {
            menu.addAll(protocol.menu);
        }
        huacunHomePager(protocol);
        homeRecycleAdapter.setBinnerData(bannerList, menu);
    }

    /**
     * Serializes the whole page back to JSON for getacaceData to read on the next start.
     */
    private void huacunHomePager(HomePageProtocol protocol) {
        if (protocol != null) {
            Gson gson = new Gson();
            String json = gson.toJson(protocol);
            if (!TextUtils.isEmpty(json)) {
                SPUtils.put(getContext(), BKPreference.KEY_HOME_PAGE, json);
            }
        }
    }

    @Override
    public void getHomePageFailure(String mReason) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeArticleListSuccess(List<MindArticleProtocol> mindArticleProtocolList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        mHomeMindArticleProtocolList.clear();
        if (mindArticleProtocolList != null) {
            mHomeMindArticleProtocolList.addAll(mindArticleProtocolList);
        }
        homeRecycleAdapter.setMindArticle(mHomeMindArticleProtocolList);
        huacunMindArticle(mHomeMindArticleProtocolList);
    }

    /**
     * Only a non-empty list is stored, so an empty response leaves the last good cache in place
     * for the next start.
     */
    private void huacunMindArticle(List<MindArticleProtocol> mindArticleProtocolList) {
        if (mindArticleProtocolList != null && mindArticleProtocolList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(mindArticleProtocolList);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_ARTICLELIST, json);
        }
    }

    @Override
    public void getHomeArticleListFailure(String mReason) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeCourseListSuccess(HomeCourseListProtocol homeCourseListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        mHomeCourseProtocolList.clear();
        if (homeCourseListProtocol != null && homeCourseListProtocol.data != null) {
            mHomeCourseProtocolList.addAll(homeCourseListProtocol.data);
        }
        huacunHomeCourse(homeCourseListProtocol);
    }

    private void huacunHomeCourse(HomeCourseListProtocol homeCourseListProtocol) {
        // The whole protocol is cached even when its data is null or empty.
        if (homeCourseListProtocol != null) {
            Gson gson = new Gson();
            String json = gson.toJson(homeCourseListProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_COURSE, json);
        }
    }

    @Override
    public void getHomeCourseListFailure(String mReason) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeSchoolListSuccess(
            HomeSchoolListProtocol homeSchoolListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        swipeRefreshLayout.setRefreshing(false);
        mHomeSchoolProtocolList.clear();
        if (homeSchoolListProtocol != null && homeSchoolListProtocol.data != null) {
            mHomeSchoolProtocolList.addAll(homeSchoolListProtocol.data);
        }
        homeRecycleAdapter.setHomeSchool(mHomeSchoolProtocolList);
        huacunSchoolCourse(homeSchoolListProtocol);
    }

    private void huacunSchoolCourse(HomeSchoolListProtocol homeSchoolListProtocol) {
        if (homeSchoolListProtocol != null) {
            Gson gson = new Gson();
            String json = gson.toJson(homeSchoolListProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_SCHOOL, json);
        }
    }

    @Override
    public void getHomeSchoolListFailure(String mReason) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeADListSuccess(AdListProtocol adListProtocol) {
        adProtocolList.clear();
        if (adListProtocol != null && adListProtocol.data != null) {
            adProtocolList.addAll(adListProtocol.data);
        }
        homeRecycleAdapter.setAdListCourse(adProtocolList);
    }

    @Override
    public void getHomeADListFailure(String msg) {

    }

    @Override
    public void getHomeTodayCourseSuccess(List<DayCourseProtocol> dayCourseProtocolList) {
        this.dayCourseProtocolList.clear();
        if (dayCourseProtocolList != null) {
            this.dayCourseProtocolList.addAll(dayCourseProtocolList);
        }
        if (this.dayCourseProtocolList.size() > 0) {
            /**
             * 第一节课还没开始
             */
            if (!TimeUtil.timeToComparMillsNew(this.dayCourseProtocolList.get(0).startTime)) {
                DayCourseProtocol dayCourseProtocol = this.dayCourseProtocolList.get(0);
                dayCourseProtocol.flag = 0;
                dayCourseProtocol.state = "老师即将上课";
                homeRecycleAdapter.setdayCourse(dayCourseProtocol);
                return;
            }
            /**
             * 最后一节课已下课
             */
            if (TimeUtil.timeToComparMillsNew(this.dayCourseProtocolList.get(this
                    .dayCourseProtocolList.size() - 1).endTime)) {
                // After the last class has ended, the first class of the day is passed with flag
                // 2, and its state text is left unchanged.
                DayCourseProtocol dayCourseProtocol = this.dayCourseProtocolList.get(0);
                dayCourseProtocol.flag = 2;
                homeRecycleAdapter.setdayCourse(dayCourseProtocol);
                return;
            }
            // 课程中
            for (DayCourseProtocol courseProtocol : dayCourseProtocolList) {
                if (TimeUtil.timeToComparMillsNew(courseProtocol.startTime)
                        && !TimeUtil.timeToComparMillsNew(courseProtocol.endTime)) {
                    // 正在上课
                    courseProtocol.flag = 1;
                    courseProtocol.state = "老师正在上课";
                    homeRecycleAdapter.setdayCourse(courseProtocol);
                    break;
                }
            }
            //课程间
            for (DayCourseProtocol courseProtocol : dayCourseProtocolList) {
                // Stops at a class already marked in progress, so a later not-yet-started class
                // cannot replace it; classes that started earlier are skipped.
                if (courseProtocol.flag == 1) {
                    return;
                }
                if (!TimeUtil.timeToComparMillsNew(courseProtocol.startTime)) {
                    // 即将上课
                    courseProtocol.flag = 0;
                    courseProtocol.state = "老师即将上课";
                    homeRecycleAdapter.setdayCourse(courseProtocol);
                    return;
                }
            }
        }
    }

    @Override
    public void getHomeLostListSuccess(LostListProtocol protocol) {
        lostProtocolList.clear();
        if (protocol != null
                && protocol.data != null
                && protocol.data.size() > 0) {
            lostProtocolList.addAll(protocol.data);
        }
        homeRecycleAdapter.setLostProtocol(lostProtocolList);
        huacunHomeLosts(lostProtocolList);
    }

    private void huacunHomeLosts(List<LostProtocol> lostProtocolList) {
        if (lostProtocolList != null && lostProtocolList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(lostProtocolList);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_LOST, json);
        }
    }

    /**
     * Serializes the live lessons for getacaceData to read, skipping an empty list so the last
     * good cache survives.
     */
    private void huacunHomeHrds(List<HrdProtocol> hrdProtocolList) {
        if (hrdProtocolList != null && hrdProtocolList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(hrdProtocolList);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_EYE, json);
        }
    }

    @Override
    public void getSemesterSuccess(SemesterListProtocol result) {
    }

    @Override
    public void getSemesterFailure(String msg) {
    }

    @Override
    public void getTodayRollCallSuccess(TodayRollCallProtocol result) {
    }

    @Override
    public void getCourserFailure(String msg) {
    }

    @Override
    public void onLoginInvalid(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        // Unlike the other failure paths, a network failure also shows the reason to the user.
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inFlag = 0;
        homePresenter.destroy();
        eyePresenter.destroy();
        coursePresenter.destroy();
        //事件注销
        EventBus.getDefault().unregister(this);
    }

    public void getTodayCourse() {
        // The same login guard as on refresh, so direct calls from getacaceData also skip this
        // request when logged out.
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
            return;
        }
        homePresenter.getTodayCourse();
    }

    public void getLostList() {
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
            return;
        }
        homePresenter.getLostList();
    }

    public void getLiveList() {
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Requests page 0 with three items and status "3", unlike the school and teaching lists,
        // which start at page 1.
        map.put("pageNumber", "0");
        //请求3个数据
        map.put("pageSize", "3");

        map.put("status", "3");
        if (eyePresenter != null) {
            eyePresenter.getHomeLiveList(map);
        }
    }

    @Override
    public void getHrdListSuccess(HrdListProtocol hrdListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        hrdProtocolList.clear();
        if (!hrdListProtocol.data.isEmpty()) {
            hrdProtocolList.addAll(hrdListProtocol.data);
        }
        homeRecycleAdapter.setHrdData(hrdProtocolList);
        huacunHomeHrds(hrdProtocolList);
    }

    @Override
    public void getHrdListFailure(String mReason) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Receives activity data posted on EventBus with this tag and renders it on the main thread;
     * unlike the cached read in getacaceData, nothing is written to the cache here.
     */
    @Subscriber(tag = "cn.home.sjjh.data", mode = ThreadMode.MAIN)
    private void setSjjhData(SJProtocol protocol) {
        homeRecycleAdapter.setSjjhData(protocol);
    }

    @Override
    public void getCourseTeachingListSuccess(TeachingListProtocol teachingListProtocol) {
        teachingProtocolses.clear();
        if (teachingListProtocol != null
                && teachingListProtocol.dataList != null
                && teachingListProtocol.dataList.size() > 0) {
            teachingProtocolses.addAll(teachingListProtocol.dataList);
        }
        homeRecycleAdapter.setTeaching(teachingProtocolses, teachingListProtocol != null && teachingListProtocol.isNative);
    }

    private void getTeachingList(String id) {
        // Every shown caller passes an empty semester id, and the query asks for the first page of
        // four items.
        HashMap<String, String> map = new HashMap<>();
        map.put("queryType", "30");
        map.put("pageNumber", "1");
        map.put("pageSize", "4");
        map.put("semesterId", id);
        coursePresenter.getTeachingList(map);
    }
}
