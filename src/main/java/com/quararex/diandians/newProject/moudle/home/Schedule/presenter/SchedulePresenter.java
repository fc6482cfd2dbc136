/*
 * Loads the timetable data for a view: the current week, the list of all weeks, the period (节次)
 * list and the courses of one week. Each public method builds a request from api() and wraps it
 * with zalnolixHttp and a path string. It runs the request on the io scheduler, delivers the
 * result on the Android main thread and registers the subscription through the inherited
 * subscribe. A BKSubscriber then sends data to the matching success callback, a server message to
 * the matching failure callback, and network and login problems to handlers inherited from
 * IBaseView. The methods share only the view reference and may be called in any order.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CurrentWeekProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.PeriodProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.WeekListProtocol;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程表的presenter：当前周、所有周、节次和某一周的课程
 */
public class SchedulePresenter extends BasePresenter {

    /**
     * Set once in the constructor and never replaced, so every callback of every request goes to
     * this view; it must stay usable while any request is in flight.
     */
    private IScheduleView iScheduleView;

    public SchedulePresenter(IScheduleView iScheduleView) {
        this.iScheduleView = iScheduleView;
    }

    /**
     * 获取当前周
     */
    public void getWeek() {
        // subscribeOn moves the request onto an io thread, and observeOn brings every callback
        // back to the main thread so the view can touch widgets; without observeOn the callbacks
        // would run off the UI thread.
        subscribe(zalnolixHttp(api().getWeek(), "http://api.school.example/diandian_api/api/phone/v1/week/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CurrentWeekProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CurrentWeekProtocol> protocol) {
                        // Only protocol.data is passed on and the wrapper's other fields are
                        // dropped; there is no null check, so the view gets whatever data holds,
                        // null included.
                        iScheduleView.getWeekSuccess(protocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A server-side error with only a message, kept apart from network and
                        // login errors, which go to the shared handlers below.
                        iScheduleView.getWeekFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        // All four requests use the same network and login methods on the view, so
                        // those callbacks alone do not tell the view which request failed.
                        iScheduleView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iScheduleView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取所有周的列表
     */
    public void getWeekList() {
        // Same pipeline as getWeek; only the api call, the path string, the payload type and the
        // view callbacks differ.
        subscribe(zalnolixHttp(api().getWeekList(), "http://api.school.example/diandian_api/api/phone/v1/week/getList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<WeekListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<WeekListProtocol> protocol) {
                        iScheduleView.getWeekListSuccess(protocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iScheduleView.getWeekListFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iScheduleView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iScheduleView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取所有节次
     */
    public void getPeriod() {
        // The payload is a list of PeriodProtocol, handed to the view whole and unchanged.
        subscribe(zalnolixHttp(api().getPeriod(), "http://api.school.example/diandian_api/api/phone/v1/period/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<PeriodProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<PeriodProtocol>> protocol) {
                        iScheduleView.getPeriodSuccess(protocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iScheduleView.getPeriodFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iScheduleView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iScheduleView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取某一周的课程，按星期分组
     */
    public void getCourseweek(int weekId) {
        // weekId goes straight into the api call with no range check here, so an invalid week is
        // left for the server to reject.
        subscribe(zalnolixHttp(api().getCourseweek(weekId), "http://api.school.example/diandian_api/api/phone/v1/student/courseweek/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<CourseListProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<CourseListProtocol>> protocol) {
                        // The grouping by weekday comes with the response; this code neither sorts
                        // nor filters the list.
                        iScheduleView.getCourseWeekSuccess(protocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iScheduleView.getCourseWeekFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iScheduleView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iScheduleView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * Implemented by the screen that owns the presenter: each request has one success and one
     * failure method, while network and login errors arrive through the methods inherited from
     * IBaseView.
     */
    public interface IScheduleView extends IBaseView {
        void getWeekSuccess(CurrentWeekProtocol currentWeekProtocol);

        void getWeekFailure(String error);

        void getWeekListSuccess(WeekListProtocol weekListProtocol);

        void getWeekListFailure(String error);

        void getPeriodSuccess(List<PeriodProtocol> periodProtocols);

        void getPeriodFailure(String error);

        void getCourseWeekSuccess(List<CourseListProtocol> courseListProtocols);

        void getCourseWeekFailure(String error);
    }
}
