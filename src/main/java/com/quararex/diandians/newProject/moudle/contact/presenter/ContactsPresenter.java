/*
 * Loads an organisational contact directory: the user's own or taught classes, college and
 * organisation info, class members, a major's people and class list, free-text person search, and
 * a single person's details. Every method follows one pipeline: an api() request is wrapped by
 * zalnolixHttp with its endpoint, run on the io scheduler, observed on the Android main thread,
 * and registered through the inherited subscribe. Results go to one of three nested view
 * interfaces, which are chosen by the constructor used. Each method talks to exactly one of them:
 * list queries go to IContactsView, search goes to ISearchView, and the details lookup goes to
 * IUserinfoView. Most list callbacks drop a null data field instead of forwarding it.
 */
package com.quararex.diandians.newProject.moudle.contact.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassAndTeacherClassProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassXListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorListsProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleDetailProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsPresenter extends BasePresenter {
    /**
     * The three view fields are set only by the constructors. Any view not passed in stays null,
     * so a caller may only invoke methods whose callbacks target a view it supplied. For example,
     * findUserSearch on an instance built with only an IContactsView would dereference a null
     * iSearchView.
     */
    private IContactsView iContactsView;
    private ISearchView iSearchView;
    private IUserinfoView iUserinfoView;

    /**
     * For screens that only show the directory lists; the search and user-info methods must not be
     * used with this instance.
     */
    public ContactsPresenter(IContactsView iContactsView) {
        this.iContactsView = iContactsView;
    }

    /**
     * For a search-only screen; only findUserSearch reports to this view.
     */
    public ContactsPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    /**
     * For a screen that lists contacts and also searches. It enables every method except
     * findUserInfo.
     */
    public ContactsPresenter(IContactsView iContactsView, ISearchView iSearchView) {
        this.iSearchView = iSearchView;
        this.iContactsView = iContactsView;
    }

    /**
     * For the person-details screen; only findUserInfo reports to this view.
     */
    public ContactsPresenter(IUserinfoView iUserinfoView) {
        this.iUserinfoView = iUserinfoView;
    }

    /**
     * 查询学生所有班级/查询老师任教班级
     */
    public void findMyClassesOrTeachingClass() {
        // Takes no arguments; the same request serves both students and teachers, as the combined
        // ClassAndTeacherClassProtocol result shows.
        subscribe(zalnolixHttp(api().findMyClassesOrTeachingClass(), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findMyClassesOrTeachingClass")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<ClassAndTeacherClassProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ClassAndTeacherClassProtocol> listBaseProtocol) {
                        // Unlike the later list queries, a null data field is forwarded rather
                        // than skipped.
                        iContactsView.findMyClassesOrTeachingClassSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactsView.findMyClassesOrTeachingClassFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 查询学院及组织信息
     */
    public void findcollegeAndOrgInfo(HashMap<String, String> params) {
        // The caller's params are passed straight to api().findcollegeAndOrgInfo; no keys are
        // added or checked here.
        subscribe(zalnolixHttp(api().findcollegeAndOrgInfo(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findcollegeAndOrgInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<DepartmentListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<DepartmentListProtocol> listBaseProtocol) {
                        // The data field goes to the view without a null check.
                        iContactsView.findcollegeAndOrgInfoSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactsView.findcollegeAndOrgInfoFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 查询班级人员列表
     */
    public void findClassesStu(HashMap<String, String> params) {
        // This request and findTeachingClassStu share the findStudentList callbacks. The view
        // cannot tell from a callback which of the two produced a result, so when both may be
        // pending, the caller must track which one it started.
        subscribe(zalnolixHttp(api().findClassesStu(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findClassesStu")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<PepoleListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleListProtocol> listBaseProtocol) {
                        // A null data field is dropped silently: neither the success nor the
                        // failure callback runs, so a view waiting to clear a loading state gets
                        // no signal from this path.
                        if (listBaseProtocol.data != null) {
                            iContactsView.findStudentListSuccess(listBaseProtocol.data);
                        }

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Only this failure callback, login-invalid or network-failure end the
                        // request with a view notification; a null-data success ends it with none.
                        iContactsView.findStudentListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * Same result type and view callbacks as findClassesStu, only the endpoint differs. The params
     * are forwarded unchanged.
     */
    public void findTeachingClassStu(HashMap<String, String> params) {
        subscribe(zalnolixHttp(api().findTeachingClassStu(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findTeachingClassStu")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<PepoleListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleListProtocol> listBaseProtocol) {
                        // Same null rule as findClassesStu: a response without data produces no
                        // view callback at all.
                        if (listBaseProtocol.data != null) {
                            iContactsView.findStudentListSuccess(listBaseProtocol.data);
                        }

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactsView.findStudentListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 查询专业所有人员列表
     */
    public void findprofAndteachers(HashMap<String, String> params) {
        // Returns a MajorListsProtocol for the given params, reported through the
        // findprofAndteachers pair on IContactsView.
        subscribe(zalnolixHttp(api().findprofAndteachers(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findprofAndteachers")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<MajorListsProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<MajorListsProtocol> listBaseProtocol) {

                        // A missing payload is swallowed here instead of being passed to the view
                        // as null.
                        if (listBaseProtocol.data != null) {
                            iContactsView.findprofAndteachersSuccess(listBaseProtocol.data);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iContactsView.findprofAndteachersFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }


    /**
     * 查询专业所有人员班级列表
     */
    public void findprofClassList(HashMap<String, String> params) {
        // Returns a ClassXListProtocol, a different result type from findClassesStu, with its own
        // callback pair.
        subscribe(zalnolixHttp(api().findprofClassList(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findprofClassList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<ClassXListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ClassXListProtocol> listBaseProtocol) {
                        // Like the other list queries, a null data field results in no callback at
                        // all.
                        if (listBaseProtocol.data != null) {
                            iContactsView.findprofClassListSuccess(listBaseProtocol.data);
                        }

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                        iContactsView.findprofClassListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iContactsView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iContactsView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * 搜索人员
     */
    public void findUserSearch(HashMap<String, String> params, final String key) {
        // key is declared final so the anonymous subscriber can capture it. It is sent back with
        // the results so the view can match each reply to the query that produced it. For example,
        // with searches for "li" and then "lin" both pending, each reply carries its own key, and
        // a late "li" reply can be recognised and ignored.
        subscribe(zalnolixHttp(api().findUserSearch(params), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findUserSearch")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<PepoleListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleListProtocol> listBaseProtocol) {
                        if (listBaseProtocol.data != null) {
                            // Results go to iSearchView with the captured key. A null data field
                            // produces no callback, so the view hears nothing for that query.
                            iSearchView.searchStudentListSuccess(listBaseProtocol.data, key);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Failures carry no key, so the view cannot tell which of several pending
                        // searches failed.
                        iSearchView.searchListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iSearchView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iSearchView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * The id is a single string passed straight to api().findUserInfo, with no params map, unlike
     * the other queries.
     */
    public void findUserInfo(String id) {
        subscribe(zalnolixHttp(api().findUserInfo(id), "http://api.campus-contacts.example/diandian_api/api/phone/v1/org/findUserInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<PepoleDetailProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleDetailProtocol> listBaseProtocol) {
                        // The details are forwarded without a null check, so the view may receive
                        // null data.
                        iUserinfoView.searchUserinfoSuccess(listBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iUserinfoView.searchUserinfolure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String e) {
                        iUserinfoView.onLoginInvalid(e);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iUserinfoView.onNetworkFailure(msg);
                    }
                }));
    }

    /**
     * One success and failure pair per request, except that findClassesStu and
     * findTeachingClassStu share the findStudentList pair. Login-invalid and network-failure come
     * from IBaseView.
     */
    public interface IContactsView extends IBaseView {
        void findMyClassesOrTeachingClassSuccess(ClassAndTeacherClassProtocol protocol);

        void findMyClassesOrTeachingClassFailure(String errorMsg);

        void findcollegeAndOrgInfoSuccess(DepartmentListProtocol protocol);

        void findcollegeAndOrgInfoFailure(String errorMsg);

        /**
         * Called by both class-member queries, never with null, since null data is filtered in the
         * presenter.
         */
        void findStudentListSuccess(PepoleListProtocol protocol);

        void findStudentListFailure(String errorMsg);

        void findprofAndteachersSuccess(MajorListsProtocol protocol);

        void findprofAndteachersFailure(String errorMsg);

        void findprofClassListSuccess(ClassXListProtocol protocol);

        void findprofClassListFailure(String errorMsg);
    }

    /**
     * Receives results only from findUserSearch; the key parameter echoes the search term supplied
     * with that call.
     */
    public interface ISearchView extends IBaseView {
        void searchStudentListSuccess(PepoleListProtocol protocol, String key);

        void searchListFailure(String errorMsg);
    }

    /**
     * Receives results only from findUserInfo; searchUserinfolure is its failure callback.
     */
    public interface IUserinfoView extends IBaseView {
        void searchUserinfoSuccess(PepoleDetailProtocol pepoleDetailProtocol);

        void searchUserinfolure(String errorMsg);
    }

}
