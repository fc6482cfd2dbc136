/*
 * Requests daily and monthly statistics pages and a student roll-call page from the server, and
 * changes the status of single or batched roll-call records, handing each outcome to one of two
 * view callbacks. Every request follows the same path: an api() call is passed with an endpoint
 * string to zalnolixHttp, run on the io scheduler, observed on the Android main thread, and handed
 * to the inherited subscribe. A BKSubscriber then routes the result into success, failure,
 * login-invalid or network-failure calls on the view. Each constructor fills only one view field,
 * so the caller must pick the constructor that matches the methods it will call.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RollCallListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RollCallProtocol;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 日统计
 */
public class DailyStatisticsPresenter extends BasePresenter {

    /**
     * Receives the results of getDailyStatistics, getMonthlyStatistics and
     * updateRollcallStatusBatch. It stays null when the presenter is built with the
     * IGetStuRollCallListView constructor, so those three methods need the first constructor.
     */
    private IStatisticsListView iStatisticsListView;
    /**
     * Receives the results of updateRollcallStatus and getStuRollCall. It is null unless the
     * presenter was built through the second constructor.
     */
    private IGetStuRollCallListView iGetStuRollCallListView;

    public DailyStatisticsPresenter(IStatisticsListView iStatisticsListView) {
        this.iStatisticsListView = iStatisticsListView;
    }

    public DailyStatisticsPresenter(IGetStuRollCallListView iGetStuRollCallListView) {
        this.iGetStuRollCallListView = iGetStuRollCallListView;
    }

    /**
     * Fetches one page of daily statistics, with page, size and name handed straight to the API.
     * The list arrives through getDailyStatisticsSuccess, or an error arrives through
     * getStatisticsFailure.
     */
    public void getDailyStatistics(int page, int size, String name) {
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so the view methods called below can touch the UI directly.
        subscribe(zalnolixHttp(
                api().getDailyStatistics(page, size, name),
                "http://api.campus.example/app_api/api/phone/v2/counsellor//teacher/getRuleList ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<ClassStudentListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ClassStudentListProtocol> response) {
                        // The list sits two levels deep, in response.data.data. If any level is
                        // null, the view gets the fixed empty-data text instead, so it never
                        // receives a null list. An empty but non-null list still counts as
                        // success.
                        if (response != null && response.data != null && response.data.data != null) {
                            iStatisticsListView.getDailyStatisticsSuccess(response.data.data);
                        } else {
                            iStatisticsListView.getStatisticsFailure("加载数据为空");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The message from BKSubscriber is passed on unchanged here, unlike the
                        // status updates below, which replace it with a fixed text.
                        iStatisticsListView.getStatisticsFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        // Login and network problems go to the inherited IBaseView callbacks
                        // rather than getStatisticsFailure, so the view handles them apart from
                        // data errors.
                        iStatisticsListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iStatisticsListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Follows the same flow as getDailyStatistics, against the monthly endpoint. Both share
     * getStatisticsFailure, so the failure call alone does not tell the view which of the two
     * requests failed.
     */
    public void getMonthlyStatistics(int page, int size, String name) {
        subscribe(zalnolixHttp(
                api().getMonthlyStatistics(page, size, name),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/getMonthlyStatistics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<ClassStudentListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ClassStudentListProtocol> response) {
                        // For example, a response whose data object is present but whose inner
                        // data is null ends in getStatisticsFailure with the empty-data text.
                        if (response != null && response.data != null && response.data.data != null) {
                            iStatisticsListView.getMonthlyStatisticsSuccess(response.data.data);
                        } else {
                            iStatisticsListView.getStatisticsFailure("加载数据为空");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iStatisticsListView.getStatisticsFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iStatisticsListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iStatisticsListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Changes the status of the single roll-call record rollcallId to the given type. The response
     * body is not read, so any onSuccess counts as done.
     */
    public void updateRollcallStatus(int type, int rollcallId) {
        subscribe(zalnolixHttp(
                api().updateRollcallStatus(type, rollcallId),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/updateRollcallStatus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> response) {
                        // Reports a fixed success text rather than anything taken from the
                        // response.
                        iGetStuRollCallListView.getUpdateStatisticsSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        // IGetStuRollCallListView has no separate update-failure method, so update
                        // errors share getetStuRollCallListFailure with list-loading errors. The
                        // server message is replaced by a fixed text.
                        iGetStuRollCallListView.getetStuRollCallListFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iGetStuRollCallListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iGetStuRollCallListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Fetches one page of roll-call records, with page, size and userName handed to the API. The
     * records are delivered as RollCallProtocol items through getetStuRollCallListSuccess.
     */
    public void getStuRollCall(int page, int size, String userName) {
        subscribe(zalnolixHttp(
                api().getStuRollCall(page, size, userName),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/getStuRollCall")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RollCallListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RollCallListProtocol> response) {
                        // Uses the same two-level null check as the statistics requests. A missing
                        // payload becomes a list-failure call with the empty-data text.
                        if (response != null && response.data != null && response.data.data != null) {
                            iGetStuRollCallListView.getetStuRollCallListSuccess(response.data.data);
                        } else {
                            iGetStuRollCallListView.getetStuRollCallListFailure("加载数据为空");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iGetStuRollCallListView.getetStuRollCallListFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iGetStuRollCallListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iGetStuRollCallListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Applies one status type to several records at once, with ids forwarded as a single string.
     * Results go to iStatisticsListView, not to the roll-call view used by updateRollcallStatus.
     */
    public void updateRollcallStatusBatch(String ids, int type) {
        subscribe(zalnolixHttp(
                api().updateRollcallStatusBatch(ids, type),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/updateRollcallStatusBatch")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> response) {
                        iStatisticsListView.getUpdateStatisticsSuccess("操作成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        // As with the single update, the server message is replaced by the fixed
                        // failure text.
                        iStatisticsListView.getStatisticsFailure("操作失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iStatisticsListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iStatisticsListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Callbacks for the statistics screens. getUpdateStatisticsSuccess reports a finished batch
     * status change, and getStatisticsFailure covers list loads and batch updates alike.
     */
    public interface IStatisticsListView extends IBaseView {
        void getDailyStatisticsSuccess(List<ClassStudentProtocol> data);

        void getMonthlyStatisticsSuccess(List<ClassStudentProtocol> data);

        void getUpdateStatisticsSuccess(String info);

        void getStatisticsFailure(String errorMsg);
    }

    /**
     * Callbacks for the roll-call list. getetStuRollCallListFailure also receives failures of
     * updateRollcallStatus, and getUpdateStatisticsSuccess reports a successful single update.
     */
    public interface IGetStuRollCallListView extends IBaseView {
        void getetStuRollCallListSuccess(List<RollCallProtocol> data);

        void getetStuRollCallListFailure(String errorMsg);

        void getUpdateStatisticsSuccess(String info);
    }
}
