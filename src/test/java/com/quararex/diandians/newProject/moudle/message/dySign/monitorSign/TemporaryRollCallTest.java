/*
 * Exercises the temporary roll calls of a seeded once-a-day group from both sides: the
 * counsellor's record list and detail screen, and the student's sign-in screen. Each counsellor
 * action is checked on screen and in the test server's rows, keyed by seeded ids such as roll call
 * 10003 and sign-in 10005. rollCalls and signScreen each log in as their own user, so a test that
 * switches sides logs in again before acting. In the second test the student's screen is opened
 * before the roll call is closed, so the refusal comes from the server's state when the button is
 * tapped, not from what the screen showed.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.information.instructor.InsLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import server.State;

/**
 * Temporary roll calls of a once-a-day group: closed and opened by the counsellor, signed into by
 * the students only while open, looked at, corrected and deleted.
 */
public class TemporaryRollCallTest extends CounsellorSteps {

    /** The once-a-day group 软件1901晚自习's roll calls. */
    private static Activity rollCalls() throws Exception {
        // The group row's tvKQJL view opens its records, and the list is ready once the head
        // button shows either of its two labels.
        Activity list = tapInRow(openGroups(), "软件1901晚自习 (王建国)", R.id.tvKQJL);
        assertTrue(list instanceof InstructorListAcivity);
        waitFor(() -> screen(list).contains("关闭临时点名") || screen(list).contains("开启临时点名"));
        return list;
    }

    /** 张小明's sign-in screen of 软件1901晚自习, near its place. */
    private static Activity signScreen() throws Exception {
        standAt(30.2746, 120.1557);
        Activity main = loginAs("2019010101", "secret1");
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "点名") != null);
        ((ViewPager) home.findViewById(R.id.viewPagerColumn)).setCurrentItem(1, false);
        Activity groups = tapHomeMenu(main, "辅导员点名");
        waitFor(() -> screen(groups).contains("软件1901晚自习 (王建国)"));
        Activity sign = tapRow(groups, "软件1901晚自习 (王建国)");
        assertTrue(sign instanceof InsLocationActivity);
        waitFor(() -> ((TextView) sign.findViewById(R.id.tvLocation)).getText().toString().equals("30.2746,120.1557"));
        return sign;
    }

    @Test
    public void closeOpenLookCorrectAndDeleteRollCalls() throws Exception {
        Activity list = rollCalls();
        // (?s) lets . cross the line breaks of the screen text. The pattern expects an open head
        // call with its date, its time and 0/2 signed, followed by older calls showing 0/2 and
        // 1/2.
        assertTrue(screen(list), screen(list).matches("(?s).*关闭临时点名\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n签到人数：\n0/\n2\n查看详情\n.*\n0/\n2\n.*\n1/\n2\n"));
        list.findViewById(R.id.btheadkai).performClick();
        waitFor(() -> dialog().contains("关闭成功"));
        waitFor(() -> screen(list).contains("开启临时点名"));
        JsonObject closed = server().state().find("groupRollCalls", "id", 10003);
        // Both times use the same text format, so a string comparison orders them; closing must
        // set an end after the opening.
        assertTrue(State.text(closed, "endTime").compareTo(State.text(closed, "openTime")) > 0);
        // Closing also gives the seeded sign-in 10005 status 30.
        assertEquals("30", State.text(server().state().find("groupSignIns", "id", 10005), "status"));

        idleFor(2000);
        list.findViewById(R.id.btheadkai).performClick();
        waitFor(() -> dialog().contains("开启成功"));
        waitFor(() -> screen(list).contains("关闭临时点名"));
        // Only a call opened here carries a temporary field, and exactly one must exist; both
        // students get a sign-in with status 10 for it.
        List<JsonObject> calls = server().state().rows("groupRollCalls", r -> r.has("temporary"));
        assertEquals(1, calls.size());
        String opened = State.text(calls.get(0), "id");
        assertEquals(2, server().state().rows("groupSignIns", r -> State.text(r, "rollCallId").equals(opened)
                && State.text(r, "status").equals("10")).size());

        // 查看详情: the students of the open roll call; 李小红 put on leave; 张小明 called
        idleFor(2000);
        list.findViewById(R.id.reheaditem).performClick();
        Activity detail = next(list);
        assertTrue(detail instanceof InstructorDetailActivity);
        waitFor(() -> screen(detail).contains("张小明"));
        assertTrue(screen(detail), screen(detail).contains("软件1901班\n张小明\n未提交\n李小红\n未提交\n"));
        inRow(detail, "李小红", R.id.tvtype).performClick();
        // The third item of the type dialog is picked; the server row of user 1002 becomes 40
        // while the screen shows 请假.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> screen(detail).contains("李小红\n请假\n"));
        assertEquals(1, server().state().rows("groupSignIns", r -> State.text(r, "rollCallId").equals(opened)
                && State.text(r, "userId").equals("1002") && State.text(r, "status").equals("40")).size());
        inRow(detail, "张小明", R.id.ivphone).performClick();
        // The phone icon starts a dial intent with the student's tel: URI; nothing is dialled.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", call.getAction() + " " + call.getData());

        // one deleted, then all but the open one
        toolbar(list).getBtnRight().performClick();
        assertEquals("全部删除", toolbar(list).getTvRight().getText().toString());
        // The row chosen is the one showing 1/, the call with one sign-in.
        inRow(list, "1/", R.id.imageViewSelect).performClick();
        assertEquals("删除(1)", toolbar(list).getTvRight().getText().toString());
        toolbar(list).getTvRight().performClick();
        waitFor(() -> !screen(list).contains("1/"));
        // The deletion sends the call's id as counsellorIds and removes both the call and the
        // appeal tied to sign-in 10001.
        assertTrue(requests("deleteCounsellorRollcall").get(0).url.endsWith("?counsellorIds=10001"));
        assertNull(server().state().find("groupRollCalls", "id", 10001));
        assertNull(server().state().find("signAppeals", "signInId", 10001));
        toolbar(list).getBtnRight().performClick();
        // With nothing selected the action deletes all, yet the open call remains, so the group
        // keeps exactly one call.
        toolbar(list).getTvRight().performClick();
        waitFor(() -> server().state().rows("groupRollCalls", r -> State.text(r, "groupId").equals("10001")).size() == 1);
        assertEquals(opened, State.text(server().state().find("groupRollCalls", "groupId", 10001), "id"));

        // 张小明 signs into the roll call that was opened
        Activity sign = signScreen();
        sign.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().startsWith("签到成功"));
        // A sign-in made while the call is open gets status 20.
        assertEquals("20", State.text(server().state().rows("groupSignIns", r -> State.text(r, "rollCallId").equals(opened)
                && State.text(r, "userId").equals("1001")).get(0), "status"));
    }

    @Test
    public void aSignInAfterTheRollCallClosedIsRefused() throws Exception {
        Activity sign = signScreen();
        Activity list = rollCalls();
        list.findViewById(R.id.btheadkai).performClick();
        waitFor(() -> dialog().contains("关闭成功"));
        idleFor(2000);

        // The counsellor's login in rollCalls replaced the student's, so the student logs in again
        // before signing.
        loginAs("2019010101", "secret1");
        sign.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().contains("签到已经结束"));
        JsonObject signIn = server().state().find("groupSignIns", "id", 10005);
        assertEquals("30", State.text(signIn, "status"));
        // The refused sign-in keeps status 30 and gets no signTime.
        assertFalse(signIn.has("signTime"));
    }
}
