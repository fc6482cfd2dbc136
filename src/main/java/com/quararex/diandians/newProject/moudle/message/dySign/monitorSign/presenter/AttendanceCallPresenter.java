/*
 * Sends counsellor-group requests for a teacher screen and turns each response into calls on one
 * of two view interfaces. Every public method builds its request from api(), wraps it with
 * zalnolixHttp and an endpoint path string, runs it on the io scheduler and delivers the result on
 * the Android main thread, then registers the subscription through subscribe. Each BKSubscriber
 * forwards its four outcomes to a view. onSuccess is checked and mapped to a success or failure
 * callback, onFailure goes to a failure callback, and login and network problems go to the
 * IBaseView handlers. Which view is present depends on the constructor used, so one instance
 * serves either the group list screen or the monthly detail screen.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter;

import android.text.TextUtils;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.MonthRecordListProtocol;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds two view references, but each constructor fills only one and the other stays null. Callers
 * must only invoke the methods whose callbacks target the view they passed in: listCounsellorGroup
 * through openAlarmOnOff use iAttendanceCallView, and getMonthlyStatisticsStudentDetails uses
 * iAttendanceCallDetailView.
 */
public class AttendanceCallPresenter extends BasePresenter {
    private IAttendanceCallView iAttendanceCallView;
    private IAttendanceCallDetailView iAttendanceCallDetailView;
    /**
     * Use this constructor for the group list screen. iAttendanceCallDetailView stays null, so
     * getMonthlyStatisticsStudentDetails must not be called on this instance.
     */
    public AttendanceCallPresenter(IAttendanceCallView iAttendanceCallView) {
        this.iAttendanceCallView = iAttendanceCallView;
    }

    /**
     * Use this constructor for the monthly detail screen. iAttendanceCallView stays null, so only
     * getMonthlyStatisticsStudentDetails may be called.
     */
    public AttendanceCallPresenter(IAttendanceCallDetailView iAttendanceCallDetailView) {
        this.iAttendanceCallDetailView = iAttendanceCallDetailView;
    }

