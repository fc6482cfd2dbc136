/*
 * Fetches teacher contact data (the teacher address book, a head teacher's classes, the
 * whole-school teacher list and a head-teacher check) and uploads call records, reporting every
 * outcome to one IContactView. Each method builds the request from api(), wraps it with
 * zalnolixHttp along with an endpoint string, runs it on the RxJava io scheduler and delivers
 * results on the Android main thread. The subscription is then registered through the inherited
 * subscribe. Each BKSubscriber has four outcomes: success hands the response's data field to a
 * request-specific callback, failure passes a message, and login-invalid and network-failure go to
 * shared view handlers. The requests are independent, so no call order is required.
 */
package com.quararex.diandians.newProject.moudle.contact.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.contact.presenter.view.IContactView;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ContactManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ISClassTeacherProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactManPresenter extends BasePresenter {
    /**
     * The single view every callback reports to. It is set once by the constructor and only used
     * from main-thread callbacks, because of the observeOn below.
     */
    private IContactView iContactView;

    public ContactManPresenter(IContactView iContactView) {
        this.iContactView = iContactView;
    }


    /**
     * 教师通讯录
     */
    public void getTeacherAddressBookList() {
        // The request is executed on Schedulers.io() so the network work stays off the UI thread.
        // observeOn then switches delivery to the Android main thread, so the view may update
        // widgets directly in these callbacks.
        subscribe(zalnolixHttp(api().getTeacherAddressBookList(), "http://api.campus-contacts.example/diandian_api/api/phone/v1/teacher/TeacherAddressBookList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<List<TeacherClassProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<TeacherClassProtocol>> listBaseProtocol) {
                        // The data field is passed on unchecked, so a response with no data
                        // reaches the view as null rather than being filtered here.
                        iContactView.getTeacherAddressBookListSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                        iContactView.getTeacherAddressBookListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        // Session expiry is routed the same way in every request of this
                        // presenter, so the view handles it in one place regardless of which call
                        // hit it.
                        iContactView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactView.onNetworkFailure(msg);
                    }
                }));
    }

    public void getHeadTeacherClassQuery() {
        // Takes no arguments; whatever identifies the head teacher is not supplied by this
        // presenter.
        subscribe(zalnolixHttp(api().getHeadTeacherClassQuery(), "http://api.campus-contacts.example/diandian_api/api/phone/v1/teacher/headTeacherClassQuery")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<ClassListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ClassListProtocol> listBaseProtocol) {
                        // Despite the parameter name, the payload here is a single
                        // ClassListProtocol, not a list.
                        iContactView.getHeadTeacherClassQuerySuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                        iContactView.getHeadTeacherClassQueryFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 获取全校老师
     */
    public void getSchoolTeacher(HashMap<String, String> params) {
        // The caller's params map is forwarded unchanged to api().getSchoolTeacher; its keys are
        // neither read nor checked here.
        subscribe(zalnolixHttp(api().getSchoolTeacher(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/teacher/SchoolTeacher")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<ContactManProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ContactManProtocol> listBaseProtocol) {
                        // The data field reaches the view as-is, with no null check, like the
                        // other calls in this presenter.
                        iContactView.getSchoolTeacherQuerySuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactView.getTeacherAddressBookListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactView.onNetworkFailure(msg);
                    }
                }));
    }


    public void iSClassTeacher() {
        // The result of this check arrives as an ISClassTeacherProtocol, with its own success and
        // failure pair on the view.
        subscribe(zalnolixHttp(api().iSClassTeacher(), "http://api.campus-contacts.example/diandian_api/api/phone/v1/teacher/HeadTeacherValidation")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<ISClassTeacherProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ISClassTeacherProtocol> listBaseProtocol) {
                        iContactView.iSClassTeacherSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactView.iSClassTeacherFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 保存通话记录
     */
    public void saveCallRecords(HashMap<String, String> params) {
        // The params are forwarded unchanged, and the reply is typed as BaseProtocol<Object>, so
        // nothing in the response body is read.
        subscribe(zalnolixHttp(api().saveCallRecords(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/student/callRecords")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<Object>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<Object> objectBaseProtocol) {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        // Even for this upload, an invalid login is still reported so the view can
                        // react to an expired session.
                        iContactView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactView.onNetworkFailure(msg);
                    }
                }));
    }

}
