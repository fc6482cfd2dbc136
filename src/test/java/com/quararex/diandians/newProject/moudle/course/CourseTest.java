/*
 * Drives the app's course screens under Robolectric against the stub server from AppTest. Each
 * test logs in as the seeded student, opens the 课程 tab through courseTab, and walks from the
 * course list into a course's courseware, chapters and documents. The static helpers fragment,
 * shown and tapRow find fragments, wait for text to be laid out and tap list rows, and
 * HomeworkTest reuses them too. Assertions check both the screens and what reached the server:
 * requests(...) gives the recorded calls and server().state() gives the rows the app changed.
 */
package com.quararex.diandians.newProject.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.firstpage.WebViewViewdeoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * 课程: my courses by semester, a course's courseware.
 */
public class CourseTest extends AppTest {

    /** The fragment of that type that the screen (or one of its fragments) holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches just one level deep, the activity's fragments and then each one's child
        // fragments, so a fragment nested further down is not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        // Failing here, rather than returning null, makes a missing fragment stop the test at this
        // call instead of as a NullPointerException later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the text shows under root (the lists lay out on the next frames). */
    static View shown(View root, String text) throws Exception {
        // The condition idles the main looper 50 ms before each lookup, so queued layout passes of
        // the lists get to run between checks.
        waitFor(() -> {
            idleFor(50);
            return findText(root, text) != null;
        });
        // Looks the text up once more to hand back the view itself, since the wait condition only
        // yields a boolean.
        return findText(root, text);
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) throws Exception {
        View view = shown(root, text);
        // Climbs from the text's view to the row that is a direct child of a RecyclerView or an
        // AbsListView, which assumes the text sits inside such a list.
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        // AbsListView rows reach the list's item listener only through performItemClick with the
        // row's position, while a RecyclerView row gets a plain click on the row view.
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    /** The 课程 tab after logging in as the seeded student. */
    static CourseFragment courseTab(Activity main) throws Exception {
        main.findViewById(R.id.tvTabCourse).performClick();
        CourseFragment course = fragment((FragmentActivity) main, CourseFragment.class);
        // Returning only after both texts show means callers find the course list and the semester
        // label already in place, whichever request answers first.
        shown(course.getView(), "Java程序设计(软件1901)");
        // the semesters come by their own request
        shown(course.getView(), "本学期");
        return course;
    }

    @Test
    public void myCoursesListAndOneOpensItsCourseware() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        View list = courseTab(main).getView();
        assertNotNull(findText(list, "大学英语(软件/网络1901)"));
        // A course of another class must not be listed for this student.
        assertNull(findText(list, "基础会计(会计1901)"));
        // The regex keeps only the queryType parameter of the first teachingClass/list call, so
        // the check ignores the other parameters and their order.
        assertEquals("queryType=30", requests("teachingClass/list").get(0).url.replaceAll(".*(queryType=\\d+).*", "$1"));

        tapRow(list, "Java程序设计(软件1901)");
        Activity detail = next(main);
        assertEquals(CourseListDetailActivity.class, detail.getClass());
        View courseware = detail.getWindow().getDecorView();
        shown(courseware, "第1章 Java概述");
        assertNotNull(findText(courseware, "1.1 Java语言简介"));
        // The chapter list is asked for with the Java course's id, 41.
        assertTrue(requests("kingbrother/chapter/list").get(0).url.contains("courseId=41"));
        // the course's reference files, and its introduction
        detail.findViewById(R.id.tvKCZL).performClick();
        shown(courseware, "课程标准.docx");
        ((BKToolbar) courseware.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        Activity intro = next(detail);
        assertEquals(CourseIntruduceActivity.class, intro.getClass());
        shown(intro.getWindow().getDecorView(), "学分：4");
        assertNotNull(findText(intro.getWindow().getDecorView(), "王建国"));
        // with no network it says so, and offers to load again
        intro.finish();
        // With course/getcourse dropped on the stub server, the second introduction screen gets no
        // answer and shows the reload text.
        server().drop("course/getcourse");
        ((BKToolbar) courseware.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        Activity offline = next(detail);
        shown(offline.getWindow().getDecorView(), "网络异常，请检查您的网络，点击重新加载");
    }

    @Test
    public void switchingSemesterListsItsCoursesAndAWebCourseOpensItsPage() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        CourseFragment course = courseTab(main);
        course.getView().findViewById(R.id.relateSer).performClick();
        idleFor(500);
        // a tap on the row above the middle one: 上学期
        int y = course.picker.getHeight() / 2 - course.picker.getHeight() / 5;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the picker sees a tap with no movement.
        course.picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        course.picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
        course.btn_submit.performClick();

        shown(course.getView(), "计算机基础(软件1901)");
        assertNotNull(findText(course.getView(), "上学期"));
        assertNull(findText(course.getView(), "Java程序设计(软件1901)"));
        // Only the last teachingClass/list call is checked; the first one came from opening the
        // tab on the current semester.
        assertTrue(requests("teachingClass/list").get(requests("teachingClass/list").size() - 1).url.contains("semesterId=4"));

        tapRow(course.getView(), "计算机基础(软件1901)");
        // This course opens a web page instead of the courseware screen, so the intent is taken
        // and launched by hand with start.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewTwoActivity.class.getName(), web.getComponent().getClassName());
        Activity page = start(web);
        X5WebView webView = page.findViewById(R.id.webViewtwo);
        // X5WebView wraps a view; its getView() is cast to the platform WebView so Robolectric's
        // shadow can report the last loaded URL.
        assertEquals("http://em.portal.example/mobileui/kechengapp/#!//chapter/55",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    /** 课程 → Java程序设计 → 目录 → 1.1: the chapter's screen. */
    static Activity chapter(Activity main, Activity[] detail) throws Exception {
        tapRow(courseTab(main).getView(), "Java程序设计(软件1901)");
        // The one-element array is an out-parameter that hands the courseware screen back to
        // callers that check it later.
        detail[0] = next(main);
        tapRow(detail[0].getWindow().getDecorView(), "1.1 Java语言简介");
        Activity chapter = next(detail[0]);
        assertEquals(DirectoryDetailActivity.class, chapter.getClass());
        return chapter;
    }

    @Test
    public void openingADocumentShowsItAndMarksItStudied() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity[] detail = new Activity[1];
        Activity chapter = chapter(main, detail);
        View screen = chapter.getWindow().getDecorView();
        shown(screen, "本节介绍Java语言的特点。");
        // Before any document is opened, nothing in the chapter is marked studied.
        assertNull(findText(screen, "已学习"));

        tapRow(screen, "Java语言简介.pptx");
        // The tap does not start the viewer at once, so the test polls with peek, which leaves the
        // intent for getNextStartedActivity to take.
        waitFor(() -> shadowOf(chapter).peekNextStartedActivity() != null);
        Intent document = shadowOf(chapter).getNextStartedActivity();
        assertEquals(WebViewCoureseActivity.class.getName(), document.getComponent().getClassName());
        // The URL carries the file path URL-encoded, the student role and docid 14301, the id the
        // study record below is keyed by.
        assertEquals("http://course.backend.example/mobileui/kechengapp/doc/view.html?file=%2Fcourseware%2F41%2F14301.pptx"
                + "&role=ROLE_STUDENT&docid=14301&env=4", document.getStringExtra("targetUrl"));

        shown(screen, "已学习");
        // Exactly one courseStudies row for file 14301, user 1001 and module TEACHING, so a second
        // record of the same opening would fail.
        assertEquals(1, server().state().rows("courseStudies", row -> State.text(row, "fileId").equals("14301")
                && State.text(row, "userId").equals("1001") && State.text(row, "module").equals("TEACHING")).size());
        View courseware = detail[0].getWindow().getDecorView();
        // The courseware screen's progress and courseware count change after one document is
        // studied.
        shown(courseware, "20.00%");
        assertEquals("1个", ((TextView) courseware.findViewById(R.id.tvKJCount)).getText().toString());
        // the chapter's opening and the document's, as the app reports them
        waitFor(() -> server().state().rows("trackings").size() >= 2);
        // Both counts must be exactly one; waiting for at least two tracking rows first keeps them
        // from being read too early.
        assertEquals(1, server().state().rows("trackings", row -> State.text(row, "feature").equals("50")
                && State.text(row, "opType").equals("70")).size());
        assertEquals(1, server().state().rows("trackings", row -> State.text(row, "feature").equals("10")
                && row.getAsJsonObject("bizData").get("docId").getAsString().equals("14301")).size());
    }

    @Test
    public void eachFileTypeOpensItsViewerAndOneWithoutSaysSo() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity chapter = chapter(main, new Activity[1]);
        View screen = chapter.getWindow().getDecorView();

        tapRow(screen, "第一个程序.mp4");
        waitFor(() -> shadowOf(chapter).peekNextStartedActivity() != null);
        Intent video = shadowOf(chapter).getNextStartedActivity();
        assertEquals(WebViewViewdeoActivity.class.getName(), video.getComponent().getClassName());
        // The video viewer gets the file's address in the urlViedo extra.
        assertEquals("http://mpv.videocc.net/POLYV_USER_ID/b/5c0e7a91d2f4303b_1.mp4", video.getStringExtra("urlViedo"));

        tapRow(screen, "类图示例.png");
        // An image opens in a dialog on the chapter screen, not in a new screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        tapRow(screen, "示例代码.zip");
        // A zip has no viewer: the app shows only a toast.
        assertEquals("不支持预览", ShadowToast.getTextOfLatestToast());
        // After the three taps, exactly two courseStudies rows are expected; the next line checks
        // that no findFileId lookup was made for the zip's id 14304.
        waitFor(() -> server().state().rows("courseStudies").size() == 2);
        assertEquals(0, requests("findFileId?fileId=14304").size());
    }
}
