/*
 * Drives the course detail screen: it loads a course's details, loads and saves reviews and
 * replies, fetches more replies and deletes a review. Each method builds its call through api(),
 * passes it with an endpoint URL to zalnolixHttp, runs it on the io scheduler and observes on the
 * Android main thread. A BKSubscriber then sends success, failure, network failure and invalid
 * login to view callbacks. Every result goes to the single ICourseDetailView given at
 * construction, except for deleteAssess, which reports to the IDeleteAssessView passed with each
 * call.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.ICourseDetailView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情与点评的presenter
 */

public class CourseDetailPresenter extends BasePresenter {
    /**
     * The one view that every method except deleteAssess reports to; it is fixed at construction.
     */
    private ICourseDetailView iCourseDetailView;


    public CourseDetailPresenter( ICourseDetailView iCourseDetailView) {
        this.iCourseDetailView =  iCourseDetailView;
    }

    /**
     * Requests the details of the course with id courseId; the CourseProtocol payload goes to
     * getCousreDetailSuccess and the error text to getCousreDetailFailure.
     */
    public void getCourseDetail( int courseId) {
        // Because observeOn switches to the main thread before subscribing, all callbacks below
        // run on the UI thread and may update views directly.
        subscribe(zalnolixHttp(api().getCourseDetail( courseId), "http://api.school.example/diandian_api/api/phone/v1/student/coursedetail/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseProtocol> obj) {
                        iCourseDetailView.getCousreDetailSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCourseDetailView.getCousreDetailFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iCourseDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iCourseDetailView.onLoginInvalid(msg);
                    }

                }));
    }
    /**
     * Same request and endpoint as AccessMessagePresenter.getRevertAccess, but the
     * AccessListProtocol payload goes to this presenter's single view.
     */
    public void getRevertAccess(HashMap<String,String> obj) {
        subscribe(zalnolixHttp(api().getRevertAccess(obj), "http://api.school.example/diandian_api/api/phone/v2/assess/and/revert/find")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AccessListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AccessListProtocol> obj) {
                        iCourseDetailView.getAccessSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCourseDetailView.getAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iCourseDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iCourseDetailView.onLoginInvalid(msg);
                    }

                }));

    }

    /**
     * Posts obj, a JSON string, as a review save; on success it reports an empty string to
     * sendAccessSuccess and does not read the response payload.
     */
    public void saveAccess(String obj) {
        // The application/json UTF-8 media type makes the string go out as the raw request body.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
        subscribe(zalnolixHttp(api().saveAccess(mBody), "http://api.school.example/diandian_api/api/phone/v2/assess/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> obj) {
                        iCourseDetailView.sendAccessSuccess("");

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCourseDetailView.sendAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iCourseDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iCourseDetailView.onLoginInvalid(msg);
                    }

                }));

    }
    /**
     * Saves a reply from the JSON string obj. Unlike the review save, success goes to
     * sendRevertSuccess, while failure still goes to sendAccessFailure, so both saves share one
     * failure path.
     */
    public void saveRevertAccess(String obj) {
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
        subscribe(zalnolixHttp(api().saveRevertAccess(mBody), "http://api.school.example/diandian_api/api/phone/v2/revert/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> obj) {
                        iCourseDetailView.sendRevertSuccess("");

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCourseDetailView.sendAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iCourseDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iCourseDetailView.onLoginInvalid(msg);
                    }
                }));

    }

    /**
     * Loads more replies for the query in maps and hands the RevertListProtocol payload to
     * getRevertSuccess.
     */
    public void getMoreRevert( HashMap<String,String> maps) {
        subscribe(zalnolixHttp(api().getMoreRevert( maps), "http://api.school.example/diandian_api/api/phone/v2/revert/find")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RevertListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RevertListProtocol> obj) {
                        iCourseDetailView.getRevertSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed reply fetch is reported through getAccessFailure, the same
                        // callback as a failed review fetch.
                        iCourseDetailView.getAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iCourseDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iCourseDetailView.onLoginInvalid(msg);
                    }

                }));
    }

    /**
     * Deletes a review by passing pos unchanged to api().deleteAssess. The outcome goes to
     * iDeleteAssessView, not to iCourseDetailView; the parameter is final so the anonymous
     * subscriber can capture it.
     */
    public void deleteAssess(int pos, final IDeleteAssessView iDeleteAssessView) {
        subscribe(zalnolixHttp(api().deleteAssess( pos), "http://api.school.example/diandian_api/api/phone/v2/assess/delete")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> obj) {
                        // Success always sends the fixed text "删除成功" and does not read the
                        // CommonProtocol payload.
                        iDeleteAssessView.deleteAssessSuccess("删除成功");

                    }

                    // The server's msg is dropped on this path, whereas the network-failure and
                    // invalid-login handlers below forward msg unchanged.
                    @Override
                    protected void onFailure(String msg) {
                        // Failure calls deleteAssessFailure, with the text "删除失败".
                        iDeleteAssessView.deleteAssessFailure("删除失败");

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iDeleteAssessView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iDeleteAssessView.onLoginInvalid(msg);
                    }

                }));
    }

    /**
     * Callback contract for deleteAssess; extending IBaseView supplies the onNetworkFailure and
     * onLoginInvalid methods that the subscriber also calls.
     */
    public interface IDeleteAssessView extends IBaseView {
        /**
         * Receives the fixed success text from deleteAssess.
         */
        void deleteAssessSuccess(String msg);

        /**
         * Receives the fixed failure text, never the server message.
         */
        void deleteAssessFailure(String msg);
    }
}
