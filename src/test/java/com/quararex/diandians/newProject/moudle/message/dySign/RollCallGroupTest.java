/*
 * Runs a student's roll-call flow from the message tab, using the SignSteps helpers to place the
 * device, read a screen's text and tap a row. openGroup checks the group list and waits until the
 * module's message is read on the server. It then opens the group's sign-in screen. The tests sign
 * in from a position out of range and then from one in range, and file an appeal for a missed roll
 * call, checking the stored rows and the screens that follow.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.submit.SignSteps;
import com.quararex.diandians.information.instructor.InsLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * A student's roll-call groups: signing in to the open roll call by position, and appealing a
 * missed punch.
 */
public class RollCallGroupTest extends SignSteps {

    /** 消息 → 辅导员点名 (the roll-call module: the student's groups as the server holds them now), then the group's sign-in screen. */
    private static Activity openGroup(Activity main) throws Exception {
        main.findViewById(R.id.tvTabMessage).performClick();
        // Fragment index 2 is taken as the message page, and the module's tile is two levels above
        // its label.
        View messages = ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> findText(messages, "辅导员点名") != null);
        ((View) findText(messages, "辅导员点名").getParent().getParent()).performClick();
        Activity groups = next(main);
        assertTrue(groups instanceof InstructorSignNewAcivity);
        // (?s) lets .* span lines; the pattern wants one digit before 分钟前 and the group's type,
        // count, time and weekdays on their own lines.
        assertTrue(screen(groups), screen(groups).matches("(?s).*软件1901晚自习 \\(王建国\\)\n\\d分钟前\n点名类型：\n晚自习\n点名次数：\n1次\n19:00  周一 周二 周三 周四 周五\n去签到\n.*"));
        // Opening the module marks message 10001 read on the server.
        waitFor(() -> server().state().find("messages", "id", 10001).get("read").getAsBoolean());
        Activity sign = tapRow(groups, "软件1901晚自习 (王建国)");
        assertTrue(sign instanceof InsLocationActivity);
        waitFor(() -> screen(sign).contains("进行中"));
        return sign;
    }

    private static void signAt(Activity sign, String position) throws Exception {
        // Waits until the label shows exactly "lat,lng" of the placed position, so the sign tap
        // uses the new fix and not an earlier one.
        waitFor(() -> ((TextView) sign.findViewById(R.id.tvLocation)).getText().toString().equals(position));
        sign.findViewById(R.id.tvSign).performClick();
    }

    @Test
    public void signInToTheGroupsOpenRollCallByPosition() throws Exception {
        // 1.1 km from the group's place (30.2745, 120.1556)
        standAt(30.2845, 120.1556);
        Activity sign = openGroup(loginAs("2019010101", "secret1"));
        assertTrue(screen(sign), screen(sign).matches("(?s).*点名时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d\\d:\\d\\d\n.*"));
        // The ended roll call lists 未到 with an appeal link, and the open one lists 未提交.
        assertTrue(screen(sign), screen(sign).contains("已结束\n  未到\n申请补卡\n"));
        assertTrue(screen(sign).contains("进行中\n  未提交\n"));
        signAt(sign, "30.2845,120.1556");
        // 30.2845 − 30.2745 = 0.01° of latitude, about 1112 m, which the server reports as outside
        // the range.
        waitFor(() -> dialog().contains("不在签到范围内：距打卡地点约1112米"));
        // Lets the refusal dialog close before moving.
        idleFor(2000);

        standAt(30.2746, 120.1557);
        // A relocate is needed for the screen to pick up the new position, only a few metres from
        // the group's place.
        sign.findViewById(R.id.tvRelocate).performClick();
        signAt(sign, "30.2746,120.1557");
        waitFor(() -> dialog().startsWith("签到成功\n"));
        JsonObject signIn = server().state().find("groupSignIns", "id", 10005);
        // The signed row is stored with status 20, and its position joined by '-'.
        assertEquals("20", State.text(signIn, "status"));
        assertEquals("30.2746-120.1557", State.text(signIn, "gpsLocation"));
        waitFor(() -> screen(sign).contains("  已到\n"));
        // substring(11, 16) takes HH:mm from the stored "yyyy-MM-dd HH:mm…" time, which the row
        // shows as its punch time.
        assertTrue(screen(sign).contains("打卡时间" + State.text(signIn, "signTime").substring(11, 16)));
    }

    @Test
    public void appealAMissedPunch() throws Exception {
        Activity sign = openGroup(loginAs("2019010101", "secret1"));
        RecyclerView reports = sign.findViewById(R.id.reportRecyclerView);
        // the roll call that ended without the student's punch
        reports.getChildAt(0).findViewById(R.id.tvUpdateOne).performClick();
        Activity appeal = next(sign);
        assertTrue(appeal instanceof SignAppealActivity);
        assertTrue(screen(appeal), screen(appeal).matches("(?s).*王建国\n软件1901晚自习\n补卡任务时间：\\d{4}-\\d\\d-\\d\\d 周. \\d\\d:\\d\\d 晚自习\n.*"));

        appeal.findViewById(R.id.btApprovalOk).performClick();
        // An empty reason is refused on the screen, and no create request is sent.
        assertEquals("申请原因不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/appeal/student/create").isEmpty());

        ((EditText) appeal.findViewById(R.id.etContent)).setText("在图书馆自习，手机没电了");
        appeal.findViewById(R.id.btApprovalOk).performClick();
        waitFor(() -> dialog().contains("创建成功"));
        // The new appeal, id 10002, points at sign-in 10003, the roll call that ended without a
        // punch.
        JsonObject stored = server().state().rows("signAppeals", row -> State.text(row, "id").equals("10002")).get(0);
        assertEquals("10003", State.text(stored, "signInId"));
        assertEquals("在图书馆自习，手机没电了", State.text(stored, "content"));
        // The success dialog closes and the appeal list opens.
        idleFor(2000);
        Activity list = next(appeal);
        assertTrue(list instanceof SignAppealListActivity);
        waitFor(() -> screen(list).contains("等待审核"));
        // The new appeal is listed first as 刚刚 and waiting; an older failed one follows it.
        assertTrue(screen(list), screen(list).matches("(?s)补卡申请\n晚自习\n刚刚\n.*未到\n.*王建国\n等待审核\n晚自习\n\\d天前\n.*未到\n.*王建国\n申请失败\n.*"));

        // 等待审核 only
        ((SignAppealListActivity) list).tbBKToolbar.getBtnRight().performClick();
        ((SignAppealListActivity) list).popWinShare.tvDDSH.performClick();
        // The filter is applied when the failed appeal disappears from the list.
        waitFor(() -> !screen(list).contains("申请失败"));
        assertTrue(screen(list).contains("等待审核"));

        Activity detail = tapRow(list, "等待审核");
        assertTrue(detail instanceof SignAppealDeatilActivity);
        // The detail screen shows the student's name and class above the reason.
        assertTrue(screen(detail), screen(detail).contains("张小明\n软件1901班\n"));
        assertTrue(screen(detail).contains("在图书馆自习，手机没电了"));
    }
}
