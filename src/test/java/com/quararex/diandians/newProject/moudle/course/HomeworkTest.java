/*
 * Tests a course's 作业 tab under Robolectric. The helpers reach it through CourseTest's course-tab
 * and row helpers, fetch the homework list fragment's view, scroll a question row into view and
 * answer the four questions of one homework. Tests then hand in or save, check the stub server's
 * stored workStudents row through copy and the recorded requests, and reopen the lists through the
 * tvWP and tvYP pages and the search box. The last test reaches the same homework screen from the
 * message centre's notices.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.newProject.moudle.course.homeWork.HomeWorkContentActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.HomeWorkListFrament;
import com.quararex.diandians.newProject.moudle.course.homeWork.WorkMessageActivity;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 作业 tab of a course: the lists by state, answering, saving and handing in; the notices in 消息.
 */
public class HomeworkTest extends AppTest {

    /** 课程 → Java程序设计 → 作业. */
    static Activity homeworkTab(Activity main) throws Exception {
        CourseTest.tapRow(CourseTest.courseTab(main).getView(), "Java程序设计(软件1901)");
        Activity detail = next(main);
        // Tapping layoutAdd brings up the homework list fragment that tab looks up; the 100 ms
        // idle lets it attach first.
        detail.findViewById(R.id.layoutAdd).performClick();
        idleFor(100);
        return detail;
    }

    static View tab(Activity detail) {
        // Fails through CourseTest.fragment when the list fragment is not attached, so callers run
        // it after homeworkTab has returned.
        return CourseTest.fragment((android.support.v4.app.FragmentActivity) detail, HomeWorkListFrament.class).getView();
    }

