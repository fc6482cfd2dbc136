/*
 * Drives the counsellor's attendance statistics for one seeded twice-a-day group through the
 * CounsellorSteps helpers. A ViewPager holds a day page and a month page, each filtered by status
 * buttons, and the date and month pickers feed the server queries. Tests open a student's month
 * and then a day record, and correct statuses one at a time and in a batch. They check that the
 * server rows and the listed counts follow, then open the map of sign-in points and place a call
 * to the student. Every test starts from statistics(), which taps the group row's statistics link.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import server.State;

/**
 * Attendance statistics of the twice-a-day group 1901级早操 (李小红 of 软件1901班, 赵小刚 of
 * 网络1901班): by day and month and status, one student's record and month, corrections one at a
 * time and in a batch, the sign-in points on the map.
 */
public class AttendanceStatisticsTest extends CounsellorSteps {

    private static Activity statistics() throws Exception {
        Activity stats = tapInRow(openGroups(), "1901级早操 (王建国)", R.id.tvKQJL);
        assertTrue(stats instanceof AttendanceStatisticsActivity);
        return stats;
    }

    /** The texts of the day (0) or the month (1) page. */
    private static String page(Activity stats, int index) {
        // Index 0 is the day page and 1 the month page; both fragments must exist or get() throws.
        return texts(((android.support.v4.app.FragmentActivity) stats).getSupportFragmentManager().getFragments().get(index).getView());
    }

