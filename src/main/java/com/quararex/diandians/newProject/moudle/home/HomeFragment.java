/*
 * Builds the home screen as a ten-span grid RecyclerView whose HomeRecycleAdapter receives banner
 * and menu, course, article, school, ad and announcement lists. On first load, initData shows each
 * section from JSON cached through SPUtils, and asks HomePresenter for that section over the
 * network only when its cache is empty or fails to parse. The home page, course, article and
 * school success callbacks then refill their lists, hand them to the adapter and write the result
 * back to cache. Pull-to-refresh and the error view's retry both request every section again,
 * while the toolbar fades from transparent to white as the list scrolls. initData and the
 * listeners call homePresenter and dianPresenter, so initPresenter must have created them first,
 * and getLoadView must have set loadDataView before initData runs.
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
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.HomeAnnonProtocol;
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
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.NoLineToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements IhomeView, EasyPermissions.PermissionCallbacks, DianPresenter.IHomeDianView {

    /**
     * These three views are package-private so HomeFragment_ViewBinding, in the same package, can
     * assign them by id and null them again on unbind.
     */
    @BindView(R.id.tbBKToolbar)
    NoLineToolbar tbBKToolbar;
    @BindView(R.id.homeRecyclerView)
    RecyclerView homeRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code handed to EasyPermissions for the camera prompt and checked again in
     * onPermissionsDenied to pick out that prompt.
     */
    private static final int CAMERA_PERMISSIONS = 1;

    private HomePresenter homePresenter;
    /**
     * Section lists are cleared and refilled in place, never reassigned, so the adapter is passed
     * the same list object on every update from both the cache loader and the success callbacks.
     */
    private List<BinnerProtocol> bannerList = new ArrayList<>();
    private List<TabProtocol> menu = new ArrayList<>();
    private List<MindArticleProtocol> mHomeMindArticleProtocolList = new ArrayList<>();
    private List<HomeCourseProtocol> mHomeCourseProtocolList = new ArrayList<>();
    private List<HomeSchoolProtocol> mHomeSchoolProtocolList = new ArrayList<>();
    private HomeRecycleAdapter homeRecycleAdapter;
    private LoadDataView loadDataView;
    /**
     * Holds at most one announcement, replaced on each getAnnoSuccess.
     */
    public List<AnnonProtocol> annonProtocolList = new ArrayList<>();
    private DianPresenter dianPresenter;

    private int inFlag = 0;
    /**
     * Running sum of every dy the scroll listener has seen, i.e. how far in pixels the list sits
     * below its top; it drives the toolbar alpha.
     */
    private int recycle_y = 0;
    private List<AdListProtocol.AdProtocol> adProtocolList=new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        DianTool.refresh(swipeRefreshLayout, getActivity());
        // The title is the stored "ORGAINER" value when one exists, otherwise the default home
        // text.
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("ORGAINER"))) {
            tbBKToolbar.getTvTitle().setText("首页");
        }else{
            tbBKToolbar.getTvTitle().setText(DianApplication.sharedPreferences.getStringValue("ORGAINER"));
        }
        tbBKToolbar.getBtnRight().setOnClickListener(v -> {

            // With no stored "SPLITONEE" value the scan button opens LoginActivity and returns
            // before any permission check.
            if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            }

            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
            } else {
                // The answer arrives through onRequestPermissionsResult, which passes it to
                // EasyPermissions so that onPermissionsGranted or onPermissionsDenied runs.
                EasyPermissions.requestPermissions(this, getString(R.string.permission_hint),CAMERA_PERMISSIONS,Manifest.permission.CAMERA);
            }
        });

        // Refresh re-requests every section, but only getHomePageSuccess and getHomePageFailure
        // stop the spinner, so it keeps turning until the home page request answers.
        swipeRefreshLayout.setOnRefreshListener(() -> {
                    findMyReceiveAnno();
                    getHomePage();
                    getHomeCourseList();
                    getHomeArticleList();
                    getHomeSchoolList();
                    homePresenter.getHomeImageInfo();
        }
        );
        tbBKToolbar.getBtnRight().setImageResource(R.mipmap.btn_saoyisao_w);
        // Starts with a transparent divider to match the scrolled-to-top state set in the listener
        // below.
        tbBKToolbar.getViewLine().setBackgroundColor(Color.argb(0, 178, 178, 178));

        homeRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recycle_y = recycle_y + dy;
                // Three bands: at offset 0 or less everything is transparent with the white scan
                // icon; from 1 to 245 the alpha equals the offset, so after 120 px the background
                // is argb(120, 255, 255, 255), about half opaque; past 245 the toolbar is fully
                // opaque with the dark icon. The middle band leaves the icon as the last band set
                // it.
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
                    // Past 245 the alpha is pinned at 255 instead of following the offset, which
                    // can grow without bound.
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
        // Retry puts the view back to START and issues the same six requests as pull-to-refresh.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            findMyReceiveAnno();
            getHomePage();
            getHomeCourseList();
            getHomeArticleList();
            getHomeSchoolList();
            homePresenter.getHomeImageInfo();
        });

    }

    @Override
    protected void initData() {
        // Ten spans per row; the adapter is given the display width in pixels and the RecyclerView
        // itself.
        homeRecyclerView.setLayoutManager(new GridLayoutManager(homeRecyclerView.getContext(), 10, GridLayoutManager.VERTICAL, false));
        homeRecycleAdapter = new HomeRecycleAdapter(getActivity(), getActivity().getWindowManager().getDefaultDisplay().getWidth(), homeRecyclerView);
        homeRecyclerView.setAdapter(homeRecycleAdapter);
        // The loading state is shown first; getacaceData switches to SUCCESS only when a cached
        // home page exists, otherwise a network callback does.
        loadDataView.changeStatusView(ViewStatus.START);

        // Announcements and image info always go to the network; the other four sections try the
        // cache first.
        findMyReceiveAnno();

        homePresenter.getHomeImageInfo();

        getacaceData();
    }

    @Override
    protected void initPresenter() {
        homePresenter = new HomePresenter(this);
        dianPresenter = new DianPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取首页信息
     */
    public void getHomePage() {
        HashMap<String, String> map = new HashMap<>();
        // The home page request is always sent as role=student and version=V2.
        map.put("role", "student");
        map.put("version", "V2");
        homePresenter.getHomePage(map);
    }

    /**
     * 获取课程列表
     */
    public void getHomeCourseList() {
        homePresenter.getHomeCourseList();
    }

    /**
     * 获取学的内容
     */
    public void getHomeArticleList() {
        homePresenter.getHomeArticleList();
    }

    /**
     * 获取学院
     */
    public void getHomeSchoolList() {
        HashMap<String, String> map = new HashMap<>();
        // Only the first page, four schools, is requested.
        map.put("pageNumber", "1");
        map.put("pageSize", "4");
        homePresenter.getHomeSchoolList(map);
    }

    @Override
    public void getHomePageSuccess(HomePageProtocol result) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // Both lists are cleared before refilling, so a null section in the answer shows empty
        // instead of keeping old entries; the whole result, null sections included, is then cached
        // for the next start.
        bannerList.clear();
        menu.clear();

        if (result.banner != null) {
            bannerList.addAll(result.banner);
        }

        if (result.menu != null) {
            menu.addAll(result.menu);
        }

        homeRecycleAdapter.setBinnerData(bannerList, menu);
        huacunHomePager(result);
    }

    @Override
    public void getHomePageFailure(String result) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getHomeArticleListSuccess(List<MindArticleProtocol> result) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        mHomeMindArticleProtocolList.clear();

        if (result != null) {
            mHomeMindArticleProtocolList.addAll(result);
        }
        homeRecycleAdapter.setMindArticle(mHomeMindArticleProtocolList);
        huacunMindArticle(mHomeMindArticleProtocolList);
    }

    @Override
    public void getHomeArticleListFailure(String result) {
        // A failure still moves the load view to SUCCESS, so the page leaves its loading state and
        // keeps whatever the cache showed for this section.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeCourseListSuccess(HomeCourseListProtocol result) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // A null result or null data gives the adapter an empty list; a non-null result is cached
        // even with null data, and on the next start that cache fails the size check and falls
        // back to the network.
        mHomeCourseProtocolList.clear();

        if (result != null) {
            if (result.data != null) {
                mHomeCourseProtocolList.addAll(result.data);
            }
        }
        homeRecycleAdapter.setHomeCourse(mHomeCourseProtocolList);
        huacunHomeCourse(result);
    }

    @Override
    public void getHomeCourseListFailure(String result) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeSchoolListSuccess(HomeSchoolListProtocol result) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // Same handling as the course list: an empty list on null, and caching of any non-null
        // result.
        mHomeSchoolProtocolList.clear();
        if (result != null) {
            if (result.data != null) {
                mHomeSchoolProtocolList.addAll(result.data);
            }
        }
        homeRecycleAdapter.setHomeSchool(mHomeSchoolProtocolList);
        huacunSchoolCourse(result);
    }

    @Override
    public void getHomeSchoolListFailure(String result) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getHomeADListSuccess(AdListProtocol seccess) {
        // Ads are rendered, but neither cached nor tied to the load view status.
        adProtocolList.clear();
        if (seccess != null) {
            if (seccess.data != null) {
                adProtocolList.addAll(seccess.data);
            }
        }
        homeRecycleAdapter.setAdListCourse(adProtocolList);
    }

    @Override
    public void getHomeADListFailure(String result) {
    }

    @Override
    public void getHomeLostListSuccess(LostListProtocol seccess) {

    }

    @Override
    public void getHomeTodayCourseSuccess(List<DayCourseProtocol> seccess) {
    }

    @Override
    public void onLoginInvalid(String result) {
        // Only ends the loading state; nothing here navigates to login.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String result) {
        // Ends loading and shows the presenter's message as a short toast.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), result);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks the camera permission itself instead of reading perms, opening CaptureActivity
        // only when it is held and otherwise showing the hint.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            startActivity(new Intent(getActivity(), CaptureActivity.class));
        } else {
            ToastUtils.showLong(getContext(), R.string.permission_hint_content);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request code produces the hint toast.
        if (requestCode == CAMERA_PERMISSIONS){
            ToastUtils.showLong(getContext(), R.string.permission_hint_content);
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    //获取缓存数据
    private void getacaceData() {
        // Each of the four sections sits in its own try block, so a cache that fails to parse
        // sends only that section to the network. A usable cache skips the request entirely, so
        // that section gets fresh data only on refresh or retry.
        Gson gson = new Gson();
        //获取首页Banner和menu缓存数据
        try {
            String hpStr = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_PAGE, "");
            // For the home page any non-empty cache string counts: it is rendered and marks the
            // load as SUCCESS without a network request, even when banner and menu are both empty.
            if (!TextUtils.isEmpty(hpStr)) {
                HomePageProtocol homePageProtocol = gson.fromJson(hpStr, HomePageProtocol.class);
                if (homePageProtocol!=null&&homePageProtocol.banner != null && homePageProtocol.banner.size() > 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageProtocol.banner);
                }

                if (homePageProtocol!=null&&homePageProtocol.menu != null && homePageProtocol.menu.size() > 0) {
                    menu.clear();
                    menu.addAll(homePageProtocol.menu);
                }

                homeRecycleAdapter.setBinnerData(bannerList, menu);
                loadDataView.changeStatusView(ViewStatus.SUCCESS);
            } else {
                getHomePage();
            }
        } catch (Exception e) {
            // A Gson parse error or a failed cast lands here and falls back to a network request.
            e.printStackTrace();
            getHomePage();
        }


        try {
            //获取首页课程缓存
            String hcStr = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_COURSE, "");
            if (!TextUtils.isEmpty(hcStr)) {
                HomeCourseListProtocol homeCourseListProtocol = gson.fromJson(hcStr, HomeCourseListProtocol.class);

                // Cached courses are used only when there is at least one; a null or empty list
                // means a network request.
                if (homeCourseListProtocol!=null&&homeCourseListProtocol.data != null && homeCourseListProtocol.data.size() > 0) {
                    mHomeCourseProtocolList.clear();
                    mHomeCourseProtocolList.addAll(homeCourseListProtocol.data);
                    homeRecycleAdapter.setHomeCourse(mHomeCourseProtocolList);
                } else {
                    getHomeCourseList();
                }
            } else {
                getHomeCourseList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getHomeCourseList();
        }


        try {
            //首页学的内容
            String haStr = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_ARTICLELIST, "");
            if (!TextUtils.isEmpty(haStr)) {
                // A TypeToken is needed because this cache holds a bare JSON array, and Gson needs
                // the element type to build MindArticleProtocol objects.
                List<MindArticleProtocol> mindArticleProtocol = (List<MindArticleProtocol>) gson.fromJson(haStr, new TypeToken<List<MindArticleProtocol>>() {
                }.getType());
                if (mindArticleProtocol != null & mindArticleProtocol.size() > 0) {
                    mHomeMindArticleProtocolList.clear();
                    mHomeMindArticleProtocolList.addAll(mindArticleProtocol);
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


        //学院
        try {
            String shStr = (String) SPUtils.get(getContext(), BKPreference.KEY_HOME_SCHOOL, "");
            if (!TextUtils.isEmpty(shStr)) {
                HomeSchoolListProtocol homeSchoolListProtocol = gson.fromJson(shStr, HomeSchoolListProtocol.class);
                // Schools follow the same rule: at least one cached entry, otherwise the network.
                if (homeSchoolListProtocol!=null&&homeSchoolListProtocol.data != null && homeSchoolListProtocol.data.size() > 0) {
                    mHomeSchoolProtocolList.clear();
                    mHomeSchoolProtocolList.addAll(homeSchoolListProtocol.data);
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

    //缓存Banner和menu
    private void huacunHomePager(HomePageProtocol homePageProtocol) {
        Gson gson = new Gson();
        if (homePageProtocol != null) {
            // The whole protocol is serialised, so null or empty sections are cached exactly as
            // they came.
            String jsonStr = gson.toJson(homePageProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_PAGE, jsonStr);
        }
    }


    //缓存学的内容
    private void huacunMindArticle(List<MindArticleProtocol> mindArticleProtocol) {
        Gson gson = new Gson();
        // Empty lists are not written, so an empty answer leaves the previous article cache in
        // place.
        if (mindArticleProtocol != null && mindArticleProtocol.size() > 0) {
            String jsonStr = gson.toJson(mindArticleProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_ARTICLELIST, jsonStr);
        }
    }

    //缓存课程列表
    private void huacunHomeCourse(HomeCourseListProtocol homeCourseListProtocol) {
        Gson gson = new Gson();
        // Null results are skipped, but a result with null data is still stored.
        if (homeCourseListProtocol != null) {
            String jsonStr = gson.toJson(homeCourseListProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_COURSE, jsonStr);
        }
    }

    //缓存学院
    private void huacunSchoolCourse(HomeSchoolListProtocol homeSchoolListProtocol) {
        Gson gson = new Gson();
        if (homeSchoolListProtocol != null) {
            String jsonStr = gson.toJson(homeSchoolListProtocol);
            SPUtils.put(getContext(), BKPreference.KEY_HOME_SCHOOL, jsonStr);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inFlag = 0;
        homePresenter.destroy();
        dianPresenter.destroy();
    }


    /**
     * 获取点一下公告信息
     */
    public void findMyReceiveAnno() {
        // Without a stored "SPLITONEE" value no announcement request is made, so initData, refresh
        // and retry all leave annonProtocolList as it was.
        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
            return;
        }
        dianPresenter.getHomeAnn();
    }

    @Override
    public void getAnnoSuccess(HomeAnnonProtocol homeAnnonProtocol) {
        // Holds at most the single data object; null data gives the adapter an empty list.
        annonProtocolList.clear();
        if (homeAnnonProtocol.data != null) {
            annonProtocolList.add(homeAnnonProtocol.data);
        }

        homeRecycleAdapter.setAnnonProtocol(annonProtocolList);

    }

    /**
     * A failure leaves annonProtocolList and the adapter untouched.
     */
    @Override
    public void getAnnoFailure(String message) {
    }
}
