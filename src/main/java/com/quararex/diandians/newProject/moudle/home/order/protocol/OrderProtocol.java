/*
 * Holds one entry of OrderListProtocol.data, a summary of a personal cost record whose
 * personalCostId can be passed to getPersoncostDetail or createorder.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;

public class OrderProtocol implements Serializable {

    public String name;
    public double shouldPay;
    public double needPay;
    public String sellerName;
    public int paymentState;
    public String paymentSubjectName;
    public String lastDate;
    public int paymentType;
    public String personalCostId;
    public double hasPay;
    public int publishState;
}
