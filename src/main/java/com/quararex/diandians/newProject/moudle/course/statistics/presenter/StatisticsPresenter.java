/*
 * Fetches the statistics of one class group and hands them to a view. getStatis wraps
 * api().getStatis(groupId) with zalnolixHttp, runs the request on the RxJava io scheduler and
 * delivers the result on the Android main thread. It registers the subscription through the
 * inherited subscribe. The BKSubscriber callbacks send success, failure, invalid login and network
 * failure to the matching methods of the view, which is fixed when the presenter is constructed.
 */
package com.quararex.diandians.newProject.moudle.course.statistics.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.course.statistics.protocol.StatisticsDataProtocol;
import com.quararex.diandians.newProject.moudle.course.statistics.protocol.StatisticsProtocol;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPresenter extends BasePresenter {

    /**
     * Contract for the screen. Success receives the unwrapped StatisticsProtocol, and failure
     * receives the server or error message.
     */
    public interface IStatisticsView extends IBaseView{
        public void getStatisticsInfoSuccess(StatisticsProtocol statisticsProtocol);
        public void getStatisticsInfoFailure(String message);
    }
    //UI逻辑接口
    private IStatisticsView iStatisticsView;
    // 构造方法
    public StatisticsPresenter(IStatisticsView iStatisticsView){
        this.iStatisticsView = iStatisticsView;
    }

    /**
     * 获取班级统计信息
     * @param groupId 表示班级Id
     */
    public void getStatis(final String groupId){
        // subscribeOn(io) keeps the request off the UI thread. observeOn(mainThread) makes every
        // callback below safe to touch views.
        subscribe(zalnolixHttp(api().getStatis(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<StatisticsDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<StatisticsDataProtocol> statisticsProtocolBaseProtocol) {
                        // If the presenter was built with a null view, the success and failure
                        // results are dropped.
                        if (iStatisticsView != null){
                            // Unwraps two levels: BaseProtocol.data is a StatisticsDataProtocol,
                            // and its own data field is the StatisticsProtocol the view needs.
                            iStatisticsView.getStatisticsInfoSuccess(statisticsProtocolBaseProtocol.data.data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (iStatisticsView != null){
                            iStatisticsView.getStatisticsInfoFailure(message);
                        }
                    }

                    @Override
                    protected void onLoginInvalid(String errorMessage) {
                        iStatisticsView.onLoginInvalid(errorMessage);
                    }

                    @Override
                    protected void onNetworkFailure(String errorCode) {
                        iStatisticsView.onNetworkFailure(errorCode);
                    }
                }));
    }
}
