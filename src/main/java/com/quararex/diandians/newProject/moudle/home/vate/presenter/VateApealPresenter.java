/*
 * Presenter for the leave screens: it sends three requests, a leave application, the city list and
 * the principal list. Each request runs on an IO thread, its result is delivered on the main
 * thread, and a BKSubscriber routes success, failure, network failure and invalid login to a view
 * callback. Each constructor sets one view; createApeal reports to IVateApealView and the two list
 * requests report to IVateCityAndManView, so callers must use the methods that match the
 * constructor they chose.
 */
package com.quararex.diandians.newProject.moudle.home.vate.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.vate.protocol.VateCityProtocol;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VateApealPresenter extends BasePresenter{
    private IVateApealView iApealView;
    private IVateCityAndManView iVateCityAndManView;

    public VateApealPresenter(IVateApealView iApealView) {
        this.iApealView = iApealView;
        this.iVateCityAndManView = iVateCityAndManView;
    }
    /**
     * Used by the principal screen, which calls only getLeavePrincipal.
     */
    public VateApealPresenter(IVateCityAndManView iVateCityAndManView) {
        this.iVateCityAndManView = iVateCityAndManView;
    }

    /**
     * 创建请假申请
     * @param data
     */
    public void createApeal(String data){
        // data must already be a JSON string; it is sent as the body with a JSON, UTF-8 content
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        subscribe(zalnolixHttp(api().createLeaveApeal(body), "http://api.leaveapp.example/diandian_api/api/phone/v1/leave/student/requestleave")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> baseProtocol) {
                        // Reports a fixed success text; the response payload is not passed on.
                        iApealView.createApealSuccess("创建成功");
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // The server's error message is replaced by a fixed failure text.
                        iApealView.createApealFailure("创建失败");
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iApealView.onNetworkFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMessage) {
                        iApealView.onLoginInvalid(errorMessage);
                    }
                }));
    }

    /**
     * 获取请假城市
     */
    public void getLeaveCity(){
        subscribe(zalnolixHttp(api().getLeaveCity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<VateCityProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<VateCityProtocol>> baseProtocol) {
                        // The list is passed on as is, so the view receives whatever the
                        // response's data field holds.
                        iVateCityAndManView.getCitySuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // City and principal failures share one callback, so a view that makes
                        // both requests cannot tell from the callback which one failed.
                        iVateCityAndManView.getCityOrManFailure(errorMessage);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMessage) {
                        iVateCityAndManView.onLoginInvalid(errorMessage);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iVateCityAndManView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 获取请假负责人
     */
    public void getLeavePrincipal(){
        subscribe(zalnolixHttp(api().getLeavePrincipal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<VateCityProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<VateCityProtocol>> baseProtocol) {
                        // VateManActivity copies this list into its grid.
                        iVateCityAndManView.getManSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        iVateCityAndManView.getCityOrManFailure(errorMessage);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMessage) {
                        iVateCityAndManView.onLoginInvalid(errorMessage);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iVateCityAndManView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * Callbacks for the leave application request; network and login events come through
     * IBaseView.
     */
    public interface IVateApealView extends IBaseView {
        void createApealSuccess(String result);
        void createApealFailure(String errorMessage);
    }

    /**
     * Callbacks for the city and principal lists, which share the same item type,
     * VateCityProtocol.
     */
    public interface IVateCityAndManView extends IBaseView {
        void getCitySuccess(List<VateCityProtocol> cityProtocols);
        void getManSuccess(List<VateCityProtocol> manProtocols);
        void getCityOrManFailure(String message);
    }
}
