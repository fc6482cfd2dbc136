/*
 * Tests a student answering teaching evaluations reached from 我的, checked against the test
 * server's questionnaire rows. The paper screen lists its questions in a RecyclerView. Choice
 * questions are answered by tapping options, and score questions through a popup window whose
 * views popup finds; the running total is read from tvCourseScore. Submitting writes the student's
 * copy, read with copy, and opens the detail screen, while an unanswered question or a revoked
 * assignment stops the submission.
 */
package com.quararex.diandians.newProject.moudle.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.moudle.message.questionnaire.QuestionnaireDetailActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * 我的 → 评价问卷 from the program's start: answering a teaching evaluation and submitting it.
 */
public class QuestionnaireTest extends AppTest {

    /** The row of a list that shows this text (waits for it). */
    static View row(Activity activity, String text) throws Exception {
        return com.quararex.diandians.newProject.moudle.contact.ContactsTest.row(activity, text);
    }

    /** A view of the newest popup window (the score entry, the filter). */
    static View popup(Activity activity, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Windows are searched from the newest, so when several popups hold the id the most recent
        // one answers; if none holds it an AssertionError is raised.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no popup with that view");
    }

    static JsonObject copy(int id) {
        // The student's copy of an assigned questionnaire is read by id from
        // questionnaireStudents.
        return server().state().find("questionnaireStudents", "id", id);
    }

    @Test
    public void studentAnswersTheChoicesAndCommentAndTheQuestionnaireMovesToDone() throws Exception {
        Activity list = SettingsTest.fromMine("2019010101", "secret1", R.id.relinPJ);
        row(list, "数据库原理 课程评价");
        row(list, "Java程序设计 课程评价").performClick();

        Activity paper = next(list);
        RecyclerView questions = paper.findViewById(R.id.dataRcyclerView);
        row(paper, "1.老师讲课是否清楚   (单选题10.0分)");
        ViewGroup single = questions.getChildAt(0).findViewById(R.id.radioGroupChoice);
        // The second option of the single choice plus the first and third of the multiple choice
        // give a running total of 13.00.
        single.getChildAt(1).performClick();
        ViewGroup multiple = questions.getChildAt(1).findViewById(R.id.linChoice);
        multiple.getChildAt(0).performClick();
        multiple.getChildAt(2).performClick();
        assertEquals("13.00分", SettingsTest.text(paper, R.id.tvCourseScore));
        ((EditText) questions.getChildAt(1).findViewById(R.id.etPYContent)).setText("讲解清楚，例子很实用");
        paper.findViewById(R.id.btCommit).performClick();

        // Submission is complete once the server copy's commit flag is true, and its score of 13.0
        // matches the screen total.
        waitFor(() -> copy(17401).get("commit").getAsBoolean());
        assertEquals(13.0, copy(17401).get("totalActualScore2").getAsDouble(), 0.001);
        assertEquals("讲解清楚，例子很实用", copy(17401).get("comment").getAsString());
        SettingsTest.waitFinished(paper);
        Activity detail = next(paper);
        assertTrue(detail instanceof QuestionnaireDetailActivity);
        row(detail, "讲解清楚，例子很实用");

        // After submitting, the list's default view no longer shows the paper. The done filter in
        // the toolbar popup then shows it alongside another done evaluation marked 已评教, while the
        // pending one is gone.
        waitFor(() -> findText(list.getWindow().getDecorView(), "Java程序设计 课程评价") == null);
        ((BKToolbar) list.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        popup(list, R.id.tvYWC).performClick();
        row(list, "Java程序设计 课程评价");
        row(list, "大学英语 课程评价");
        assertTrue(findText(list.getWindow().getDecorView(), "已评教") != null);
        assertNull(findText(list.getWindow().getDecorView(), "数据库原理 课程评价"));
    }

    @Test
    public void scoresAreCheckedOnTheScreenAndARevokedQuestionnaireIsRefused() throws Exception {
        Activity list = SettingsTest.fromMine("2019010101", "secret1", R.id.relinPJ);
        row(list, "数据库原理 课程评价").performClick();
        Activity paper = next(list);
        RecyclerView questions = paper.findViewById(R.id.dataRcyclerView);
        row(paper, "1.教学内容安排合理");

        questions.getChildAt(0).findViewById(R.id.tvDoScore).performClick();
        ((EditText) popup(paper, R.id.editScore)).setText("12");
        popup(paper, R.id.tvSend).performClick();
        // A score of 12 is refused on the screen as higher than the question's maximum; 8 is
        // accepted.
        assertEquals("分数不能大于最高分", ShadowToast.getTextOfLatestToast());
        ((EditText) popup(paper, R.id.editScore)).setText("8");
        popup(paper, R.id.tvSend).performClick();
        paper.findViewById(R.id.btCommit).performClick();
        // With the second score question still blank, the commit is refused with a toast and no
        // saveQuestions request is sent.
        assertEquals("请完成所有题目!", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("saveQuestions").isEmpty());

        questions.getChildAt(1).findViewById(R.id.tvDoScore).performClick();
        ((EditText) popup(paper, R.id.editScore)).setText("9");
        popup(paper, R.id.tvSend).performClick();
        // The two scores add up as 8 + 9 = 17.00.
        assertEquals("17.00分", SettingsTest.text(paper, R.id.tvCourseScore));
        // The assignment is marked removed directly in the server state, so the commit that
        // follows meets a revoked questionnaire.
        server().state().find("questionnaireAssigns", "id", 17302).addProperty("status", "remove");
        paper.findViewById(R.id.btCommit).performClick();
        waitFor(() -> "问卷已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!copy(17402).get("commit").getAsBoolean());
        idleFor(2000);
        // Two seconds later no next screen has started, and the copy stays uncommitted.
        assertNull(shadowOf(paper).getNextStartedActivity());
    }
}