    /** The row of question i, scrolled into view. */
    static View question(Activity work, int i) throws Exception {
        RecyclerView list = (RecyclerView) work.findViewById(R.id.dataRcyclerView);
        // A RecyclerView binds holders only for laid-out positions; scrolling first and polling
        // until the holder exists gives the bound row for position i.
        list.scrollToPosition(i);
        waitFor(() -> {
            idleFor(50);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static JsonObject copy(int id) {
        // Reads the server's stored row, so assertions see what the app sent rather than what the
        // screen shows.
        return server().state().find("workStudents", "id", id);
    }

    /** Answers the four questions of 第1章课后作业: B, A+C, 正确, a text. */
    private static void answerAll(Activity work) throws Exception {
        // The option texts include their leading spaces, which findText and tapRow must match
        // exactly.
        findText(question(work, 0), "  B..java").performClick();
        // Question 1 takes two options, which are saved together as AC.
        CourseTest.tapRow(question(work, 1), "  A.int");
        CourseTest.tapRow(question(work, 1), "  C.boolean");
        // linYES is the choice saved as 正确.
        question(work, 2).findViewById(R.id.linYES).performClick();
        ((EditText) question(work, 3).findViewById(R.id.etReslute)).setText("JDK包含JRE和编译器");
    }

    @Test
    public void answeringEachTypeAndHandingInMovesItTo未批() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity detail = homeworkTab(main);
        CourseTest.tapRow(tab(detail), "第1章课后作业");
        Activity work = next(detail);
        assertEquals(HomeWorkContentActivity.class, work.getClass());
        CourseTest.shown(work.getWindow().getDecorView(), "题量：4");
        assertNotNull(findText(question(work, 3), "作业要求.docx"));
        answerAll(work);

        work.findViewById(R.id.tvCommit).performClick();
        // Handing in first asks for confirmation in a DialogUtils dialog.
        DialogUtils confirm = (DialogUtils) ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Once the stored state turns 20, the answers are compared as the exact JSON array, in
        // question order with empty picture lists.
        waitFor(() -> "20".equals(copy(14531).get("state").getAsString()));
        assertEquals("[{\"questionsId\":\"14511\",\"stuAnswer\":\"B\",\"pictures\":[]},{\"questionsId\":\"14512\",\"stuAnswer\":\"AC\",\"pictures\":[]},"
                + "{\"questionsId\":\"14513\",\"stuAnswer\":\"正确\",\"pictures\":[]},{\"questionsId\":\"14514\",\"stuAnswer\":\"JDK包含JRE和编译器\",\"pictures\":[]}]",
                copy(14531).get("answers").toString());
        // After the StateDialog appears, 2000 ms of idle is given before the screen is expected to
        // be finishing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StateDialog);
        idleFor(2000);
        assertTrue(work.isFinishing());

        // the visible page (未交) reloads at once; 未批 does when searched
        waitFor(() -> {
            idleFor(50);
            return findText(tab(detail), "第1章课后作业") == null;
        });
        // Searching on the tvWP page makes it reload, and the handed-in homework shows there.
        detail.findViewById(R.id.tvWP).performClick();
        ((EditText) detail.findViewById(R.id.search_edit_text)).setText("第1章");
        CourseTest.shown(tab(detail), "第1章课后作业");
    }

    @Test
    public void savingKeepsTheAnswersUnsubmittedAndReopeningShowsThem() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity detail = homeworkTab(main);
        CourseTest.tapRow(tab(detail), "第1章课后作业");
        Activity work = next(detail);
        CourseTest.shown(work.getWindow().getDecorView(), "题量：4");
        answerAll(work);
        // a picture with the text answer: picked, then uploaded through the Qiniu service
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        question(work, 3).findViewById(R.id.imageViewAddOne).performClick();
        // The pick is answered with the file URI of a temp PNG copied from the stub server's data.
        ShadowActivity.IntentForResult pick = shadowOf(work).getNextStartedActivityForResult();
        File photo = File.createTempFile("answer", ".png");
        Files.copy(new File("stubs/server/data/files/class-diagram.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(work).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Save is tapped only after two upload and qiniu requests in all and after the progress
        // dialog has closed.
        waitFor(() -> requests("upload").size() + requests("qiniu").size() >= 2 && !ShadowDialog.getLatestDialog().isShowing());
        work.findViewById(R.id.tvSave).performClick();
        waitFor(() -> copy(14531).getAsJsonArray("answers").size() == 4);
        String picture = copy(14531).getAsJsonArray("answers").get(3).getAsJsonObject().getAsJsonArray("pictures").get(0).getAsString();
        // The stored picture must be an https .jpg on the homework file host, though a .png was
        // picked.
        assertTrue(picture, picture.matches("https://s1\\.homework-files\\.example/.+\\.jpg"));
        // Saving sends commit false in its body, so the stored state stays 10.
        assertTrue(requests("studentwork/saveAnswers").get(0).bodyText().startsWith("{\"commit\":false"));
        assertEquals("10", copy(14531).get("state").getAsString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StateDialog);
        idleFor(2000);

        CourseTest.tapRow(tab(detail), "第1章课后作业");
        Activity again = next(detail);
        CourseTest.shown(again.getWindow().getDecorView(), "题量：4");
        // Reopening restores the saved choice and text from the server.
        assertTrue(((RadioButton) findText(question(again, 0), "  B..java")).isChecked());
        assertEquals("JDK包含JRE和编译器", ((EditText) question(again, 3).findViewById(R.id.etReslute)).getText().toString());
    }

    @Test
    public void searchFiltersTheListAndAGradedOneShowsItsScoreWithoutButtons() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity detail = homeworkTab(main);
        detail.findViewById(R.id.tvYP).performClick();
        CourseTest.shown(tab(detail), "上机练习一");
        // The tvYP page lists the graded homework with its score.
        assertNotNull(findText(tab(detail), "85分"));

        detail.findViewById(R.id.tvWP).performClick();
        CourseTest.shown(tab(detail), "上机练习二");
        // handed in, not yet graded: it can still be saved
        CourseTest.tapRow(tab(detail), "上机练习二");
        Activity handedIn = next(detail);
        handedIn.findViewById(R.id.tvSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StateDialog);
        // Saving a handed-in homework is still answered with HTTP 200 and leaves its stored state
        // at 20.
        assertEquals(200, requests("studentwork/saveAnswers").get(0).status);
        assertEquals("20", copy(14533).get("state").getAsString());
        idleFor(2000);
        ((EditText) detail.findViewById(R.id.search_edit_text)).setText("练习一");
        waitFor(() -> {
            idleFor(50);
            return findText(tab(detail), "上机练习二") == null;
        });
        // The last getList call is the search's, and it still asks for state=20, the tvWP page.
        assertTrue(requests("work/student/getList").get(requests("work/student/getList").size() - 1).url.contains("state=20"));

        detail.findViewById(R.id.tvYP).performClick();
        ((EditText) detail.findViewById(R.id.search_edit_text)).setText("练习");
        CourseTest.tapRow(tab(detail), "上机练习一");
        Activity work = next(detail);
        CourseTest.shown(work.getWindow().getDecorView(), "您的答案：正确");
        CourseTest.shown(work.getWindow().getDecorView(), "评语");
        // A graded homework shows neither save nor hand-in.
        assertEquals(View.GONE, work.findViewById(R.id.tvSave).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.tvCommit).getVisibility());
        assertNotNull(findText(work.getWindow().getDecorView(), "85分"));
    }

    @Test
    public void theHomeworkNoticesInTheMessageCentreOpenTheHomework() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        main.findViewById(R.id.tvTabMessage).performClick();
        // The message page is read as the fragment at index 2 of the main activity's manager.
        View page = ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
        View name = CourseTest.shown(page.findViewById(R.id.messageRcyclerView), "作业");
        assertNotNull(findText(page, "布置作业：第1章课后作业"));
        ((View) name.getParent().getParent()).performClick();
        Activity notices = next(main);
        assertEquals(WorkMessageActivity.class, notices.getClass());
        // Opening the notices marks message 14611 read on the server.
        waitFor(() -> server().state().find("messages", "id", 14611).get("read").getAsBoolean());

        // one notice per homework of his: two set, one graded with its score
        View list = notices.getWindow().getDecorView();
        CourseTest.shown(list, "上机练习一");
        String shown = texts(list);
        // texts joins the screen's texts with newlines; (?s) lets .* span lines, so the pattern
        // checks the order of the notices and their labels.
        assertTrue(shown, shown.matches("(?s)作业通知\n布置作业\n.*班级：\nJava程序设计\\(软件1901\\)\n名称：\n第1章课后作业\n"
                + ".*布置作业\n.*上机练习二\n.*作业打分通知\n.*上机练习一\n得分：\n85\n"));
        CourseTest.tapRow(list, "上机练习一");
        Activity work = next(notices);
        assertEquals(HomeWorkContentActivity.class, work.getClass());
        // the notice opens the graded one, its state asked of the server: its score, no buttons
        CourseTest.shown(work.getWindow().getDecorView(), "题量：1");
        waitFor(() -> work.findViewById(R.id.tvSave).getVisibility() == View.GONE);
        CourseTest.shown(work.getWindow().getDecorView(), "您的答案：正确");
        assertEquals(View.GONE, work.findViewById(R.id.tvCommit).getVisibility());
        assertNotNull(findText(work.getWindow().getDecorView(), "85分"));
        // The state request names workStuId 14532, the graded homework's stored copy.
        assertTrue(requests("work/student/state").get(0).url.contains("workStuId=14532"));
    }
}
