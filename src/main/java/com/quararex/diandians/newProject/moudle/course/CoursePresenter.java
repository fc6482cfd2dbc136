/*
 * Loads course data over HTTP with RxJava and hands each result to one of five view callback
 * interfaces declared at the bottom of the class. Each constructor fills exactly one view field
 * and leaves the others null, so a presenter only delivers results to the view it was built with.
 * Every request method runs its call on the io scheduler and moves delivery to the Android main
 * thread, so view callbacks can touch the UI. It then routes the four BKSubscriber outcomes
 * (success, failure, network failure, login invalid) to that view and passes the Subscription to
 * the base presenter's subscribe. The two JSON-posting methods report nothing to a view; only a
 * successful courseware update posts an EventBus event.
 */
package com.quararex.diandians.newProject.moudle.course;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TodayRollCallProtocol;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A single presenter type serves several screens; which request methods are useful depends on
 * which constructor built the instance, because each method reads only one of the view fields
 * below.
 */
public class CoursePresenter extends BasePresenter {

    /**
     * Set only by the ICourseView constructor and never reassigned. The teaching list, today's
     * roll call and semester requests report here, and their results are dropped when another
     * constructor was used.
     */
    private ICourseView iCourseView;
    /**
     * Target of both getChapterList and getCourseware; null unless the ICourseChapterView
     * constructor was used.
     */
    private ICourseChapterView iCourseChapterView;
    /**
     * Receives only getCoursewareInfo results.
     */
    private ICourseChapterDetailView iCourseChapterDetailView;
    /**
     * Receives only getCoursewareFiles results.
     */
    private ICoursewareFilesView iCoursewareFilesView;
    /**
     * Receives only getCourseInfo results.
     */
    private ICourseInfoView iCourseInfoView;


    /**
     * Each overload stores its single argument. An instance built here has null chapter, detail,
     * files and info views, so calling, for example, getCourseInfo on it sends the request but
     * discards every outcome.
     */
    public CoursePresenter(ICourseView iCourseView) {
        this.iCourseView = iCourseView;
    }

    public CoursePresenter(ICourseChapterView iCourseChapterView) {
        this.iCourseChapterView = iCourseChapterView;
    }

    public CoursePresenter(ICourseChapterDetailView iCourseChapterDetailView) {
        this.iCourseChapterDetailView = iCourseChapterDetailView;
    }

    public CoursePresenter(ICoursewareFilesView iCoursewareFilesView) {
        this.iCoursewareFilesView = iCoursewareFilesView;
    }

    public CoursePresenter(ICourseInfoView iCourseInfoView) {
        this.iCourseInfoView = iCourseInfoView;
    }

