/*
 * Delivered by OrderPresenter.createorder to IOrderView.createorderSuccess.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;

/*
* 创建订单返回的支付链接
* */
public class OrderCreateSucessProtocol implements Serializable {

    public String payUrl;
}
