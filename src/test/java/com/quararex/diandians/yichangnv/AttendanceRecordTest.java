package com.quararex.diandians.yichangnv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.submit.SignSteps;
import com.quararex.diandians.numbertest.NumberTestActivity;

import org.junit.Test;

import java.util.Date;

import server.State;

/**
 * 我的 → 我的考勤: the attendance the server holds for the student, today's sign-in among them.
 */
public class AttendanceRecordTest extends SignSteps {

    @Test
    public void recordsShowPastAttendanceAndTodaysSignIn() throws Exception {
        server().state().delete("rollCalls", row -> State.text(row, "rollcallType").equals("automatic"));
        Activity main = loginAs("2019010101", "secret1");
        Activity number = tapHomeMenu(main, "点名");
        assertTrue(number instanceof NumberTestActivity);
        ((EditText) number.findViewById(R.id.etNumber)).setText("3721");
        number.findViewById(R.id.tvSign).performClick();
        waitFor(() -> dialog().startsWith("签到成功（迟到）"));
        idleFor(2000);

        main.findViewById(R.id.tvTabMine).performClick();
        View mine = ((MainActivy) main).getSupportFragmentManager().getFragments().get(4).getView();
        mine.findViewById(R.id.relinKQ).performClick();
        Activity records = next(main);
        assertTrue(records instanceof YiChangNvActivity);
        String today = State.day(new Date());
        waitFor(() -> screen(records).contains(today));
        String shown = screen(records);
        assertTrue(shown, shown.contains("本月(" + today.substring(0, 4) + "/\n" + Integer.parseInt(today.substring(5, 7)) + "月\n"));
        assertTrue(shown, shown.matches("(?s).*数据库原理\n" + today + "\n周.\n第3-4节课\n老师：\n王建国\n迟到\n.*"));
        assertTrue(shown, shown.matches("(?s).*大学英语\n[-\\d]+\n周二\n第5-6节课\n老师：\n刘芳\n旷课\n.*") && shown.contains("请假"));

        // 筛选 → 迟到: today's and last Monday's
        records.findViewById(R.id.recordshaixuan).performClick();
        ((RecordDetailActivity) records).popWinShare.tvCD.performClick();
        waitFor(() -> !screen(records).contains("旷课"));
        assertTrue(requests("/student/Schedule/get").get(1).url.contains("typeId=3"));
        assertFalse(screen(records).contains("已到"));
        assertTrue(screen(records).split("迟到", -1).length - 1 == 2);
    }
}
