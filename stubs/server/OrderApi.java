/*
 * Part of the stand-in of the school's servers (see StubServer): school fees and orders. A fee
 * (personalCosts) is owed by one student; what has been paid of it is the sum of its paid orders
 * (costOrders), and its state follows: 10 nothing paid, 20 part paid, 30 settled. A fee past its
 * last date and not settled is published as 70 (expired). Creating an order records the amount
 * the student chose to pay, unpaid.
 *
 * Payment itself is a billing service (Alipay and its callback to the school), which is not here:
 * nothing the app sends pays an order, so fees stay unpaid. Only a test's own call of pay() marks
 * an amount of a fee paid, as the billing service's callback would.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderApi extends Api {

    private static final String COST = "/paycallback/api/phone/v1/personcost/";
    private static final int EXPIRED = 70;

    public OrderApi() {
        on("GET", COST + "list", this::list);
        on("GET", COST + "get", this::detail);
        on("POST", COST + "createorder", this::createOrder);
    }

    /**
     * A test's call standing in for the billing service's callback: an amount of a fee is paid. An
     * unpaid order of that fee and amount (made by createorder) becomes paid; without one, a paid
     * order is recorded. Returns the paid order.
     */
    public static JsonObject pay(State state, Object personalCostId, double amount) {
        synchronized (state) {
            JsonObject cost = state.find("personalCosts", "id", personalCostId);
            if (cost == null) {
                throw new IllegalArgumentException("no fee " + personalCostId);
            }
            JsonObject order = null;
            for (JsonObject row : orders(state, cost, "unpaid")) {
                if (row.get("amount").getAsDouble() == amount) {
                    order = row;
                }
            }
            if (order == null) {
                order = newOrder(state, cost, amount);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            order.addProperty("state", "paid");
            order.addProperty("payTime", now);
            order.addProperty("aliOrderNo", now.replaceAll("\\D", "") + "2200" + State.text(order, "id"));
            return order;
        }
    }

    /** paymentState 50 every fee, 10 those still owing (nothing or part paid), 20 the settled ones. */
    private Exchange.Answer list(Exchange ex) {
        String userId = ex.userId();
        String group = ex.required("paymentState");
        if (!group.equals("50") && !group.equals("10") && !group.equals("20")) {
            return Exchange.fail(400, "未知的缴费状态：" + group);
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject cost : ex.state.rows("personalCosts", row -> State.text(row, "userId").equals(userId))) {
            JsonObject fee = fee(ex.state, cost);
            boolean settled = fee.get("paymentState").getAsInt() == 30;
            if (group.equals("50") || group.equals("20") == settled) {
                shown.add(fee);
            }
        }
        int pageNumber = Math.max(1, ex.intParam("pageNumber", 1));
        int pageSize = ex.intParam("pageSize", 10);
        JsonObject page = new JsonObject();
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPages", Exchange.totalPages(shown.size(), pageSize));
        page.addProperty("totalElements", shown.size());
        JsonObject data = new JsonObject();
        data.add("page", page);
        data.add("data", Exchange.page(shown, pageNumber, pageSize));
        return Exchange.ok(data);
    }

    /** One fee of the user with its payer, amounts and paid orders (OrderDeatilProtocol). */
    private Exchange.Answer detail(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject cost = own(ex, user, ex.required("personCostId"));
        JsonObject detail = fee(ex.state, cost);
        detail.addProperty("buyerName", State.text(user, "name"));
        detail.addProperty("buyerPhone", State.text(user, "phone"));
        detail.addProperty("idNumber", State.text(user, "idNumber"));
        detail.addProperty("publishDate", State.text(cost, "publishDate"));
        detail.addProperty("payDesc", State.text(cost, "payDesc"));
        detail.addProperty("owedPay", detail.get("needPay").getAsDouble());
        detail.addProperty("smallPay", cost.get("smallPay").getAsDouble());
        detail.addProperty("installmentRate", cost.get("installmentRate").getAsInt());
        JsonArray bills = new JsonArray();
        for (JsonObject order : orders(ex.state, cost, "paid")) {
            JsonObject bill = new JsonObject();
            bill.add("orderNo", order.get("orderNo"));
            bill.add("aliOrderNo", order.get("aliOrderNo"));
            bill.add("amount", order.get("amount"));
            bill.add("payTime", order.get("payTime"));
            bills.add(bill);
        }
        detail.add("orderList", bills);
        return Exchange.ok(detail);
    }

    /** ?personCostId&payAmount: an unpaid order of that amount, at least the smallest part unless it pays all. */
    private Exchange.Answer createOrder(Exchange ex) {
        JsonObject cost = own(ex, ex.user(), ex.required("personCostId"));
        JsonObject fee = fee(ex.state, cost);
        double owed = fee.get("needPay").getAsDouble();
        if (owed <= 0) {
            return Exchange.fail(400, "此订单已结清");
        }
        if (fee.get("publishState").getAsInt() == EXPIRED) {
            return Exchange.fail(400, "此订单已过期");
        }
        double amount;
        try {
            amount = new BigDecimal(ex.required("payAmount").trim()).doubleValue();
        } catch (NumberFormatException e) {
            return Exchange.fail(400, "支付金额不正确");
        }
        if (amount <= 0 || amount > owed) {
            return Exchange.fail(400, "支付金额应在0到" + owed + "之间");
        }
        if (amount < owed && amount < cost.get("smallPay").getAsDouble()) {
            return Exchange.fail(400, "支付金额不能少于" + cost.get("smallPay").getAsDouble());
        }
        JsonObject order = newOrder(ex.state, cost, amount);
        JsonObject data = new JsonObject();
        data.addProperty("payUrl", "alipays://platformapi/startapp?saId=10000007&orderNo=" + State.text(order, "orderNo"));
        return Exchange.ok(data);
    }

    /** The user's own fee by id: else 404. */
    private static JsonObject own(Exchange ex, JsonObject user, String id) {
        JsonObject cost = ex.state.find("personalCosts", "id", id);
        if (cost == null || !State.text(cost, "userId").equals(State.text(user, "id"))) {
            throw Exchange.fail(404, "缴费项不存在：" + id);
        }
        return cost;
    }

    /** A fee as the list reads it (OrderProtocol): what is paid and owed, and its states. */
    private static JsonObject fee(State state, JsonObject cost) {
        BigDecimal should = cost.get("shouldPay").getAsBigDecimal();
        BigDecimal has = BigDecimal.ZERO;
        for (JsonObject order : orders(state, cost, "paid")) {
            has = has.add(order.get("amount").getAsBigDecimal());
        }
        BigDecimal owed = should.subtract(has).max(BigDecimal.ZERO);
        int paymentState = has.signum() == 0 ? 10 : owed.signum() > 0 ? 20 : 30;
        boolean expired = paymentState != 30 && State.text(cost, "lastDate").compareTo(State.day(new Date())) < 0;
        JsonObject fee = new JsonObject();
        fee.addProperty("personalCostId", State.text(cost, "id"));
        fee.addProperty("name", State.text(cost, "paymentSubjectName"));
        fee.addProperty("paymentSubjectName", State.text(cost, "paymentSubjectName"));
        fee.addProperty("sellerName", State.text(cost, "sellerName"));
        fee.addProperty("lastDate", State.text(cost, "lastDate"));
        fee.addProperty("paymentType", cost.get("paymentType").getAsInt());
        fee.addProperty("shouldPay", should.doubleValue());
        fee.addProperty("hasPay", has.doubleValue());
        fee.addProperty("needPay", owed.doubleValue());
        fee.addProperty("paymentState", paymentState);
        fee.addProperty("publishState", expired ? EXPIRED : cost.get("publishState").getAsInt());
        return fee;
    }

    private static List<JsonObject> orders(State state, JsonObject cost, String orderState) {
        return state.rows("costOrders", row -> State.text(row, "personalCostId").equals(State.text(cost, "id"))
                && State.text(row, "state").equals(orderState));
    }

    private static JsonObject newOrder(State state, JsonObject cost, double amount) {
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("personalCostId", cost.get("id").getAsLong());
        order.addProperty("userId", cost.get("userId").getAsLong());
        order.addProperty("amount", amount);
        order.addProperty("state", "unpaid");
        order.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        state.insert("costOrders", order);
        order.addProperty("orderNo", "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + State.text(order, "id"));
        return order;
    }
}
