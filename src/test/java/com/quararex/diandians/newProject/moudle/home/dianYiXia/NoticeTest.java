/*
 * Exercises 点一下 from end to end through the screens: teachers send, edit and delete notices, and
 * students read them, comment and reply. Each step is checked against the test server's rows
 * (notices, noticeUsers, assesses, reverts, messages) and against the requests the app made. The
 * static helpers each do one thing: openNotices enters from 首页, list returns a tab's recycler
 * view, pickClass and pickPicture fill in the add screen, and saved waits for a success dialog to
 * close a screen. The row helper lays out a list so that its rows exist before it searches them.
 * Several tests log in again as another user partway through, so later steps read the state that
 * earlier steps left behind.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 点一下 from the start: sending a notice to the people picked, its readers, editing an unsent one,
 * comments and replies.
 */
public class NoticeTest extends AppTest {

    /** Taps what holds this view: the nearest of it and its parents that takes taps. */
    static void tap(View view) {
        // Climbs from the given view to the first ancestor that has a click listener, so a label
        // inside a row fires the row's own handler.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** 首页 → 点一下. */
    static Activity openNotices(Activity main) throws Exception {
        // Fragment 0 of the main activity holds the home page, and its entries load
        // asynchronously, so the test waits before searching for 点一下.
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "点一下") != null);
        tap(findText(home, "点一下"));
        return next(main);
    }

    /** The list of 我接收的 (0) or 我发送的 (1). */
    static View list(Activity notices, int tab) {
        // Fragments are indexed in the order the activity's fragment manager holds them, and that
        // index is what the tab argument selects.
        List<Fragment> pages = ((FragmentActivity) notices).getSupportFragmentManager().getFragments();
        return pages.get(tab).getView().findViewById(R.id.dianRcyclerView);
    }

    static void selectTab(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabLayoutColumn)).getTabAt(tab).select();
    }

    static TextView saveButton(Activity add) {
        return ((BKToolbar) add.findViewById(R.id.tbBKToolbar)).getTvRight();
    }

    /** Picks one picture for the screen's picker (the system's picker answers with a file). */
    static void pickPicture(Activity activity, View slot) throws Exception {
        // Storage and camera permissions are granted before the slot is tapped, so the screen's
        // permission check passes and the picker is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        slot.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric records a startActivityForResult in both of its queues, so the plain queue
        // is drained here too; a later lookup of the next started screen then does not return the
        // picker.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // nanoTime keeps the file names apart when several pictures are picked in one run, and the
        // 8×8 JPEG is a real image that can be decoded and uploaded.
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result hands back a file: Uri in its data, where the system picker would put the
        // chosen item's location.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idleFor(100);
    }

    /** Picks the whole class with this name in the contact picker and confirms. */
    static void pickClass(Activity add, String className) throws Exception {
        add.findViewById(R.id.relateSelect).performClick();
        Activity picker = next(add);
        // Waits for the class list to load, then climbs from the class name up to the row that
        // holds the select mark; tapping that mark picks the whole class.
        waitFor(() -> findText(picker.getWindow().getDecorView(), className) != null);
        View row = findText(picker.getWindow().getDecorView(), className);
        while (row.findViewById(R.id.imageViewSelect) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.imageViewSelect).performClick();
        picker.findViewById(R.id.tvCofrinm).performClick();
    }

    /** Saves (or deletes) and waits for the screen's success dialog to close the screen. */
    static void saved(Activity screen, String shown) throws Exception {
        // First waits until the latest dialog shows the expected text. The 3000 ms idle then lets
        // the dialog's own delay run out before isFinishing confirms that the screen closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown) != null);
        idleFor(3000);
        assertTrue(screen.isFinishing());
    }

    /** How many people the server has in a class. */
    private static int classSize(String classId) {
        // Rows without a classId are skipped by the has() check, so they never reach getAsString.
        return server().state().rows("users", u -> u.has("classId") && u.get("classId").getAsString().equals(classId)).size();
    }

    private static JsonObject notice(String content) {
        // Finds a notice by its content, or returns null when none is stored, which the deletion
        // check relies on.
        return server().state().find("notices", "content", content);
    }

    private static List<JsonObject> recipients(JsonObject notice) {
        // Matches on the id as a string: the result is the noticeUsers rows whose noticeId equals
        // this notice's id.
        return server().state().rows("noticeUsers", r -> r.get("noticeId").getAsString().equals(notice.get("id").getAsString()));
    }

    @Test
    public void aTeacherSendsANoticeWithAPictureAndSeesWhoReadIt() throws Exception {
        Activity main = loginAs("T2001", "teach1");
        Activity notices = openNotices(main);
        notices.findViewById(R.id.imageViewAdd).performClick();
        Activity add = next(notices);
        ((EditText) add.findViewById(R.id.etContent)).setText("周五下午大扫除，请按时到教室。");
        pickPicture(add, add.findViewById(R.id.imageViewOne));
        // The picker labels a class with its size in brackets, so a class of 2 shows as
        // 软件1901班(2). The count is read from the server, so the label follows whatever the seed
        // data holds.
        int members = classSize("31");
        pickClass(add, "软件1901班(" + members + ")");
        // linUser only becomes visible once the picked people have come back from the picker.
        waitFor(() -> add.findViewById(R.id.linUser).getVisibility() == View.VISIBLE);
        assertEquals(members + "人", ((TextView) add.findViewById(R.id.tvStudentCount)).getText().toString());
        saveButton(add).performClick();
        saved(add, "保存成功！");

        JsonObject sent = notice("周五下午大扫除，请按时到教室。");
        // The sender id 2001 comes from the logged-in teacher, and assess stays true because the
        // comment switch was never touched, unlike in the timed-notice test.
        assertEquals("2001", sent.get("fromUserId").getAsString());
        assertTrue(sent.get("assess").getAsBoolean());
        String picture = sent.getAsJsonArray("files").get(0).getAsJsonObject().get("fileSrc").getAsString();
        assertTrue(picture, picture.startsWith("https://cdn.example/"));
        // There is exactly one token request, for the one picture.
        assertEquals(1, requests("/api/v2/service/qiniu").size());
        // The server writes one noticeUsers row for each member of the picked class.
        assertEquals(members, recipients(sent).size());
        // a student not picked (赵小刚, another class) gets nothing
        assertTrue(server().state().rows("noticeUsers", r -> r.get("userId").getAsString().equals("1003")
                && r.get("noticeId").getAsString().equals(sent.get("id").getAsString())).isEmpty());
        // 我发送的 shows it
        waitFor(() -> findText(list(notices, 1), "周五下午大扫除，请按时到教室。") != null);
        // The row in 我发送的 shows how many people the notice was sent to.
        assertNotNull(findText(list(notices, 1), "发送给" + members + "人"));

        // 张小明 receives it and reads it
        Activity student = loginAs("2019010101", "secret1");
        Activity received = openNotices(student);
        waitFor(() -> findText(list(received, 0), "周五下午大扫除，请按时到教室。") != null);
        tap(findText(list(received, 0), "周五下午大扫除，请按时到教室。"));
        Activity detail = next(received);
        // Opening the notice marks it read for this student, so the detail shows members - 1
        // unread; for a class of 2 that is 1人未读.
        waitFor(() -> findText(detail.findViewById(R.id.dianRecyclerView), (members - 1) + "人未读") != null);
        assertTrue(recipients(sent).stream().anyMatch(r -> r.get("userId").getAsString().equals("1001") && r.get("haveRead").getAsBoolean()));

        // the teacher sees one read, one not
        Activity teacher = loginAs("T2001", "teach1");
        Activity mine = openNotices(teacher);
        // Tab 1 is 我发送的, where the teacher's own notice is listed.
        selectTab(mine, 1);
        waitFor(() -> findText(list(mine, 1), "周五下午大扫除，请按时到教室。") != null);
        tap(findText(list(mine, 1), "周五下午大扫除，请按时到教室。"));
        Activity own = next(mine);
        waitFor(() -> findText(own.findViewById(R.id.dianRecyclerView), (members - 1) + "人未读") != null);
        // relateSelect on the sender's detail screen opens the screen that splits readers from
        // non-readers.
        own.findViewById(R.id.relateSelect).performClick();
        Activity readers = next(own);
        TabLayout tabs = readers.findViewById(R.id.tabLayoutColumn);
        // Both tab titles carry counts: 未读 holds every recipient except the one student who read
        // the notice.
        assertEquals("未读(" + (members - 1) + ")", tabs.getTabAt(0).getText().toString());
        assertEquals("已读(1)", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = ((FragmentActivity) readers).getSupportFragmentManager().getFragments();
        // Waits for the 已读 page to load the reader before checking that the 未读 page lists the
        // other student and not the reader.
        waitFor(() -> findText(pages.get(1).getView(), "张小明") != null);
        assertNotNull(findText(pages.get(0).getView(), "李小红"));
        assertNull(findText(pages.get(0).getView(), "张小明"));
        // each tab, when chosen, loads its own list again
        int read = requests("haveRead=true").size();
        selectTab(readers, 1);
        waitFor(() -> requests("haveRead=true").size() == read + 1);
        int unread = requests("haveRead=false").size();
        selectTab(readers, 0);
        waitFor(() -> requests("haveRead=false").size() == unread + 1);
    }

    @Test
    public void anEmptyNoticeOrOneWithoutRecipientsIsRefusedOnTheScreen() throws Exception {
        Activity main = loginAs("T2001", "teach1");
        Activity notices = openNotices(main);
        notices.findViewById(R.id.imageViewAdd).performClick();
        Activity add = next(notices);
        // An empty notice is refused first for its missing content; the check for recipients only
        // comes into play once content is there.
        saveButton(add).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent)).setText("明天放假");
        saveButton(add).performClick();
        assertEquals("人员不能为空！", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        // After a short idle, no save request has gone out and the add screen is still open.
        assertTrue(requests("anno/save").isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void anUnsentTimedNoticeIsEditedThenDeletedAndItsRecipientsNeverSeeIt() throws Exception {
        Activity main = loginAs("T2001", "teach1");
        Activity notices = openNotices(main);
        notices.findViewById(R.id.imageViewAdd).performClick();
        Activity add = next(notices);
        ((EditText) add.findViewById(R.id.etContent)).setText("下周一升旗");
        // switchButtonAccess turns comments off, and the notice is later stored with assess false.
        // switchButtonTime makes the notice timed, after which relateTime opens the date wheels.
        add.findViewById(R.id.switchButtonAccess).performClick();
        add.findViewById(R.id.switchButtonTime).performClick();
        add.findViewById(R.id.relateTime).performClick();
        // a year from now
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found depth-first is taken as the year wheel. Adding one puts the
        // send time a year ahead, so the notice stays unsent for the whole test.
        NumberPicker year = findNumberPicker(wheels);
        year.setValue(year.getValue() + 1);
        tap(findText(wheels, "确定"));
        pickClass(add, "网络1901班(" + classSize("32") + ")");
        waitFor(() -> add.findViewById(R.id.linUser).getVisibility() == View.VISIBLE);
        saveButton(add).performClick();
        saved(add, "保存成功！");
        JsonObject timed = notice("下周一升旗");
        assertFalse(timed.get("assess").getAsBoolean());
        assertTrue(timed.get("timeTask").getAsBoolean());
        // The only class picked here sends the notice to user 1003, who is the first recipient
        // row.
        assertEquals("1003", recipients(timed).get(0).get("userId").getAsString());

        // unsent: 编辑 opens it to edit
        waitFor(() -> findText(list(notices, 1), "下周一升旗") != null);
        // An unsent notice shows 编辑 in 我发送的, and tapping it opens the edit screen instead of the
        // detail.
        assertNotNull(findText(list(notices, 1), "编辑"));
        tap(findText(list(notices, 1), "下周一升旗"));
        Activity edit = next(notices);
        // The edit screen loads its recipients asynchronously, so the test waits for their count
        // before it changes anything.
        waitFor(() -> (classSize("32") + "人").equals(((TextView) edit.findViewById(R.id.tvStudentCount)).getText().toString()));
        assertEquals("下周一升旗", ((EditText) edit.findViewById(R.id.etContent)).getText().toString());
        ((EditText) edit.findViewById(R.id.etContent)).setText("下周一升旗，穿校服");
        saveButton(edit).performClick();
        saved(edit, "修改成功");
        // The notice is looked up by id, because its content has changed since it was saved.
        assertEquals("下周一升旗，穿校服", server().state().find("notices", "id", timed.get("id").getAsString()).get("content").getAsString());

        // 赵小刚 does not see it before its time
        Activity student = loginAs("2019020101", "secret3");
        Activity received = openNotices(student);
        // Waiting for a notice the student does receive shows the list has loaded, so the absence
        // checked next means something.
        waitFor(() -> findText(list(received, 0), "英语第三单元作业本周五前交。") != null);
        assertNull(findText(list(received, 0), "下周一升旗，穿校服"));

        // deleted
        Activity teacher = loginAs("T2001", "teach1");
        Activity mine = openNotices(teacher);
        selectTab(mine, 1);
        waitFor(() -> findText(list(mine, 1), "下周一升旗，穿校服") != null);
        tap(findText(list(mine, 1), "下周一升旗，穿校服"));
        Activity again = next(mine);
        // tvDelete asks for confirmation, and the deletion only goes ahead after 确定.
        again.findViewById(R.id.tvDelete).performClick();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        saved(again, "删除成功");
        // Deleting removes the notice and its recipient rows, and leaves no message behind for it.
        assertNull(notice("下周一升旗，穿校服"));
        assertTrue(recipients(timed).isEmpty());
        assertNull(server().state().find("messages", "content", "下周一升旗，穿校服"));
    }

    /** The popup shown last (reply box, sort menu). */
    static View popup() {
        // Returns the content of the popup window that was opened last in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The comment row (or reply row) that shows this text, in a list laid out at screen size. */
    static View row(View list, String text) {
        // Measures the list at 720 px wide and at most 12800 px tall, then lays it out, so the
        // recycler creates its rows before the text is searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View found = findText(list, text);
        // Climbs to the list's direct child, which is the row itself; when the text is not shown,
        // the method returns null.
        while (found != null && found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    @Test
    public void aStudentCommentsWithAPictureRepliesUnderTheRightCommentAndSortsThem() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity notices = openNotices(main);
        waitFor(() -> findText(list(notices, 0), "明天下午两点在A101开班会，请准时参加。") != null);
        tap(findText(list(notices, 0), "明天下午两点在A101开班会，请准时参加。"));
        Activity detail = next(notices);
        View comments = detail.findViewById(R.id.dianRecyclerView);
        waitFor(() -> row(comments, "收到，班会需要带什么？") != null);
        // The seeded comment starts with 11 replies, and the reply added below must raise that to
        // 12.
        assertNotNull(findText(comments, "查看全部11条回复"));

        // a comment with a picture
        ((EditText) detail.findViewById(R.id.editTextDiscussion)).setText("我会准时到");
        // The picture for the comment goes through the imageZp slot, using the same picker flow as
        // the add screen.
        pickPicture(detail, detail.findViewById(R.id.imageZp));
        detail.findViewById(R.id.tvSend).performClick();
        waitFor(() -> row(comments, "我会准时到") != null);
        JsonObject mine = server().state().find("assesses", "content", "我会准时到");
        assertEquals("1001", mine.get("userId").getAsString());
        // sourceId ties the new comment to notice 11001.
        assertEquals("11001", mine.get("sourceId").getAsString());
        String picture = mine.getAsJsonArray("files").get(0).getAsJsonObject().get("fileSrc").getAsString();
        assertTrue(picture, picture.startsWith("https://s1.campusapp.example/"));

        // a draft comment outlives the reply box opened and closed unused
        ((EditText) detail.findViewById(R.id.editTextDiscussion)).setText("草稿");
        // Opening the reply box and dismissing it unused must leave the text in the main comment
        // field as it was.
        row(comments, "收到，班会需要带什么？").findViewById(R.id.tvTF).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals("草稿", ((EditText) detail.findViewById(R.id.editTextDiscussion)).getText().toString());

        // a reply under 李小红's comment, not under the new one
        row(comments, "收到，班会需要带什么？").findViewById(R.id.tvTF).performClick();
        ((EditText) popup().findViewById(R.id.editHFDiscussion)).setText("还要带学生证");
        // The send button inside the popup posts the reply, separate from the main send button.
        popup().findViewById(R.id.tvSend).performClick();
        waitFor(() -> server().state().find("reverts", "content", "还要带学生证") != null);
        JsonObject reply = server().state().find("reverts", "content", "还要带学生证");
        // The reply is stored under comment 11001, the one whose row was tapped, and not under the
        // new comment.
        assertEquals("11001", reply.get("assessId").getAsString());
        assertEquals("1001", reply.get("fromUserId").getAsString());
        waitFor(() -> findText(comments, "查看全部12条回复") != null);
        // 李小红 gets a message of it
        assertNotNull(server().state().find("messages", "content", "张小明回复了你：还要带学生证"));

        // 按时间: the newest comment first; 按热度: the one with most replies first
        TextView sort = detail.findViewById(R.id.tvSelected);
        // The default sort is 按热度.
        assertEquals("按热度", sort.getText().toString());
        tap(sort);
        popup().findViewById(R.id.tvDate).performClick();
        // Choosing 按时间 sends sortName=1. The item count and the new comment's position are polled
        // together because the reload replaces the list asynchronously.
        waitFor(() -> requests("sortName=1").size() == 1);
        waitFor(() -> ((RecyclerView) comments).getAdapter().getItemCount() == 4 && row(comments, "我会准时到") != null
                && ((RecyclerView) comments).getChildAdapterPosition(row(comments, "我会准时到")) == 1);
        assertEquals("按时间", ((TextView) detail.findViewById(R.id.tvSelected)).getText().toString());
        // sortName=2 is the 按热度 request, and counting before the switch proves that a new request
        // went out.
        int byHeat = requests("sortName=2").size();
        tap(detail.findViewById(R.id.tvSelected));
        popup().findViewById(R.id.tvHot).performClick();
        waitFor(() -> requests("sortName=2").size() == byHeat + 1);
        waitFor(() -> row(comments, "收到，班会需要带什么？") != null
                && ((RecyclerView) comments).getChildAdapterPosition(row(comments, "收到，班会需要带什么？")) == 1);

        // all replies of that comment, and one more from there
        tap(findText(comments, "查看全部12条回复"));
        Activity more = next(detail);
        View replies = more.findViewById(R.id.bottomRecyclerView);
        waitFor(() -> row(replies, "还要带学生证") != null);
        assertEquals("12条回复", ((BKToolbar) more.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        // Answering a reply from this screen keeps the new reply under comment 11001 but addresses
        // it to 2001, as the checks below require.
        row(replies, "带上笔记本。").findViewById(R.id.tvTF).performClick();
        ((EditText) popup().findViewById(R.id.editHFDiscussion)).setText("收到");
        popup().findViewById(R.id.tvSend).performClick();
        // The title rising to 13 shows that the list of replies was reloaded after sending.
        waitFor(() -> "13条回复".equals(((BKToolbar) more.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString()));
        JsonObject second = server().state().find("reverts", "content", "收到");
        assertEquals("11001", second.get("assessId").getAsString());
        assertEquals("2001", second.get("toUserId").getAsString());
    }

    @Test
    public void repliesToMeAreListedUnder回复评论AndOpenTheirNotice() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // The message page's view is read before its tab is tapped, and the wait below polls that
        // same view.
        View page = ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
        main.findViewById(R.id.tvTabMessage).performClick();
        waitFor(() -> findText(page, "回复评论") != null);
        tap(findText(page, "回复评论"));
        Activity mine = next(main);
        View replies = mine.findViewById(R.id.bottomRecyclerView);
        waitFor(() -> row(replies, "交到学习委员那里。") != null);
        assertNotNull(findText(replies, "来自点一下"));
        // replies to others are not mine
        assertNull(row(replies, "带上笔记本。"));
        // Tapping a reply opens its notice, loaded with one anno/get request for id 11002.
        tap(row(replies, "交到学习委员那里。"));
        Activity detail = next(mine);
        waitFor(() -> findText(detail.findViewById(R.id.dianRecyclerView), "英语第三单元作业本周五前交。") != null);
        assertTrue(requests("anno/get?id=11002").size() == 1);
    }

    /**
     * Searches depth-first and returns the first NumberPicker it meets, or null when the tree
     * holds none.
     */
    private static NumberPicker findNumberPicker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = findNumberPicker(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
