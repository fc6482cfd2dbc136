/*
 * Drives joining a class by its QR code from start to finish. Each test logs in, scans a code
 * through the scanner screen to reach the join screen, taps join, and checks both the screens and
 * the student list the stub server stores for that class. scanClass chains the three screens, so
 * every scan starts from the main screen. The second test scans twice from one main screen, so its
 * dialogs pile up and the later wait has to tell them apart.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogDataUtils;
import com.quararex.diandians.newProject.moudle.camera.Scan;
import com.quararex.diandians.newProject.moudle.course.addCalss.AddClassActivity;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining a class from its QR code: 首页's scan button → scanner → AddClassActivity.
 */
public class AddClassTest extends AppTest {

    /**
     * Each next() takes the screen started by the one before it, so these steps must run in this
     * order; the class check fails fast if the code did not lead to the join screen.
     */
    private static Activity scanClass(Activity main, String code) throws Exception {
        Scan.tapScanButton(main);
        Activity capture = next(main);
        Scan.showCode(capture, code);
        Activity join = next(capture);
        assertEquals(AddClassActivity.class, join.getClass());
        return join;
    }

    /**
     * Returns the stored studentIds array as JSON text, such as [1003,1001], so the order of the
     * ids is part of what the tests compare.
     */
    private static String joined(int groupId) {
        return server().state().find("teachingClasses", "id", groupId).get("studentIds").toString();
    }

    @Test
    public void scanningAClassCodeShowsTheClassAndJoiningPutsItInMyCourses() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // The code is a full web link here and a bare groupInfoId=... pair in the next test, so
        // both forms must reach the join screen.
        Activity join = scanClass(main, "http://em.portal.example/mobileui/kechengapp/#!//joinClass?groupInfoId=14051");
        View screen = join.getWindow().getDecorView();
        CourseTest.shown(screen, "课程名称：Python程序设计");
        assertNotNull(findText(screen, "授课教师：刘芳"));

        join.findViewById(R.id.btAddClass).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StateDialog);
        // Checked once the result dialog shows: the logged-in student's id 1001 is appended after
        // the member the class already had.
        assertEquals("[1003,1001]", joined(14051));
        // Advancing two seconds lets the result dialog finish before the course detail screen is
        // expected.
        idleFor(2000);
        Activity detail = next(join);
        assertEquals(CourseListDetailActivity.class, detail.getClass());
        assertEquals("14051", detail.getIntent().getStringExtra("groupInfoId"));

        // The main screen's course list already holds the joined class, with no manual refresh.
        CourseTest.shown(CourseTest.courseTab(main).getView(), "Python程序设计(选修)");
    }

    @Test
    public void joiningTwiceOrAnUnknownClassShowsTheServersCause() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity join = scanClass(main, "groupInfoId=51");
        CourseTest.shown(join.getWindow().getDecorView(), "课程名称：Java程序设计");
        join.findViewById(R.id.btAddClass).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogDataUtils);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "你已经在该班级中了"));
        // The refused duplicate join leaves the stored members of class 51 as they were.
        assertEquals("[1001,1002]", joined(51));

        join = scanClass(main, "groupInfoId=14999");
        join.findViewById(R.id.btAddClass).performClick();
        // Both failures use the same dialog type, so the wait also needs an instance other than
        // the first dialog; otherwise it would match the stale one at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof DialogDataUtils);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "班级不存在，请确认二维码"));
        // The unknown class already fails at the lookup request, which the stub answers with 404.
        assertTrue(requests("group/get?groupInfoId=14999").get(0).status == 404);
    }
}
