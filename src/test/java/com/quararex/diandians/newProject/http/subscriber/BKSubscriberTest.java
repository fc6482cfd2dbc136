package com.quararex.diandians.newProject.http.subscriber;

import static org.junit.Assert.assertEquals;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.newProject.moudle.user.presenter.UserPrenter;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginBYResultProtocol;

import org.junit.Test;

/**
 * How a request's answer is sorted, through the login request of UserPrenter (zalnolixHttp and
 * BKSubscriber) against the stand-in server.
 */
public class BKSubscriberTest extends AppTest {

    private static class LoginView implements UserPrenter.ILoginView {
        volatile String result;

        @Override
        public void loginSuccess(LoginBYResultProtocol responseBean) {
            result = "success:" + responseBean.userInfo.name;
        }

        @Override
        public void loginFailure(String msg) {
            result = "failure:" + msg;
        }

        @Override
        public void onLoginInvalid(String message) {
            result = "invalid:" + message;
        }

        @Override
        public void onNetworkFailure(String message) {
            result = "network:" + message;
        }
    }

    private static String login(String variant) throws Exception {
        useData(variant);
        LoginView view = new LoginView();
        new UserPrenter().login("{\"username\":\"2019010101\"}", view);
        waitFor(() -> view.result != null);
        return view.result;
    }

    @Test
    public void answerReachesOnSuccess() throws Exception {
        assertEquals("success:张小明", login("login-ok"));
    }

    @Test
    public void expiredTokenInTheBodyOrAs401IsLoginInvalid() throws Exception {
        assertEquals("invalid:令牌失效请重新登录!", login("login-expired"));
        assertEquals("invalid:令牌失效请重新登录!", login("login-401"));
    }

    @Test
    public void lostConnectionIsNetworkFailure() throws Exception {
        assertEquals("network:网络异常，请检查您的网络...", login("login-drop"));
    }

    @Test
    public void serverErrorGivesItsCause() throws Exception {
        assertEquals("failure:用户名或密码错误", login("login-wrong"));
    }
}
