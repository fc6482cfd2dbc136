/*
 * Drives the counsellor's rule screens end to end and checks both the test server's stored rows
 * and what the student side then records. The first test builds rule times from the wall clock and
 * creates a twice-a-day group with a new rule. A student then signs in, and the recorded statuses
 * show which check window was open. The second test edits a seeded rule and checks that only the
 * rule changes, not today's roll call, then detaches the rule and picks it again from the rule
 * list. pickTime and signMinutes each open a child screen, fill it, confirm it and leave the
 * caller on the screen that opened it.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.information.instructor.InsLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.State;

/**
 * Roll-call rules: a new rule for a new twice-a-day group, by which a student's sign-in is then
 * judged; an edited rule that counts from tomorrow, picked again from the rule list.
 */
public class CounsellorRuleTest extends CounsellorSteps {

    /** Picks a time (and, when the screen shows them, no weekdays) on TimePickerActivity. */
    private static void pickTime(Activity from, int viewId, int minuteOfDay) throws Exception {
        // tap drains the main looper, so the time screen has already been started when next reads
        // it.
        tap(from, viewId);
        Activity time = next(from);
        assertTrue(time instanceof TimePickerActivity);
        ((TimePicker) time.findViewById(R.id.timePicker)).setHour(minuteOfDay / 60);
        ((TimePicker) time.findViewById(R.id.timePicker)).setMinute(minuteOfDay % 60);
        // minuteOfDay is split as hour = minuteOfDay / 60 and minute = minuteOfDay % 60, so 1085
        // is set as 18:05 before the toolbar's right text confirms it.
        toolbar(time).getTvRight().performClick();
    }