    /**
     * The params map is handed unchanged to the API call. On success the whole
     * TeachingListProtocol payload is passed on, without unwrapping an inner data field.
     */
    public void getTeachingList(HashMap<String, String> params) {
        Subscription subscription = zalnolixHttp(api().getTeachingList(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<TeachingListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<TeachingListProtocol> info) {
                        // The null check is what lets this callback run on a presenter built for a
                        // different view; without it such an instance would throw on delivery.
                        if (iCourseView != null) {
                            iCourseView.getCourseTeachingListSuccess(info.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseView != null) {
                            iCourseView.getCourserFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * Has no parameters and shares getCourserFailure with getTeachingList, so the view cannot tell
     * from the failure callback which of the two requests failed.
     */
    public void getTeacherTodayRollCall() {
        Subscription subscription = zalnolixHttp(api().getTeacherTodayRollCall())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<TodayRollCallProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<TodayRollCallProtocol> info) {
                        if (iCourseView != null) {
                            iCourseView.getTodayRollCallSuccess(info.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseView != null) {
                            iCourseView.getCourserFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * Unlike the other ICourseView requests, business failures here go to the dedicated
     * getSemesterFailure, while network and login failures still use the shared IBaseView
     * callbacks.
     */
    public void getSemester() {
        Subscription subscription = zalnolixHttp(api().getSemester())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<SemesterListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<SemesterListProtocol> info) {
                        if (iCourseView != null) {
                            iCourseView.getSemesterSuccess(info.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseView != null) {
                            // A server-side failure message arrives here; transport errors take
                            // the onNetworkFailure path below instead.
                            iCourseView.getSemesterFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseView != null) {
                            iCourseView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * Requests the chapter list for a course and term. The response wraps the list in an inner
     * data field, which is unwrapped before it reaches the view.
     */
    public void getChapterList(String courseId, String term) {
        Subscription subscription = zalnolixHttp(api().getChapterList(courseId, term))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseChildListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseChildListProtocol> info) {
                        if (iCourseChapterView != null) {
                            // If the outer payload is null the view still gets a success call,
                            // with a null list. A screen must therefore handle null as well as
                            // empty lists.
                            iCourseChapterView.getChapterListSuccess(info.data != null ? info.data.data : null);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Business failures are reported through onNetworkFailure, the same
                        // callback used for transport errors, so the chapter view sees both kinds
                        // identically.
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * Fetches progress for one course week. Results go to the same chapter view as getChapterList,
     * through its progress callback instead of the list callback.
     */
    public void getCourseware(String courseId, String weekId) {
        Subscription subscription = zalnolixHttp(api().getCourseware(courseId, weekId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseJDProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseJDProtocol> info) {
                        // When the outer payload is null, neither success nor failure is reported,
                        // so the view gets no callback at all for that response. This differs from
                        // getChapterList, which forwards null.
                        if (iCourseChapterView != null && info.data != null) {
                            iCourseChapterView.getChapterProgressSuccess(info.data.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseChapterView != null) {
                            iCourseChapterView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * weekId is final but is read only by the API call. The success path forwards the whole
     * CourseChildDetailProtocol without unwrapping.
     */
    public void getCoursewareInfo(final String weekId, String coursewareId) {
        Subscription subscription = zalnolixHttp(api().getCoursewareInfo(weekId, coursewareId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseChildDetailProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseChildDetailProtocol> info) {
                        // Forwards info.data as is, so the detail view may receive null when the
                        // payload is missing.
                        if (iCourseChapterDetailView != null) {
                            iCourseChapterDetailView.getCourseChapterDetailSuccess(info.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseChapterDetailView != null) {
                            iCourseChapterDetailView.getCourseChapterDetailFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseChapterDetailView != null) {
                            iCourseChapterDetailView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseChapterDetailView != null) {
                            iCourseChapterDetailView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }


    /**
     * Success needs both a files view and a non-null outer payload. The inner list is then passed
     * on, and it may itself be null or empty.
     */
    public void getCoursewareFiles(String teachingId) {
        Subscription subscription = zalnolixHttp(api().getCoursewareFiles(teachingId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseFileListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseFileListProtocol> info) {
                        // A null outer payload is silently ignored here, as in getCourseware and
                        // getCourseInfo.
                        if (iCoursewareFilesView != null && info.data != null) {
                            iCoursewareFilesView.getCoursewareFilesSuccess(info.data.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCoursewareFilesView != null) {
                            iCoursewareFilesView.getCoursewareFilesFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCoursewareFilesView != null) {
                            iCoursewareFilesView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCoursewareFilesView != null) {
                            iCoursewareFilesView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * Returns the nested CourseInfoProtocol from inside CourseInfoDataProtocol rather than the
     * wrapper.
     */
    public void getCourseInfo(String teachingId) {
        Subscription subscription = zalnolixHttp(api().getCourseInfo(teachingId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseInfoDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseInfoDataProtocol> info) {
                        // Unwrapping info.data.data requires the outer object, hence the extra
                        // null check before the view call.
                        if (iCourseInfoView != null && info.data != null) {
                            iCourseInfoView.getCourseInfoSuccess(info.data.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iCourseInfoView != null) {
                            iCourseInfoView.getCourseInfoFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iCourseInfoView != null) {
                            iCourseInfoView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iCourseInfoView != null) {
                            iCourseInfoView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * params must already be a serialized JSON string; it is sent as the request body without
     * parsing or validation, so malformed JSON only surfaces as a server-side failure.
     */
    public void putCourseWare(String params) {
        // The body is labeled as UTF-8 JSON; RequestBody.create encodes the string with the
        // charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // Unlike the read requests, zalnolixHttp is given a second argument here, a fixed endpoint
        // string tied to this call.
        Subscription subscription = zalnolixHttp(api().putCourseWare(body), "http://em.courses.example/em_api2/api/web/v1/asccess/courseware")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> info) {
                        // The only observable effect of a successful update is this broadcast on
                        // the default EventBus under the update tag. Any subscriber registered for
                        // that tag can reload its data, and no view field is consulted.
                        EventBus.getDefault().post("", "cn.common.update.data");
                    }

                    // Failure, network failure and login invalid are all swallowed, so this method
                    // can be called on a presenter built with any constructor and never surfaces
                    // an error.
                    @Override
                    protected void onFailure(String msg) {
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                    }
                });
        subscribe(subscription);

    }

    /**
     * Fire-and-forget: posts a JSON event body to its own fixed endpoint, and every outcome
     * callback, including success, does nothing.
     */
    public void addTracking(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Subscription subscription = zalnolixHttp(api().addTracking(body), "http://em.courses.example/em_api2/api/phone/v1/eventtracking/add")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    // The response payload is not read, so the server's reply format does not
                    // matter to this client.
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> info) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                    }
                });
        subscribe(subscription);
    }


    /**
     * Implemented by the screen that shows teaching lists, roll call and semesters. It also
     * inherits the network and login-invalid callbacks used by every request in this class.
     */
    public interface ICourseView extends IBaseView {
        /**
         * 获取课程教学列表成功
         */
        void getCourseTeachingListSuccess(TeachingListProtocol info);

        /**
         * Shared failure callback for getTeachingList and getTeacherTodayRollCall.
         */
        void getCourserFailure(String errMsg);


        void getTodayRollCallSuccess(TodayRollCallProtocol info);


        /**
         * 获取当前学年学期成功
         */
        void getSemesterSuccess(SemesterListProtocol info);

        void getSemesterFailure(String errMsg);
    }

    /**
     * Receives the unwrapped file list from getCoursewareFiles, and only when the response carried
     * a non-null payload.
     */
    public interface ICoursewareFilesView extends IBaseView {

        void getCoursewareFilesSuccess(List<CourseFilesProtocol> list);

        void getCoursewareFilesFailure(String errMsg);
    }

    /**
     * Receives the inner course info object from getCourseInfo, never the wrapper.
     */
    public interface ICourseInfoView extends IBaseView {

        void getCourseInfoSuccess(CourseInfoDataProtocol.CourseInfoProtocol info);

        void getCourseInfoFailure(String errMsg);
    }


    /**
     * Success may receive null when the response has no payload, because getCoursewareInfo
     * forwards info.data without checking it.
     */
    public interface ICourseChapterDetailView extends IBaseView {
        void getCourseChapterDetailSuccess(CourseChildDetailProtocol info);

        void getCourseChapterDetailFailure(String errMsg);
    }

    /**
     * Receives both the chapter list and week progress. Business failures from either request
     * arrive through the inherited onNetworkFailure.
     */
    public interface ICourseChapterView extends IBaseView {

        /**
         * Called only when the progress response's outer payload is non-null; the inner value
         * passed here may still be null.
         */
        void getChapterProgressSuccess(CourseJDProtocol.CourseChaptersProProtocol data);

        /**
         * May be called with a null list when the chapter response has no outer payload.
         */
        void getChapterListSuccess(List<CourseChildProtocol> list);

        void getChapterListFailure(String errMsg);
    }

}
