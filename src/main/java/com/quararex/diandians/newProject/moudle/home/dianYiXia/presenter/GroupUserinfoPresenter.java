/*
 * Looks up several users at once on the server and gives the resulting user list to an
 * IGroupUserinfoView. findUserInfoByIds builds the call from the inherited api(), wraps it with
 * zalnolixHttp and its endpoint address, runs it on the io scheduler and delivers results on the
 * main thread. The view passed to the constructor receives every outcome.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupUserinfoPresenter  extends BasePresenter {
    private IGroupUserinfoView iGroupUserinfoView;

    /**
     * construct method
     */
    public GroupUserinfoPresenter(IGroupUserinfoView iGroupUserinfoView) {
        this.iGroupUserinfoView = iGroupUserinfoView;
    }

    /**
     * params is handed to the api call unchanged; which keys it needs is decided by that call, not
     * checked here.
     */
    public void findUserInfoByIds(HashMap<String,Object> params){
        Observable observable = zalnolixHttp(api().findUserInfoByIds(params), "http://api.campus.example/diandian_api/api/phone/v1/org/findUserInfoByIds");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<PepoleListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleListProtocol> t) {
                        // If the response, its data or the inner list is null, no callback fires
                        // at all, so the view gets neither success nor failure for that request.
                        if (t != null && t.data != null && t.data.data != null)
                        iGroupUserinfoView.getUsersSuccess(t.data.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Unlike some of DianPresenter's callbacks, the server's message is passed
                        // through as given.
                        iGroupUserinfoView.getUsersFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iGroupUserinfoView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iGroupUserinfoView.onNetworkFailure(message);
                    }
                }));
    }


    public interface IGroupUserinfoView extends IBaseView{
        void getUsersSuccess(List<PepoleProtocol> pepoleList);

        void getUsersFailure(String error);
    }

}
