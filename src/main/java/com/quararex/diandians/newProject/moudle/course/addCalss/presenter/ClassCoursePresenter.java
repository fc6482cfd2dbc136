/*
 * Runs the two class requests for the add-class screen and passes their results to an
 * IClassCourseView. Each method wraps an api() call with zalnolixHttp, runs it on the IO
 * scheduler, delivers on the Android main thread, and hands the subscription to the base presenter
 * through subscribe. The BKSubscriber overrides send success, failure, invalid-login and
 * network-failure outcomes to the matching view methods.
 */
package com.quararex.diandians.newProject.moudle.course.addCalss.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.course.addCalss.protocol.AddClassProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassCoursePresenter extends BasePresenter {
    /**
     * The screen that receives every callback; it is set only in the constructor.
     */
    private IClassCourseView iClassCourseView;

    public ClassCoursePresenter(IClassCourseView iClassCourseView) {
        this.iClassCourseView = iClassCourseView;
    }

    /**
     * teachingId is the class id that the activity received as groupInfoId.
     */
    public void getGroupInfo(String teachingId) {
        Observable observable = zalnolixHttp(api().getGroupInfo(teachingId));
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AddClassProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AddClassProtocol> dataBaseProtocol) {
                        if (iClassCourseView != null) {
                            // The info is nested two levels deep; if either data level is null the
                            // view gets a failure with a fixed message instead of a success.
                            if (dataBaseProtocol.data != null && dataBaseProtocol.data.data != null) {
                                iClassCourseView.getClassCourseInfoSuccess(dataBaseProtocol.data.data);
                            } else {
                                iClassCourseView.getClassCourseInfoFailure("获取数据失败");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (iClassCourseView != null) {
                            iClassCourseView.getClassCourseInfoFailure(message);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String dataBKError) {
                        iClassCourseView.onLoginInvalid(dataBKError);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iClassCourseView.onNetworkFailure(message);
                    }
                });
        subscribe(subscription);
    }

    /**
     * Takes the same class id as getGroupInfo and sends the join request.
     */
    public void addClass(String teachingId) {
        Observable observable = zalnolixHttp(api().addClass(teachingId));
        Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
            @Override
            protected void onSuccess(BaseProtocol<CommonProtocol> dataBaseProtocol) {
                if (iClassCourseView != null) {
                    // Unlike getGroupInfo, the inner data is passed on even when null, so
                    // addClassCourseSuccess does the null check.
                    iClassCourseView.addClassCourseSuccess(dataBaseProtocol.data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (iClassCourseView != null) {
                    iClassCourseView.addClassCourseFailure(message);
                }
            }

            @Override
            protected void onLoginInvalid(String dataBKError) {
                iClassCourseView.onLoginInvalid(dataBKError);
            }

            @Override
            protected void onNetworkFailure(String message) {
                iClassCourseView.onNetworkFailure(message);
            }
        });
        subscribe(subscription);
    }

    /**
     * Result callbacks for the two requests; invalid-login and network failures come through the
     * IBaseView methods that both requests call.
     */
    public interface IClassCourseView extends IBaseView {

        void getClassCourseInfoSuccess(TeachingProtocol protocol);

        void getClassCourseInfoFailure(String message);

        void addClassCourseSuccess(CommonProtocol protocol);

        void addClassCourseFailure(String message);
    }
}
