/*
 * Robolectric tests for a course's Q&A tab against a stub server. Each test logs in, opens the
 * course, switches to the tab, acts through the real views, then checks displayed text, the
 * server's stored rows and the requests it recorded. Static helpers handle navigation
 * (`courseTab`, `page`, `question`) and waiting (`gone`, `finished`). `pickPicture` and
 * `grantPictures` let a screen's picture picker complete without a real gallery. `popup` reaches
 * views inside popup windows.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.answering.AccessAnswerMoreActivity;
import com.quararex.diandians.newProject.moudle.course.answering.AddAnswerActivity;
import com.quararex.diandians.newProject.moudle.course.answering.AnsweringDetailActivity;
import com.quararex.diandians.newProject.moudle.course.answering.AnsweringQuestionFragment;
import com.quararex.diandians.newProject.moudle.course.answering.AnsweringTypeFragment;
import com.quararex.diandians.newProject.moudle.course.answering.CommentDetailActivity;
import com.quararex.diandians.newProject.moudle.course.answering.SendAnsweringQuestionActivity;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import server.State;

/**
 * 答疑 tab of a course: asking, the four lists, a question's answers, an answer's comments.
 */
public class AnsweringTest extends AppTest {

    /** 课程 → Java程序设计 → one of the course's tabs (layoutDY 答疑, layoutSTC 随堂测, layoutTJ 统计). */
    static Activity courseTab(Activity main, int tab) throws Exception {
        // Taps the course row, picks up the activity it started, clicks the tab, then idles 100 ms
        // so the tab's fragment is attached.
        CourseTest.tapRow(CourseTest.courseTab(main).getView(), "Java程序设计(软件1901)");
        Activity detail = next(main);
        detail.findViewById(tab).performClick();
        idleFor(100);
        return detail;
    }

