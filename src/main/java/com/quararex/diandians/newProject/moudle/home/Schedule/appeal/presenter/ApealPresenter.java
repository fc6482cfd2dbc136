/*
 * Sends the student's appeal requests through api() and reports the results to a view callback.
 * Each method builds an Observable and passes it through zalnolixHttp together with the endpoint.
 * It then runs the request on the io scheduler, delivers the result on the Android main thread,
 * and hands the subscription to the inherited subscribe. Each constructor sets only one of the two
 * view fields and leaves the other null. createApeal therefore needs the IApealView constructor,
 * and getAppealList needs the IApealListView one.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealListProtocol;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApealPresenter extends BasePresenter {
    private IApealListView iApealListView;
    private IApealView iApealView;

    public ApealPresenter(IApealListView iView) {
        this.iApealListView = iView;

    }

    public ApealPresenter(IApealView iApealView) {
        this.iApealView = iApealView;
    }

    /**
     * 提交申述
     *
     * @param json
     */
    public void createApeal(String json) {
        // The caller's JSON string is sent as-is as the request body, labelled as UTF-8 JSON; it
        // is not parsed or checked here.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Observable<BaseProtocol<Object>> observable = api().createApeal(requestBody);
        observable = zalnolixHttp(observable, "http://api.campus.example/diandian_api/api/phone/v1/appeal/student/create");

        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> response) {
                        // The view gets fixed messages, and on failure the message from the
                        // subscriber is dropped in favour of "创建失败".
                        iApealView.createApealSuccess("创建成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iApealView.createApealFailure("创建失败");
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        // Network and login-invalid errors are forwarded with their original
                        // message.
                        iApealView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iApealView.onLoginInvalid(msg);
                    }
                }));

    }

    /**
     * 请求申述
     *
     * @param pageNumber
     * @param pageSize
     */
    public void getAppealList(int pageNumber, int pageSize, int statue) {
        // pageNumber, pageSize and statue are passed straight to the api call without any checks.
        Observable<BaseProtocol<AppealListProtocol>> observable = api().getAppealList(pageNumber, pageSize, statue);
        observable = zalnolixHttp(observable, "http://api.campus.example/diandian_api/api/phone/v1/appeal/student/getlist");

        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AppealListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AppealListProtocol> response) {
                        // A null response or null data is replaced by an empty AppealListProtocol
                        // with an empty data list, so getApealListSuccess is never handed null.
                        if (response == null || response.data == null) {
                            AppealListProtocol field = new AppealListProtocol();
                            field.data = new ArrayList<>();
                            iApealListView.getApealListSuccess(field);
                        } else {
                            iApealListView.getApealListSuccess(response.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iApealListView.getApealListFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iApealListView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iApealListView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * Callbacks used by getAppealList.
     */
    public interface IApealListView extends IBaseView {
        void getApealListSuccess(AppealListProtocol appealListProtocol);

        void getApealListFailure(String msg);
    }

    /**
     * Callbacks used by createApeal.
     */
    public interface IApealView extends IBaseView {
        void createApealSuccess(String msg);

        void createApealFailure(String msg);
    }
}
