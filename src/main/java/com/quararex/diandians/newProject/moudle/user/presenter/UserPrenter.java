/*
 * Sends the user requests. Each public method wraps the JSON string it receives as an
 * application/json body and calls an endpoint from api(). toLogin, toSign and changePassword check
 * connectivity first, report onNetworkFailure and send nothing when offline, then enqueue the call
 * and map its HTTP status to view callbacks: 200 is success, 401 is an expired session for sign
 * and password change, and any other status passes on the message parsed from the error body, or a
 * fixed text when parsing fails. login instead goes through the Rx chain and BKSubscriber's four
 * callbacks.
 */
package com.quararex.diandians.newProject.moudle.user.presenter;

import android.util.Log;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.http.ApiService;
import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonNewProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginBYResultProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginErrorResultProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginNewBYResultProtocol;
import com.quararex.diandians.newProject.utils.NetUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPrenter extends BasePresenter{

    private ILoginView loginView;
    private ApiService serverAPI;

    public void toLogin(String mBody, ILoginView loginView) {
        // This callback runs on the caller's thread before any request, and it is what dismisses
        // the dialog LoginActivity has just shown.
        if (!NetUtils.isConnected(DianApplication.getInstance())) {
            loginView.onNetworkFailure("网络异常，检查网络");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mBody);
        api().toLogin(body).enqueue(new Callback<LoginNewBYResultProtocol>() {
            @Override
            public void onResponse(Call<LoginNewBYResultProtocol> call, Response<LoginNewBYResultProtocol> response) {
                // Only exactly 200 counts as success; every other code, 401 included here, goes to
                // the error-body branch.
                if(response.code() == 200){
                    LoginBYResultProtocol loginBYResultProtocol = response.body().data;
                    loginView.loginSuccess(loginBYResultProtocol);
                }else {//登录失败
                    try {
                        // Reading or parsing the error body can fail, for example on a body that
                        // is not JSON; the catch then sends the fixed failure text instead of the
                        // cause.
                        String resluteE = response.errorBody().string();
                        Gson gson = new Gson();
                        LoginErrorResultProtocol loginErrorResultProtocol = gson.fromJson(resluteE,LoginErrorResultProtocol.class);
                        loginView.loginFailure(loginErrorResultProtocol.cause);
                    }catch (Exception e){
                        e.printStackTrace();
                        loginView.loginFailure("登陆失败");
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginNewBYResultProtocol> call, Throwable t) {
                // Retrofit calls onFailure when no HTTP response arrived, for example on a dropped
                // connection.
                loginView.loginFailure("登陆失败");

            }
        });
    }

    /**
     * Unlike toLogin, this path has no connectivity check. BKSubscriber decides which of the four
     * overridden callbacks receives the result.
     */
    public void login(String mBody, ILoginView loginView) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mBody);
        // The request runs on the io scheduler and the result is observed on the main thread,
        // where the view callbacks may touch the UI. The subscription is then handed to the base
        // presenter's subscribe.
        Subscription subscription = zalnolixHttp(api().login(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<LoginBYResultProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<LoginBYResultProtocol> reslut) {
                        loginView.loginSuccess(reslut.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        loginView.loginFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        loginView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        loginView.onNetworkFailure(message);
                    }
                });
        subscribe(subscription);
    }

    /**
     * Implementers also get onLoginInvalid and onNetworkFailure from IBaseView, and this presenter
     * calls both on them.
     */
    public interface ILoginView extends IBaseView {
        void loginFailure(String msg);

        void loginSuccess(LoginBYResultProtocol responseBean);
    }

    /**
     * Same shape as toLogin, but it reports to an ISignView and handles 401 as an expired session.
     */
    public void toSign(String mBody, ISignView loginView) {
        if (!NetUtils.isConnected(DianApplication.getInstance())) {
            loginView.onNetworkFailure("网络异常，检查网络");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mBody);
        api().reportEver(body).enqueue(new Callback<CommonNewProtocol>() {
            @Override
            public void onResponse(Call<CommonNewProtocol> call, Response<CommonNewProtocol> response) {
                // The outer try covers the whole handler, so an exception thrown anywhere in it,
                // even inside signSuccess, ends in signFailure with the fixed text.
                try {
                    if(response == null){
                        loginView.signFailure("签到失败！");
                        return;
                    }

                    if (response.code() == 200) {
                        CommonNewProtocol ongoingProtocol = response.body();
                        loginView.signSuccess(ongoingProtocol);
                    } else if(response.code() == 401){
                        loginView.onLoginInvalid("登陆过期！");
                    }else {//签到失败
                        try {
                            String resluteE = response.errorBody().string();
                            Gson gson = new Gson();
                            CommonProtocol loginErrorResultProtocol = gson.fromJson(resluteE, CommonProtocol.class);
                            // Log.d rejects a null message, so an error JSON without a message
                            // ends in the catch and its fixed text.
                            Log.d("resluteE",loginErrorResultProtocol.message);
                            loginView.signFailure(loginErrorResultProtocol.message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loginView.signFailure("签到失败！");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loginView.signFailure("签到失败！");
                }
            }

            @Override
            public void onFailure(Call<CommonNewProtocol> call, Throwable t) {
                loginView.signFailure("签到失败！");
            }
        });
    }


    /**
     * 修改密码：json {oldPwd, newPwd}; a status other than 200 hands on the server's cause.
     */
    public void changePassword(String mBody, IChangePassView changePassView) {
        if (!NetUtils.isConnected(DianApplication.getInstance())) {
            changePassView.onNetworkFailure("网络异常，检查网络");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mBody);
        // The body is never read; only the status decides the outcome.
        api().changePassword(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    changePassView.changeSuccess();
                } else if (response.code() == 401) {
                    changePassView.onLoginInvalid("登陆过期！");
                } else {
                    try {
                        // Password errors share the login error shape, and the view shows their
                        // cause field.
                        LoginErrorResultProtocol error = new Gson().fromJson(response.errorBody().string(), LoginErrorResultProtocol.class);
                        changePassView.changeFailure(error.cause);
                    } catch (Exception e) {
                        e.printStackTrace();
                        changePassView.changeFailure("修改失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                changePassView.changeFailure("修改失败");
            }
        });
    }

    public interface IChangePassView extends IBaseView {
        void changeFailure(String msg);

        void changeSuccess();
    }

    public interface ISignView extends IBaseView {
        void signFailure(String msg);
        void signSuccess(CommonNewProtocol newProtocol);
    }

}
