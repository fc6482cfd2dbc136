/*
 * Tests 课表, opened from 首页, together with a lesson's detail, ratings and replies, the attendance
 * appeal and 首页's today card. All expected dates are derived from MONDAY, on the premise that the
 * server counts this week as 第9周, so week n starts at MONDAY plus (n-9) weeks. Lessons are reached
 * through timetable, then switchToWeek, then day. Each screen is forced through layout before its
 * text is read, because lists bind rows only after a layout pass. Extra rows are written straight
 * into server().state() before a tap so that the next request sees them, and stored rows are read
 * back through rows.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.AppealDeatilActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.AppealListActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.AttenAppealActivity;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * 课表 from 首页, a lesson's detail with its ratings and replies, the attendance appeal, 首页's
 * today card and the teacher's reschedule records, on what the server computes.
 */
public class ScheduleTest extends AppTest {

    /**
     * Monday of the current ISO week; with(MONDAY) never moves forward. On a Sunday it gives the
     * Monday six days earlier, so the whole test run shares one week.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);

    /** Lays the screen out at 720x1280, so that lists bind their rows. */
    private static View layout(Activity activity) {
        // The decor view is measured and laid out at a fixed size because lists bind their rows
        // only after layout.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** Taps the nearest of the view and its parents that takes taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Unlike HomeTest.tap, this also idles 100 ms so that work posted by the click has run
        // before the caller checks anything.
        idleFor(100);
    }

    private static boolean shows(Activity activity, String text) {
        // texts returns one string for the laid-out screen, and contains is a substring match. A
        // short text like "同意" is found inside any longer text that holds it.
        return texts(layout(activity)).contains(text);
    }

