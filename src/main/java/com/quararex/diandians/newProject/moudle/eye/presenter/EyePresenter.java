/*
 * Sends the employment screens' requests: the live list, upcoming lives, booking and cancelling a
 * live, a live's comments and likes, and the jobs suggested by the career test. Each request is a
 * call from api() wrapped by zalnolixHttp, run on the io scheduler and observed on the Android
 * main thread. A BKSubscriber then splits the outcome into success, failure, invalid login and
 * network failure, and each case goes to one view callback. Only getHomeLiveList uses the view
 * stored by the constructor; every other method takes its view as an argument. Success paths that
 * carry a list replace a null wrapper or a null inner list with empty ones, so a view never
 * receives null there.
 */
package com.quararex.diandians.newProject.moudle.eye.presenter;

import com.google.gson.Gson;
import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.ILiveSubscriptionView;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.INoLiveView;
import com.quararex.diandians.newProject.moudle.eye.protocol.CommentProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HollandJoinMBTIProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MessageCommentListProtocl;
import com.quararex.diandians.newProject.moudle.eye.protocol.NoliveProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 就业：直播列表、直播预告与预约、直播交流、职业测评
 */
public class EyePresenter extends BasePresenter {

    /**
     * Receives the live list; the other requests take their view as an argument, so a screen
     * that shows no live list builds this presenter without one.
     */
    private INewEyeView iNewEyeView;

    /**
     * For callers that only use the methods taking a view argument; getHomeLiveList needs the
     * field set by the other constructor.
     */
    public EyePresenter() {
    }

    /**
     * Stores the view that every getHomeLiveList callback is sent to.
     */
    public EyePresenter(INewEyeView iNewEyeView) {
        this.iNewEyeView = iNewEyeView;
    }

