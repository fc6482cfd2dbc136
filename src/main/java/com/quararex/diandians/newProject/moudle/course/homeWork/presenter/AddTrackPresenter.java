/*
 * Reports a learning-track event to the server. addTracking wraps a caller-supplied JSON string in
 * a request body and sends it through the api() call inherited from BasePresenter. The request
 * runs on RxJava's IO scheduler, and its callbacks run on the Android main thread. All four
 * callbacks are empty, so the outcome is not passed back to the view given at construction.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 学习轨迹添加Presenter
 */
public class AddTrackPresenter extends BasePresenter {

    private IAddTrackView iAddTrackView;

    public AddTrackPresenter(IAddTrackView iAddTrackView) {
        this.iAddTrackView = iAddTrackView;
    }

    /**
     * 上报学习轨迹，结果不做处理
     */
    public void addTracking(String json) {
        // The media type declares UTF-8 JSON, so json should already be a complete JSON document;
        // it is sent as given, with no parsing or checking here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // subscribeOn moves the network call onto the IO scheduler and observeOn brings the
        // callbacks back to the main thread, so the caller's thread is never blocked.
        subscribe(zalnolixHttp(api().addTracking(body), "http://api.example/em_api2/api/phone/v1/eventtracking/add")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    // Success, failure, network failure and invalid login are all ignored, so a
                    // failed report is neither retried nor shown to the user.
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> bean) {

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
                }));
    }

    /**
     * View接口
     */
    public interface IAddTrackView extends IBaseView {
        /**
         * addTracking calls neither of these two methods.
         */
        void addTrackSuccess(String msg);

        void addTrackFailure(String msg);
    }

}
