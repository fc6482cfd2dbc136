/*
 * Walks a student through a chapter's preview task in the app and checks what the test server
 * stores. The first test starts from the chapter screen. It steps through the knowledge-point
 * rating popup forward and back, then writes the feedback, and checks the stored ratings and both
 * screens' status. The second test reaches the task list from the home page's column pager and
 * checks that a task already previewed opens with its send button hidden. Both tests use
 * sendButton to tell the screen's button from the list header's button with the same id.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.preview.PreviewActivity;
import com.quararex.diandians.newProject.moudle.course.preview.PreviewMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.State;

/**
 * A chapter's preview task: open its files, rate each knowledge point, write the feedback.
 */
public class PreviewTest extends AppTest {

    /** The screen's own send button (the list's header has one of the same id). */
    private static View sendButton(Activity preview) {
        // Starts at the parent of linRoot and climbs toward the window, checking only the direct
        // children of each ancestor. A btSend nested deeper, as in the list header, is never
        // matched, and the lowest ancestor holding one wins. The climb stops once a parent is not
        // a ViewGroup.
        for (ViewGroup root = (ViewGroup) preview.findViewById(R.id.linRoot).getParent(); root != null;
             root = root.getParent() instanceof ViewGroup ? (ViewGroup) root.getParent() : null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i).getId() == R.id.btSend) {
                    return root.getChildAt(i);
                }
            }
        }
        // Reaching the top without a match fails the test here instead of returning null to the
        // caller.
        throw new AssertionError("no send button");
    }

    @Test
    public void ratingEveryPointAndWritingFeedbackMarksTheTaskPreviewed() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity chapter = CourseTest.chapter(main, new Activity[1]);
        View chapterScreen = chapter.getWindow().getDecorView();
        // The chapter starts out not previewed, so the final check on this same screen proves the
        // status changed.
        CourseTest.shown(chapterScreen, "未预习");
        chapter.findViewById(R.id.linYXHead).performClick();
        Activity preview = next(chapter);
        assertEquals(PreviewActivity.class, preview.getClass());
        View screen = preview.getWindow().getDecorView();
        CourseTest.shown(screen, "环境搭建指南.pdf");
        assertNotNull(findText(screen, "JDK和JRE的区别还不太清楚"));

        // Kept in a variable so the later wait can watch this exact view turn GONE.
        View send = sendButton(preview);
        send.performClick();
        // The rating sheet is a popup window rather than part of the activity, so it is read from
        // Robolectric's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("知识点1、Java语言的特点", ((TextView) popup.findViewById(R.id.tvName)).getText().toString());
        // the feedback and OK come only after the last point
        assertEquals(View.GONE, popup.findViewById(R.id.btOk).getVisibility());
        ((RatingBar) popup.findViewById(R.id.rbComParAssessRating)).setRating(4);
        // In this flow btCancle moves to the next point, as the name that follows shows.
        popup.findViewById(R.id.btCancle).performClick();
        assertEquals("知识点2、JDK与JRE", ((TextView) popup.findViewById(R.id.tvName)).getText().toString());
        ((RatingBar) popup.findViewById(R.id.rbComParAssessRating)).setRating(3);
        // back to point 1 and forward again: point 2 keeps its own grade
        popup.findViewById(R.id.btUP).performClick();
        popup.findViewById(R.id.btCancle).performClick();
        assertEquals(3, (int) ((RatingBar) popup.findViewById(R.id.rbComParAssessRating)).getRating());
        // OK with an empty discussion only raises the empty-result toast, and the popup stays open
        // for the text.
        popup.findViewById(R.id.btOk).performClick();
        assertEquals("评论结果不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.editTextDiscussion)).setText("Java跨平台靠的是JVM");
        popup.findViewById(R.id.btOk).performClick();

        // Sending updates the UI and the server asynchronously, so the wait covers both: the
        // button is hidden and a previewResults row for user 1001 exists.
        waitFor(() -> send.getVisibility() == View.GONE
                && !server().state().rows("previewResults", row -> State.text(row, "userId").equals("1001")).isEmpty());
        // The ratings are stored per knowledge id in point order. The 4 given to point 1 survived
        // the trip back, and point 2 kept its 3.
        assertEquals("[{\"knowledgeId\":\"14411\",\"number\":4},{\"knowledgeId\":\"14412\",\"number\":3}]",
                server().state().rows("previewResults", row -> State.text(row, "userId").equals("1001")).get(0).get("ratings").toString());
        // The submitted feedback now appears on the preview screen, and the chapter reports the
        // task as previewed.
        CourseTest.shown(screen, "Java跨平台靠的是JVM");
        CourseTest.shown(chapterScreen, "已预习");
    }

    @Test
    public void homeEntryListsTheTasksAndAnAlreadyPreviewedOneOpensWithoutSending() throws Exception {
        // 李小红 has written her feedback on the task (seed); 张小明 has not
        server().state().find("users", "id", 1002).addProperty("password", "secret2");
        Activity main = loginAs("2019010102", "secret2");
        // The home page is the first fragment of the main activity.
        View home = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
        // Waiting for the 点名 entry means the home page has loaded before the pager is turned.
        waitFor(() -> findText(home, "点名") != null);
        ViewPager pages = home.findViewById(R.id.viewPagerColumn);
        // Turns the column pager page by page until the preview-task entry is laid out. The idle
        // lets each page render before the next check.
        for (int page = 0; findText(home, "预习任务") == null; page++) {
            pages.setCurrentItem(page, false);
            idleFor(100);
        }
        View entry = findText(home, "预习任务");
        // The label itself may carry no click listener, so the climb goes to the nearest ancestor
        // that has one.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Activity tasks = next(main);
        assertEquals(PreviewMessageActivity.class, tasks.getClass());
        View list = tasks.getWindow().getDecorView();
        CourseTest.shown(list, "1.1 Java语言简介");
        // The list shows the previewed status and a count of two for the task.
        assertNotNull(findText(list, "已预习"));
        assertNotNull(findText(list, "2个"));

        CourseTest.tapRow(list, "1.1 Java语言简介");
        Activity preview = next(tasks);
        assertEquals(PreviewActivity.class, preview.getClass());
        // A task already previewed hides the send button, so the rating popup cannot be opened
        // again.
        assertEquals(View.GONE, sendButton(preview).getVisibility());
    }
}
