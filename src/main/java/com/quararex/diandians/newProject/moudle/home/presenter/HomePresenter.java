/*
 * Loads the home screen data: the home page, article list, course list, school list, image info,
 * today's courses and lost list. Each method builds a call with api(), passes it through
 * zalnolixHttp, runs it on the RxJava io scheduler, observes it on the Android main thread, and
 * hands the Subscription to the inherited subscribe. A BKSubscriber per request forwards success
 * data and failures to the single IhomeView given to the constructor. No request depends on
 * another, so they may be issued in any order.
 */
package com.quararex.diandians.newProject.moudle.home.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.presenter.view.IhomeView;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomePageProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unlike OrderPresenter, most requests here call zalnolixHttp without an explicit URL.
 */
public class HomePresenter extends BasePresenter {

    /**
     * Set once in the constructor and never reassigned in this class.
     */
    private IhomeView ihomeView;

    public HomePresenter(IhomeView ihomeView) {
        this.ihomeView = ihomeView;
    }

    /**
     * Passes the caller's query map through to api().getHomePage and delivers HomePageProtocol
     * data to getHomePageSuccess.
     */
    public void getHomePage(HashMap<String, String> hashMap) {
        // subscribeOn puts the request on the io scheduler and observeOn brings the callbacks back
        // to the main thread, which is why they can call the view directly; every request in this
        // class uses the same chain.
        subscribe(zalnolixHttp(api().getHomePage(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomePageProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomePageProtocol> homePageProtocolBaseProtocol) {
                        // Only the data field of the response reaches the view.
                        ihomeView.getHomePageSuccess(homePageProtocolBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String error) {
                        ihomeView.getHomePageFailure(error);
                    }

                    // The first four requests override only onSuccess, onFailure and
                    // onNetworkFailure, so a login-invalid result is left to BKSubscriber's own
                    // handling and does not reach ihomeView.
                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }
                }));
    }

    /**
     * Takes no arguments; the list of MindArticleProtocol in the response goes to
     * getHomeArticleListSuccess, and errors go to getHomeArticleListFailure.
     */
    public void getHomeArticleList() {
        subscribe(zalnolixHttp(api().getHomeArticleList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<MindArticleProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<MindArticleProtocol>> listBaseProtocol) {
                        ihomeView.getHomeArticleListSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String error) {
                        ihomeView.getHomeArticleListFailure(error);
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }
                }));
    }

    /**
     * Same pattern as the article list, delivering HomeCourseListProtocol data to the course
     * callbacks.
     */
    public void getHomeCourseList() {
        subscribe(zalnolixHttp(api().getHomeCourseList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeCourseListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeCourseListProtocol> homeCourseListProtocol) {
                        ihomeView.getHomeCourseListSuccess(homeCourseListProtocol.data);
                    }

                    @Override
                    protected void onFailure(String error) {
                        ihomeView.getHomeCourseListFailure(error);
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }
                }));
    }

    //办事大厅列表请求
    public void getHomeSchoolList(HashMap<String, String> map) {
        // The caller's map is passed through unchanged; the results go to the school list
        // callbacks.
        subscribe(zalnolixHttp(api().getHomeSchoolList(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeSchoolListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeSchoolListProtocol> homeSchoolListProtocolProtocol) {
                        ihomeView.getHomeSchoolListSuccess(homeSchoolListProtocolProtocol.data);

                    }

                    @Override
                    protected void onFailure(String error) {
                        ihomeView.getHomeSchoolListFailure(error);
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }
                }));
    }

    //图片轮播数据
   public void getHomeImageInfo(){
        // Of the requests without an explicit URL, this is the only one that overrides
        // onLoginInvalid and forwards it to the view.
        subscribe(zalnolixHttp(api().getHomeImageInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AdListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AdListProtocol> adListProtocolBaseProtocol) {
                        // Success is forwarded only when both the view and the response are
                        // non-null; otherwise the call ends with neither a success nor a failure
                        // reported.
                        if (ihomeView != null) {
                            if (adListProtocolBaseProtocol != null) {
                                ihomeView.getHomeADListSuccess(adListProtocolBaseProtocol.data);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.getHomeADListFailure(error);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        ihomeView.onLoginInvalid(invalid);
                    }
                }));
    }
    //今日课程
    public void getTodayCourse() {
        // Passes an explicit URL to zalnolixHttp and delivers the list of DayCourseProtocol to
        // getHomeTodayCourseSuccess; all four callbacks check the view for null first.
        subscribe(zalnolixHttp(api().getTodayCourse(),"http://api.campus.example/diandian_api/api/phone/v1/homepage/student/getTodaySchedule")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<DayCourseProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<DayCourseProtocol>> listBaseProtocol) {
                        if (ihomeView != null) {
                            ihomeView.getHomeTodayCourseSuccess(listBaseProtocol.data);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        // There is no failure callback of its own: an error here is reported
                        // through getHomePageFailure, the same way as a failed getHomePage.
                        if (ihomeView != null) {
                            ihomeView.getHomePageFailure(error);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        if (ihomeView != null) {
                            ihomeView.onLoginInvalid(invalid);
                        }
                    }
                }));
    }
    //失物招领
    public void getLostList() {
        // Always calls api().getLostList with the fixed arguments 1 and 1 and uses an explicit URL
        // on a different host from getTodayCourse's; LostListProtocol data goes to
        // getHomeLostListSuccess.
        subscribe(zalnolixHttp(api().getLostList(1,1),"http://hy.campus.example/ew_api/api/web/v1/lostAndFound/LFShow/getList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<LostListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<LostListProtocol> lostListProtocolBaseProtocol) {
                        if (ihomeView != null) {
                            ihomeView.getHomeLostListSuccess(lostListProtocolBaseProtocol.data);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        // As with getTodayCourse, failures go to getHomePageFailure, so three
                        // requests share that callback.
                        if (ihomeView != null) {
                            ihomeView.getHomePageFailure(error);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String error) {
                        if (ihomeView != null) {
                            ihomeView.onNetworkFailure(error);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        if (ihomeView != null) {
                            ihomeView.onLoginInvalid(invalid);
                        }
                    }
                }));
    }

}
