/*
 * Loads a teacher's questionnaire list, loads one questionnaire's questions, and submits answers,
 * then passes each result to a view callback interface. Each request is wrapped by zalnolixHttp,
 * runs on the IO scheduler and delivers on the Android main thread, and its Subscription is handed
 * to subscribe from BasePresenter. A BKSubscriber splits the outcome into success, failure,
 * invalid login and network failure, and each branch calls the matching view method. Which view
 * gets results depends on the constructor used: the list view serves getQuestionnaireInfo, and the
 * detail view serves getQuestionsInfo and saveQuestions.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionnairePresenter extends BasePresenter {

    /**
     * Set only by the list-view constructor and null when the presenter is built for the detail
     * view, so getQuestionnaireInfo must only be called on a presenter built with the list view.
     */
    private  IQuestionnaireView iQuestionnaireView;
    /**
     * Set only by the detail-view constructor; getQuestionsInfo and saveQuestions dereference it,
     * so they need a presenter built with that constructor.
     */
    private  IQuestionnaireDetailView iQuestionnaireDetailView;

    public QuestionnairePresenter(IQuestionnaireView iQuestionnaireView) {
        this.iQuestionnaireView = iQuestionnaireView;
    }

    public QuestionnairePresenter(IQuestionnaireDetailView iQuestionnaireDetailView) {
        this.iQuestionnaireDetailView = iQuestionnaireDetailView;
    }

    /**
     * 获取问卷列表信息
     */
    public void getQuestionnaireInfo(int teacherId){

        // The request runs on Schedulers.io() and results arrive on the main thread, so every view
        // callback below runs where it may update the UI.
        final Subscription subscription = zalnolixHttp(api().getQuestionnaireInfo(teacherId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<QuestionnaireProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<QuestionnaireProtocol>> data) {
                        // A missing payload is replaced by an empty list, so the list view always
                        // receives a non-null list and can show an empty state instead of handling
                        // null.
                        if (data.data != null) {
                            iQuestionnaireView.getQuestionnaireListSuccess(data.data);
                        } else {
                            List<QuestionnaireProtocol> preDatas = new ArrayList<>();
                            iQuestionnaireView.getQuestionnaireListSuccess(preDatas);
                        }
                    }

                    @Override
                    protected void onFailure(String cause) {
                        iQuestionnaireView.getQuestionnaireListFailure(cause);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iQuestionnaireView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iQuestionnaireView.onNetworkFailure(message);
                    }
                });
        subscribe(subscription);
    }




    /**
     * 根据问卷列表等到的id 获取答题详情
     */
    public void getQuestionsInfo(HashMap<String ,String > hashMap){

        final Subscription subscription = zalnolixHttp(api().getQuestionsInfo(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<QuestionnaireEditeProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<QuestionnaireEditeProtocol> data) {

                        // Unlike the list request, the payload is passed on unchecked, so the
                        // detail view must cope with a null data field.
                        iQuestionnaireDetailView.getQuestionnaireDetaiSuccess(data.data);

                    }

                    @Override
                    protected void onFailure(String cause) {
                        iQuestionnaireDetailView.getQuestionnaireDetaiFailure(cause);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iQuestionnaireDetailView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iQuestionnaireDetailView.onNetworkFailure(message);
                    }
                });
        subscribe(subscription);
    }



    /**
     * 提交问卷编号
     */
    public void saveQuestions(String hashMap){

        // The argument is used as the raw body text with a UTF-8 JSON content type and is not
        // encoded again, so callers must pass a JSON string and not a map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , hashMap);

        final Subscription subscription = zalnolixHttp(api().saveQuestions(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {

                        // The response body is ignored; every success reaches the view with the
                        // same fixed message meaning "submitted successfully".
                        iQuestionnaireDetailView.saveQuestionnaireSuccess("提交成功");

                    }

                    @Override
                    protected void onFailure(String cause) {
                        iQuestionnaireDetailView.saveQuestionnaireFailure(cause);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iQuestionnaireDetailView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iQuestionnaireDetailView.onNetworkFailure(message);
                    }
                });
        subscribe(subscription);
    }


    /**
     * Callbacks for the list screen. Besides its own two methods, it also receives onLoginInvalid
     * and onNetworkFailure through IBaseView.
     */
    public interface IQuestionnaireView extends IBaseView{
        void getQuestionnaireListSuccess(List<QuestionnaireProtocol> questionnaireProtocols);
        void getQuestionnaireListFailure(String cause);

    }

    /**
     * Callbacks for the detail screen, covering both loading questions and saving answers;
     * saveQuestionnaireSuccess receives a message text even though its parameter is named cause.
     */
    public interface IQuestionnaireDetailView extends IBaseView{
        void getQuestionnaireDetaiSuccess(QuestionnaireEditeProtocol questionnaireEditeProtocol);
        void getQuestionnaireDetaiFailure(String cause);
        void saveQuestionnaireSuccess(String cause);
        void saveQuestionnaireFailure(String cause);

    }
}
