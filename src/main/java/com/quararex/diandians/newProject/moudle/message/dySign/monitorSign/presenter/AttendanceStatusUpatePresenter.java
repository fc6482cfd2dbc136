/*
 * Sends a JSON string of student updates under one id and reports the outcome to an
 * IAttendanceStatusView. The request runs on the io scheduler and its callbacks on the Android
 * main thread.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceStatusUpatePresenter extends BasePresenter {
    private IAttendanceStatusView iAttendanceStatusView;

    public AttendanceStatusUpatePresenter(IAttendanceStatusView iAttendanceStatusView) {
        this.iAttendanceStatusView = iAttendanceStatusView;
    }

    /**
     * Unlike AttendanceCallPresenter, the JSON goes to api() as a plain String next to the id and
     * is not wrapped in a RequestBody here. How it is encoded is left to the api declaration.
     */
    public void updateStudents(long id, String json) {
        subscribe(zalnolixHttp(api().updateStudents(id, json),
                "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/updateStudents").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> baseProtocol) {
                        // The response body is not inspected. Any onSuccess call counts as
                        // success, and the view receives an empty message.
                        iAttendanceStatusView.updateStatusSuccess("");

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceStatusView.updateStatusFailure(message);

                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iAttendanceStatusView.onNetworkFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iAttendanceStatusView.onLoginInvalid(message);

                    }

                }));
    }

    public interface IAttendanceStatusView extends IBaseView {
        void updateStatusSuccess(String msg);

        void updateStatusFailure(String msg);
    }
}