    /** The list of a type (10 我的提问, 20 老师推荐, 30 热度榜, 40 最新提问), after tapping its tab. */
    static View page(Activity detail, int tabId, int type) {
        // Finds the list by its "type" argument rather than by position, since the pager may hold
        // several pages; it throws when no page matches.
        AnsweringQuestionFragment qa = CourseTest.fragment((FragmentActivity) detail, AnsweringQuestionFragment.class);
        qa.getView().findViewById(tabId).performClick();
        idleFor(100);
        for (Fragment page : qa.getChildFragmentManager().getFragments()) {
            if (page instanceof AnsweringTypeFragment && page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    static void gone(View root, String text) throws Exception {
        // Polls with 50 ms idles until the text is gone, for lists that refresh asynchronously.
        waitFor(() -> {
            idleFor(50);
            return findText(root, text) == null;
        });
    }

    /** A view of the newest window that has it (a popup's). */
    static View popup(Activity activity, int id) {
        // Walks the windows from newest to oldest, so a popup's view wins over a view with the
        // same id on the screen below, for example `tvSend`.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no popup with that view");
    }

    /** Picks a picture for the screen's picker (permissions granted). */
    static void pickPicture(Activity screen) throws Exception {
        // Must follow the screen's launch of the picker: it takes that start request and answers
        // it with RESULT_OK and a temp copy of a fixture image as the data URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/server/data/files/class-diagram.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    static void grantPictures() {
        // Granting both permissions first makes the screen open the picker directly instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Waits for the result dialog and lets it close its screen. */
    static void finished(Activity screen) throws Exception {
        // Waits for the result dialog, then idles two seconds for it to close its screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StateDialog);
        idleFor(2000);
        assertTrue(screen.isFinishing());
    }

    private static JsonObject problem(String title) {
        // Returns null until the stub server holds a problem with that title, so it can drive
        // `waitFor`.
        return server().state().find("problems", "title", title);
    }

    @Test
    public void askingWithAPictureShowsTheQuestionUnderMineAndNewest() throws Exception {
        Activity detail = courseTab(loginAs("2019010101", "secret1"), R.id.layoutDY);
        View mine = page(detail, R.id.tvWDTW, 10);
        // The student's own existing question shows under 我的提问 before asking a new one.
        CourseTest.shown(mine, "for循环和while循环怎么选？");
        ((BKToolbar) CourseTest.fragment((FragmentActivity) detail, AnsweringQuestionFragment.class).getView()
                .findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        Activity ask = next(detail);
        assertEquals(SendAnsweringQuestionActivity.class, ask.getClass());
        ((EditText) ask.findViewById(R.id.etTitle)).setText("static方法能被重写吗？");
        ((EditText) ask.findViewById(R.id.etContent)).setText("子类写同名static方法算什么？");
        grantPictures();
        ask.findViewById(R.id.imageViewOne).performClick();
        pickPicture(ask);
        ((BKToolbar) ask.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        // Waits for the server to store the question before checking its fields.
        waitFor(() -> problem("static方法能被重写吗？") != null);
        JsonObject row = problem("static方法能被重写吗？");
        assertEquals("1001", State.text(row, "userId"));
        assertEquals("51", State.text(row, "groupInfoId"));
        assertEquals("子类写同名static方法算什么？", State.text(row, "context"));
        // the 匿名提问 switch shows on, as the screen sends it
        assertTrue(((SwitchButton) ask.findViewById(R.id.switchButtonTime)).isChecked());
        assertTrue(row.get("anonymous").getAsBoolean());
        String picture = row.getAsJsonArray("imgList").get(0).getAsString();
        // The uploaded picture is saved as a .jpg URL on the upload host.
        assertTrue(picture, picture.matches("https://files\\.upload\\.example/.+\\.jpg"));
        finished(ask);

        // After the ask screen closes, the new question shows under 我的提问 and 最新提问; the latter
        // still lists another student's question too.
        CourseTest.shown(mine, "static方法能被重写吗？");
        View newest = page(detail, R.id.tvCXTW, 40);
        CourseTest.shown(newest, "static方法能被重写吗？");
        assertNotNull(findText(newest, "String和StringBuilder有什么区别？"));
    }

    @Test
    public void aQuestionWithoutTitleIsRefusedAndEachListHoldsItsOwn() throws Exception {
        Activity detail = courseTab(loginAs("2019010101", "secret1"), R.id.layoutDY);
        View mine = page(detail, R.id.tvWDTW, 10);
        CourseTest.shown(mine, "for循环和while循环怎么选？");
        // 李小红's question and my own in another class are not mine here
        assertNull(findText(mine, "String和StringBuilder有什么区别？"));
        assertNull(findText(mine, "主键和唯一索引有什么不同？"));
        View picked = page(detail, R.id.tvLSTJ, 20);
        CourseTest.shown(picked, "接口和抽象类的区别？");
        assertNull(findText(picked, "String和StringBuilder有什么区别？"));
        View newest = page(detail, R.id.tvCXTW, 40);
        CourseTest.shown(newest, "String和StringBuilder有什么区别？");
        assertNull(findText(newest, "主键和唯一索引有什么不同？"));
        ((EditText) detail.findViewById(R.id.search_edit_text)).setText("接口");
        gone(newest, "String和StringBuilder有什么区别？");
        assertNotNull(findText(newest, "接口和抽象类的区别？"));

        ((BKToolbar) CourseTest.fragment((FragmentActivity) detail, AnsweringQuestionFragment.class).getView()
                .findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        Activity ask = next(detail);
        ((EditText) ask.findViewById(R.id.etContent)).setText("没有标题的问题");
        ((BKToolbar) ask.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        idleFor(500);
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("problem/save").size());
        assertFalse(ask.isFinishing());
    }

    /** 最新提问 → String和StringBuilder有什么区别？ */
    private static Activity question(Activity detail) throws Exception {
        CourseTest.tapRow(page(detail, R.id.tvCXTW, 40), "String和StringBuilder有什么区别？");
        Activity question = next(detail);
        assertEquals(AnsweringDetailActivity.class, question.getClass());
        CourseTest.shown(question.getWindow().getDecorView(), "频繁拼接时用StringBuilder，多线程下用StringBuffer。");
        // the question itself comes by its own request: a user sees it before tapping an answer
        settle();
        return question;
    }

    @Test
    public void aQuestionsAnswersSortByTimeOrQualityAndTakeAskingTooAndANewAnswer() throws Exception {
        Activity detail = courseTab(loginAs("2019010101", "secret1"), R.id.layoutDY);
        Activity question = question(detail);
        View screen = question.getWindow().getDecorView();
        // The default order lists one answer first. After tapping the sort label the order flips,
        // and the second answer-list request carries `sort=quality`.
        assertTrue(texts(screen).indexOf("String是不可变的") < texts(screen).indexOf("频繁拼接时"));
        findText(screen, "按时间排序").performClick();
        waitFor(() -> {
            idleFor(50);
            return texts(screen).indexOf("频繁拼接时") < texts(screen).indexOf("String是不可变的");
        });
        assertTrue(requests("problem/answer/list").get(1).url.contains("sort=quality"));

        // "同问" adds the user to the question's asking ids, and the 最新提问 row reflects the new
        // count.
        screen.findViewById(R.id.linTW).performClick();
        CourseTest.shown(screen, "同问+1");
        assertEquals("[1001]", problem("String和StringBuilder有什么区别？").get("askUserIds").toString());
        CourseTest.shown(page(detail, R.id.tvCXTW, 40), "1  同问热度 · 2 回答");

        // A new answer is saved under this question's id and then shows on the question screen.
        screen.findViewById(R.id.linAddHd).performClick();
        Activity add = next(question);
        assertEquals(AddAnswerActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.etContent)).setText("看是否需要修改内容");
        ((BKToolbar) add.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        waitFor(() -> server().state().find("problemAnswers", "context", "看是否需要修改内容") != null);
        assertEquals("15101", State.text(server().state().find("problemAnswers", "context", "看是否需要修改内容"), "problemId"));
        finished(add);
        CourseTest.shown(screen, "看是否需要修改内容");
    }

    @Test
    public void anAnswersCommentsTakeAgreeingCommentsRepliesAndDeletingOnesOwn() throws Exception {
        Activity detail = courseTab(loginAs("2019010101", "secret1"), R.id.layoutDY);
        Activity question = question(detail);
        CourseTest.tapRow(question.getWindow().getDecorView(), "频繁拼接时用StringBuilder，多线程下用StringBuffer。");
        Activity answer = next(question);
        assertEquals(CommentDetailActivity.class, answer.getClass());
        View screen = answer.getWindow().getDecorView();
        CourseTest.shown(screen, "说得对，还可以补充字符串常量池。");
        CourseTest.shown(screen, "该回答获得：1赞同   0不赞同");

        // Disagreeing raises only the 不赞同 count.
        answer.findViewById(R.id.tvNOAgree).performClick();
        CourseTest.shown(screen, "该回答获得：1赞同   1不赞同");
        idleFor(2000);

        ((EditText) answer.findViewById(R.id.editTextDiscussion)).setText("我补充一点：StringBuilder不是线程安全的");
        answer.findViewById(R.id.tvSend).performClick();
        CourseTest.shown(screen, "2条评论");
        RecyclerView list = answer.findViewById(R.id.dataRcyclerView);
        // Scrolls so the new comment's row is bound and can be found.
        list.scrollToPosition(2);
        View comment = CourseTest.shown(screen, "我补充一点：StringBuilder不是线程安全的");

        // a reply to my comment, then deleting it; a draft comment outlives the reply box closed unused
        View row = (View) comment.getParent();
        ((EditText) answer.findViewById(R.id.editTextDiscussion)).setText("草稿");
        row.findViewById(R.id.tvTF).performClick();
        // Dismissing the reply popup unused leaves the main comment draft untouched.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals("草稿", ((EditText) answer.findViewById(R.id.editTextDiscussion)).getText().toString());
        row.findViewById(R.id.tvTF).performClick();
        ((EditText) popup(answer, R.id.editHFDiscussion)).setText("自己再补一句");
        // The popup's own send button, not the screen's.
        popup(answer, R.id.tvSend).performClick();
        View reply = CourseTest.shown(screen, "张小明: 自己再补一句");
        JsonObject saved = server().state().find("problemComments", "context", "自己再补一句");
        assertEquals("1001", State.text(saved, "toUserId"));
        ((View) reply.getParent().getParent()).findViewById(R.id.tvDelete).performClick();
        gone(screen, "张小明: 自己再补一句");
        assertNull(server().state().find("problemComments", "context", "自己再补一句"));
        // another's comment is not mine to delete
        ((View) findText(screen, "说得对，还可以补充字符串常量池。").getParent()).findViewById(R.id.tvDelete).performClick();
        // Refused with a toast, and the other user's comment stays on the server.
        waitFor(() -> "只能删除自己的评论.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server().state().find("problemComments", "id", 15301));

        // all the replies of a comment, and one more
        findText(screen, "查看全部4条回复").performClick();
        Activity more = next(answer);
        assertEquals(AccessAnswerMoreActivity.class, more.getClass());
        waitFor(() -> {
            idleFor(50);
            return texts(more.getWindow().getDecorView()).contains("王建国: 谢谢老师");
        });
        more.findViewById(R.id.tvTF).performClick();
        ((EditText) popup(more, R.id.editHFDiscussion)).setText("下节课见");
        popup(more, R.id.tvSend).performClick();
        // Sending a reply closes the replies screen, and the comment's reply count goes from 4 to
        // 5.
        waitFor(more::isFinishing);
        CourseTest.shown(screen, "查看全部5条回复");
        assertEquals("1002", State.text(server().state().find("problemComments", "context", "下节课见"), "toUserId"));
    }

    @Test
    public void theCoursesTeacherMarksTheBestAnswerAndTheQuestionBecomesAPick() throws Exception {
        Activity detail = courseTab(loginAs("T2001", "teach1"), R.id.layoutDY);
        Activity question = question(detail);
        View row = CourseTest.shown(question.getWindow().getDecorView(), "String是不可变的，每次拼接都会产生新对象。");
        // Climbs from the answer text to the row that holds the best-answer button.
        while (row.findViewById(R.id.tvCXZJDN) == null) {
            row = (View) row.getParent();
        }
        TextView mark = row.findViewById(R.id.tvCXZJDN);
        assertEquals("设为最佳答案", mark.getText().toString());
        mark.performClick();
        // Marking the best answer flags the answer on the server, makes the question recommended,
        // and moves it into 老师推荐.
        waitFor(() -> server().state().find("problemAnswers", "id", 15202).get("bestAnswer").getAsBoolean());
        assertTrue(problem("String和StringBuilder有什么区别？").get("recommended").getAsBoolean());
        CourseTest.shown(page(detail, R.id.tvLSTJ, 20), "String和StringBuilder有什么区别？");
    }
}
