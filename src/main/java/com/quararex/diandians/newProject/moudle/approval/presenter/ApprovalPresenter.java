/*
 * Loads one page of lesson-change records on an IO thread and hands the outcome to the view on the
 * main thread. BKSubscriber sorts each reply, and the anonymous subscriber maps every outcome onto
 * the view interface. Lost login and network failure pass straight through, and a partial reply is
 * patched so the view always gets a row list and paging figures. The subscription is handed to
 * subscribe from BasePresenter.
 */
package com.quararex.diandians.newProject.moudle.approval.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.approval.protocol.CourseApprovalListProtocol;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 调停课记录
 */
public class ApprovalPresenter extends BasePresenter {

    private IMyApprovalPresenterView iMyApprovalPresenterView;

    public ApprovalPresenter(IMyApprovalPresenterView iMyApprovalPresenterView) {
        this.iMyApprovalPresenterView = iMyApprovalPresenterView;
    }

    /**
     * 获取审批记录：page is 1-based, limit is the page size.
     */
    public void getAdjustRecordList(int page, int limit) {
        // The call from api() passes through zalnolixHttp; subscribeOn runs it on Schedulers.io
        // and observeOn delivers the callbacks on the Android main thread, where views may be
        // touched.
        subscribe(zalnolixHttp(api().getAdjustRecordList(page, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CourseApprovalListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CourseApprovalListProtocol> listProtocol) {
                        // The view reads data.isEmpty() and page.totalPages: a page without rows
                        // becomes an empty last page, a reply without a page a failure.
                        CourseApprovalListProtocol protocol = listProtocol.data;
                        if (protocol == null) {
                            iMyApprovalPresenterView.getMyApprovalFailure("获取记录失败");
                            return;
                        }
                        if (protocol.data == null) {
                            protocol.data = new ArrayList<>();
                        }
                        if (protocol.page == null) {
                            // PageData is an inner, non-static class, so it is created through the
                            // enclosing protocol instance.
                            protocol.page = protocol.new PageData();
                            protocol.page.pageNumber = page;
                            // Setting totalPages to the requested page marks it as the last one; a
                            // request for page 3 with no paging becomes pageNumber 3 and
                            // totalPages 3, with pageSize and totalElements left at 0.
                            protocol.page.totalPages = page;
                        }
                        iMyApprovalPresenterView.getMyApprovalSuccess(protocol);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iMyApprovalPresenterView.getMyApprovalFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iMyApprovalPresenterView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iMyApprovalPresenterView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * The subscriber also calls onLoginInvalid and onNetworkFailure on this view, so those two
     * come from IBaseView.
     */
    public interface IMyApprovalPresenterView extends IBaseView {
        void getMyApprovalSuccess(CourseApprovalListProtocol protocol);

        void getMyApprovalFailure(String msg);
    }
}