    /**
     * 直播列表：the map holds pageNumber (from 0), pageSize and status.
     */
    public void getHomeLiveList(HashMap<String, String> map) {
        // The map goes to queryLiveList unchanged; subscribeOn(io) keeps the request off the main
        // thread and observeOn(mainThread) lets the callbacks touch the UI.
        subscribe(zalnolixHttp(api().queryLiveList(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HrdListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HrdListProtocol> listProtocol) {
                        // The views read data.isEmpty() unchecked: a page without rows becomes
                        // an empty page.
                        HrdListProtocol hrdListProtocol = listProtocol.data != null ? listProtocol.data : new HrdListProtocol();
                        // The inner list can be null even when the wrapper is present, so it is
                        // filled separately from the wrapper check above.
                        if (hrdListProtocol.data == null) {
                            hrdListProtocol.data = new ArrayList<>();
                        }
                        iNewEyeView.getHrdListSuccess(hrdListProtocol);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iNewEyeView.getHrdListFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        // Login and network outcomes go to the IBaseView methods that every view
                        // interface here inherits, not to the list-specific callbacks.
                        iNewEyeView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iNewEyeView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 直播预告：the lives still to come.
     */
    public void getNoLiveInfo(final INoLiveView iNoLiveView) {
        // Takes no parameters; it uses the same threading and four-way outcome as the live list.
        subscribe(zalnolixHttp(api().recentlyNoLive())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<NoliveProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<NoliveProtocol> noliveProtocol) {
                        // Same two-level normalisation: with no data, the view gets a new
                        // NoliveProtocol whose data is an empty list.
                        NoliveProtocol protocol = noliveProtocol.data != null ? noliveProtocol.data : new NoliveProtocol();
                        if (protocol.data == null) {
                            protocol.data = new ArrayList<>();
                        }
                        iNoLiveView.getNoLiveInfoSuccess(protocol);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iNoLiveView.getNoLiveInfoFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iNoLiveView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iNoLiveView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 预约直播，body {liveId}
     */
    public void doSubscription(String liveId, final ILiveSubscriptionView iLiveSubscriptionView) {
        // liveBody builds the JSON object {"liveId": ...}; cancelling sends the same shape to a
        // different endpoint.
        subscribe(zalnolixHttp(api().saveLiveSubscription(liveBody(liveId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> protocol) {
                        // The response body is ignored; the view receives a fixed confirmation
                        // text instead of anything from the server.
                        iLiveSubscriptionView.doSubscriptionSuccess("预约成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iLiveSubscriptionView.doSubscriptionFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iLiveSubscriptionView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iLiveSubscriptionView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 取消预约直播，body {liveId}
     */
    public void cancleSubscription(String liveId, final ILiveSubscriptionView iLiveSubscriptionView) {
        // The same body as doSubscription; only the endpoint and the callbacks on the view differ.
        subscribe(zalnolixHttp(api().cancelLiveSubscription(liveBody(liveId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> protocol) {
                        iLiveSubscriptionView.cancleSubscriptionSuccess("已取消预约");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iLiveSubscriptionView.cancleSubscriptionFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iLiveSubscriptionView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iLiveSubscriptionView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 交流：one page (from 0) of the comments on a live.
     */
    public void getCommentList(int pageNumber, int pageSize, String liveId, final ICommentView iCommentView) {
        // Both ints become strings by concatenation before the call, e.g. page 0 of size 20 is
        // sent as "0" and "20".
        subscribe(zalnolixHttp(api().queryMessageCommentList(pageNumber + "", pageSize + "", liveId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<MessageCommentListProtocl>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<MessageCommentListProtocl> listProtocol) {
                        // A missing page or a missing row list reaches the view as an empty list,
                        // never null.
                        MessageCommentListProtocl protocol = listProtocol.data != null ? listProtocol.data : new MessageCommentListProtocl();
                        if (protocol.data == null) {
                            protocol.data = new ArrayList<>();
                        }
                        iCommentView.getCommentListSuccess(protocol);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCommentView.getCommentListFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iCommentView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iCommentView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 发表交流，body {videoId, text}: the comment's own fields.
     */
    public void saveComment(String videoId, String text, final ICommentView iCommentView) {
        // Built inline rather than through liveBody because it carries two keys; Gson turns the
        // map into one JSON object holding videoId and text.
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("text", text);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        subscribe(zalnolixHttp(api().saveMessageComment(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> protocol) {
                        // The callback carries no data, so a view that wants to show the new
                        // comment has to reload the list itself.
                        iCommentView.sendCommentSuccess();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCommentView.sendCommentFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iCommentView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iCommentView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 点赞 / 取消点赞; the server answers with the comment as it now stands.
     */
    public void favor(String commentId, final ICommentView iCommentView) {
        // commentId goes to favor unchanged; the same call serves both liking and unliking.
        subscribe(zalnolixHttp(api().favor(commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommentProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommentProtocol> protocol) {
                        // A success without a comment is reported as a failure with a fixed text,
                        // because favorSuccess needs the updated comment to redraw its row.
                        if (protocol.data != null) {
                            iCommentView.favorSuccess(protocol.data);
                        } else {
                            iCommentView.favorFailure("点赞失败");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCommentView.favorFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iCommentView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iCommentView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 职业测评：the jobs that the user's Holland and MBTI results point to.
     */
    public void getHollandJoinMBTI(final IEvaluationView iEvaluationView) {
        // Takes no parameters; the results are those of the logged-in user.
        subscribe(zalnolixHttp(api().getHollandJoinMBTI())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HollandJoinMBTIProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HollandJoinMBTIProtocol> protocol) {
                        HollandJoinMBTIProtocol hollandJoinMBTIProtocol = protocol.data != null ? protocol.data : new HollandJoinMBTIProtocol();
                        // jobSet is the list normalised here, so getHollandSuccess always gets a
                        // non-null job list.
                        if (hollandJoinMBTIProtocol.jobSet == null) {
                            hollandJoinMBTIProtocol.jobSet = new ArrayList<>();
                        }
                        iEvaluationView.getHollandSuccess(hollandJoinMBTIProtocol);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iEvaluationView.getHollandFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iEvaluationView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iEvaluationView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * Shared by booking and cancelling: a one-key map serialised by Gson and sent as JSON in
     * UTF-8.
     */
    private static RequestBody liveBody(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /**
     * Only the live-list request reports here; the login and network callbacks come from
     * IBaseView.
     */
    public interface INewEyeView extends IBaseView {
        void getHrdListSuccess(HrdListProtocol hrdListProtocol);

        void getHrdListFailure(String msg);
    }

    /**
     * One view receives the results of three requests (comment page, posting and liking), so one
     * screen implements all of them.
     */
    public interface ICommentView extends IBaseView {
        void getCommentListSuccess(MessageCommentListProtocl protocol);

        void getCommentListFailure(String msg);

        void sendCommentSuccess();

        void sendCommentFailure(String msg);

        void favorSuccess(CommentProtocol commentProtocol);

        void favorFailure(String msg);
    }

    /**
     * Receives the career-test jobs with jobSet already non-null.
     */
    public interface IEvaluationView extends IBaseView {
        void getHollandSuccess(HollandJoinMBTIProtocol protocol);

        void getHollandFailure(String msg);
    }
}
