/*
 * Holds one personal cost record as delivered by OrderPresenter.getPersoncostDetail: buyer and
 * seller details, publish and due dates, the should, has, owed and small pay amounts as doubles,
 * integer type and state codes, and its bills in orderList.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;
import java.util.List;

public class OrderDeatilProtocol implements Serializable {

    public String personalCostId;
    public String buyerName;
    public String buyerPhone;
    public String idNumber;
    public String sellerName;
    public String paymentSubjectName;
    public int publishState;
    public String publishDate;
    public String lastDate;
    public double shouldPay;
    public double hasPay;
    public double owedPay;
    public double smallPay;
    public String payDesc;
    public int paymentType;
    public int paymentState;
    public List<OrderBillProtocol> orderList;
    public int installmentRate;

}
