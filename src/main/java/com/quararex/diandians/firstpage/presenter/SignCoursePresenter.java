/*
 * Fetches the sign-in course list and reports the outcome to an ISignCourseView. getSignCourseList
 * builds the request with zalnolixHttp, runs it on an IO thread, delivers the result on the main
 * thread, and hands the subscription to BasePresenter's subscribe. BKSubscriber sorts each result
 * into success, failure, network failure or invalid login, and each case calls the matching view
 * method.
 */
package com.quararex.diandians.firstpage.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签到列表的presenter：今天的课和每节课现在能不能签到
 */
public class SignCoursePresenter extends BasePresenter {

    /**
     * The view is kept for the presenter's lifetime and receives every callback.
     */
    private ISignCourseView iSignCourseView;

    public SignCoursePresenter(ISignCourseView iSignCourseView) {
        this.iSignCourseView = iSignCourseView;
    }

    public void getSignCourseList() {
        subscribe(zalnolixHttp(api().getCourseSignnew(), "http://api.campus.example/diandian_api/api/phone/v1/students/signCourse")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<CourseNewProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<CourseNewProtocol>> protocol) {
                        // Passes protocol.data as received, which may be null; the view does the
                        // null filtering.
                        iSignCourseView.getSignCourseListSuccess(protocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iSignCourseView.getSignCourseListFailure(msg);
                    }

                    @Override
                    protected void onNetworkFailure(String msg) {
                        iSignCourseView.onNetworkFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        iSignCourseView.onLoginInvalid(msg);
                    }
                }));
    }

    /**
     * Besides these two methods, the view also receives onNetworkFailure and onLoginInvalid, which
     * the subscriber calls, so those come from IBaseView.
     */
    public interface ISignCourseView extends IBaseView {
        void getSignCourseListSuccess(List<CourseNewProtocol> courseNewProtocols);

        void getSignCourseListFailure(String msg);
    }
}
