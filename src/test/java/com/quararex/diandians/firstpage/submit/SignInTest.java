/*
 * Drives the 点名 flow as user 1001. Each test sets the phone's position and, where needed, edits
 * the seed roll calls in the server's state before logging in. It then taps through the list, the
 * sign screens and the result dialogs. Each check covers both the dialog text and the attendance
 * row the server stored, so the tests see what the server kept, not only what the screen said.
 */
package com.quararex.diandians.firstpage.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.numbertest.NumberTestActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.State;

/**
 * 首页 → 点名: today's roll calls, sign-in by position and by number, and the rules the server
 * judges them by.
 */
public class SignInTest extends SignSteps {

    /** 15 m from classroom A101 (30.2741, 120.1551). */
    private static final double NEAR_LAT = 30.2742, NEAR_LNG = 120.1552;

    /**
     * Matches the user, the schedule and today's date as State.day formats it; null when no row
     * exists, which is how a refused sign-in is checked.
     */
    private static JsonObject attendance(String scheduleId) {
        return server().state().rows("attendances", row -> State.text(row, "userId").equals("1001")
                && State.text(row, "scheduleId").equals(scheduleId)
                && State.text(row, "date").equals(State.day(new Date()))).stream().findFirst().orElse(null);
    }

    private static String minutesAgo(int minutes) {
        // Local time; for example, minutesAgo(15) is 900,000 ms before now, and the L keeps the
        // product in long.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    private static void signWith(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.etNumber)).setText(number);
        screen.findViewById(R.id.tvSign).performClick();
    }

    @Test
    public void signInToClassByPositionAndByNumber() throws Exception {
        standAt(NEAR_LAT, NEAR_LNG);
        Activity main = loginAs("2019010101", "secret1");
        Activity list = tapHomeMenu(main, "点名");
        assertTrue(list instanceof FirstPageFragment);
        waitFor(() -> screen(list).contains("数据库原理"));
        // The failure message is the whole screen text; each row's room, kind and button must
        // appear as consecutive lines.
        assertTrue(screen(list), screen(list).contains("A101\n定位签到\n去签到\n") && screen(list).contains("B203\n数字签到\n去签到\n"));

        Activity byPosition = tapRow(list, "Java程序设计");
        assertTrue(byPosition instanceof SubminActivity);
        // The screen joins the two Double.toString values with a comma, giving "30.2742,120.1552".
        waitFor(() -> ((TextView) byPosition.findViewById(R.id.tvLocation)).getText().toString().equals(NEAR_LAT + "," + NEAR_LNG));
        byPosition.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().startsWith("签到成功\n"));
        // The request body carries the same position joined by a hyphen instead.
        assertTrue(requests("/student/reportEver").get(0).bodyText().contains("\"gpsLocation\":\"30.2742-120.1552\""));
        assertEquals("1", State.text(attendance("61"), "type"));
        // Within these two seconds the success dialog closes itself and the sign screen finishes.
        idleFor(2000);
        assertTrue(byPosition.isFinishing());

        // back on the list, which asks again
        backTo(list);
        // 已签到 can appear only after the list has asked the server again on its restart.
        waitFor(() -> screen(list).contains("已签到"));

        Activity byNumber = tapRow(list, "数据库原理");
        assertTrue(byNumber instanceof NumberTestActivity);
        signWith(byNumber, "1234");
        waitFor(() -> dialog().contains("签到数字不对，请向老师确认"));
        assertNull(attendance("62"));
        // Lets the error dialog close before the next attempt, so dialog() reads the new one.
        idleFor(2000);
        signWith(byNumber, "3721");
        // the roll call began 20 minutes ago and is late after 10
        waitFor(() -> dialog().startsWith("签到成功（迟到）\n"));
        // The late result is stored as type 3, the on-time one above as type 1.
        assertEquals("3", State.text(attendance("62"), "type"));
        idleFor(2000);
        backTo(list);
        waitFor(() -> screen(list).contains("迟到"));

        // 今日考勤 on the 课程 tab
        main.findViewById(R.id.tvTabCourse).performClick();
        // Fragment index 1 is taken as the 课程 page; its counters tvYD, tvCD and tvKK are read once
        // tvYD exists.
        View course = ((MainActivy) main).getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> course.findViewById(R.id.tvYD) != null
                && ((TextView) course.findViewById(R.id.tvYD)).getText().toString().equals("1")
                && ((TextView) course.findViewById(R.id.tvCD)).getText().toString().equals("1"));
        assertEquals("0", ((TextView) course.findViewById(R.id.tvKK)).getText().toString());
    }

    @Test
    public void positionIsJudgedByDistanceLatenessAndTheWindow() throws Exception {
        // With roll call 10002 removed, 10001 is the only open one, which is why the 点名 tap below
        // goes straight to the sign screen.
        server().state().delete("rollCalls", row -> State.text(row, "id").equals("10002"));
        JsonObject call = server().state().find("rollCalls", "id", 10001);
        // Begun 15 minutes ago, which is past the 10 minutes after which the sign-in counts as
        // late.
        call.addProperty("beginTime", minutesAgo(15));
        // 1.1 km north of the classroom
        standAt(30.2841, 120.1551);
        Activity main = loginAs("2019010101", "secret1");
        // the only open roll call opens its screen at once
        Activity screen = tapHomeMenu(main, "点名");
        assertTrue(screen instanceof SubminActivity);
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString().startsWith("30.2841"));
        screen.findViewById(R.id.tvSign).performClick();
        // 0.01° of latitude, at about 111.2 km per degree, gives the 1112 m the dialog reports.
        waitFor(() -> dialog().contains("不在签到范围内：距教室约1112米"));
        assertNull(attendance("61"));
        idleFor(2000);

        standAt(NEAR_LAT, NEAR_LNG);
        // Relocate reads the newly simulated position, so the next sign goes through.
        screen.findViewById(R.id.tvRelocate).performClick();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString().startsWith("30.2742"));
        screen.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().startsWith("签到成功（迟到）"));
        assertEquals("3", State.text(attendance("61"), "type"));
        screen.findViewById(R.id.tvSign).performClick();
        // A second sign for the same roll call is refused while the first one's row exists.
        waitFor(() -> dialog().contains("这节课你已经签过到了"));

        // the roll call ends: nothing more is taken
        server().state().delete("attendances", row -> State.text(row, "scheduleId").equals("61") && State.text(row, "userId").equals("1001"));
        call.addProperty("endTime", minutesAgo(1));
        screen.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().contains("签到已经结束"));
        assertNull(attendance("61"));
    }

    @Test
    public void noOpenRollCallLeadsToTheNoSignInPage() throws Exception {
        // Ending every roll call a minute ago leaves none open.
        for (JsonObject call : server().state().rows("rollCalls")) {
            call.addProperty("endTime", minutesAgo(1));
        }
        Activity main = loginAs("2019010101", "secret1");
        Activity none = tapHomeMenu(main, "点名");
        assertTrue(none instanceof SignNoActivity);
        none.findViewById(R.id.tvList).performClick();
        Activity list = next(none);
        waitFor(() -> screen(list).contains("数据库原理"));
        // split with limit -1 keeps trailing empty strings, so pieces less one equals occurrences:
        // "a不可签到b不可签到" gives 3 pieces, so 2 occurrences.
        assertEquals(2, screen(list).split("不可签到", -1).length - 1);
    }
}
