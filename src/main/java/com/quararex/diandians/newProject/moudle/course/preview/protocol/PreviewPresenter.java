/*
 * Sends the preview screens' network requests and passes their results to a view callback. Each
 * method builds an Rx chain that runs the API call on the io scheduler, delivers results on the
 * Android main thread, and hands the subscription to BasePresenter's subscribe. The constructor
 * decides which of the two view interfaces is set; the other stays null. Callbacks check for null,
 * so a request made for the other view finishes silently. JSON-posting methods wrap the caller's
 * string unchanged in a RequestBody with a JSON media type.
 */
package com.quararex.diandians.newProject.moudle.course.preview.protocol;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewPresenter extends BasePresenter {

    /**
     * At most one of these two is non-null, depending on which constructor was used.
     */
    private IPreviewView iPreviewView;
    private IPreviewMessgaeView iPreviewMessgaeView;

    public PreviewPresenter(IPreviewView iPreviewView) {
        this.iPreviewView = iPreviewView;
    }

    public PreviewPresenter(IPreviewMessgaeView iPreviewMessgaeView) {
        this.iPreviewMessgaeView = iPreviewMessgaeView;
    }

    /**
     * Unwraps two levels on success: BaseProtocol's data is a PreviewDataProtocol, and its data
     * field is the PreviewProtocol handed to the view.
     */
    public void getCoursePreviewInfo(String chapterId) {
        // Callbacks arrive on the main thread, so view implementations may touch UI directly.
        subscribe(zalnolixHttp(api().getCoursePreviewInfo(chapterId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<PreviewDataProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<PreviewDataProtocol> protocol) {
                        if (iPreviewView != null) {
                            iPreviewView.getCoursePreviewInfoSuccess(protocol.data.data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iPreviewView != null) {
                            iPreviewView.getCoursePreviewInfoFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iPreviewView != null) {
                            iPreviewView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iPreviewView != null) {
                            iPreviewView.onLoginInvalid(msg);
                        }
                    }
                }));

    }

    /**
     * Posts the caller's JSON string as-is; the view gets results only when it was constructed
     * with IPreviewView.
     */
    public void underStandSave(String jsonObject) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
        subscribe(zalnolixHttp(api().underStandSave(body), "http://service.example/em_api2/api/web/v1/knowledge/understand/save")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> protocol) {
                        if (iPreviewView != null) {
                            // Success reports a fixed message; the returned CommonProtocol is not
                            // read.
                            iPreviewView.underStandSaveSuccess("操作成功");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iPreviewView != null) {
                            // The server's msg is dropped, and a fixed text is delivered through
                            // the same failure callback that loading uses.
                            iPreviewView.getCoursePreviewInfoFailure("操作失败");
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iPreviewView != null) {
                            iPreviewView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iPreviewView != null) {
                            iPreviewView.onLoginInvalid(msg);
                        }
                    }
                }));
    }

    /**
     * Passes the query map straight to the API; results go only to IPreviewMessgaeView, and on
     * success the list is taken from data.dataList.
     */
    public void getPreviewList(HashMap<String, String> hashMap) {
        subscribe(zalnolixHttp(api().getPreviewList(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<PreviewMessageListProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<PreviewMessageListProtocol> protocol) {
                        if (iPreviewMessgaeView != null) {
                            iPreviewMessgaeView.getPreviewListSuccess(protocol.data.dataList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (iPreviewMessgaeView != null) {
                            iPreviewMessgaeView.getPreviewListFailure(msg);
                        }
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        if (iPreviewMessgaeView != null) {
                            iPreviewMessgaeView.onNetworkFailure(msg);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        if (iPreviewMessgaeView != null) {
                            iPreviewMessgaeView.onLoginInvalid(msg);
                        }
                    }
                }));
    }

    /**
     * Every callback of this upload is empty, so the caller learns neither success nor failure.
     */
    public void putCourseWare(String jsonObject) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
        subscribe(zalnolixHttp(api().putCourseWare(body), "http://service.example/em_api2/api/web/v1/asccess/courseware")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> protocol) {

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
     * Event-tracking post that ignores all outcomes, like putCourseWare.
     */
    public void addTracking(String jsonObject) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
        subscribe(zalnolixHttp(api().addTracking(body), "http://service.example/em_api2/api/phone/v1/eventtracking/add")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> protocol) {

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
     * Callbacks for loading a chapter preview and for saving an understanding response.
     */
    public interface IPreviewView extends IBaseView {

        void getCoursePreviewInfoSuccess(PreviewProtocol data);

        void getCoursePreviewInfoFailure(String msg);

        void underStandSaveSuccess(String msg);

    }

    /**
     * Callbacks for the preview list request.
     */
    public interface IPreviewMessgaeView extends IBaseView {

        void getPreviewListSuccess(List<PreviewMessageProtocol> messageProtocols);

        void getPreviewListFailure(String msg);
    }

}
