/*
 * Sends the four phone binding requests as Retrofit calls enqueued directly, not through the Rx
 * subscriptions the other presenters use. Each public method pairs a request with a PhoneCallback
 * whose onOk and onError choose the view methods. enqueue() checks connectivity and records the
 * call, and the callback removes the call when an answer or failure arrives. destroy() cancels
 * whatever is still recorded, and the callbacks ignore cancelled calls, so nothing reaches the
 * view afterwards.
 */
package com.quararex.diandians.newProject.moudle.mine.presenter;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IUserPhoneView;
import com.quararex.diandians.newProject.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定 / 解绑手机。The account service answers these with plain text: on an error status the
 * error body (JSON with a cause) is handed to the view as it is, and the view reads the cause.
 */
public class UserPhonePresenter extends BasePresenter {

    private IUserPhoneView iUserPhoneView;
    /**
     * Calls still running; destroy() cancels them so no answer reaches a closed screen.
     */
    private List<Call<String>> calls = new ArrayList<>();

    public UserPhonePresenter(IUserPhoneView iUserPhoneView) {
        this.iUserPhoneView = iUserPhoneView;
    }

    /**
     * 发送绑定验证码，json {phone}
     */
    public void getBindCode(String json) {
        // The JSON string is sent as the body unchanged; building it with the phone field is left
        // to the caller.
        enqueue(api().bindCode(body(json)), new PhoneCallback() {
            @Override
            void onOk() {
                iUserPhoneView.getCodeSuccess();
            }

            @Override
            void onError(String cause) {
                iUserPhoneView.getCodeFailure(cause);
            }
        });
    }

    /**
     * 绑定手机，json {phone, code}
     */
    public void bindPhone(String json) {
        enqueue(api().bindPhone(body(json)), new PhoneCallback() {
            @Override
            void onOk() {
                iUserPhoneView.bindSuccess();
            }

            @Override
            void onError(String cause) {
                iUserPhoneView.bindFailure(cause);
            }
        });
    }

    /**
     * 发送解绑验证码 to the phone already bound
     */
    public void getunBindCode() {
        // Shares getCodeSuccess and getCodeFailure with getBindCode, so the view can tell the two
        // code requests apart only by which one it sent.
        enqueue(api().unBindCode(), new PhoneCallback() {
            @Override
            void onOk() {
                iUserPhoneView.getCodeSuccess();
            }

            @Override
            void onError(String cause) {
                iUserPhoneView.getCodeFailure(cause);
            }
        });
    }

    /**
     * 解绑手机，json {code}
     */
    public void unBindPhone(String json) {
        enqueue(api().unBindPhone(body(json)), new PhoneCallback() {
            @Override
            void onOk() {
                iUserPhoneView.unBindSuccess();
            }

            @Override
            void onError(String cause) {
                iUserPhoneView.unBindFailure(cause);
            }
        });
    }

    @Override
    public void destroy() {
        // After super.destroy(), each recorded call is cancelled; any callback a cancelled call
        // still gets returns early on isCanceled, so no view method fires after this.
        super.destroy();
        for (Call<String> call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Offline, nothing is sent. The paired failure then gets an empty cause, which shows nothing
     * but puts the screen back (the code button's countdown stops).
     */
    private void enqueue(Call<String> call, PhoneCallback callback) {
        if (!NetUtils.isConnected(DianApplication.getInstance())) {
            iUserPhoneView.onNetworkFailure("网络异常，检查网络");
            // This error path runs synchronously, before enqueue returns, so the view gets
            // onNetworkFailure and then the paired failure within the caller's own call.
            callback.onError("");
            return;
        }
        calls.add(call);
        call.enqueue(callback);
    }

    /**
     * 2xx is success; any other status passes its error body on (401 tells the view of the
     * expired login first); a call that could not be made at all goes to doError, then to the
     * paired failure with no cause.
     */
    private abstract class PhoneCallback implements Callback<String> {

        abstract void onOk();

        abstract void onError(String cause);

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            calls.remove(call);
            if (call.isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                onOk();
                return;
            }
            // A 401 gets onLoginInvalid and then still falls through to the paired failure with
            // the body, so the view receives two calls.
            if (response.code() == 401) {
                iUserPhoneView.onLoginInvalid("登录已失效，请重新登录");
            }
            String cause = "";
            try {
                if (response.errorBody() != null) {
                    cause = response.errorBody().string();
                }
            } catch (Exception e) {
                // Reading the body can throw; the cause then stays empty and the paired failure
                // still runs.
                e.printStackTrace();
            }
            onError(cause);
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            calls.remove(call);
            if (call.isCanceled()) {
                return;
            }
            // A call that got no answer at all reports through doError, while the offline check in
            // enqueue reports through onNetworkFailure.
            iUserPhoneView.doError("网络异常，请检查您的网络...");
            onError("");
        }
    }
}
