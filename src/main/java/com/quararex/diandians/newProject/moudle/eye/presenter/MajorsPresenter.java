/*
 * Loads major and occupation lists from the backend and hands them to an IMajorsView. Each of the
 * four public methods builds the same pipeline. It wraps an api() call with zalnolixHttp, runs it
 * on the RxJava IO scheduler, switches back to the Android main thread, and subscribes with a
 * BKSubscriber whose hooks forward to the view. The resulting subscription is passed to the
 * inherited subscribe method. The only state is the view reference, which all four requests share;
 * the methods need no call order and each answers through its own success and failure view
 * methods.
 */
package com.quararex.diandians.newProject.moudle.eye.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.IMajorsView;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专业接口
 */

public class MajorsPresenter extends BasePresenter {
    /**
     * Receives every result. It is set once in the constructor and dereferenced on the main thread
     * in each callback, so it must not be null when a response arrives.
     */
    private IMajorsView iMajorsView;

    public MajorsPresenter(IMajorsView iMajorsView) {
        this.iMajorsView = iMajorsView;
    }

    /**
     * Fetches majors grouped by category: the view gets a list of MajorListProtocol, each holding
     * a typeName and its subNodes.
     */
    public void getMajors() {
        // subscribeOn moves the network work off the caller's thread, and observeOn delivers the
        // hooks on the Android main thread so the view can touch the UI; without observeOn the
        // view methods would run on an IO thread.
        subscribe(zalnolixHttp(api().getMajors())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<MajorListProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<MajorListProtocol>> data) {
                        // Only the payload field data.data reaches the view; the BaseProtocol
                        // envelope is dropped, and a null payload is passed on as null.
                        iMajorsView.getMajorListSuccess(data.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failures are routed per request here, but the login-expiry and network
                        // errors below go to shared view methods, so the view cannot tell which of
                        // the four requests caused them.
                        iMajorsView.getMajorFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String expired) {
                        iMajorsView.onLoginInvalid(expired);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iMajorsView.onNetworkFailure(msg);
                    }
                }));

    }

    /**
     * Same flow and grouped result type as getMajors, but for positions, answering through
     * getPositionListSuccess and getPositionListFailure.
     */
    public void getPositions() {
        subscribe(
                zalnolixHttp(api().getPositions())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new BKSubscriber<BaseProtocol<List<MajorListProtocol>>>() {
                                    @Override
                                    protected void onSuccess(BaseProtocol<List<MajorListProtocol>> data) {
                                        iMajorsView.getPositionListSuccess(data.data);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        iMajorsView.getPositionListFailure(msg);
                                    }

                                    @Override
                                    protected void onLoginInvalid(String expired) {
                                        iMajorsView.onLoginInvalid(expired);
                                    }

                                    @Override
                                    protected void onNetworkFailure(String msg) {
                                        iMajorsView.onNetworkFailure(msg);
                                    }
                                }
                        )

        );
    }


    /**
     * Fetches a flat list of MajorProtocol name and id pairs instead of grouped categories;
     * results go to the view's MajorFive methods.
     */
    public void getFiveMajors(){
        subscribe(
                zalnolixHttp(api().getFiveMajors())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new BKSubscriber<BaseProtocol<List<MajorProtocol>>>() {
                                    @Override
                                    protected void onSuccess(BaseProtocol<List<MajorProtocol>> data) {
                                        iMajorsView.getMajorFiveListSuccess(data.data);

                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        iMajorsView.getMajorFiveFailure(msg);

                                    }

                                    @Override
                                    protected void onLoginInvalid(String expired) {
                                        iMajorsView.onLoginInvalid(expired);
                                    }

                                    @Override
                                    protected void onNetworkFailure(String msg) {
                                        iMajorsView.onNetworkFailure(msg);
                                    }
                                }
                        )

        );

    }

    /**
     * Flat-list counterpart of getPositions, reporting to getPositionFiveListSuccess or
     * getPositionFiveListFailure.
     */
    public void getFivePositions(){
        subscribe(
                zalnolixHttp(api().getFivePositions())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new BKSubscriber<BaseProtocol<List<MajorProtocol>>>() {
                                    @Override
                                    protected void onSuccess(BaseProtocol<List<MajorProtocol>> data) {
                                        iMajorsView.getPositionFiveListSuccess(data.data);

                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        iMajorsView.getPositionFiveListFailure(msg);


                                    }

                                    @Override
                                    protected void onLoginInvalid(String expired) {
                                        iMajorsView.onLoginInvalid(expired);
                                    }

                                    @Override
                                    protected void onNetworkFailure(String msg) {
                                        iMajorsView.onNetworkFailure(msg);
                                    }
                                }
                        )

        );
    }

}
