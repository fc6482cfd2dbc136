/*
 * Wraps the question-and-answer server calls of a course screen: each public method builds a
 * request, passes it through zalnolixHttp and the base class's subscribe, and reports the outcome
 * to one of the view callback interfaces declared at the end. A presenter is built with one of
 * four view types, which fills one of four view fields and leaves the other three null, so a
 * screen should only call the methods that report to its own view. Question listing goes to the
 * list view and question saving to the save view. Question detail, answer lists, answers,
 * recommendations and help requests go to the detail view, while comments, agreement and answer
 * detail go to the comment view. Every method returns at once, and results arrive later through
 * the four BKSubscriber callbacks.
 */
package com.quararex.diandians.newProject.moudle.course.answering.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDataProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailDataProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.DataDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.ProblemDetailDataProtocol;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnsweringPresenter extends BasePresenter {

    /**
     * Receives getAnList results; only the IAnsweringView constructor sets it, otherwise it stays
     * null.
     */
    private IAnsweringView iAnsweringView;
    /**
     * Receives saveQuestion results; only the IAnsweringSaveView constructor sets it.
     */
    private IAnsweringSaveView iAnsweringSaveView;
    /**
     * Shared by six methods: getProblemDetail, getProblemList, recommended, setAnswerBest,
     * saveAnswer and withAsk. Only the IAnsweringDetailView constructor sets it.
     */
    private IAnsweringDetailView iAnsweringDetailView;
    /**
     * Shared by six methods: agreeSend, sendComment, getCommentList, getAnswerDetal,
     * deleteCommentBack and sendCommentBack. Only the IAnsweringComementView constructor sets it.
     */
    private IAnsweringComementView iAnsweringComementView;


    /**
     * Each constructor stores its argument in the matching field only. Because the four parameter
     * types differ, the overload the caller picks decides which group of methods this instance can
     * serve. Passing null leaves every view field null.
     */
    public AnsweringPresenter(IAnsweringView mainView) {
        iAnsweringView = mainView;
    }

    public AnsweringPresenter(IAnsweringSaveView mainView) {
        iAnsweringSaveView = mainView;
    }

    public AnsweringPresenter(IAnsweringDetailView mainView) {
        iAnsweringDetailView = mainView;
    }

    public AnsweringPresenter(IAnsweringComementView mainView) {
        iAnsweringComementView = mainView;
    }

    //问题列表
    public void getAnList(HashMap<String, String> map) {
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, so every callback below may touch views directly. The same ordering is used by
        // every request in this class. The second argument to zalnolixHttp is the endpoint path,
        // passed alongside the call itself.
        subscribe(zalnolixHttp(api().getAnList(map), "http://api.example/em_api2/api/web/v1/problem/stu/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AnsweringDataProtocol>>() {
                    // BKSubscriber routes each response to exactly one of these four overrides;
                    // which one runs is decided by its own classification of the result, not by
                    // this class.
                    @Override
                    protected void onSuccess(BaseProtocol<AnsweringDataProtocol> data) {
                        // The response is unwrapped twice: BaseProtocol's data holds an
                        // AnsweringDataProtocol, and its dataList is the list handed to the view.
                        iAnsweringView.getAnsweringSuccess(data.data.dataList);
                    }

                    @Override
                    protected void onFailure(String status) {
                        // The status string from BKSubscriber is passed on unchanged, unlike the
                        // write requests further down, which substitute a fixed message.
                        iAnsweringView.getAnsweringFailure(status);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        // Only in this method do the network and login callbacks check the view
                        // for null before use, so these two reports are skipped when the presenter
                        // was built for another view; the success and failure callbacks above have
                        // no such check.
                        if (iAnsweringView != null) {
                            iAnsweringView.onNetworkFailure(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        if (iAnsweringView != null) {
                            iAnsweringView.onLoginInvalid(errorMsg);
                        }
                    }
                }));
    }

    //保存问题
    public void saveQuestion(String jsonObject) {
        // The JSON string is not parsed or checked here. The media type's utf-8 charset makes
        // OkHttp encode the text as UTF-8 for the request body.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().saveQuestion(body), "http://api.example/em_api2/api/web/v1/problem/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // The response body is not read; BaseProtocol<Object> only signals that
                        // the call succeeded, and the view receives a fixed message instead of
                        // server data.
                        iAnsweringSaveView.saveAnsweringSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        // A failure goes to its own view method, saveAnsweringFailure.
                        iAnsweringSaveView.saveAnsweringFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        // Login and network problems bypass the save-specific callbacks and use
                        // the methods the save view inherits from IBaseView.
                        iAnsweringSaveView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringSaveView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //问题详情
    public void getProblemDetail(String id) {
        // The id goes straight into the api call with no check, so an empty or null id is left for
        // the server or the api layer to handle.
        subscribe(zalnolixHttp(api().getProblemDetail(id), "http://api.example/em_api2/api/web/v1/problem/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<ProblemDetailDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ProblemDetailDataProtocol> data) {
                        // Two levels of data again: the ProblemDetailDataProtocol inside
                        // BaseProtocol carries the AnsweringProtocol in its own data field.
                        iAnsweringDetailView.getAnsweringDetailSuccess(data.data.data);
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringDetailView.getAnsweringDetailFailure(status);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //回答列表
    public void getProblemList(HashMap<String, String> map) {
        subscribe(zalnolixHttp(api().getProblemList(map), "http://api.example/em_api2/api/web/v1/problem/answer/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AnsweringDetailDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AnsweringDetailDataProtocol> data) {
                        // The answer list holds AnsweringDetailProtocol elements, while the
                        // question list in getAnList holds AnsweringProtocol.
                        iAnsweringDetailView.getAnsweringListSuccess(data.data.dataList);
                    }

                    @Override
                    protected void onFailure(String status) {
                        // Failure shares getAnsweringDetailFailure with getProblemDetail, and both
                        // pass the raw status, so the view cannot tell from the callback alone
                        // whether the detail or the answer list request failed.
                        iAnsweringDetailView.getAnsweringDetailFailure(status);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //推荐
    public void recommended(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().saveRecommended(body), "http://api.example/em_api2/api/web/v1/problem/recommended")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        iAnsweringDetailView.withAskSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        // Every write call on the detail view (recommended, setAnswerBest,
                        // saveAnswer and withAsk) reports failure through recommendedFailure with
                        // the same fixed text and drops the server status.
                        iAnsweringDetailView.recommendedFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //设为最佳答案
    public void setAnswerBest(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().setAnswerBest(body), "http://api.example/em_api2/api/web/v1/problem/answer/put")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // setBestSuccess is called by this method alone, so the view can react to
                        // a chosen best answer apart from the other writes.
                        iAnsweringDetailView.setBestSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringDetailView.recommendedFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //回答问题
    public void saveAnswer(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().saveAnswer(body), "http://api.example/em_api2/api/web/v1/problem/answer/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // answerSuccess runs only when BKSubscriber treats the save as a success;
                        // otherwise the view hears about it through recommendedFailure or one of
                        // the IBaseView methods.
                        iAnsweringDetailView.answerSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringDetailView.recommendedFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //求助
    public void withAsk(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().withAsk(body), "http://api.example/em_api2/api/web/v1/problem/with/ask")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // withAsk sends a help request for the question; its body is built the
                        // same way as the other JSON writes, from the caller's string as is.
                        iAnsweringDetailView.withAskSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringDetailView.recommendedFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringDetailView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringDetailView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //同意答案
    public void agreeSend(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().agreeSend(body), "http://api.example/em_api2/api/web/v1/problem/answer/agree")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // agreeSuccess is called only here; the failure path shares
                        // comementFailure and its fixed text with the comment write calls.
                        iAnsweringComementView.agreeSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringComementView.comementFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //发表评论
    public void sendComment(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        subscribe(zalnolixHttp(api().sendComment(body), "http://api.example/em_api2/api/web/v1/comment/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        // sendComment, deleteCommentBack and sendCommentBack all report success
                        // through comementSuccess with the same fixed text, so the view cannot
                        // tell them apart by callback.
                        iAnsweringComementView.comementSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringComementView.comementFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //评论列表
    public void getCommentList(HashMap<String, String> map) {
        subscribe(zalnolixHttp(api().getCommentList(map), "http://api.example/em_api2/api/web/v1/comment/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<CommentQuestionProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<CommentQuestionProtocol>> data) {
                        // Here BaseProtocol's data is the list itself, one level deep, unlike
                        // getAnList and getProblemList, which read a dataList field inside it.
                        iAnsweringComementView.getComementListSuccess(data.data);
                    }

                    @Override
                    protected void onFailure(String status) {
                        // Passes the server status, while the comment write calls send a fixed
                        // failure text through the same callback.
                        iAnsweringComementView.comementFailure(status);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //答案详情
    public void getAnswerDetal(String id) {
        subscribe(zalnolixHttp(api().getAnswerDetal(id), "http://api.example/em_api2/api/web/v1/problem/answer/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<DataDetailProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<DataDetailProtocol> data) {
                        // DataDetailProtocol wraps an AnsweringDetailProtocol in its data field,
                        // which matches the type taken by the comment view's
                        // getAnsweringDetailSuccess.
                        iAnsweringComementView.getAnsweringDetailSuccess(data.data.data);
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringComementView.getAnsweringDetailFailure(status);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //删除评论回复
    public void deleteCommentBack(String id) {
        subscribe(zalnolixHttp(api().deleteCommentBack(id), "http://api.example/em_api2/api/web/v1/commentBack/detele")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> data) {
                        // A call that BKSubscriber reports as a success can still carry a refusal.
                        // CommonProtocol's result flag decides: when it is false, the server's
                        // cause is shown with a period appended, so the cause "not allowed"
                        // becomes "not allowed.", and by Java string concatenation a null cause
                        // becomes "null.".
                        if (data.data.result) {
                            iAnsweringComementView.comementSuccess("操作成功");
                        } else {
                            iAnsweringComementView.comementFailure(data.data.cause + ".");
                        }
                    }

                    @Override
                    protected void onFailure(String status) {
                        // This path ignores the status and uses the fixed text, so only the
                        // result-false branch above passes the server's reason to the view.
                        iAnsweringComementView.comementFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    //回复评论
    public void sendCommentBack(String jsonObject) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8")
                        , jsonObject);
        // Posts a reply to a comment. Its outcome uses the same comementSuccess and
        // comementFailure pair as sendComment, so a screen that handles both sees identical
        // callbacks.
        subscribe(zalnolixHttp(api().sendCommentBack(body), "http://api.example/em_api2/api/web/v1/back/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> data) {
                        iAnsweringComementView.comementSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String status) {
                        iAnsweringComementView.comementFailure("操作失败");

                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iAnsweringComementView.onLoginInvalid(errorMsg);
                    }

                    @Override
                    protected void onNetworkFailure(String errorMsg) {
                        iAnsweringComementView.onNetworkFailure(errorMsg);
                    }
                }));
    }

    /**
     * Callbacks for getAnList. Network and login errors arrive through the onNetworkFailure and
     * onLoginInvalid methods this interface inherits from IBaseView.
     */
    public interface IAnsweringView extends IBaseView {
        void getAnsweringSuccess(List<AnsweringProtocol> data);

        void getAnsweringFailure(String status);
    }

    /**
     * saveQuestion reports success through saveAnsweringSuccess and a server failure through
     * saveAnsweringFailure.
     */
    public interface IAnsweringSaveView extends IBaseView {
        void saveAnsweringSuccess(String status);

        void saveAnsweringFailure(String status);
    }


    /**
     * Serves the question detail screen: two reads and four writes. Both read failures arrive at
     * getAnsweringDetailFailure, and every write failure arrives at recommendedFailure.
     */
    public interface IAnsweringDetailView extends IBaseView {
        void getAnsweringDetailSuccess(AnsweringProtocol data);

        void getAnsweringDetailFailure(String status);

        /**
         * Called with the answer list from getProblemList; the single question detail comes
         * through getAnsweringDetailSuccess instead.
         */
        void getAnsweringListSuccess(List<AnsweringDetailProtocol> data);

        void withAskSuccess(String status);

        void recommendedFailure(String status);

        void setBestSuccess(String status);

        void answerSuccess(String status);
    }

    /**
     * Serves the answer detail and comment screen. Its getAnsweringDetailSuccess takes an
     * AnsweringDetailProtocol rather than the AnsweringProtocol of the detail view's method with
     * the same name, so a class implementing both interfaces needs both overloads. The identical
     * getAnsweringDetailFailure signature is covered by one method.
     */
    public interface IAnsweringComementView extends IBaseView {
        void getAnsweringDetailSuccess(AnsweringDetailProtocol data);

        void getAnsweringDetailFailure(String status);

        void comementSuccess(String status);

        /**
         * Receives either a fixed failure text or, for getAnswerDetal's sibling getCommentList and
         * for deleteCommentBack's refusal branch, text that comes from the server.
         */
        void comementFailure(String status);

        void agreeSuccess(String agree);

        /**
         * Receives the list from getCommentList exactly as it was taken from BaseProtocol's data,
         * with no further unwrapping or filtering.
         */
        void getComementListSuccess(List<CommentQuestionProtocol> data);
    }
}
