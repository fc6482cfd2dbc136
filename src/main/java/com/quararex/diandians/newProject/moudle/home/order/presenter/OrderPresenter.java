/*
 * Fetches personal cost records for the order screens: a paged list, one record's detail, creating
 * a payment order for an amount, and querying the current payment. Each request method builds a
 * call with api(), passes it with its endpoint URL to zalnolixHttp, runs it on the RxJava io
 * scheduler, observes it on the Android main thread, and hands the Subscription to the inherited
 * subscribe. A BKSubscriber per request forwards the results to a view interface. The first three
 * requests report to IOrderView and querycurrentpay reports to IPaySuccessView, and each
 * constructor sets only one of these, so an instance must be built with the view its requests use.
 */
package com.quararex.diandians.newProject.moudle.home.order.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderCreateSucessProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderDeatilProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderListProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.PaySucessProtocol;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter {

    /**
     * Set only by the IOrderView constructor and read by getPersoncost, getPersoncostDetail and
     * createorder; it stays null when the IPaySuccessView constructor is used.
     */
    private IOrderView iOrderView;
    /**
     * Set only by the IPaySuccessView constructor; querycurrentpay is the only request that
     * reports to it.
     */
    private IPaySuccessView iPaySuccessView;

    public OrderPresenter(IOrderView iOrderView) {
        this.iOrderView = iOrderView;
    }

    public OrderPresenter(IPaySuccessView iPaySuccessView) {
        this.iPaySuccessView=iPaySuccessView;
    }

    /**
     * Requests the personal cost list with the caller's query map; the URL passed to zalnolixHttp
     * sits beside the api() call for that same endpoint.
     */
    public void getPersoncost(HashMap<String, String> map) {
        // Order matters: subscribeOn moves the network call to the io scheduler, then observeOn
        // moves every BKSubscriber callback to the main thread, so the view methods below may
        // touch UI; the Subscription returned by subscribe goes to the inherited subscribe.
        subscribe(zalnolixHttp(api().getPersoncost(map)
                , "http://api.campus.example/paycallback/api/phone/v1/personcost/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<OrderListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<OrderListProtocol> protocol) {
                        // A null response is turned into getPersoncostFailure with a fixed
                        // empty-data message, so the view gets one failure path for both server
                        // errors and empty bodies; only protocol.data reaches the success
                        // callback.
                        if (protocol != null) {
                            iOrderView.getPersoncostSuccess(protocol.data);
                        } else {
                            iOrderView.getPersoncostFailure("数据为空");
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        iOrderView.getPersoncostFailure(error);
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        // IOrderView does not declare onLoginInvalid or onNetworkFailure, so these
                        // come from IBaseView.
                        iOrderView.onLoginInvalid(invalid);
                    }

                    @Override
                    protected void onNetworkFailure(String networkFailure) {
                        iOrderView.onNetworkFailure(networkFailure);
                    }
                }));
    }

    /**
     * Fetches one record by its personalCostId and delivers an OrderDeatilProtocol, including its
     * orderList of bills; the callbacks follow the same pattern as getPersoncost.
     */
    public void getPersoncostDetail(String personalCostId) {
        subscribe(zalnolixHttp(api().getPersoncostDetail(personalCostId)
                , "http://api.campus.example/paycallback/api/phone/v1/personcost/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<OrderDeatilProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<OrderDeatilProtocol> protocol) {
                        // Same null rule as the list request, reported through
                        // getPersoncostDetailFailure instead.
                        if (protocol != null) {
                            iOrderView.getPersoncostDetailSuccess(protocol.data);
                        } else {
                            iOrderView.getPersoncostDetailFailure("数据为空");
                        }

                    }

                    @Override
                    protected void onFailure(String error) {
                        iOrderView.getPersoncostDetailFailure(error);
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        iOrderView.onLoginInvalid(invalid);
                    }

                    @Override
                    protected void onNetworkFailure(String networkFailure) {
                        iOrderView.onNetworkFailure(networkFailure);
                    }
                }));
    }
    /**
     * 创建支付订单的网络请求
     * @param personalCostId
     * @param amount
     */
    public void createorder(String personalCostId,double amount) {
        // personalCostId and amount go to api().createorder unchanged, e.g. createorder("399",
        // 400.0) passes 400.0 as a double; the success payload is an OrderCreateSucessProtocol
        // carrying payUrl.
        subscribe(zalnolixHttp(api().createorder(personalCostId,amount),"http://api.campus.example/paycallback/api/phone/v1/personcost/createorder")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<OrderCreateSucessProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<OrderCreateSucessProtocol> protocol) {
                        iOrderView.createorderSuccess(protocol.data);

                    }

                    @Override
                    protected void onFailure(String error) {
                        iOrderView.createorderFailure(error);
                    }

                    @Override
                    protected void onLoginInvalid(String invalid) {
                        iOrderView.onLoginInvalid(invalid);
                    }

                    @Override
                    protected void onNetworkFailure(String networkFailure) {
                        iOrderView.onNetworkFailure(networkFailure);
                    }
                }));
    }
    //支付成功
    public void querycurrentpay(HashMap<String, String> map) {
       // The query map goes straight to api().querycurrentpay, and every outcome, including
       // login-invalid and network failures, goes to iPaySuccessView, so this call needs the
       // IPaySuccessView constructor.
       subscribe(zalnolixHttp(api().querycurrentpay(map),"http://api.campus.example/paycallback/api/phone/v1/personcost/querycurrentpay")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new BKSubscriber<BaseProtocol<PaySucessProtocol>>() {
                   @Override
                   protected void onSuccess(BaseProtocol<PaySucessProtocol> protocol) {
                       iPaySuccessView.getPaySuccess(protocol.data);
                   }

                   @Override
                   protected void onFailure(String error) {
                     iPaySuccessView.getPayFailure(error);
                   }

                   @Override
                   protected void onLoginInvalid(String invalid) {
                       iPaySuccessView.onLoginInvalid(invalid);
                   }

                   @Override
                   protected void onNetworkFailure(String networkFailure) {
                       iPaySuccessView.onNetworkFailure(networkFailure);
                   }
               }));
    }
    /**
     * Callbacks for the list, detail and create-order requests; each request has its own success
     * and failure pair, while login and network problems use the inherited IBaseView methods.
     */
    public interface IOrderView extends IBaseView {

        void getPersoncostSuccess(OrderListProtocol protocol);

        void getPersoncostFailure(String error);

        void getPersoncostDetailSuccess(OrderDeatilProtocol protocol);

        void getPersoncostDetailFailure(String error);

        void createorderSuccess(OrderCreateSucessProtocol data);

        void createorderFailure(String s);
    }

    /**
     * Callbacks for querycurrentpay; the success method receives the PaySucessProtocol data of the
     * response.
     */
    public interface IPaySuccessView extends IBaseView{
        void getPaySuccess(PaySucessProtocol data);

        void getPayFailure(String s);
    }
}
