/*
 * Loads roll-call groups and report lists over HTTP for two kinds of views. getRollCallGroup and
 * getPractiveGroup both fill an IRollSignPresenterView with a list of RollCallProtocol from
 * different endpoints, and only getPractiveGroup passes a weekday. getReportList fills an
 * IReportListPresenterView instead. Each call runs on the IO scheduler, returns on the Android
 * main thread and is registered with BasePresenter.subscribe. The constructor chosen fixes which
 * view field is set, so only the matching methods can be called on that instance.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignPresenter extends BasePresenter {

    /**
     * Set only by the first constructor; this is the target of getRollCallGroup and
     * getPractiveGroup and is null otherwise.
     */
    private IRollSignPresenterView iRollSignPresenterView;
    /**
     * Set only by the second constructor; this is the target of getReportList and is null
     * otherwise.
     */
    private IReportListPresenterView iReportListPresenterView;

    public interface IRollSignPresenterView extends IBaseView {
        /**
         * The RollCallProtocol here is imported from dySign.protocol, which is a different class
         * from monitorSign.protocol.RollCallProtocol.
         */
        void getRollCallListSuccess(List<RollCallProtocol> listSignGroupProtocols);

        void getRollCallListFailure(String data);
    }

    public interface IReportListPresenterView extends IBaseView {
        void getReportListSuccess(List<RollCallProtocol.Report> listSignGroupProtocols);

        void getReportListFailure(String data);
    }

    public SignPresenter(IRollSignPresenterView iRollSignPresenterView) {
        this.iRollSignPresenterView = iRollSignPresenterView;
    }

    public SignPresenter(IReportListPresenterView iRollSignPresenterView) {
        this.iReportListPresenterView = iRollSignPresenterView;
    }

    /**
     * Takes no arguments and reports to iRollSignPresenterView, so it needs a presenter built with
     * the IRollSignPresenterView constructor.
     */
    public void getRollCallGroup() {
        subscribe(zalnolixHttp(api().getRollCallGroup(), "http://api.campus.example/app_api/api/phone/v2/counsellor/student/getRollCallGroup")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<RollCallProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<RollCallProtocol>> listBaseProtocol) {
                        // A null body or null data becomes a new empty list, so the success
                        // callback always receives a non-null list.
                        if (listBaseProtocol != null && listBaseProtocol.data != null) {
                            iRollSignPresenterView.getRollCallListSuccess(listBaseProtocol.data);
                        } else {
                            List<RollCallProtocol> rollCallProtocolList = new ArrayList<>();
                            iRollSignPresenterView.getRollCallListSuccess(rollCallProtocolList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The server's failure text reaches the view unchanged, while network and
                        // invalid-login cases go to the shared IBaseView callbacks.
                        iRollSignPresenterView.getRollCallListFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iRollSignPresenterView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iRollSignPresenterView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * rollCallId and weekday go as Strings straight to the API, and the results go to
     * iReportListPresenterView, so this needs the IReportListPresenterView constructor.
     */
    public void getReportList(String rollCallId, String weekday) {
        subscribe(zalnolixHttp(api().getReportList(rollCallId, weekday), "http://api.campus.example/app_api/api/phone/v2/counsellor/student/getRollCall")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<RollCallProtocol.Report>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<RollCallProtocol.Report>> listBaseProtocol) {
                        // Uses the same empty-list fallback as getRollCallGroup, here for Report
                        // items.
                        if (listBaseProtocol != null && listBaseProtocol.data != null) {
                            iReportListPresenterView.getReportListSuccess(listBaseProtocol.data);
                        } else {
                            List<RollCallProtocol.Report> rollCallProtocolList = new ArrayList<>();
                            iReportListPresenterView.getReportListSuccess(rollCallProtocolList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iReportListPresenterView.getReportListFailure(msg);
                    }
                    @Override
                    protected void onNetworkFailure(String msg) {
                        iReportListPresenterView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iReportListPresenterView.onLoginInvalid(msg);
                    }
                }));

    }

    //实习点点查询教师点名分组
    public void getPractiveGroup(String weekDay) {
        // Shares iRollSignPresenterView and all four callbacks with getRollCallGroup, so when both
        // run on one presenter the view cannot tell which call a result came from.
        subscribe(zalnolixHttp(api().getPractiveGroup(weekDay), "http://api.campus.example/app_api/api/phone/v2/counsellor/practice/student/getRollCallGroup")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<RollCallProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<RollCallProtocol>> listBaseProtocol) {
                        if (listBaseProtocol != null && listBaseProtocol.data != null) {
                            iRollSignPresenterView.getRollCallListSuccess(listBaseProtocol.data);
                        } else {
                            List<RollCallProtocol> rollCallProtocolList = new ArrayList<>();
                            iRollSignPresenterView.getRollCallListSuccess(rollCallProtocolList);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iRollSignPresenterView.getRollCallListFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iRollSignPresenterView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iRollSignPresenterView.onLoginInvalid(msg);
                    }
                }));
    }
}
