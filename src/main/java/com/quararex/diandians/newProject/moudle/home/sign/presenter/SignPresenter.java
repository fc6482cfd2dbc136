/*
 * Sign-in presenter: getCourseSignNew fetches the student's sign-in courses and picks which screen
 * ISignView should open, and signGroup posts a group sign-in as JSON and reports the outcome to
 * IsignInCourseView. Each request runs on the io scheduler, delivers results on the Android main
 * thread, and its subscription is passed to subscribe. Each constructor fills only one of the two
 * view fields; getCourseSignNew uses iScheduleView and signGroup uses isignInCourseView, so the
 * matching constructor must be used.
 */
package com.quararex.diandians.newProject.moudle.home.sign.presenter;

import android.text.TextUtils;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignPresenter extends BasePresenter {

    /**
     * Set only by the IsignInCourseView constructor; read by signGroup.
     */
    private IsignInCourseView isignInCourseView;
    /**
     * Set only by the ISignView constructor; read by getCourseSignNew.
     */
    private ISignView iScheduleView;

    public SignPresenter(ISignView iScheduleView) {
        this.iScheduleView = iScheduleView;
    }

    public SignPresenter(IsignInCourseView isignInCourseView) {
        this.isignInCourseView = isignInCourseView;
    }

    /**
     * Routes on how many returned entries have canReport set: exactly one goes by its type and
     * rollcallType, none or an empty reply opens the no-sign screen, and more than one opens the
     * sign list.
     */
    public void getCourseSignNew() {
        HashMap params = new HashMap<>();
        params.put("offset", "1");
        params.put("limit", "500");
        Subscription subscription = zalnolixHttp(api().getCourseSignnew(), "http://api.campus.example/diandian_api/api/phone/v1/students/signCourse").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<List<CourseNewProtocol>>>() {
                    @Override
                    protected void onFailure(String str) {
                        // A failed request both reports the message and opens the no-sign screen.
                        iScheduleView.getSignCourseListFailure(str);
                        iScheduleView.toSignNoAcitivity();
                    }

                    @Override
                    protected void onSuccess(BaseProtocol<List<CourseNewProtocol>> httpResultProtocol) {
                        // Success is signalled before routing; the course data reaches the view
                        // only through the navigation calls below.
                        iScheduleView.getSignCourseListSuccess(null);
                        // Holds indexes into data, not entries; the whole index list is also
                        // passed to the GPS and number screens.
                        List<Integer> canSignInPoses = new ArrayList<>();
                        try {
                            // 记录可以签到的课堂位置；只有一个时按点名类型跳转，否则跳转签到列表或无签到页面
                            if (httpResultProtocol.data != null && httpResultProtocol.data.size() > 0) {
                                for (int i = 0; i < httpResultProtocol.data.size(); i++) {
                                    if (httpResultProtocol.data.get(i).canReport) {
                                        canSignInPoses.add(i);
                                    }
                                }

                                // Example: canReport flags [false, true, false] give
                                // canSignInPoses [1], so data.get(1) decides: type null or "4"
                                // opens the sign list, otherwise rollcallType "automatic" opens
                                // GPS sign-in and any other non-empty value opens number sign-in.
                                if (canSignInPoses.size() == 1) {
                                    // Testing for null first means equals is never called on a
                                    // null type.
                                    if (httpResultProtocol.data.get(canSignInPoses.get(0)).type == null || httpResultProtocol.data.get(canSignInPoses.get(0)).type.equals("4")) {
                                        iScheduleView.toSignListAcitivity();
                                    } else {
                                        // With a null or empty rollcallType the single-course case
                                        // opens no screen.
                                        if (!TextUtils.isEmpty(httpResultProtocol.data.get(canSignInPoses.get(0)).rollcallType)) {
                                            if (httpResultProtocol.data.get(canSignInPoses.get(0)).rollcallType.equals("automatic")) {
                                                iScheduleView.toGpsSignAcitivity(httpResultProtocol.data.get(canSignInPoses.get(0)), canSignInPoses);
                                            } else {
                                                iScheduleView.toNumberSignAcitivity(httpResultProtocol.data.get(canSignInPoses.get(0)), canSignInPoses);
                                            }
                                        }

                                    }
                                } else if (canSignInPoses.size() == 0) {
                                    iScheduleView.toSignNoAcitivity();
                                } else {
                                    iScheduleView.toSignListAcitivity();
                                }
                            } else {
                                iScheduleView.toSignNoAcitivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while routing prints its stack trace and falls
                            // back to the no-sign screen.
                            iScheduleView.toSignNoAcitivity();
                        }
                    }

                    // Session and network errors go to the view's own handlers; these overrides
                    // open no screen.
                    @Override
                    protected void onLoginInvalid(String message) {
                        iScheduleView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iScheduleView.onNetworkFailure(message);

                    }
                });
        subscribe(subscription);
    }

    /**
     * Sends the four strings as a JSON body and passes the reply's data, or the failure message,
     * to isignInCourseView.
     */
    public void signGroup(String date, String groupId, String sign, String timestamp) {
        CommintParams commintParams = new CommintParams();
        commintParams.date = date;
        commintParams.groupId = groupId;
        commintParams.sign = sign;
        commintParams.timestamp = timestamp;

        // Gson writes CommintParams' public fields by name, so the keys are date, groupId, sign
        // and timestamp; null arguments are left out, as Gson skips nulls by default.
        String json = new Gson().toJson(commintParams);
        // The body is declared as UTF-8 JSON to match the Gson string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Subscription subscription = zalnolixHttp(api().signInSm(body), "http://em.campus.example/em_api2/api/phone/v1/groupattendance/signin").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
            @Override
            protected void onSuccess(BaseProtocol<CommonProtocol> httpResultProtocol) {
                // Success and failure are dropped when the presenter was built with the ISignView
                // constructor, since isignInCourseView is then null.
                if (isignInCourseView != null) {
                    isignInCourseView.signInCourseSuccess(httpResultProtocol.data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (isignInCourseView != null) {
                    isignInCourseView.signInCourseFailure(message);
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                isignInCourseView.onLoginInvalid(message);
            }

            @Override
            protected void onNetworkFailure(String message) {
                isignInCourseView.onNetworkFailure(message);
            }
        });
        subscribe(subscription);
    }


    /**
     * Serves only as the Gson source for signGroup's body; renaming a field changes the JSON key
     * sent.
     */
    public class CommintParams {
        public String date;
        public String groupId;
        public String sign;
        public String timestamp;
    }

    /**
     * Result contract for signGroup; the login-invalid and network callbacks it also receives come
     * through IBaseView.
     */
    public interface IsignInCourseView extends IBaseView {
        /**
         * 签到失败
         *
         * @param msg
         */
        void signInCourseFailure(String msg);

        /**
         * 签到成功
         *
         * @param data
         */
        void signInCourseSuccess(CommonProtocol data);

    }

}
