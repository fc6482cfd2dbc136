/*
 * Drives the school-fee screens through Robolectric against the fake server: opening the list from
 * the home page, switching between the three tabs, checking each tab's text, and opening a settled
 * fee's detail. Payment leaves the app as a view intent, and fees change only when a test calls
 * OrderApi.pay on the server state; reselecting a tab then reloads its list. Helpers reach a tab's
 * page through the pager adapter and flatten its text with texts(), so assertions compare whole
 * sequences of lines.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import server.OrderApi;
import server.State;

/**
 * School fees: 首页 → 缴费, the tabs 全部 / 待缴费 / 已结清, a settled fee's detail; payment is
 * Alipay's, outside the app, and only the billing service's callback (a test's call) pays a fee.
 */
public class SchoolFeeTest extends AppTest {

    /** 首页 → 缴费, once 全部 has loaded. */
    private static Activity fees(Activity main) throws Exception {
        View home = tab(main, R.id.tvTabHome);
        waitFor(() -> findText(home, "缴费") != null);
        // The label itself is not clickable, so its parent is tapped.
        tap((View) findText(home, "缴费").getParent());
        Activity fees = next(main);
        assertTrue(fees instanceof SchoolOrderListActivity);
        // "收款账户" appearing on page 0 shows the first list has loaded.
        waitFor(() -> shown(fees, 0).contains("收款账户"));
        return fees;
    }

    /** A tap, and what it posts. */
    private static void tap(View view) {
        view.performClick();
        // A short idle lets work posted by the click run before the caller checks.
        idleFor(10);
    }

    /** The page of that tab, or null while the pager has not made its view. */
    private static View page(Activity fees, int position) {
        ViewPager pager = fees.findViewById(R.id.viewPagerColumn);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** What the page of that tab shows. */
    private static String shown(Activity fees, int position) {
        View page = page(fees, position);
        // An empty string rather than null lets waitFor keep polling until the page exists.
        return page == null ? "" : texts(page);
    }

    /** Taps the tab; its page then asks for its list. */
    private static void selectTab(Activity fees, int position) {
        TabLayout tabs = fees.findViewById(R.id.tabLayoutColumn);
        // Child 0 of the TabLayout holds the tab views, so the tab at that position is tapped
        // directly.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    /** The row of the fee named so in the tab's list. */
    private static View row(Activity fees, int position, String name) {
        View text = findText(page(fees, position), name);
        // Climbs to the RecyclerView's direct child; the name must be on the page, or text is
        // null.
        while (!(text.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void studentSeesFeesAndASettledOnesDetail() throws Exception {
        Activity fees = fees(loginAs("2019010101", "secret1"));
        String all = shown(fees, 0);
        // A part-paid fee shows both amounts: 2000.00 paid and 3800.00 still owing.
        assertTrue(all, all.contains("等待补缴\n2025学年学费\n已付款：￥2000.00    需付款：￥3800.00\n"));
        assertTrue(all, all.contains("等待付款\n2025学年住宿费\n需付款：￥1200.00\n"));
        assertTrue(all, all.contains("已结清\n教材费\n已付款：￥356.50\n"));
        // The deadline is five days back (5 × 86400000 ms), formatted by State.day, so the fee
        // shows as expired.
        assertTrue(all, all.contains("军训服装费\n需付款：￥180.00\n截止时间：" + State.day(new Date(System.currentTimeMillis() - 5 * 86400000L)) + "\n已过期"));

        selectTab(fees, 1);
        waitFor(() -> shown(fees, 1).contains("军训服装费"));
        String owing = shown(fees, 1);
        assertTrue(owing, owing.contains("2025学年学费") && owing.contains("2025学年住宿费"));
        assertFalse(owing, owing.contains("教材费"));

        // An expired fee cannot be paid any more.
        tap(row(fees, 1, "军训服装费"));
        assertEquals("此订单已过期", ShadowToast.getTextOfLatestToast());
        // No activity is started for an expired fee.
        assertNull(shadowOf(fees).getNextStartedActivity());

        selectTab(fees, 2);
        waitFor(() -> shown(fees, 2).contains("教材费"));
        assertFalse(shown(fees, 2).contains("住宿费"));
        tap(row(fees, 2, "教材费"));
        Activity detail = next(fees);
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("DD20250815101500013302"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("缴费人：张小明"));
        assertTrue(shown, shown.contains("已结清"));
        assertTrue(shown, shown.contains("￥356.50"));
        assertTrue(shown, shown.contains("2025081522001400013302"));
        // The pay area is hidden for a settled fee.
        assertEquals(View.GONE, detail.findViewById(R.id.relativePay).getVisibility());
    }

    @Test
    public void paymentIsAlipaysAndOnlyItsCallbackSettlesTheFee() throws Exception {
        Activity fees = fees(loginAs("2019010101", "secret1"));
        selectTab(fees, 1);
        waitFor(() -> shown(fees, 1).contains("2025学年住宿费"));

        // 去支付 hands the student to Alipay, outside the app; nothing is paid by that.
        tap(row(fees, 1, "2025学年住宿费"));
        Intent alipay = shadowOf(fees).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertTrue(alipay.getDataString(), alipay.getDataString().startsWith("alipays://platformapi/startapp"));
        // Requests are counted before switching, so the wait sees a new list load that has
        // finished with status 200.
        int asked = requests("/personcost/list").size();
        selectTab(fees, 0);
        waitFor(() -> requests("/personcost/list").size() > asked && requests("/personcost/list").get(asked).status == 200);
        waitFor(() -> shown(fees, 0).contains("等待付款\n2025学年住宿费\n"));
        // Handing off to the payment app creates no costOrders row for fee 13202.
        assertTrue(server().state().rows("costOrders", row -> row.get("personalCostId").getAsString().equals("13202")).isEmpty());

        // The billing service reports the payment: the fee is settled.
        OrderApi.pay(server().state(), 13202, 1200);
        // Reselecting the owing tab reloads it, now without the paid fee.
        selectTab(fees, 1);
        waitFor(() -> !shown(fees, 1).contains("住宿费") && shown(fees, 1).contains("军训服装费"));
        selectTab(fees, 2);
        waitFor(() -> shown(fees, 2).contains("已结清\n2025学年住宿费\n已付款：￥1200.00\n"));

        // A part payment leaves the rest owing.
        OrderApi.pay(server().state(), 13201, 1000);
        // Fee 13201 had 2000.00 paid and 3800.00 owing; paying 1000 gives 3000.00 paid and 2800.00
        // owing.
        selectTab(fees, 0);
        waitFor(() -> shown(fees, 0).contains("等待补缴\n2025学年学费\n已付款：￥3000.00    需付款：￥2800.00\n"));
    }
}
