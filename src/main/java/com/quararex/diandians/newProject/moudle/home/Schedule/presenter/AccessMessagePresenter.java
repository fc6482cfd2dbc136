/*
 * Sends the review and reply requests of the schedule screens and hands each outcome to a view.
 * Every public method builds its call through api(), passes it with an endpoint URL to
 * zalnolixHttp, runs it on the io scheduler, switches back to the Android main thread and
 * subscribes a BKSubscriber. Its four overrides map success, failure, network failure and invalid
 * login onto view callbacks. Each constructor fills only one of the two view fields, so
 * getmyRevert needs the IAccessView constructor and every other method needs the IAssessNewView
 * one.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.IAccessView;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.IAssessNewView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点评的presenter
 */

public class AccessMessagePresenter extends BasePresenter {
    /**
     * Set only by the IAccessView constructor and read only by getmyRevert.
     */
    private IAccessView iAccessView;
    /**
     * Set only by the IAssessNewView constructor; read by getRevertAccess, saveAccess,
     * saveRevertAccess and getMoreRevert.
     */
    private IAssessNewView iAssessNewView;


    /**
     * Leaves iAssessNewView null, so only getmyRevert may be called on a presenter built this way.
     */
    public AccessMessagePresenter(IAccessView iAccessView) {
        this.iAccessView = iAccessView;
    }

    /**
     * Leaves iAccessView null, so getmyRevert must not be called on a presenter built this way.
     */
    public AccessMessagePresenter(IAssessNewView iAssessNewView) {
        this.iAssessNewView = iAssessNewView;
    }

    /**
     * Fetches the reply list for the query parameters in obj and delivers the RevertListProtocol
     * payload to iAccessView.getAccessSuccess.
     */
    public void getmyRevert(HashMap<String,String> obj) {
        // subscribeOn moves the network call off the caller's thread, and observeOn delivers every
        // callback below on the main thread so the view can update its widgets.
        subscribe(zalnolixHttp(api().getmyRevert(obj), "http://api.school.example/diandian_api/api/phone/v2/myRevert/find")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RevertListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RevertListProtocol> obj) {
                        // Only the data part of the response wrapper reaches the view.
                        iAccessView.getAccessSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iAccessView.getAccessFailure(msg);

                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iAccessView.onLoginInvalid(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iAccessView.onNetworkFailure(msg);
                    }
                }));

    }
    /**
     * Loads reviews together with their replies for the parameters in obj and passes the
     * AccessListProtocol payload to getAccessSuccess.
     */
    public void getRevertAccess(HashMap<String,String> obj) {
        subscribe(zalnolixHttp(api().getRevertAccess(obj), "http://api.school.example/diandian_api/api/phone/v2/assess/and/revert/find")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AccessListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AccessListProtocol> obj) {
                        iAssessNewView.getAccessSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iAssessNewView.getAccessFailure(msg);

                    }
                    @Override
                    protected void onNetworkFailure(String msg) {
                        iAssessNewView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iAssessNewView.onLoginInvalid(msg);
                    }
                }));

    }
    /**
     * Posts obj, which must already be a JSON string, as the body of a review save; the payload of
     * the server's reply is not read.
     */
    public void saveAccess(String obj) {
        // Wraps the string as an application/json UTF-8 body, so the service receives raw JSON
        // rather than form fields.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
        subscribe(zalnolixHttp(api().saveAccess(mBody), "http://api.school.example/diandian_api/api/phone/v2/assess/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> obj) {
                        // On success the view gets an empty string, not any text from the server.
                        iAssessNewView.sendAccessSuccess("");

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iAssessNewView.sendAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iAssessNewView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iAssessNewView.onLoginInvalid(msg);
                    }

                }));

    }
    /**
     * Saves a reply from the JSON string obj in the same way as saveAccess. It reports success and
     * failure through the same sendAccessSuccess and sendAccessFailure callbacks, so the view sees
     * both saves alike.
     */
    public void saveRevertAccess(String obj) {
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
        subscribe(zalnolixHttp(api().saveRevertAccess(mBody), "http://api.school.example/diandian_api/api/phone/v2/revert/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> obj) {
                        iAssessNewView.sendAccessSuccess("");

                    }

                    @Override
                    protected void onFailure(String msg) {
                        iAssessNewView.sendAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iAssessNewView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iAssessNewView.onLoginInvalid(msg);
                    }

                }));

    }

    /**
     * Fetches further replies for the parameters in maps and hands the RevertListProtocol payload
     * to getRevertSuccess.
     */
    public void getMoreRevert(HashMap<String,String> maps) {
        subscribe(zalnolixHttp(api().getMoreRevert(maps), "http://api.school.example/diandian_api/api/phone/v2/revert/find")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RevertListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RevertListProtocol> obj) {
                        iAssessNewView.getRevertSuccess(obj.data);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed reply fetch is reported through getAccessFailure, the same
                        // callback that getRevertAccess uses.
                        iAssessNewView.getAccessFailure(msg);

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iAssessNewView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iAssessNewView.onLoginInvalid(msg);
                    }

                }));
    }
}
