/*
 * Backs the 我的 screen with three independent requests: the user's profile, the phone bound to an
 * account, and the latest app version. Each is subscribed on an io scheduler, observed on the main
 * thread and registered through the inherited subscribe(), so they may be fired in any order and
 * may overlap. Each request sends success and failure to its own pair of IMyView methods. Login
 * expiry and network loss from any of them go to the shared onLoginInvalid and onNetworkFailure.
 */
package com.quararex.diandians.newProject.moudle.mine.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IMyView;
import com.quararex.diandians.newProject.moudle.mine.protocol.PhoneProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的：用户信息、绑定手机查询、版本检查
 */
public class MinePresenter extends BasePresenter {

    /**
     * Receives every result; set once in the constructor and never replaced.
     */
    private IMyView iMyView;

    public MinePresenter(IMyView iMyView) {
        this.iMyView = iMyView;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Takes no argument and sends none; an expired login is reported through onLoginInvalid,
        // not getUserInfoFailure.
        subscribe(zalnolixHttp(api().getUserInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<UserProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<UserProtocol> userProtocol) {
                        // A reply without a user is a failure, so the view never stores null.
                        if (userProtocol.data != null) {
                            iMyView.getUserInfoSuccess(userProtocol.data);
                        } else {
                            iMyView.getUserInfoFailure("获取用户信息失败");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iMyView.getUserInfoFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iMyView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iMyView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 查询账号绑定的手机号
     */
    public void checkuserisexist(String account) {
        // account is passed on without a check, so a null or empty value goes into the request
        // unchanged.
        subscribe(zalnolixHttp(api().checkuserisexist(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<PhoneProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PhoneProtocol> phoneProtocol) {
                        // No data means no phone is bound: the view gets an empty phone and shows
                        // "未绑定".
                        iMyView.checkuserisexistSuccess(phoneProtocol.data != null ? phoneProtocol.data : new PhoneProtocol());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed lookup reaches checkuserisexistFailure, kept apart from
                        // getUserInfoFailure, so the screen can tell which request failed.
                        iMyView.checkuserisexistFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iMyView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iMyView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 检查版本更新；the view compares the version it gets with its own.
     */
    public void versionIsUpdate() {
        // An empty map is sent, so the app supplies no parameters and the reply alone decides
        // which version is offered.
        subscribe(zalnolixHttp(api().versionIsUpdate(new HashMap<String, String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<VersionProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<VersionProtocol> versionProtocol) {
                        // Unlike the other two requests, data is passed on without a null check,
                        // so checkVersionSuccess must cope with null.
                        iMyView.checkVersionSuccess(versionProtocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iMyView.checkVersionFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iMyView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iMyView.onNetworkFailure(message);
                    }
                }));
    }
}