    /** The day page. */
    private static View page(Activity stats) {
        return ((android.support.v4.app.FragmentActivity) stats).getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void dayAndMonthByStatusDateAndStudent() throws Exception {
        Activity stats = statistics();
        // today, 迟到 first
        waitFor(() -> page(stats, 0).contains("李小红"));
        // Each row lists class with head count, short name, full name, class, then the first and
        // second check's status.
        assertTrue(page(stats, 0), page(stats, 0).contains("软件1901班  (1人)\n小红\n李小红\n软件1901班\n迟到\n已到\n"));
        assertFalse(page(stats, 0).contains("赵小刚"));
        tap(stats, R.id.tvKSQK);
        // The other filter shows only the student who missed the first check.
        waitFor(() -> page(stats, 0).contains("赵小刚"));
        assertTrue(page(stats, 0), page(stats, 0).contains("网络1901班  (1人)\n小刚\n赵小刚\n网络1901班\n缺卡\n已到\n"));
        assertFalse(page(stats, 0).contains("李小红"));
        tap(stats, R.id.tvYD);
        // Nobody was present on both checks today, so the 已到 filter drops him.
        waitFor(() -> !page(stats, 0).contains("赵小刚"));

        // yesterday: 李小红 on leave, 赵小刚 missed the second check
        Calendar yesterday = Calendar.getInstance();
        // On the first of a month yesterday falls in the previous month, so the calendar must turn
        // back a page before the day number is tapped.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        tap(stats, R.id.tvDate);
        Activity calendar = next(stats);
        assertTrue(calendar instanceof CalendarAttenSelectorActivity);
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            findText(calendar.getWindow().getDecorView(), "上个月").performClick();
        }
        findText(calendar.getWindow().getDecorView(), String.valueOf(yesterday.get(Calendar.DAY_OF_MONTH))).performClick();
        // settle lets the picked date return to the statistics screen before the next filter.
        settle();
        tap(stats, R.id.tvQJ);
        waitFor(() -> page(stats, 0).contains("李小红"));
        // The latest daily request must ask for status 40 on yesterday, in State.day's format.
        assertTrue(requests("getDailyStatistics").get(requests("getDailyStatistics").size() - 1).url
                .endsWith("status=40&date=" + State.day(yesterday.getTime())));
        assertTrue(page(stats, 0), page(stats, 0).contains("李小红\n软件1901班\n请假\n请假\n"));
        tap(stats, R.id.tvJSQK);
        waitFor(() -> page(stats, 0).contains("赵小刚\n网络1901班\n已到\n缺卡\n"));

        // 月统计: nobody 已到 on every check this month; 迟到 this month, then in the month of the
        // seeded roll call 40 days ago
        tap(stats, R.id.tvYD);
        ((ViewPager) stats.findViewById(R.id.viewPagerColumn)).setCurrentItem(1);
        waitFor(() -> !page(stats, 1).contains("李小红"));
        tap(stats, R.id.tvCD);
        waitFor(() -> page(stats, 1).contains("李小红\n软件1901班\n1次\n"));
        assertFalse(page(stats, 1).contains("赵小刚"));
        // The date of seeded roll call 16003 is read as "yyyy-MM-dd", so substring(0, 4) is the
        // year and (5, 7) the month.
        String before = State.text(server().state().find("groupRollCalls", "id", 16003), "date");
        tap(stats, R.id.tvMonthDate);
        // The month picker is the latest popup window; its year wheel counts from 1950 and its
        // month wheel from 0, so month 03 gives index 2.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(Integer.parseInt(before.substring(0, 4)) - 1950);
        ((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(Integer.parseInt(before.substring(5, 7)) - 1);
        wheel.findViewById(R.id.set).performClick();
        waitFor(() -> page(stats, 1).contains("赵小刚\n网络1901班\n1次\n"));
        assertTrue(requests("getMonthlyStatistics").get(requests("getMonthlyStatistics").size() - 1).url
                .endsWith("status=10&date=" + before.substring(0, 7)));
        assertTrue(page(stats, 1).contains("李小红\n软件1901班\n1次\n"));

        // her month, and the day of it
        Activity month = tapRow(stats, "李小红");
        assertTrue(month instanceof MonthRecordDetailActivity);
        waitFor(() -> screen(month).contains(before));
        assertTrue(screen(month), screen(month).contains("迟到1次"));
        // DAY_OF_WEEK is 1 for Sunday, so dayOfWeek − 1 indexes the names starting at 周日, matching
        // the row label after the date.
        Activity record = tapRow(month, before + " " + new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[
                dayOfWeek(before) - 1]);
        assertTrue(record instanceof AttendanceRecordActivity);
        // The day record shows the punch time stored for that roll call.
        waitFor(() -> screen(record).contains("打卡时间06:41"));
        assertTrue(screen(record), screen(record).contains("李小红\n软件1901班\n"));
    }

    private static int dayOfWeek(String date) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Parses in the default time zone and returns 1 (Sunday) to 7 (Saturday); a malformed date
        // throws ParseException.
        calendar.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Taps a view of the popup window on top. */
    private static void tapPopup(int viewId) {
        // Only the popup opened last is searched, so the caller must have just opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(viewId).performClick();
    }

    @Test
    public void correctionsOneByOneAndInABatchChangeTheCounts() throws Exception {
        Activity stats = statistics();
        waitFor(() -> page(stats, 0).contains("李小红"));
        // 李小红's late first check of today turned into leave on her record
        Activity record = tapRow(stats, "李小红");
        assertTrue(record instanceof AttendanceRecordActivity);
        waitFor(() -> screen(record).contains("打卡时间06:38"));
        // The two check windows with their punch times: the first punch is late and the second on
        // time.
        assertTrue(screen(record), screen(record).matches("(?s).*第一次打卡\n06:20\n至\n07:20\n打卡时间06:38\n  迟到\n.*第二次打卡\n07:20\n至\n07:40\n打卡时间07:25\n  已到\n.*"));
        // The first check's row opens the status popup, in which the leave option is then tapped.
        record.findViewById(R.id.linSignUpateOne).performClick();
        tapPopup(R.id.tvleav);
        waitFor(() -> dialog().contains("操作成功"));
        waitFor(() -> screen(record).contains("  请假\n"));
        idleFor(2000);
        // Sign-in 16001 is stored with status 40 after the correction.
        assertEquals("40", State.text(server().state().find("groupSignIns", "id", 16001), "status"));
        // The corrected student leaves the day page's default list and shows up under the leave
        // filter.
        waitFor(() -> !page(stats, 0).contains("李小红"));
        tap(stats, R.id.tvQJ);
        waitFor(() -> page(stats, 0).contains("李小红\n软件1901班\n请假\n已到\n"));

        // 批量修改: 赵小刚, who missed the first check, marked 已到 for the day
        tap(stats, R.id.tvKSQK);
        waitFor(() -> page(stats, 0).contains("赵小刚"));
        toolbar(stats).getTvRight().performClick();
        // The first tap on the right item switches the list into selection mode, and the item then
        // reads 修改.
        assertEquals("修改", toolbar(stats).getTvRight().getText().toString());
        // Lets the list rebind in selection mode before a row is tapped.
        idleFor(100);
        View cell = findText(page(stats), "赵小刚");
        // Walks up from the name text to the row view whose parent is the RecyclerView, which is
        // the view that gets tapped to select the student.
        while (!(cell.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The second tap on 修改 opens the status popup for the selected rows.
        toolbar(stats).getTvRight().performClick();
        tapPopup(R.id.tvyidao);
        waitFor(() -> dialog().contains("操作成功"));
        // The batch request carries the selected sign-in 16002 and status 10.
        assertTrue(requests("updateRollcallStatusBatch").get(0).url.endsWith("?ids=16002&status=10"));
        JsonObject signIn = server().state().find("groupSignIns", "id", 16002);
        // After the batch change both check fields of the row read 20.
        assertEquals("20 20", State.text(signIn, "status") + " " + State.text(signIn, "status2"));
        waitFor(() -> !page(stats, 0).contains("赵小刚"));
        // 已到: his day now, and his one day this month
        tap(stats, R.id.tvYD);
        waitFor(() -> page(stats, 0).contains("赵小刚\n网络1901班\n已到\n已到\n"));
        ((ViewPager) stats.findViewById(R.id.viewPagerColumn)).setCurrentItem(1);
        waitFor(() -> page(stats, 1).contains("赵小刚\n网络1901班\n1次\n"));
        assertFalse(page(stats, 1).contains("李小红"));
    }

    @Test
    public void signInPointsOnTheMapAndACallToTheStudent() throws Exception {
        Activity stats = statistics();
        waitFor(() -> page(stats, 0).contains("李小红"));
        tap(stats, R.id.tvLocation);
        ClassRoomLocationSing2Activity map = (ClassRoomLocationSing2Activity) next(stats);
        // Today's date in State.day's format prefixes the punch time on the map card.
        String today = State.day(new java.util.Date());
        assertTrue(screen(map), screen(map).contains("李小红\n软件1901班\n" + today + " 06:38\n田径场东门\n"));
        // Only one point is marked on the map for the first check.
        assertEquals(1, ((MapView) map.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());

        // CALL_PHONE is granted so the phone icon starts the call intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        map.findViewById(R.id.imageViewPhone).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent call = shadowOf(map).getNextStartedActivity();
        // The number dialled comes from the rollcall user-info request made for student 1002.
        assertEquals(Intent.ACTION_CALL + " tel:13800000002", call.getAction() + " " + call.getData());
        assertTrue(requests("user/info/rollcall").get(0).url.endsWith("?studentId=1002"));

        // 第二次打卡: where she signed the second time
        toolbar(map).getTvRight().performClick();
        // The popup option switches the card to the second check's place.
        map.popWinShare.tvTwoSign.performClick();
        assertTrue(screen(map), screen(map).contains("第二次打卡\n"));
        assertTrue(screen(map), screen(map).contains("田径场\n"));
    }
}
