/*
 * Drives the 随堂测 tab of a course through the screens as a logged-in user and checks both what the
 * screens show and what the test server stores. The tab helper fetches the SurveyFragment's view
 * again on each call instead of holding one. The answers helper looks up the classTestAnswers row
 * for one test and one user, and returns null when none exists. One test answers every question
 * kind with a picture and hands in. One moves the filter between ongoing and ended tests. One
 * reaches a test from the notice list in the message centre.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyFragment;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyMessageActivity;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyWrokActivity;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyWrokDetailActivity;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/**
 * 随堂测 tab of a course: answering a test, its result, the filter, the notices in 消息.
 */
public class SurveyTest extends AppTest {

    private static View tab(Activity detail) {
        return CourseTest.fragment((FragmentActivity) detail, SurveyFragment.class).getView();
    }

    /**
     * Returns the first stored row that matches both ids, or null, so a caller can poll it with
     * waitFor until the hand-in reaches the server.
     */
    private static JsonObject answers(String testId, String userId) {
        return server().state().rows("classTestAnswers", row -> State.text(row, "testId").equals(testId)
                && State.text(row, "userId").equals(userId)).stream().findFirst().orElse(null);
    }

    @Test
    public void answeringEachKindWithAPictureAndHandingInMarksTheChoicesAndShowsTheAnswers() throws Exception {
        Activity detail = AnsweringTest.courseTab(loginAs("2019010101", "secret1"), R.id.layoutSTC);
        // Before answering, the row counts 4 questions and 1 person who answered; after the
        // hand-in it must read 2.
        CourseTest.shown(tab(detail), "4道题/1人作答");
        CourseTest.tapRow(tab(detail), "第1章随堂测");
        Activity work = next(detail);
        assertEquals(SurveyWrokActivity.class, work.getClass());
        CourseTest.tapRow(HomeworkTest.question(work, 1), "   .java");
        // Question 2 takes two taps, and the stored answer joins both choices with a comma, as
        // "int,boolean".
        CourseTest.tapRow(HomeworkTest.question(work, 2), "   int");
        CourseTest.tapRow(HomeworkTest.question(work, 2), "   boolean");
        // For question 3, the linZQ option is the one stored as 正确.
        HomeworkTest.question(work, 3).findViewById(R.id.linZQ).performClick();
        ((EditText) HomeworkTest.question(work, 4).findViewById(R.id.etContent)).setText("JDK包含JRE和开发工具");
        AnsweringTest.grantPictures();
        HomeworkTest.question(work, 4).findViewById(R.id.imageViewAddOne).performClick();
        AnsweringTest.pickPicture(work);
        // The upload must have been sent exactly once and answered with 200 before the token
        // request is checked for an https address.
        waitFor(() -> requests("upload.qiniup.com").size() == 1 && requests("upload.qiniup.com").get(0).status == 200);
        assertTrue(requests("/service/qiniu").get(0).url.startsWith("https://"));
        idleFor(500);

        ((BKToolbar) work.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        // Handing in first asks for confirmation in a DialogUtils dialog, and nothing is committed
        // until 确定 is tapped there.
        DialogUtils confirm = (DialogUtils) ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Test 15501 and user 1001 identify this hand-in; waiting on the row makes sure the commit
        // has reached the server.
        waitFor(() -> answers("15501", "1001") != null);
        JsonObject done = answers("15501", "1001");
        assertEquals("{\"1\":\".java\",\"2\":\"int,boolean\",\"3\":\"正确\",\"4\":\"JDK包含JRE和开发工具\"}", done.get("answers").toString());
        // Only questions 1 to 3 get an entry in marks, and the written question 4 has none; the
        // score of 7 is what the server stored.
        assertEquals("{\"1\":true,\"2\":true,\"3\":true}", done.get("marks").toString());
        assertEquals(7, done.get("score").getAsInt());
        // The picture is kept under resources, keyed by question number, as an https .jpg address.
        String picture = done.getAsJsonObject("resources").getAsJsonArray("4").get(0).getAsString();
        assertTrue(picture, picture.matches("https://files\\.upload-host\\.example/.+\\.jpg"));
        assertTrue(requests("classtest/commit").get(0).method.equals("PUT"));
        AnsweringTest.finished(work);

        // done: the test now opens its result
        CourseTest.shown(tab(detail), "4道题/2人作答");
        // The same row, tapped again after the hand-in, now opens the result screen and not the
        // answer screen.
        CourseTest.tapRow(tab(detail), "第1章随堂测");
        Activity result = next(detail);
        assertEquals(SurveyWrokDetailActivity.class, result.getClass());
        View screen = result.getWindow().getDecorView();
        CourseTest.shown(screen, "int,boolean");
        assertNotNull(findText(screen, ".java"));
        HomeworkTest.question(result, 3);
        CourseTest.shown(screen, "JDK包含JRE和开发工具");
    }

    @Test
    public void aTestPastItsEndOpensItsResultAndTheFilterKeepsOngoingAndEndedApart() throws Exception {
        Activity detail = AnsweringTest.courseTab(loginAs("2019010101", "secret1"), R.id.layoutSTC);
        CourseTest.shown(tab(detail), "第1章随堂测");
        ((BKToolbar) tab(detail).findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        AnsweringTest.popup(detail, R.id.tvYJS).performClick();
        AnsweringTest.gone(tab(detail), "第1章随堂测");
        assertNotNull(findText(tab(detail), "开学小测"));
        // Index 1 is the first page request after the initial load, and it must carry
        // flag=finished.
        assertTrue(requests("classtest/page").get(1).url.contains("flag=finished"));

        // 第2章随堂测 ended unanswered: its result, not the answer screen
        CourseTest.tapRow(tab(detail), "第2章随堂测");
        Activity result = next(detail);
        assertEquals(SurveyWrokDetailActivity.class, result.getClass());
        CourseTest.shown(result.getWindow().getDecorView(), "int占4个字节。");
        assertNotNull(findText(result.getWindow().getDecorView(), "正确"));
        // No answer row exists for 15503, so the result screen opens here even though nothing was
        // answered.
        assertNull(answers("15503", "1001"));

        ((BKToolbar) tab(detail).findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        // tvJXZ switches the filter back: the ongoing test returns and the ended one leaves the
        // list.
        AnsweringTest.popup(detail, R.id.tvJXZ).performClick();
        CourseTest.shown(tab(detail), "第1章随堂测");
        assertNull(findText(tab(detail), "开学小测"));
    }

    @Test
    public void theTestNoticeInTheMessageCentreOpensTheTest() throws Exception {
        Activity main = loginAs("2019020101", "secret3");
        main.findViewById(R.id.tvTabMessage).performClick();
        // Fragment 2 of the main activity holds the message page.
        View page = ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
        View name = CourseTest.shown(page.findViewById(R.id.messageRcyclerView), "随堂测");
        ((View) name.getParent().getParent()).performClick();
        Activity notices = next(main);
        assertEquals(SurveyMessageActivity.class, notices.getClass());
        CourseTest.tapRow(notices.getWindow().getDecorView(), "英语第三单元小测");
        Activity work = next(notices);
        assertEquals(SurveyWrokActivity.class, work.getClass());
        CourseTest.shown(work.getWindow().getDecorView(), "\"abroad\"的意思是？");
        // The first page request made from the notice carries groupId=53, so the list loads that
        // group's tests.
        assertTrue(requests("classtest/page").get(0).url.contains("groupId=53"));
    }
}
