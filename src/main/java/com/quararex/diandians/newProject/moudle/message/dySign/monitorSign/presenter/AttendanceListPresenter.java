/*
 * Loads the roll-call entries of one counsellor group and deletes selected entries, reporting each
 * outcome to an IAttendanceListView. Both calls go out on the io scheduler, come back on the
 * Android main thread and are registered through subscribe. Login and network problems are routed
 * to the IBaseView handlers.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter;

import android.text.TextUtils;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.InstructorProtocol;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceListPresenter extends BasePresenter {
    /**
     * Typed as IAttendanceListView despite its name. It is set once by the constructor and used by
     * every callback below.
     */
    private IAttendanceListView iAttendanceCallView;

    public AttendanceListPresenter(IAttendanceListView iAttendanceCallView) {
        this.iAttendanceCallView = iAttendanceCallView;
    }

    /**
     * Fetches the roll calls for groupId. The result list is handed over with no null check, so
     * getListCounsellorSuccess may receive null data.
     */
    public void listCounsellorRollcall(int groupId) {
        subscribe(zalnolixHttp(api().listCounsellorRollcall(groupId),
                "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/listCounsellorRollcall").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<List<InstructorProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<InstructorProtocol>> baseProtocol) {
                        iAttendanceCallView.getListCounsellorSuccess(baseProtocol.data);

                    }

                    @Override
                    protected void onFailure(String message) {
                        iAttendanceCallView.getListCounsellorFailure(message);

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
     * Sends the ids array to api() unchanged, and an empty array is not filtered out here.
     */
    public void deleteCounsellorRollcall(String[] ids) {
        subscribe(zalnolixHttp(api().deleteCounsellorRollcall(ids),
                "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/deleteCounsellorRollcall").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                        // The outer success flag decides the branch. On failure a non-empty
                        // data.message is shown, otherwise the fixed "操作失败" text.
                        if (baseProtocol.success) {
                            iAttendanceCallView.deleteSuccess("操作成功");
                        } else if (!TextUtils.isEmpty(baseProtocol.data.message)) {
                            iAttendanceCallView.deleteFail(baseProtocol.data.message);
                        } else {
                            iAttendanceCallView.deleteFail("操作失败");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Unlike the other callbacks, this drops the incoming message and always
                        // reports the fixed "操作失败" text, so the view never sees the failure detail
                        // from BKSubscriber.
                        iAttendanceCallView.deleteFail("操作失败");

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
     * Callbacks for the roll-call list screen. The delete pair receives display text, not response
     * objects.
     */
    public interface IAttendanceListView extends IBaseView {
        void getListCounsellorSuccess(List<InstructorProtocol> data);

        void getListCounsellorFailure(String msg);

        void deleteSuccess(String msg);

        void deleteFail(String msg);
    }


}
