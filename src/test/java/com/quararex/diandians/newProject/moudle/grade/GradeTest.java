/*
 * Tests quality-credit rating from both sides. rateScreen logs in as the rater and follows the
 * class, the rating entry and the student list to one classmate's rating screen. score fills a
 * question's popup, and scores reads that student's stored creditScores rows. The first test rates
 * three questions and commits them, edits a score from an earlier rating, and then logs in as the
 * rated student to see the total and the scores. The second test enters values outside each
 * question's range and checks that a toast refuses them and no request is sent.
 */
package com.quararex.diandians.newProject.moudle.grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.profession.CareerSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Quality credits (素质学分): a student rater scores classmates, the student sees the scores.
 */
public class GradeTest extends CareerSteps {

    /** From the home tab to the rating screen of one classmate. */
    private static Activity rateScreen(String student) throws Exception {
        // Every call logs in again as the rater, so each test can open a second classmate with a
        // fresh flow.
        Activity list = fromHome("2019010103", "secret18", "素质学分");
        row(decor(list), "软件1901班").performClick();
        Activity mine = next(list);
        // The rater's class screen shows the selection notice, and relateDo leads to the
        // classmates to rate.
        waitText(decor(mine), "王建国老师选择了你作为素质学分评分人员");
        mine.findViewById(R.id.relateDo).performClick();
        Activity students = next(mine);
        row(decor(students), student).performClick();
        return next(students);
    }

    /** Taps a question's score box and enters the score in the popup. */
    private static void score(Activity rate, String question, String score) throws Exception {
        // The score box sits inside the question's row. The score field and the send button are
        // read from the popup through window.
        row(decor(rate), question).findViewById(R.id.relateDoScore).performClick();
        ((EditText) window(R.id.editScore)).setText(score);
        window(R.id.tvSend).performClick();
    }

    private static List<JsonObject> scores(String stuId) {
        // Matches stuId as a string and returns the rows in the server's order, which the index
        // checks below rely on.
        return server().state().rows("creditScores", row -> row.get("stuId").getAsString().equals(stuId));
    }

    @Test
    public void raterScoresClassmatesAndTheStudentSeesTheScores() throws Exception {
        Activity rate = rateScreen("张小明");
        waitText(decor(rate), "被评0次");
        score(rate, "1、遵守纪律", "9");
        score(rate, "2、团结同学", "8.5");
        score(rate, "3、参加集体活动", "5");
        RecyclerView list = rate.findViewById(R.id.dataRcyclerView);
        // The commit button sits at the end of the list and exists only once that position is
        // scrolled into view, hence the wait.
        list.scrollToPosition(4);
        waitFor(() -> rate.findViewById(R.id.btCommit) != null);
        rate.findViewById(R.id.btCommit).performClick();
        waitFor(() -> scores("1001").size() == 3);
        // Scores are stored as decimals, so "9" and "5" come back as 9.0 and 5.0.
        assertEquals("9.0 8.5 5.0", scores("1001").get(0).get("score") + " " + scores("1001").get(1).get("score")
                + " " + scores("1001").get(2).get("score"));

        // Editing one score of an earlier rating: the chip of 李小红's first question.
        Activity other = rateScreen("李小红");
        // Tapping an existing score chip edits that stored score rather than starting a new
        // rating.
        row(decor(other), "9分").performClick();
        ((EditText) window(R.id.editScore)).setText("10");
        window(R.id.tvSend).performClick();
        waitFor(() -> scores("1002").get(0).get("score").getAsDouble() == 10);
        // The regex keeps only the creditId parameter of the first update request, showing the
        // edit went to credit 18201.
        assertEquals("creditId=18201", requests("updateCreditStudentRecordScore").get(0).url.replaceAll(".*[?&](creditId=\\d+).*", "$1"));

        Activity list2 = fromHome("2019010101", "secret1", "素质学分");
        // The rated student's list shows the total, and the class screen lists the scores
        // received.
        waitText(decor(list2), "总分：22.25");
        row(decor(list2), "软件1901班").performClick();
        Activity mine = next(list2);
        waitText(decor(mine), "评分  (1.0-10.0分)：   9分");
        assertTrue(findText(decor(mine), "评分  (1.0-10.0分)：   8.5分") != null);
        // For a student who is not a rater, relateDo is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.relateDo).getVisibility());
    }

    @Test
    public void scoresOutsideTheQuestionsRangeAreRefused() throws Exception {
        // A new rating: the app checks each question's range before anything is sent.
        Activity rate = rateScreen("张小明");
        // 11 is over the first question's maximum and 0.5 is under the second's minimum. 7 is also
        // over the third's maximum, and each case raises its own toast.
        score(rate, "1、遵守纪律", "11");
        assertEquals("分数不能大于最高分", ShadowToast.getTextOfLatestToast());
        score(rate, "2、团结同学", "0.5");
        assertEquals("分数不能小于最低分", ShadowToast.getTextOfLatestToast());
        score(rate, "3、参加集体活动", "7");
        assertEquals("分数不能大于最高分", ShadowToast.getTextOfLatestToast());

        // Editing a score: a range starting at 0 (0-5) is checked too, so 7 is not sent.
        Activity other = rateScreen("李小红");
        row(decor(other), "4分").performClick();
        ((EditText) window(R.id.editScore)).setText("7");
        window(R.id.tvSend).performClick();
        // The idle gives any request time to be made, so the empty request lists below are a real
        // check.
        idleFor(200);
        assertEquals("分数不能大于最高分", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("updateCreditStudentRecordScore").isEmpty());
        assertTrue(requests("ratingCredit").isEmpty());
        // The edited question's stored score is still 4.
        assertEquals(4, scores("1002").get(2).get("score").getAsInt());
    }
}