    /** Logs in as the student and taps 首页's 课表; the timetable of this week is shown. */
    private static Activity timetable() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "课表") != null);
        tap(findText(home, "课表"));
        Activity schedule = next(main);
        // linCourse holds 7 columns, one per weekday. Waiting until the first column has a block
        // as well ensures the lessons were filled in, not just the empty columns.
        waitFor(() -> ((ViewGroup) schedule.findViewById(R.id.linCourse)).getChildCount() == 7
                && ((ViewGroup) ((ViewGroup) schedule.findViewById(R.id.linCourse)).getChildAt(0)).getChildCount() > 0);
        return schedule;
    }

    /** Picks 第n周 in the week dialog of 切换周 (once the week list is in) and waits for its dates. */
    private static void switchToWeek(Activity schedule, int n) throws Exception {
        // The week dialog only opens once the week list is loaded, so 切换周 is tapped again on every
        // check until an AlertDialog is showing.
        waitFor(() -> {
            ((BKToolbar) schedule.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, n - 1, n - 1);
        // For example n = 8 gives last Monday and n = 7 the Monday two weeks back. Head cell 1 is
        // Monday and must end with that date as MM-dd.
        String monday = MONDAY.plusWeeks(n - 9).format(DateTimeFormatter.ofPattern("MM-dd"));
        waitFor(() -> ((TextView) ((ViewGroup) schedule.findViewById(R.id.linWeekHead)).getChildAt(1)).getText().toString().endsWith(monday));
        assertEquals("第" + n + "周", ((BKToolbar) schedule.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        // Exactly one request carries weekId=n, so picking a week loads it once.
        assertEquals(1, requests("weekId=" + n).size());
    }

    /** The course blocks of one weekday (1 = Monday), top to bottom as added. */
    private static ViewGroup day(Activity schedule, int weekday) {
        // Columns are zero-based: weekday 3 (Wednesday) is child 2. Blocks inside a column are in
        // the order they were added.
        return (ViewGroup) ((ViewGroup) schedule.findViewById(R.id.linCourse)).getChildAt(weekday - 1);
    }

    /** Taps a lesson of last week (第8周) and waits for its detail and its ratings. */
    private static Activity lastWeeksLesson(int weekday, int index) throws Exception {
        // Assumes last week's column has a block at the given index. The wait for "第8周" in the
        // detail ensures its data arrived before callers read it.
        Activity schedule = timetable();
        switchToWeek(schedule, 8);
        day(schedule, weekday).getChildAt(index).performClick();
        Activity detail = next(schedule);
        waitFor(() -> shows(detail, "第8周"));
        return detail;
    }

    /** Answers the picker the screen opened with one new picture file. */
    private static void pickPicture(Activity activity, String name) throws Exception {
        // This consumes the started picker intent. The answer is a freshly written 8x8 PNG in the
        // cache directory, returned as a file Uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idleFor(100);
    }

    private static void grantPictures() {
        // Granted before the picture button is tapped, so the screen goes straight to the picker
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void confirmDialog() {
        // Confirms whichever dialog is newest by tapping its "确定".
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static List<JsonObject> rows(String table, String field, String value) {
        // Every row of the table needs the field. Gson's get returns null for an absent member,
        // and getAsString then fails.
        return server().state().rows(table, row -> value.equals(row.get(field).getAsString()));
    }

    @Test
    public void timetableShowsTheWeeksTheServerComputedAndOpensALesson() throws Exception {
        Activity schedule = timetable();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM-dd");
        // the current week of the semester (it began 8 weeks before this one), today marked
        assertEquals("第9周", ((BKToolbar) schedule.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        ViewGroup head = schedule.findViewById(R.id.linWeekHead);
        int today = LocalDate.now().getDayOfWeek().getValue();
        for (int d = 1; d <= 7; d++) {
            TextView cell = (TextView) head.getChildAt(d);
            assertTrue(cell.getText().toString().endsWith(MONDAY.plusDays(d - 1).format(day)));
            // getValue runs from 1 (Monday) to 7 (Sunday), matching head children 1 to 7. Only
            // today's cell gets the green colour; every other cell is 0xFF333333.
            assertEquals(d == today ? 0xFF1AAD6A : 0xFF333333, cell.getCurrentTextColor());
        }
        assertEquals("Java程序设计\n@A101", ((TextView) day(schedule, 1).getChildAt(0)).getText().toString());
        assertEquals("数据库原理\n@B203", ((TextView) day(schedule, 1).getChildAt(1)).getText().toString());
        assertEquals("大学英语\n@A101", ((TextView) day(schedule, 7).getChildAt(1)).getText().toString());
        // The Wednesday column holds two blocks.
        assertEquals(2, day(schedule, 3).getChildCount());

        // today's first lesson has a roll call open (late window 10): its detail shows that window
        day(schedule, today).getChildAt(0).performClick();
        Activity now = next(schedule);
        waitFor(() -> shows(now, "第9周"));
        // The open roll call's late window of 10 appears in the detail as 上课10分钟之后.
        assertTrue(shows(now, "上课10分钟之后"));

        // another week: that week's request, its dates and its lessons
        switchToWeek(schedule, 8);
        assertTrue(((TextView) head.getChildAt(1)).getText().toString().endsWith(MONDAY.minusWeeks(1).format(day)));
        // In another week no head cell is today, so today's column drops the highlight.
        assertEquals(0xFF333333, ((TextView) head.getChildAt(today)).getCurrentTextColor());
        assertEquals("Java程序设计\n@A101", ((TextView) day(schedule, 3).getChildAt(0)).getText().toString());

        // a lesson opens its detail: that date's lesson; cancelled under a granted 私假 (病假), it is not leave
        String wednesday = MONDAY.minusDays(5).toString();
        JsonObject sick = new JsonObject();
        sick.addProperty("userId", 1001);
        sick.addProperty("leaveType", 40);
        sick.addProperty("startTime", wednesday + " 07:30");
        sick.addProperty("endTime", wednesday + " 12:00");
        sick.addProperty("status", "pass");
        server().state().insert("leaves", sick);
        JsonObject cancelled = new JsonObject();
        cancelled.addProperty("userId", 1001);
        cancelled.addProperty("scheduleId", 61);
        cancelled.addProperty("date", wednesday);
        cancelled.addProperty("type", "9");
        cancelled.addProperty("signTime", "");
        server().state().insert("attendances", cancelled);
        day(schedule, 3).getChildAt(0).performClick();
        Activity detail = next(schedule);
        waitFor(() -> shows(detail, "第8周"));
        String text = texts(layout(detail));
        // The detail heading joins the date, weekday and week, separated by two spaces.
        assertTrue(text, text.contains(MONDAY.minusDays(5) + "  星期三  第8周"));
        assertTrue(text, text.contains(" 08:00-09:40\n"));
        assertTrue(text, text.contains("王建国"));
        // getCreatedFromResId confirms that the status background was built from image_yqx.
        assertEquals(R.mipmap.image_yqx, shadowOf(detail.findViewById(R.id.tvKQZT).getBackground()).getCreatedFromResId());

        // the week before: Thursday's 英语, cancelled under the granted 公事, is not counted absent
        switchToWeek(schedule, 7);
        day(schedule, 4).getChildAt(1).performClick();
        Activity onLeave = next(schedule);
        waitFor(() -> shows(onLeave, "第7周"));
        // On Thursday of week 7, block 1 must show image_qj instead.
        assertEquals(R.mipmap.image_qj, shadowOf(onLeave.findViewById(R.id.tvKQZT).getBackground()).getCreatedFromResId());
    }

    @Test
    public void ratingWithAPictureIsStoredListedRepliedToAndDeleted() throws Exception {
        // last Monday's 数据库 lesson: late (so it can be appealed), a classmate's rating with a reply
        Activity detail = lastWeeksLesson(1, 1);
        View root = layout(detail);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvKQSS).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linCD).getVisibility());
        waitFor(() -> shows(detail, "讲得很清楚，例子也多。"));
        assertTrue(shows(detail, "谢谢，继续加油。"));

        // write a rating with a picture
        tap(detail.findViewById(R.id.relativeLayoutBootom));
        View send = detail.findViewById(R.id.relaSend);
        grantPictures();
        tap(send.findViewById(R.id.imageZp));
        pickPicture(detail, "rating.png");
        ((RatingBar) send.findViewById(R.id.rbComParAssessRating)).setRating(5);
        ((EditText) send.findViewById(R.id.editTextDiscussion)).setText("老师讲得很好");
        tap(send.findViewById(R.id.tvSend));
        // The wait ends only once the panel has closed and the new rating is listed.
        waitFor(() -> send.getVisibility() == View.GONE && shows(detail, "老师讲得很好"));
        JsonObject rating = rows("assesses", "content", "老师讲得很好").get(0);
        assertEquals(1001, rating.get("userId").getAsInt());
        assertEquals(5, rating.get("score").getAsInt());
        // The stored date is last Monday, the date of the lesson, not the date the rating was
        // written.
        assertEquals(MONDAY.minusWeeks(1).toString(), rating.get("date").getAsString());
        String picture = rating.getAsJsonArray("files").get(0).getAsJsonObject().get("fileSrc").getAsString();
        assertTrue(picture, picture.startsWith("https://s1.campusapp.example/"));
        // The picture address must also be requested and answered with 200, that is, the listed
        // rating loads its picture.
        waitFor(() -> requests(picture).size() > 0 && requests(picture).get(0).status == 200);

        // reply to the classmate's rating in the popup
        View row = (View) findText(layout(detail), "讲得很清楚，例子也多。").getParent();
        tap(row.findViewById(R.id.tvTF));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.editHFDiscussion)).setText("同意");
        tap(popup.findViewById(R.id.tvSend));
        waitFor(() -> shows(detail, "同意"));
        JsonObject reply = rows("reverts", "content", "同意").get(0);
        // The reply points at the classmate's rating 12101 and is addressed to its author 1002,
        // from the student 1001.
        assertEquals(12101, reply.get("assessId").getAsInt());
        assertEquals(1001, reply.get("fromUserId").getAsInt());
        assertEquals(1002, reply.get("toUserId").getAsInt());

        // only the own rating has 删除; deleting it asks first
        View own = (View) findText(layout(detail), "老师讲得很好").getParent();
        // The classmate's row hides 删除, and only the student's own row offers it.
        assertEquals(View.GONE, row.findViewById(R.id.tvDetele).getVisibility());
        tap(own.findViewById(R.id.tvDetele));
        confirmDialog();
        // After confirming, the success toast shows and the rating leaves the list; the
        // classmate's rating stays.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shows(detail, "老师讲得很好"));
        assertTrue(rows("assesses", "content", "老师讲得很好").isEmpty());
        assertTrue(shows(detail, "讲得很清楚，例子也多。"));
    }

    @Test
    public void appealOfAnAbsenceIsCheckedStoredListedByStatusAndOpened() throws Exception {
        // last Tuesday's English lesson: absent, so no rating but an appeal
        Activity detail = lastWeeksLesson(2, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.relativeLayoutBootom).getVisibility());
        tap(layout(detail).findViewById(R.id.tvKQSS));
        Activity appeal = next(detail);
        assertTrue(appeal instanceof AttenAppealActivity);
        assertEquals("大学英语", ((BKToolbar) appeal.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());

        // no text: refused on the screen, nothing sent
        appeal.findViewById(R.id.btApprovalOk).performClick();
        assertEquals("申诉内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("appeal/student/create").isEmpty());

        // text and a picture
        grantPictures();
        appeal.findViewById(R.id.imageViewOne).performClick();
        pickPicture(appeal, "appeal.png");
        ((EditText) appeal.findViewById(R.id.etContent)).setText("那天发烧去了医务室");
        appeal.findViewById(R.id.btApprovalOk).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject stored = rows("attendanceAppeals", "content", "那天发烧去了医务室").get(0);
        // The new appeal is stored as pending (10), which the 等待审核 filter requests below. The date
        // is MONDAY minus 6 days, which is last Tuesday.
        assertEquals(10, stored.get("appealStatus").getAsInt());
        assertEquals("2", stored.get("type").getAsString());
        assertEquals(MONDAY.minusDays(6).toString(), stored.get("date").getAsString());
        assertTrue(stored.getAsJsonArray("appealFiles").get(0).getAsJsonObject().get("fileSrc").getAsString()
                .startsWith("https://s1.campus-app.example/"));
        // Confirming the success dialog moves on to the appeal list.
        confirmDialog();
        Activity list = next(appeal);
        assertTrue(list instanceof AppealListActivity);
        waitFor(() -> shows(list, "等待审核") && shows(list, "申诉成功") && shows(list, "申诉失败"));

        // the status filter: pending ones, then granted ones
        ((BKToolbar) list.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tvDDSH).performClick();
        // Each pick sends one request with its status; the count of 1 and then 2 for
        // appealStatus=10 proves that picking again refetches. Pending maps to 10 and granted to
        // 20.
        waitFor(() -> requests("appealStatus=10").size() == 1 && !shows(list, "申诉成功") && shows(list, "等待审核"));
        assertFalse(shows(list, "申诉失败"));
        ((BKToolbar) list.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        filter.getContentView().findViewById(R.id.tvSSCG).performClick();
        waitFor(() -> requests("appealStatus=20").size() == 1 && !shows(list, "等待审核") && shows(list, "申诉成功"));

        // a row opens the appeal
        ((BKToolbar) list.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        filter.getContentView().findViewById(R.id.tvDDSH).performClick();
        waitFor(() -> requests("appealStatus=10").size() == 2 && shows(list, "等待审核"));
        tap(findText(layout(list), "等待审核"));
        Activity shown = next(list);
        assertTrue(shown instanceof AppealDeatilActivity);
        String text = texts(layout(shown));
        assertTrue(text, text.contains("那天发烧去了医务室"));
        // The detail joins course, class and status on one line, with the approver on the next.
        assertTrue(text, text.contains("大学英语  大学英语(软件/网络1901)  等待审核\n审批人：刘芳"));
        assertTrue(text, text.contains(MONDAY.minusDays(6) + "  星期二  第8周  第5-6节"));

        // a second appeal of the same lesson while one is pending: refused, nothing stored
        tap(layout(detail).findViewById(R.id.tvKQSS));
        Activity again = next(detail);
        ((EditText) again.findViewById(R.id.etContent)).setText("再申诉一次");
        again.findViewById(R.id.btApprovalOk).performClick();
        // While one appeal of the lesson is pending, the server refuses a second; the screen shows
        // 创建失败 and no row is stored.
        waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows("attendanceAppeals", "content", "再申诉一次").isEmpty());
    }

    @Test
    public void homeShowsOneOfTodaysLessonsOfTheStudent() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        // Waits for a successful today request before reading the card.
        waitFor(() -> !requests("getTodaySchedule").isEmpty() && requests("getTodaySchedule").get(0).status == 200);
        // the student's lessons: Java 1-2 (Mon, Wed, Fri, Sun) in A101, 数据库 3-4 (Mon, Tue, Thu,
        // Sat) in B203, 英语 5-6 (Tue to Sun) in A101; the card shows the one on or next, none
        // once the day's last has ended
        int weekday = LocalDate.now().getDayOfWeek().getValue();
        // LocalTime.toString gives "HH:mm" or longer, so a plain string comparison orders times
        // correctly. Monday's last lesson ends at 11:40 (no English that day) and every other
        // day's at 15:40. For example, 15:41:02 on a Tuesday is at or after "15:40", so an empty
        // card is expected.
        if (java.time.LocalTime.now().toString().compareTo(weekday == 1 ? "11:40" : "15:40") >= 0) {
            idleFor(500);
            layout(main);
            assertEquals(View.VISIBLE, home.findViewById(R.id.linEmpty).getVisibility());
            return;
        }
        waitFor(() -> layout(main) != null && home.findViewById(R.id.tvClassName) != null
                && ((TextView) home.findViewById(R.id.tvClassName)).getText().length() > 0);
        String course = ((TextView) home.findViewById(R.id.tvClassName)).getText().toString();
        String room = ((TextView) home.findViewById(R.id.tvClassRoom)).getText().toString();
        String title = ((TextView) home.findViewById(R.id.tvTitlekc)).getText().toString();
        if (course.equals("Java程序设计")) {
            // Java runs on the odd weekdays 1, 3, 5 and 7.
            assertTrue(weekday % 2 == 1);
            assertEquals("A101", room);
            assertTrue(title, title.startsWith("王建国老师") && title.endsWith("(08:00-09:40)"));
        } else if (course.equals("数据库原理")) {
            assertTrue(weekday == 1 || weekday == 2 || weekday == 4 || weekday == 6);
            assertEquals("B203", room);
            assertTrue(title, title.startsWith("王建国老师") && title.endsWith("(10:00-11:40)"));
        } else {
            assertEquals("大学英语", course);
            // English runs Tuesday to Sunday, never Monday.
            assertTrue(weekday > 1);
            assertEquals("A101", room);
            assertTrue(title, title.startsWith("刘芳老师") && title.endsWith("(14:00-15:40)"));
        }
    }
}
