/*
 * Serves the student homework screens. Each public method builds one request through api(), runs
 * it on the IO scheduler, and delivers the outcome on the main thread to one of four nested view
 * interfaces. The constructor that was used decides which single view field is set, and the other
 * two stay null. File lookups chain two requests: findFileId fetches a source URL, hands it to the
 * view, then passes it to findFileIdurl and posts a tracking event on the EventBus. The courseware
 * and tracking uploads send raw JSON bodies and ignore every result.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeMessageListProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkContentProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkListProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkMessageProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkContentProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkFileProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkStateProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkURLProtocol;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 课程作业Presenter
 */
public class HomeWorkPresenter extends BasePresenter {

    /**
     * At most one of these three is non-null for an instance, depending on the constructor. The
     * file view is not stored; it is passed on each findFileId or findFileIdurl call instead.
     */
    private IHomeWorkView iHomeWorkView;
    private IHomeWorkDetailView iHomeWorkDetailView;
    private IHomeWorkMessageView iHomeWorkMessageView;

    /**
     * Leaves all three view fields null. With this form, results reach a screen only through the
     * view passed to findFileId or findFileIdurl.
     */
    public HomeWorkPresenter() {

    }

    /**
     * Binds the list view that getHomeWorkList reports to.
     */
    public HomeWorkPresenter(IHomeWorkView iHomeWorkView) {
        this.iHomeWorkView = iHomeWorkView;
    }

    /**
     * Binds the detail view that getHomeWorkContent, saveAnswers and getWorkState report to.
     */
    public HomeWorkPresenter(IHomeWorkDetailView iHomeWorkDetailView) {
        this.iHomeWorkDetailView = iHomeWorkDetailView;
    }

    /**
     * Binds the message view that getWorkMessageList reports to.
     */
    public HomeWorkPresenter(IHomeWorkMessageView iHomeWorkMessageView) {
        this.iHomeWorkMessageView = iHomeWorkMessageView;
    }

