/*
 * Sends the student-résumé requests for several screens: loading résumé data, saving or deleting
 * school, work and project experience, and saving base, education, self-introduction and objective
 * info. Each method builds a request, runs it on the IO scheduler, and delivers the outcome on the
 * main thread. The outcome reaches one of six view interfaces as success, failure, network failure
 * or login invalid. Each constructor fills just one of those view fields. A caller must therefore
 * create the presenter with the view type that the methods it calls report to. Every Subscription
 * is passed to the base presenter's subscribe.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One presenter class serves many screens; which methods are usable depends on which constructor
 * built the instance.
 */
public class ResumePresenter extends BasePresenter {
    /**
     * Exactly one of these six fields is set per instance, and the rest stay null.
     */
    private IResumeView iResumeView;
    private IObjInfoView iObjInfoView;
    private ISelfInfoView iSelfInfoView;
    private ISaveEduView iSaveEduView;
    private ISaveSchoolView iSaveSchoolView;
    private IResumeObjView iResumeObjView;

    /**
     * Each constructor stores only its own view; for example, an instance built with an
     * IResumeView may call getResumeInfo, but not saveWorkExp, which reports to iSaveSchoolView.
     */
    public ResumePresenter(IResumeView paresentView) {
        this.iResumeView = paresentView;
    }

    public ResumePresenter(IObjInfoView paresentView) {
        this.iObjInfoView = paresentView;
    }

    public ResumePresenter(ISelfInfoView paresentView) {
        this.iSelfInfoView = paresentView;
    }

    public ResumePresenter(ISaveEduView paresentView) {
        this.iSaveEduView = paresentView;
    }

    public ResumePresenter(ISaveSchoolView paresentView) {
        this.iSaveSchoolView = paresentView;
    }

    public ResumePresenter(IResumeObjView paresentView) {
        this.iResumeObjView = paresentView;
    }

    /**
     * Callbacks for the résumé list load; network and login problems come through the methods
     * inherited from IBaseView.
     */
    public interface IResumeView extends IBaseView {
        void getResumeInfoFailure(String errorInfo);

        void getResumeInfoSuccess(ResumeListProtocol resumeList);
    }

