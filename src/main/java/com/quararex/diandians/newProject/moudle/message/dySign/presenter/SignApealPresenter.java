/*
 * Sends appeal creations and loads appeal lists over HTTP, then hands each outcome to a view
 * interface. Each public method builds an Rx request from api() and zalnolixHttp, runs it on the
 * IO scheduler, delivers the callbacks on the Android main thread and registers it through
 * BasePresenter.subscribe. A presenter serves only the view passed to its constructor, because the
 * other view field stays null. So createApeal needs an instance built with an IApealView, and
 * getAppealList needs one built with an IApealListView.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealListProtocol;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignApealPresenter extends BasePresenter {

    /**
     * Set only by the first constructor; getAppealList reports every outcome here.
     */
    private IApealListView iApealListView;
    /**
     * Set only by the second constructor; createApeal reports every outcome here.
     */
    private IApealView iApealView;

    public interface IApealListView extends IBaseView {

        void getApealListSuccess(SignAppealListProtocol signAppealListProtocol);
        void getApealListFailure(String msg);

    }

    public interface IApealView extends IBaseView{

        void createApealSuccess(String msg);
        void createApealFailure(String msg);
    }


    public SignApealPresenter(IApealListView iApealListView) {
        this.iApealListView = iApealListView;
    }

    public SignApealPresenter(IApealView iApealListView) {
        this.iApealView = iApealListView;
    }

    /**
     * query is sent unchanged as the request body with a JSON UTF-8 content type, so the caller
     * supplies already-serialized JSON text.
     */
    public void createApeal(String query){
        RequestBody requsetBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),query
        );
        // The request runs on the IO scheduler and the BKSubscriber callbacks run on the main
        // thread, so the view methods can touch the UI directly.
        subscribe(zalnolixHttp(api().createSignApeal(requsetBody),"http://api.campus.example/app_api/api/phone/v2/appeal/student/create").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> protocol) {
                        // Reports a fixed message and ignores the protocol body, so no text the
                        // server returns is shown.
                        iApealView.createApealSuccess("创建成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Also replaces the server's msg with a fixed message, whereas network and
                        // login failures pass msg through to the shared IBaseView callbacks.
                        iApealView.createApealFailure("创建失败");
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iApealView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iApealView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * Requests one page of appeals for techId; page and size go straight to the API call with no
     * range checks here.
     */
    public void getAppealList(int page, int size,int techId){
        subscribe(zalnolixHttp(api().getSignAppealList(page,size,techId),"http://api.campus.example/app_api/api/phone/v2/appeal/student/getlist").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<SignAppealListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<SignAppealListProtocol> protocol) {
                        // A null protocol or null data still counts as success: the view gets a
                        // wrapper holding an empty list instead of null, so it needs no null
                        // check.
                        if(protocol !=null&&protocol.data!=null){
                            iApealListView.getApealListSuccess(protocol.data);
                        }else{
                            SignAppealListProtocol data = new SignAppealListProtocol();
                            data.data = new ArrayList<>();
                            iApealListView.getApealListSuccess(data);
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
}