    /**
     * 获取作业列表
     */
    public void getHomeWorkList(HashMap<String, String> parMap) {
        // parMap is passed unchanged to api().getHomeWorkList. The subscribe chain runs the call
        // on the IO scheduler and switches to the main thread before any callback, so the view can
        // update its widgets directly.
        subscribe(zalnolixHttp(api().getHomeWorkList(parMap), "http://api.example/em_api2/api/web/v2/work/student/getList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeWorkListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeWorkListProtocol> bean) {
                        // The view gets bean.data.data, the list nested inside the response
                        // wrapper's data field. The null check lets a presenter built for another
                        // view drop the result quietly.
                        if (iHomeWorkView != null)
                            iHomeWorkView.getHomeWorkSuccess(bean.data.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The server-side message in msg is passed through unchanged, unlike
                        // saveAnswers, which replaces it with fixed text.
                        if (iHomeWorkView != null)
                            iHomeWorkView.getHomeWorkFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        // Network errors and expired logins go to the IBaseView handlers rather
                        // than getHomeWorkFailure. This lets the screen handle transport errors
                        // and invalid sessions apart from errors the server reports.
                        if (iHomeWorkView != null)
                            iHomeWorkView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkView != null)
                            iHomeWorkView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取作业内容
     */
    public void getHomeWorkContent(String workID, String stuId) {
        // workID and stuId are passed straight to api().getHomeWorkContent, and the outcome goes
        // to the detail view.
        subscribe(zalnolixHttp(api().getHomeWorkContent(workID, stuId), "http://api.example/em_api2/api/web/v1/studentwork/getWork")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeWorkContentProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeWorkContentProtocol> bean) {
                        // bean.data.data unwraps the response to the List<WorkContentProtocol>
                        // that the detail view expects.
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.getHomeWorkSuccess(bean.data.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.getHomeWorkFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 提交数据
     */
    public void saveAnswers(String json) {
        // The answers are sent as a UTF-8 JSON body, built the same way as in putCourseWare and
        // addTracking.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        subscribe(zalnolixHttp(api().saveAnswers(body), "http://api.example/em_api2/api/web/v1/studentwork/saveAnswers")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> bean) {
                        // Success sends a fixed string instead of anything from the response, and
                        // the content of bean is not read.
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.commitHomeWorkSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The server's msg is replaced by a fixed failure string, so the view
                        // shows the same text for any rejection. Network and login errors still
                        // pass msg through to the handlers below.
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.commitHomeWorkkFailure("操作失败");
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取作业消息列表
     */
    public void getWorkMessageList(HashMap<String, String> parMap) {
        // parMap is passed unchanged to api().getWorkMessageList. On success, bean.data.data is
        // the message list handed to the message view.
        subscribe(zalnolixHttp(api().getWorkMessageList(parMap), "http://api.example/em_api2/api/web/v1/message/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeMessageListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeMessageListProtocol> bean) {
                        iHomeWorkMessageView.getHomeWorkMessageSuccess(bean.data.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iHomeWorkMessageView.getHomeWorkMessageFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkMessageView != null)
                            iHomeWorkMessageView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkMessageView != null)
                            iHomeWorkMessageView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 获取作业状态
     */
    public void getWorkState(String workId) {
        // The outcome goes to the detail view, the same one that getHomeWorkContent and
        // saveAnswers report to.
        subscribe(zalnolixHttp(api().getWorkState(workId), "http://api.example/em_api2/api/web/v2/work/student/state")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<WorkStateProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<WorkStateProtocol> bean) {
                        // Unlike the list fetches, the view receives bean.data itself, the whole
                        // WorkStateProtocol, not a list nested inside it.
                        iHomeWorkDetailView.getHomeStateSuccess(bean.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // This reuses getHomeWorkFailure, so the detail view sees content-load and
                        // state-load failures through one method and cannot tell them apart.
                        iHomeWorkDetailView.getHomeWorkFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkDetailView != null)
                            iHomeWorkDetailView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * 根据文件id获取源地址，再请求其访问地址，并发送学习轨迹事件
     */
    public void findFileId(final String docId, final String docName, final IHomeWorkFileView iHomeWorkFileView) {
        // docId goes to api().findFileId. docId and docName are final because the anonymous
        // subscriber captures them for the tracking event built on success.
        subscribe(zalnolixHttp(api().findFileId(docId), "http://api.example/em_api2/api/web/v1/bteacher/file/findFileId")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<WorkFileProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<WorkFileProtocol> bean) {
                        // Everything done on success, including the second request and the
                        // tracking event, happens only when a file view was passed. With a null
                        // view, the lookup result is dropped and no event is posted.
                        if (iHomeWorkFileView != null) {
                            // The source URL is reported first and then used as the vid for
                            // findFileIdurl. That request's result arrives on a later main-thread
                            // callback, so getVidSuccess comes before geFileSuccess for the same
                            // lookup.
                            iHomeWorkFileView.getVidSuccess(bean.data.data.srcUrl);
                            findFileIdurl(bean.data.data.srcUrl, iHomeWorkFileView);
                            // The event carries the docId and docName from this call plus fixed
                            // feature and opType codes. It is posted on the default EventBus under
                            // a named tag, so only subscribers registered for that tag receive it.
                            TrackingParamsProtocol param = new TrackingParamsProtocol();
                            param.docId = docId;
                            param.docName = docName;
                            param.feature = 10;
                            param.opType = 70;
                            EventBus.getDefault().post(param, "cn.update.track.data");
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure in either request of the chain ends in getFileFailure, so the
                        // view cannot tell which step failed.
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.getFileFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * Second step of the file lookup. It takes the source URL from findFileId as vid and delivers
     * the access URL string in bean.data.data to geFileSuccess. It can also be called on its own
     * with a known vid. Every callback checks the view for null, so with a null view the request
     * is still sent but its result is dropped.
     */
    public void findFileIdurl(String vid, final IHomeWorkFileView iHomeWorkFileView) {
        subscribe(zalnolixHttp(api().findFileIdUrl(vid), "http://api.example/mobileui/kechengapp/api/doc/getPPTUrl")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<WorkURLProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<WorkURLProtocol> bean) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.geFileSuccess(bean.data.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.getFileFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iHomeWorkFileView != null)
                            iHomeWorkFileView.onLoginInvalid(msg);
                    }
                }));
    }

    public void putCourseWare(String json) {
        // The JSON string becomes a UTF-8 JSON request body, passed to api().putCourseWare
        // unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        subscribe(zalnolixHttp(api().putCourseWare(body), "http://api.example/em_api2/api/web/v1/asccess/courseware")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    // All four callbacks are empty, so the caller never learns whether the upload
                    // succeeded, and a failed upload is not retried.
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> bean) {

                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {

                    }

                    @Override
                    protected void onLoginInvalid(String msg) {

                    }
                }));
    }

    /**
     * Same body, endpoint and empty callbacks as AddTrackPresenter.addTracking, so any
     * HomeWorkPresenter can report tracking without a second presenter.
     */
    public void addTracking(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        subscribe(zalnolixHttp(api().addTracking(body), "http://api.example/em_api2/api/phone/v1/eventtracking/add")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> bean) {

                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onNetworkFailure(String msg) {

                    }

                    @Override
                    protected void onLoginInvalid(String msg) {

                    }
                }));
    }

    /**
     * View接口
     */
    public interface IHomeWorkView extends IBaseView {

        /**
         * Receives the list that getHomeWorkList unwraps from the response.
         */
        void getHomeWorkSuccess(List<HomeWorkProtocol>mHomeWorkProtocol);

        void getHomeWorkFailure(String msg);
    }

    public interface IHomeWorkDetailView extends IBaseView {

        /**
         * Filled by getHomeWorkContent with the list nested in the response data.
         */
        void getHomeWorkSuccess(List<WorkContentProtocol> mWorkContentProtocol);

        void getHomeWorkFailure(String msg);

        /**
         * saveAnswers sends fixed strings to these two methods and never the server's text.
         */
        void commitHomeWorkSuccess(String msg);

        void commitHomeWorkkFailure(String msg);

        /**
         * Called only by getWorkState, with the full state object.
         */
        void getHomeStateSuccess(WorkStateProtocol state);
    }

    public interface IHomeWorkMessageView extends IBaseView {
        /**
         * Filled by getWorkMessageList with the list nested in the response data.
         */
        void getHomeWorkMessageSuccess(List<HomeWorkMessageProtocol> mHomeWorkMessageProtocol);

        void getHomeWorkMessageFailure(String msg);
    }

    public interface IHomeWorkFileView extends IBaseView {
        /**
         * url is the source URL from findFileId, the same value findFileId then passes to
         * findFileIdurl as vid.
         */
        void getVidSuccess(String url);

        /**
         * url is the access URL returned by findFileIdurl.
         */
        void geFileSuccess(String url);

        /**
         * Used for failures of both findFileId and findFileIdurl.
         */
        void getFileFailure(String msg);

    }

}