    /**
     * Uses the one-argument zalnolixHttp, unlike the save and delete calls, which also pass an
     * endpoint path.
     */
    public void getResumeInfo() {
        // subscribeOn runs the request on the IO scheduler and observeOn moves the callbacks to
        // the Android main thread, so the view may touch widgets inside them.
        Subscription subscribe = zalnolixHttp(api().getResumeInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<ResumeListProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<ResumeListProtocol> response) {
                        // Passes the response payload straight to the view without checking it.
                        iResumeView.getResumeInfoSuccess(response.data);
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        // Unlike the save calls, a load failure passes the server's detail text
                        // through unchanged.
                        iResumeView.getResumeInfoFailure(detailInfo);
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iResumeView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iResumeView.onLoginInvalid(detailInfo);
                    }
                });
        // Hands the subscription to the base presenter so it is tracked with the others this
        // presenter starts.
        subscribe(subscribe);
    }

    /**
     * Shared by school, work and project experience: all six save and delete methods for those
     * sections report here, including the work and project ones.
     */
    public interface ISaveSchoolView extends IBaseView {


        void saveInfoSuccess(String info);

        void saveInfoFailure(String errorInfo);

        void deleteInfoSuccess(String info);

        void sadeleteInfoFailure(String errorInfo);
    }

    /**
     * Takes a JSON string that is already built and sends it unchanged as the request body.
     */
    public void saveSchoolExp(String info) {
        // Declares the body as UTF-8 JSON; the string itself is not checked or parsed here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveSchoolExp(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveSchoolExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        // This is the only save that returns the server's ID instead of a fixed
                        // message. A null response skips the callback entirely.
                        if (response != null)
                            iSaveSchoolView.saveInfoSuccess(response.data.ID);
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        // The server's detail text is dropped, and the view always gets the fixed
                        // message 操作失败 ("operation failed").
                        iSaveSchoolView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * The id goes to the API as a plain argument, not as a JSON body.
     */
    public void deleteSchoolExp(int resumeId) {
        Subscription subscribe = zalnolixHttp(api().deleteSchoolExp(resumeId), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/deleteSchoolExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        // Delete success reports the fixed message 操作成功 ("operation succeeded")
                        // through deleteInfoSuccess, not saveInfoSuccess.
                        iSaveSchoolView.deleteInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        // Delete failures use sadeleteInfoFailure, keeping them apart from save
                        // failures on the same view.
                        iSaveSchoolView.sadeleteInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Reports through iSaveSchoolView, so it needs an instance built with an ISaveSchoolView.
     */
    public void saveWorkExp(String info) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveWorkExp(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveWorkExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        // Unlike saveSchoolExp, success here sends a fixed message and no record
                        // ID.
                        iSaveSchoolView.saveInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveSchoolView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Same flow and view as saveWorkExp, but it posts to the project-experience endpoint.
     */
    public void saveProjectExp(String info) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveProjectExp(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveProjectExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iSaveSchoolView.saveInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveSchoolView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Needs an ISaveSchoolView instance, like the school delete; success and failure come as fixed
     * messages.
     */
    public void deleteWorkExp(int resumeId) {
        Subscription subscribe = zalnolixHttp(api().deleteWorkExp(resumeId), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/deleteWorkExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iSaveSchoolView.deleteInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveSchoolView.sadeleteInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * The project delete also reports to iSaveSchoolView through deleteInfoSuccess and
     * sadeleteInfoFailure.
     */
    public void deleteProjectExp(int resumeId) {
        Subscription subscribe = zalnolixHttp(api().deleteProjectExp(resumeId), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/deleteProjectExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iSaveSchoolView.deleteInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveSchoolView.sadeleteInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveSchoolView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveSchoolView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }
    /**
     * Save-only callbacks for the base-info and education screens; there is no delete callback.
     */
    public interface ISaveEduView extends IBaseView {

        void saveInfoSuccess(String info);

        void saveInfoFailure(String errorInfo);
    }

    /**
     * Both saveBaseInfo and saveEduExp report to iSaveEduView, so one ISaveEduView instance can
     * call either.
     */
    public void saveBaseInfo(String info) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveBaseInfo(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveBaseInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        // Fixed success message; nothing from the response reaches the view.
                        iSaveEduView.saveInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveEduView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveEduView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveEduView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Same body and callback handling as saveBaseInfo, but it posts to the education endpoint.
     */
    public void saveEduExp(String info) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveEduExp(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveEduExp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iSaveEduView.saveInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSaveEduView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSaveEduView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSaveEduView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Callbacks for saving the self-introduction.
     */
    public interface ISelfInfoView extends IBaseView {

        void saveInfoSuccess(String info);

        void saveInfoFailure(String errorInfo);
    }

    /**
     * Passes info to the API as a plain string rather than a JSON RequestBody, and uses the
     * one-argument zalnolixHttp without an endpoint path.
     */
    public void saveSelfInt(String info) {
        Subscription subscribe = zalnolixHttp(api().saveSelfInt(info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iSelfInfoView.saveInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iSelfInfoView.saveInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iSelfInfoView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iSelfInfoView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Serves the objective screen: city and industry lists arrive through getCityListSuccess, and
     * saving the objective reports through getObjInfoSuccess or getObjInfoFailure.
     */
    public interface IObjInfoView extends IBaseView {
        void getCityListFailure(String errorInfo);

        void getCityListSuccess(String[] cityList);

        void getObjInfoSuccess(String info);

        void getObjInfoFailure(String errorInfo);
    }

    /**
     * Although it is a save, it reports through getObjInfoSuccess and getObjInfoFailure, the
     * objective callbacks on IObjInfoView.
     */
    public void saveObjInfo(String info) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info);
        Subscription subscribe = zalnolixHttp(api().saveObjInfo(body), "http://api.resume-service.example/file_system_api/api/web/v1/student/resume/saveObjInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> response) {
                        iObjInfoView.getObjInfoSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iObjInfoView.getObjInfoFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iObjInfoView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iObjInfoView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Same callback shape as IResumeView, but a separate type, so a screen can take its résumé
     * data from getResumeObj instead of getResumeInfo.
     */
    public interface IResumeObjView extends IBaseView {
        void getResumeInfoFailure(String errorInfo);

        void getResumeInfoSuccess(ResumeListProtocol resumeList);
    }

    /**
     * Needs an instance built with an IResumeObjView; the payload and the failure detail are
     * passed through unchanged.
     */
    public void getResumeObj() {
        Subscription subscribe = zalnolixHttp(api().getResumeObj())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<ResumeListProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<ResumeListProtocol> response) {
                        iResumeObjView.getResumeInfoSuccess(response.data);
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                        iResumeObjView.getResumeInfoFailure(detailInfo);
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iResumeObjView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iResumeObjView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscribe);
    }

    /**
     * Fetches a string array and hands it to the view as is.
     */
    public void getCityList() {
        Subscription subscription = zalnolixHttp(api().getCityList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<String[]>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<String[]> response) {
                        iObjInfoView.getCityListSuccess(response.data);
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iObjInfoView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iObjInfoView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscription);
    }

    /**
     * Industry results also arrive through getCityListSuccess, the same callback getCityList uses.
     * A view that requests both must track which request is pending to know which list it
     * received.
     */
    public void getIndustryList() {
        Subscription subscription = zalnolixHttp(api().getIndustryList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<String[]>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<String[]> response) {
                        // The array is passed unchanged, like the city list, so the view cannot
                        // tell the two apart from the data type.
                        iObjInfoView.getCityListSuccess(response.data);
                    }

                    @Override
                    protected void onFailure(String detailInfo) {
                    }

                    @Override
                    protected void onNetworkFailure(String detailInfo) {
                        iObjInfoView.onNetworkFailure(detailInfo);
                    }

                    @Override
                    protected void onLoginInvalid(String detailInfo) {
                        iObjInfoView.onLoginInvalid(detailInfo);
                    }
                });
        subscribe(subscription);
    }
}
