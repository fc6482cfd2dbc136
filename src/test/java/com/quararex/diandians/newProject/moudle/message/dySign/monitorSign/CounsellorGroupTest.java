/*
 * One long scenario over a counsellor's roll-call groups. It creates a group with name, type, time
 * and weekdays, toggles its reminder and renames it, then deletes the seeded group, and finally
 * logs in as a student to see the list. Each step checks both the screen and the server's rows.
 * The asserts expect the group row read after creation to show the later server-side changes.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;

import org.junit.Test;

import java.util.List;

import server.State;

/**
 * The counsellor's roll-call groups: add one with its time and weekdays, switch its reminder, edit
 * it, delete another; the group's students see it in their roll-call list.
 */
public class CounsellorGroupTest extends CounsellorSteps {

    @Test
    public void addSwitchEditAndDeleteGroups() throws Exception {
        Activity groups = openGroups();
        // 1901级早操 has no alarm time: a tap on its reminder sends nothing and the switch stays off
        android.widget.CompoundButton early = (android.widget.CompoundButton) inRow(groups, "1901级早操 (王建国)", R.id.switchButton);
        early.performClick();
        // settle lets any request run; with no alarm time set none is sent and the switch stays
        // unchecked.
        settle();
        assertTrue(requests("alarmOnOff").toString(), requests("alarmOnOff").isEmpty());
        assertFalse("the reminder of 1901级早操 shows on", early.isChecked());
        tap(groups, R.id.imageViewAdd);
        Activity add = next(groups);
        assertTrue(add instanceof AddAssistantGroupActivity);
        ((EditText) add.findViewById(R.id.edit_content)).setText("1901级晨跑");
        // This type is stored as rollcallType 10 and is listed as 早操.
        tap(add, R.id.tvZC);
        tap(add, R.id.relateSet);
        Activity time = next(add);
        assertTrue(time instanceof TimePickerActivity);
        ((TimePicker) time.findViewById(R.id.timePicker)).setHour(6);
        ((TimePicker) time.findViewById(R.id.timePicker)).setMinute(30);
        // These two pick the weekdays stored as "1,3" in alarmModel.
        tap(time, R.id.relate1);
        tap(time, R.id.relate3);
        // Confirming finishes the time screen and fills its choice into the add screen.
        toolbar(time).getTvRight().performClick();
        assertTrue(time.isFinishing());
        assertTrue(screen(add), screen(add).contains("6:30  周一 周三"));
        tap(add, R.id.btCommit);
        waitFor(() -> dialog().contains("操作成功"));
        // The success dialog closes and the add screen finishes.
        idleFor(2000);
        assertTrue(add.isFinishing());
        List<JsonObject> stored = server().state().rows("rollCallGroups", row -> State.text(row, "name").equals("1901级晨跑"));
        assertEquals(1, stored.size());
        JsonObject group = stored.get(0);
        // the students of 软件1901班 and 网络1901班, whose head teacher he is
        com.google.gson.JsonArray heads = new com.google.gson.JsonArray();
        // String.matches anchors the whole value, so only classId 31 or 32 is taken, not a value
        // such as 310.
        for (JsonObject student : server().state().rows("users", r -> State.text(r, "classId").matches("31|32"))) {
            heads.add(student.get("id"));
        }
        // The stored member ids must equal those students' ids in the server's row order.
        assertEquals(heads, group.get("studentIds"));
        assertTrue(heads.toString(), heads.toString().contains("1003"));
        // Type, count, time, weekdays and status are joined with spaces so one assert compares
        // them all.
        assertEquals("10 1 6:30 1,3 true", State.text(group, "rollcallType") + " " + State.text(group, "rollcallNum") + " "
                + State.text(group, "alarmTime") + " " + State.text(group, "alarmModel") + " " + State.text(group, "status"));

        // The list is resumed so it fetches the groups again.
        resume(groups);
        waitFor(() -> screen(groups).contains("1901级晨跑 (王建国)"));
        assertTrue(screen(groups), screen(groups).contains("1901级晨跑 (王建国)\n早操\n" + heads.size() + "人\n一次\n6:30  周一 周三\n"));

        // the reminder off
        inRow(groups, "1901级晨跑 (王建国)", R.id.switchButton).performClick();
        // Switching off is confirmed in a dialog and stored as status false.
        waitFor(() -> dialog().contains("关闭成功"));
        assertEquals("false", State.text(group, "status"));

        // The rule link in the row opens the same add screen in edit mode.
        Activity edit = tapInRow(groups, "1901级晨跑 (王建国)", R.id.tvDMGZ);
        assertTrue(edit instanceof AddAssistantGroupActivity);
        assertTrue(screen(edit), screen(edit).contains("编辑点名任务"));
        ((EditText) edit.findViewById(R.id.edit_content)).setText("1901级晨跑（周一三）");
        tap(edit, R.id.btCommit);
        waitFor(() -> dialog().contains("操作成功"));
        idleFor(2000);
        assertEquals("1901级晨跑（周一三）", State.text(group, "name"));
        // Renaming keeps the stored time and weekdays.
        assertEquals("6:30 1,3", State.text(group, "alarmTime") + " " + State.text(group, "alarmModel"));

        // 编辑 → the seeded 1901级早操 deleted, with its roll calls and sign-ins
        resume(groups);
        waitFor(() -> screen(groups).contains("1901级晨跑（周一三） (王建国)"));
        // This opens the delete screen.
        tap(groups, R.id.tEdite);
        Activity delete = next(groups);
        assertTrue(delete instanceof EditeAssistantRollActivity);
        // 全部删除, then 取消: no id is left behind for the next delete
        tap(delete, R.id.tvDelete);
        // Cancelling after 全部删除 must leave no id behind for the next delete.
        tapDialog("取消");
        // Only the seeded group is selected before deleting for real.
        inRow(delete, "1901级早操 (王建国)", R.id.imageViewSelect).performClick();
        tap(delete, R.id.tvDelete);
        tapDialog("继续");
        waitFor(() -> dialog().contains("删除成功"));
        // The delete request names just 16001; the group row and all its sign-ins are gone
        // afterwards.
        assertTrue(requests("delCounsellorGroup").get(0).url.endsWith("tempGroupIds=16001"));
        assertNull(server().state().find("rollCallGroups", "id", 16001));
        assertTrue(server().state().rows("groupSignIns", r -> State.text(r, "rollCallId").equals("16001")).isEmpty());
        idleFor(2000);
        // The delete screen closes by itself after the dialog.
        assertTrue(delete.isFinishing());

        // 赵小刚 (网络1901班) is on the new group only
        Activity main = loginAs("2019020101", "secret3");
        // Fragment 0 is the home page; the module sits on the second page of its menu pager.
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "点名") != null);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPagerColumn)).setCurrentItem(1, false);
        Activity his = tapHomeMenu(main, "辅导员点名");
        assertTrue(his instanceof InstructorSignAcivity);
        waitFor(() -> screen(his).contains("1901级晨跑（周一三） (王建国)"));
        // A member of only the new group sees it, and no longer sees the deleted one.
        assertFalse(screen(his).contains("1901级早操"));
    }
}
