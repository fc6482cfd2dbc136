/*
 * Sends the in-class test requests (list a page, submit answers, fetch a student's answers) and
 * routes each result to a view callback. Each request wraps an `api()` call with `zalnolixHttp`
 * and runs it on the IO scheduler. Results are delivered on the Android main thread through a
 * `BKSubscriber`, whose four outcomes (success, failure, network failure, invalid login) map onto
 * the view interface. Each constructor sets only one of the two view fields. The other stays null,
 * and its callbacks are skipped by the null checks. Every subscription is passed to the base
 * presenter's `subscribe`.
 */
package com.quararex.diandians.newProject.moudle.course.survey.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyDataProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyReluteDataProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyResluteProtocol;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyPresenter extends BasePresenter {
    /**
     * Receives list and submit results; set only by the `ISurveyView` constructor.
     */
    private ISurveyView iSurveyView;
    /**
     * Receives the answer lookup results; set only by the `ISurveyDetailView` constructor.
     */
    private ISurveyDetailView iSurveyDetailView;

    public SurveyPresenter(ISurveyView iSurveyView) {
        this.iSurveyView = iSurveyView;
    }

    public SurveyPresenter(ISurveyDetailView iSurveyDetailView) {
        this.iSurveyDetailView = iSurveyDetailView;
    }

    public void getSurveyList(HashMap<String, String> params) {
        // Results arrive on the main thread, so the view callbacks can update the UI directly.
        Subscription subscription = zalnolixHttp(api().getSurveyList(params), "http://api.service.example/em_api2/api/app/v1/classtest/page")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<SurveyDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<SurveyDataProtocol> surveyDataProtocolBaseProtocol) {
                        if (iSurveyView != null) {
                            // Passes on only `data.dataList` from the response.
                            iSurveyView.getSurveyListSuccess(surveyDataProtocolBaseProtocol.data.dataList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iSurveyView != null) {
                            iSurveyView.getSurveyListFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iSurveyView != null) {
                            iSurveyView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iSurveyView != null) {
                            iSurveyView.onLoginInvalid(msg);
                        }
                    }
                });
        // Hands the subscription to the base presenter's `subscribe`.
        subscribe(subscription);
    }

    public void commitSurvey(String content) {
        // The content is sent unchanged as a UTF-8 JSON request body, so the caller must supply
        // JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Subscription subscription = zalnolixHttp(api().commitSurvey(body), "http://api.service.example/em_api2/api/app/v1/classtest/commit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> surveyDataProtocolBaseProtocol) {
                        if (iSurveyView != null) {
                            // Reports a fixed success message instead of anything from the
                            // response.
                            iSurveyView.getCommitSuccess("操作成功");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iSurveyView != null) {
                            // A failed submit is reported through `getSurveyListFailure` with a
                            // fixed message, and the server's message is dropped.
                            iSurveyView.getSurveyListFailure("操作失败");
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iSurveyView != null) {
                            iSurveyView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iSurveyView != null) {
                            iSurveyView.onLoginInvalid(msg);
                        }
                    }
                });
        subscribe(subscription);
    }

    /**
     * The params map is passed to the API call as given; the detail screen fills in the student id
     * and the test id.
     */
    public void findStuanswer(HashMap<String, String> params) {

        Subscription subscription = zalnolixHttp(api().findStuanswer(params), "http://api.service.example/em_api2/api/app/v1/classtest/findstuanswer")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<SurveyReluteDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<SurveyReluteDataProtocol> surveyDataProtocolBaseProtocol) {
                        if (iSurveyDetailView != null) {
                            // Passes on the `data.dataList` answer list. The detail screen handles
                            // a null or empty list by showing the questions without answers.
                            iSurveyDetailView.getSurveyDetailSuccess(surveyDataProtocolBaseProtocol.data.dataList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iSurveyDetailView != null) {
                            // The server's message is passed through unchanged.
                            iSurveyDetailView.getSurveyDetailFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iSurveyDetailView != null) {
                            iSurveyDetailView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iSurveyDetailView != null) {
                            iSurveyDetailView.onLoginInvalid(msg);
                        }
                    }
                });
        // Registered like the other requests.
        subscribe(subscription);
    }

    /**
     * Callbacks for the list screen: page results, failures, and submit success, plus the shared
     * ones from `IBaseView`.
     */
    public interface ISurveyView extends IBaseView {

        void getSurveyListSuccess(List<SurveyProtocol> protocols);

        void getSurveyListFailure(String msg);

        void getCommitSuccess(String msg);
    }


    /**
     * Callbacks for the answer lookup. Network failure and invalid login come through the
     * inherited `IBaseView` methods.
     */
    public interface ISurveyDetailView extends IBaseView {

        void getSurveyDetailSuccess(List<SurveyResluteProtocol> protocols);

        void getSurveyDetailFailure(String msg);

    }
}