    /**
     * Sets the minutes of TwoSignSetActivity's two rows on its wheel and confirms; a row given 0
     * is confirmed as its wheel opens, without scrolling.
     */
    private static void signMinutes(Activity rule, int rowId, int first, int second) throws Exception {
        tap(rule, rowId);
        TwoSignSetActivity set = (TwoSignSetActivity) next(rule);
        int[] ids = {R.id.relateSetOne, R.id.relateSetTwo};
        int[] minutes = {first, second};
        for (int i = 0; i < 2; i++) {
            tap(set, ids[i]);
            if (minutes[i] > 0) {
                // The wheel's first item is one minute, so a value of 10 is set at position 9.
                set.picker.setSelectedItemPosition(minutes[i] - 1);
                long now = SystemClock.uptimeMillis();
                // A press and a release at the wheel's vertical middle, both stamped with the same
                // uptime, follow the position change before the row is confirmed.
                set.picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, set.picker.getHeight() / 2f, 0));
                set.picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, set.picker.getHeight() / 2f, 0));
            }
            // With a minute value of 0 no scrolling happens, so confirming keeps whatever the
            // wheel opened on; for an edited rule that is its stored value.
            set.btn_submit.performClick();
        }
        tap(set, R.id.btCommit);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aNewRuleJudgesTheSignInsOfItsGroup() throws Exception {
        // now: before noon a sign-in is on time; after it, the first check is over and the second open
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight: at 09:40 now is 580, so morning is true, start is 583 (09:43)
        // and end is 613 (10:13); at 15:00 now is 900, so start is 875 (14:35) and end is 895
        // (14:55).
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        boolean morning = now < 12 * 60;
        int start = morning ? now + 3 : now - 25;
        int end = morning ? now + 33 : now - 5;

        Activity groups = openGroups();
        tap(groups, R.id.imageViewAdd);
        Activity add = next(groups);
        ((EditText) add.findViewById(R.id.edit_content)).setText("软件网络晚点名");
        tap(add, R.id.radioTwo);
        tap(add, R.id.btCommit);
        assertEquals("请添加点名规则！", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.btAddGz);
        Activity rule = next(add);
        assertTrue(rule instanceof AddRulesActivity);

        tap(rule, R.id.relateSet);
        Activity times = next(rule);
        assertTrue(times instanceof SignTimeSetActivity);
        pickTime(times, R.id.relateSetOne, start);
        // Start + 9 leaves less than ten minutes, so the commit is refused with a toast and the
        // screen stays open; the end is then moved to the computed end.
        pickTime(times, R.id.relateSetTwo, start + 9);
        tap(times, R.id.btCommit);
        assertEquals("结束时间需大于开始时间10分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(!times.isFinishing());
        pickTime(times, R.id.relateSetTwo, end);
        tap(times, R.id.btCommit);
        assertTrue(times.isFinishing());

        tap(rule, R.id.relateSetDate);
        Activity days = next(rule);
        // Maps Calendar's Sunday-first 1..7 to a Monday-first 1..7: Monday (2) gives 7 % 7 + 1 = 1
        // and Sunday (1) gives 6 % 7 + 1 = 7; the stored days field must hold this same number.
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        tap(days, new int[]{R.id.relate1, R.id.relate2, R.id.relate3, R.id.relate4, R.id.relate5, R.id.relate6, R.id.relate7}[weekday - 1]);
        toolbar(days).getTvRight().performClick();
        // A row's first number widens its window before its time and its second after it, as
        // 06:20-06:35 around 06:30 shows in the second test. Morning: the first check runs from
        // start-10 to start+5 (now-7 to now+8) and holds now, while the second runs from end-5 to
        // end+5 (now+28 to now+38) and is not open yet. Afternoon: the first check ran from now-30
        // to now-20 and is past, while the second runs from end-1 to end+30 (now-6 to now+25) and
        // is open.
        signMinutes(rule, R.id.relateSetOneSign, morning ? 10 : 5, 5);
        signMinutes(rule, R.id.relateSetTwoSign, morning ? 5 : 1, morning ? 5 : 30);
        tap(rule, R.id.btCommit);
        waitFor(rule::isFinishing);
        // 16001 is the seeded rule, so the only other rule row is the one just created.
        JsonObject stored = server().state().rows("counsellorRules", r -> !State.text(r, "id").equals("16001")).get(0);
        assertEquals(String.format("%02d:%02d-%02d:%02d %s", start / 60, start % 60, end / 60, end % 60, weekday),
                State.text(stored, "startTime") + "-" + State.text(stored, "endTime") + " " + State.text(stored, "days"));
        assertTrue(screen(add), screen(add).contains(String.format("%02d:%02d-%02d:%02d", start / 60, start % 60, end / 60, end % 60)));

        tap(add, R.id.btCommit);
        waitFor(() -> dialog().contains("操作成功"));
        JsonObject group = server().state().find("rollCallGroups", "name", "软件网络晚点名");
        // The group must point to the new rule, and the twice-a-day radio choice is stored as 2
        // checks.
        assertEquals(State.text(stored, "id"), State.text(group, "ruleId"));
        assertEquals("2", State.text(group, "rollcallNum"));

        // 张小明 signs in at the school's roll-call place
        standAt(30.2746, 120.1557);
        Activity main = loginAs("2019010101", "secret1");
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "点名") != null);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPagerColumn)).setCurrentItem(1, false);
        Activity list = tapHomeMenu(main, "辅导员点名");
        waitFor(() -> screen(list).contains("软件网络晚点名 (王建国)"));
        Activity sign = tapRow(list, "软件网络晚点名 (王建国)");
        assertTrue(sign instanceof InsLocationActivity);
        waitFor(() -> ((android.widget.TextView) sign.findViewById(R.id.tvLocation)).getText().toString().equals("30.2746,120.1557"));
        sign.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().startsWith("签到成功"));
        // The roll call is found by the group's id, and the sign-in row by that roll call and user
        // 1001.
        String rollCallId = State.text(server().state().find("groupRollCalls", "groupId", State.text(group, "id")), "id");
        JsonObject signIn = server().state().rows("groupSignIns", r -> State.text(r, "rollCallId").equals(rollCallId)
                && State.text(r, "userId").equals("1001")).get(0);
        // Which of status and status2 gets 20 follows from which window held now, as traced where
        // the sign minutes are set.
        assertEquals(morning ? "20 10" : "10 20", State.text(signIn, "status") + " " + State.text(signIn, "status2"));
    }

    @Test
    public void anEditedRuleCountsFromTomorrowAndIsPickedFromTheList() throws Exception {
        Activity groups = openGroups();
        Activity edit = tapInRow(groups, "1901级早操 (王建国)", R.id.tvDMGZ);
        // The seeded rule is 06:30-07:30 with checks 06:20-06:35 and 07:20-07:40: 10 minutes
        // before and 5 after the start, and 10 before and 10 after the end.
        assertTrue(screen(edit), screen(edit).contains("06:30-07:30\n开始打卡：\n06:20-06:35\n结束打卡：\n07:20-07:40\n"));
        tap(edit, R.id.imageViewEdit);
        Activity rule = next(edit);
        assertTrue(screen(rule), screen(rule).contains("正常签到时间：06:20-06:35"));
        signMinutes(rule, R.id.relateSetOneSign, 10, 10);
        // Setting the first row to 10 and 10 moves the start check's close from 06:35 to 06:40.
        assertTrue(screen(rule), screen(rule).contains("正常签到时间：06:20-06:40"));
        // 15 picked on the first row; the second opens on its stored 10 minutes and is confirmed so
        signMinutes(rule, R.id.relateSetTwoSign, 15, 0);
        // 15 minutes before 07:30 gives 07:15, and the kept 10 minutes after gives 07:40.
        assertTrue(screen(rule), screen(rule).contains("正常签到时间：07:15-07:40"));
        tap(rule, R.id.btCommit);
        waitFor(() -> dialog().contains("操作成功"));
        // The success dialog still has to be dismissed with its 确定 button, and only then does the
        // screen close.
        idleFor(2000);
        tapDialog("确定");
        assertTrue(dialog().isEmpty() && rule.isFinishing());
        JsonObject stored = server().state().find("counsellorRules", "id", 16001);
        // The four stored fields follow the rows in order: the start row's before and after, then
        // the end row's before and after.
        assertEquals("10 10 15 10", State.text(stored, "startFlexTime") + " " + State.text(stored, "lateTime")
                + " " + State.text(stored, "endFlexTime") + " " + State.text(stored, "stopTime"));
        // today's roll call keeps its times
        assertEquals("15", State.text(server().state().find("groupRollCalls", "id", 16001), "lateTime"));
        // The rule view, read again after the edit, already shows the new start window.
        assertTrue(screen(edit), screen(edit).contains("开始打卡：\n06:20-06:40\n"));

        // the rule taken off and picked again from the list
        tap(edit, R.id.imageViewDelete);
        tapDialog("确定");
        tap(edit, R.id.btHaveGz);
        Activity rules = next(edit);
        assertTrue(rules instanceof RulesActivity);
        waitFor(() -> screen(rules).contains("06:30-07:30"));
        View row = findText(rules.getWindow().getDecorView(), "06:30-07:30");
        // The found text view is climbed until its parent is the RecyclerView, so the click lands
        // on the list item itself and not on the inner text.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Picking a rule closes the list at once; committing the group afterwards stores the
        // picked rule's id again.
        assertTrue(rules.isFinishing());
        tap(edit, R.id.btCommit);
        waitFor(() -> dialog().contains("操作成功"));
        assertEquals("16001", State.text(server().state().find("rollCallGroups", "id", 16001), "ruleId"));
    }
}