    /**
     * Fetches the counsellor groups with no parameters, and the result goes to
     * getListCounsellorGroupSuccess.
     */
    public void listCounsellorGroup() {
        // The string passed to zalnolixHttp ends with a trailing space, unlike the other calls; keep
        // it in mind if that string is matched or logged elsewhere.
        subscribe(zalnolixHttp(api().listCounsellorGroup(), "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/listCounsellorGroup ").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<AttenListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AttenListProtocol> baseProtocol) {
                        // When the response or its data is null, no view callback runs at all, so
                        // the view hears neither success nor failure for that request.
                        if (baseProtocol != null && baseProtocol.data != null)
                            iAttendanceCallView.getListCounsellorGroupSuccess(baseProtocol.data);

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.getListCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));


    }

    /**
     * Sends the caller's JSON string unchanged as the request body, and OkHttp encodes it as UTF-8
     * from the media type's charset. The string is not parsed or checked here.
     */
    public void addCounsellorGroup(final String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        subscribe(zalnolixHttp(api().addCounsellorGroup(body), "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/addCounsellorGroup").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        // Reads the success flag inside data, not the outer baseProtocol.success
                        // that the open, close and delete calls use. For example, data.success
                        // false with message "abc" gives addCounsellorGroupFailure("abc"). With a
                        // null or empty message, the fixed "操作失败" text is sent instead.
                        if (baseProtocol.data.success) {
                            iAttendanceCallView.addCounsellorGroupSuccess("操作成功");
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.addCounsellorGroupFailure("操作失败");
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }

    /**
     * Builds the request the same way as addCounsellorGroup. On success it hands the whole
     * CommonProtocol to updateCounsellorGroupSuccess instead of a fixed text.
     */
    public void updateCounsellorGroup(final String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        subscribe(zalnolixHttp(api().updateCounsellorGroup(body), "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/updateCounsellorGroup").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        if (baseProtocol.data.success) {
                            iAttendanceCallView.updateCounsellorGroupSuccess(baseProtocol.data);
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            // Failures reuse addCounsellorGroupFailure, so the view cannot tell an
                            // update failure from an add failure by the callback alone.
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.addCounsellorGroupFailure("操作失败");
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }


    /**
     * Enables one group by id. The result reaches the view through the same
     * addCounsellorGroupSuccess/Failure pair that add, close, delete and the alarm toggle use.
     */
    public void openCounsellorGroup(final int groupId) {
        subscribe(zalnolixHttp(api().openCounsellorGroup(groupId),
                "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/openCounsellorGroup").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        // Checks the outer baseProtocol.success flag, yet the failure message is
                        // read from data. The response is therefore expected to carry a data
                        // object even when success is false.
                        if (baseProtocol.success) {
                            iAttendanceCallView.addCounsellorGroupSuccess("开启成功");
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.addCounsellorGroupFailure("开启失败");
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }

    /**
     * Mirrors openCounsellorGroup; only the api call, the endpoint path and the fixed success and
     * failure texts differ.
     */
    public void closeCounsellorGroup(final int groupId) {
        subscribe(zalnolixHttp(api().closeCounsellorGroup(groupId),
                "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/closeCounsellorGroup").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        if (baseProtocol.success) {
                            iAttendanceCallView.addCounsellorGroupSuccess("关闭成功");
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.addCounsellorGroupFailure("关闭失败");
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }

    /**
     * Takes the group ids as a single string and passes it to api() unchanged. It is the only
     * group mutation here whose id argument is a String rather than an int.
     */
    public void deleteCounsellorGroup(String groupIds) {
        subscribe(zalnolixHttp(api().deleteCounsellorGroup(groupIds), "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/delCounsellorGroup").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        if (baseProtocol.success) {
                            iAttendanceCallView.addCounsellorGroupSuccess("删除成功");
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.addCounsellorGroupFailure("删除失败");
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }


    /**
     * Turns a group's alarm on (alarmOnOff true) or off (false) through one endpoint. alarmOnOff
     * is final because the anonymous subscriber reads it to choose its text.
     */
    public void openAlarmOnOff(final int groupId, final boolean alarmOnOff) {
        subscribe(zalnolixHttp(api().openAlarmOnOff(groupId, alarmOnOff), "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/alarmOnOff").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        if (baseProtocol.success) {
                            // For example, alarmOnOff false with success true gives "关闭成功".
                            // alarmOnOff false, success false and an empty data.message gives
                            // "关闭失败". A non-empty message is passed through whichever direction
                            // was requested.
                            if (alarmOnOff) {
                                iAttendanceCallView.addCounsellorGroupSuccess("开启成功");
                            } else {
                                iAttendanceCallView.addCounsellorGroupSuccess("关闭成功");
                            }
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.addCounsellorGroupFailure(baseProtocol.data.message);
                        } else {
                            if (alarmOnOff) {
                                iAttendanceCallView.addCounsellorGroupFailure("开启失败");
                            } else {
                                iAttendanceCallView.addCounsellorGroupFailure("关闭失败");
                            }
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.addCounsellorGroupFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallView.onNetworkFailure(message);

                    }
                }));
    }

    /**
     * Forwards the caller's map to api() as it is; the keys it must hold are set by the api
     * declaration, not here. Results go to iAttendanceCallDetailView, so this instance must have
     * been built with the detail constructor.
     */
    public void getMonthlyStatisticsStudentDetails(HashMap<String, String> map) {
        subscribe(zalnolixHttp(api().getMonthlyStatisticsStudentDetails(map), "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/getMonthlyStatisticsStudentDetails").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<MonthRecordListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<MonthRecordListProtocol> baseProtocol) {
                        // Only the outer object is null-checked. data may still be null and is
                        // handed to getMonthlyDetailsSuccess as is, so the view must cope with
                        // null data.
                        if (baseProtocol != null) {
                            iAttendanceCallDetailView.getMonthlyDetailsSuccess(baseProtocol.data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallDetailView.getMonthlyDetailsFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceCallDetailView.onLoginInvalid(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceCallDetailView.onNetworkFailure(message);

                    }
                }));
    }

    /**
     * Callbacks for the group list screen. The add pair also carries the results of open, close,
     * delete and alarm toggling, plus update failures, so implementations should not assume an add
     * took place.
     */
    public interface IAttendanceCallView extends IBaseView {
        void getListCounsellorGroupSuccess(AttenListProtocol data);

        void getListCounsellorGroupFailure(String message);

        void addCounsellorGroupSuccess(String message);

        void addCounsellorGroupFailure(String message);

        void updateCounsellorGroupSuccess(CommonProtocol message);
    }
    /**
     * Callbacks for the monthly detail screen, used only by getMonthlyStatisticsStudentDetails.
     */
    public interface IAttendanceCallDetailView extends IBaseView {
        void getMonthlyDetailsSuccess(MonthRecordListProtocol data);

        void getMonthlyDetailsFailure(String message);

    }

}
