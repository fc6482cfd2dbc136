/*
 * Checks the 统计 tab of a course for the logged-in student against the server's seeded records. The
 * statistics helper opens the tab and waits until the attendance rate has left its "0%"
 * placeholder. The first test reads every figure and follows the sign button to the list of
 * today's roll calls. The second sets a location, signs in to one roll call and reopens the tab to
 * see the rate rise. It then studies a chapter file and sees the course count and progress change.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.submit.SignSteps;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.newProject.moudle.course.statistics.StatisticsFragment;

import org.junit.Test;

import java.util.Date;

import server.State;

/**
 * 统计 tab of a course: the student's learning, attendance and test figures, and its sign-in.
 */
public class StatisticsTest extends SignSteps {

    /** 课程 → Java程序设计 → 统计, once the figures have come. */
    private static View statistics(Activity main) throws Exception {
        // Opens the course detail on the layoutTJ tab, then takes the StatisticsFragment's view
        // from that activity.
        Activity detail = AnsweringTest.courseTab(main, R.id.layoutTJ);
        View tab = CourseTest.fragment((FragmentActivity) detail, StatisticsFragment.class).getView();
        // "0%" is the value shown before data arrives, so this wait needs the seeded rate to be
        // nonzero, or it never ends.
        waitFor(() -> !"0%".equals(text(tab, R.id.tvCQL)));
        settle();
        return tab;
    }

    /**
     * Reads any TextView on the tab as a plain string.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theFiguresComeFromTheStudentsRecordsAndSignInGoesToTodaysRollCalls() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        View tab = statistics(main);
        // Rates are shown with two decimals and a percent sign, and counts are shown with their
        // labels.
        assertEquals("50.00%", text(tab, R.id.tvCQL));
        assertEquals("请假：1", text(tab, R.id.tvQJ));
        assertEquals("迟到：0", text(tab, R.id.tvCd));
        assertEquals("3", text(tab, R.id.tvWorkCount));
        assertEquals("5", text(tab, R.id.tvLXCount));
        assertEquals("0", text(tab, R.id.tvCourseCount));
        assertEquals("0.00%", text(tab, R.id.tvJD));
        assertEquals("1", text(tab, R.id.tvCscs));
        assertEquals("2", text(tab, R.id.tvCSFS));
        // two handed-in homeworks and one test
        assertEquals("3", text(tab, R.id.tvWcrw));
        assertEquals("学分：4", text(tab, R.id.tvXF));

        // The sign button leaves the tab. The next activity lists the roll calls of both courses.
        tab.findViewById(R.id.btSign).performClick();
        Activity list = next((Activity) tab.getContext());
        assertTrue(list instanceof FirstPageFragment);
        waitFor(() -> screen(list).contains("Java程序设计") && screen(list).contains("数据库原理"));
    }

    @Test
    public void theFiguresChangeAfterASignInAndAStudiedFile() throws Exception {
        // The position is set before login, so the sign-in screen shows these coordinates.
        standAt(30.2742, 120.1552);
        Activity main = loginAs("2019010101", "secret1");
        View tab = statistics(main);
        tab.findViewById(R.id.btSign).performClick();
        Activity list = next((Activity) tab.getContext());
        waitFor(() -> screen(list).contains("数据库原理"));
        Activity signIn = tapRow(list, "Java程序设计");
        assertTrue(signIn instanceof SubminActivity);
        waitFor(() -> ((TextView) signIn.findViewById(R.id.tvLocation)).getText().toString().equals("30.2742,120.1552"));
        signIn.findViewById(R.id.tvSign).performClick();
        // Waits for the server to store today's attendance for user 1001 on schedule 61.
        waitFor(() -> !server().state().rows("attendances", row -> State.text(row, "userId").equals("1001")
                && State.text(row, "date").equals(State.day(new Date())) && State.text(row, "scheduleId").equals("61")).isEmpty());
        // Gives the sign-in's follow-up work time to finish. The old tab is then closed so the
        // next statistics call loads fresh figures.
        idleFor(2000);
        ((Activity) tab.getContext()).finish();

        View again = statistics(main);
        // Here the rate rises from 50.00% to 66.67%, which matches one more attendance, as when 1
        // of 2 becomes 2 of 3.
        assertEquals("66.67%", text(again, R.id.tvCQL));
        ((Activity) again.getContext()).finish();

        Activity chapter = CourseTest.chapter(main, new Activity[1]);
        // Tapping a file row in the chapter records a study, which the wait confirms through a
        // single courseStudies row.
        CourseTest.tapRow(chapter.getWindow().getDecorView(), "Java语言简介.pptx");
        waitFor(() -> server().state().rows("courseStudies").size() == 1);
        View after = statistics(main);
        assertEquals("1", text(after, R.id.tvCourseCount));
        // After one studied file, the course count goes from 0 to 1 and the progress from 0.00% to
        // 20.00%.
        assertEquals("20.00%", text(after, R.id.tvJD));
    }
}
