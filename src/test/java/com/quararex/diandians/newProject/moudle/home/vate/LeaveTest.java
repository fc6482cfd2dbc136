/*
 * Covers leave requests through the screens. A student fills in the 请假 screen, the request and its
 * photo reach the test server, and 我的请假 lists leaves on separate pages by their state. The helpers
 * move from the main activity's tabs to these screens, set a later end time through the wheels of
 * the time picker, and follow each tap with a short idle. Another helper reads a page's text by
 * the class of its fragment. submit compares the latest dialog before and after tapping 提交, so it
 * can tell a new confirmation from an old dialog. newestLeave reads the server's shared state and
 * takes the last stored leave.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.information.EntrtyActivity;
import com.quararex.diandians.information.WeiDonFragment;
import com.quararex.diandians.information.YiBackFragment;
import com.quararex.diandians.information.YiDoneFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Leave requests: applying from 首页 → 请假, and the student's leaves by state in 我的 → 我的请假.
 */
public class LeaveTest extends AppTest {

    /** 首页 → 请假. */
    private static Activity applyForLeave(Activity main) throws Exception {
        View home = tab(main, R.id.tvTabHome);
        waitFor(() -> findText(home, "请假") != null);
        // The click handler for 请假 sits on the parent of its label, not on the label itself.
        tap((View) findText(home, "请假").getParent());
        Activity vate = next(main);
        assertTrue(vate instanceof VateApealActivity);
        return vate;
    }

    /** 我的 → 我的请假. */
    private static Activity myLeaves(Activity main) throws Exception {
        View mine = tab(main, R.id.tvTabMine);
        tap(mine.findViewById(R.id.relinQJ));
        Activity leaves = next(main);
        // The screen opened from relinQJ must be EntrtyActivity, whose fragments page() then
        // reads.
        assertTrue(leaves instanceof EntrtyActivity);
        return leaves;
    }

    private static long answered(String urlPart) {
        // Counts only the requests that got an answer (status above 0), so waiting on this waits
        // for the server's reply and not just for the send.
        return requests(urlPart).stream().filter(r -> r.status > 0).count();
    }

    /** What the page of that kind shows ("" before it is made). */
    private static String page(Activity leaves, Class<?> kind) {
        // Returns the text of the first fragment of that class that has a view. A page not yet
        // created gives "", so a contains check simply keeps polling.
        for (Fragment fragment : ((EntrtyActivity) leaves).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment) && fragment.getView() != null) {
                return texts(fragment.getView());
            }
        }
        return "";
    }

    /** Moves the end time later with the time picker: the hour, else the day, else the year. */
    private static void pickLaterEnd(Activity vate) {
        tap(vate.findViewById(R.id.relateEndTime));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Wheels are kept in view order. Indices 3, 2 and 0 are tried in turn, and only the first
        // that is below its maximum is raised by one. For example, if wheel 3 is already at its
        // maximum, wheel 2 is raised instead.
        for (int i : new int[]{3, 2, 0}) {
            NumberPicker wheel = wheels.get(i);
            if (wheel.getValue() < wheel.getMaxValue()) {
                wheel.setValue(wheel.getValue() + 1);
                break;
            }
        }
        tap(findText(picker.getWindow().getDecorView(), "确定"));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // Collects every NumberPicker depth-first, so the order of the list follows the order of
        // the layout.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** A tap, and what it posts (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        idleFor(10);
    }

    /** Taps 提交 and, when the screen asks, confirms in its dialog. */
    private static void submit(Activity vate) {
        // The dialog from before the tap is kept so that an older dialog is not taken for a
        // confirmation. When validation fails, only a toast appears and no dialog is confirmed.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(vate.findViewById(R.id.btApprovalOk));
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm != before) {
            tap(findText(confirm.getWindow().getDecorView(), "确定"));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject newestLeave() {
        // Takes the last row as the newest, so the test relies on the state keeping rows in the
        // order they were added.
        List<JsonObject> leaves = server().state().rows("leaves");
        return leaves.get(leaves.size() - 1);
    }

    @Test
    public void studentAppliesForLeaveWithAPhotoAndSeesItMoveWhenDecided() throws Exception {
        // Permissions are granted before the app starts, so the photo slot can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity main = loginAs("2019010101", "secret1");
        Activity vate = applyForLeave(main);
        ((EditText) vate.findViewById(R.id.etContent)).setText("去医院复查");
        tap(vate.findViewById(R.id.linBJ));
        pickLaterEnd(vate);

        // A photo picked in the system's picker.
        tap(vate.findViewById(R.id.imageViewOne));
        // Here the picker is read from the plain queue of started activities, not from the queue
        // for results.
        Intent pick = shadowOf(vate).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("leave", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(vate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The delete mark for the first slot appearing shows that the picked photo was taken into
        // the form.
        assertEquals(View.VISIBLE, vate.findViewById(R.id.imageViewDeleteOne).getVisibility());

        // The start and end times are read as the screen shows them, so the stored times can be
        // compared as the same strings.
        String start = text(vate, R.id.tvStartDate);
        String end = text(vate, R.id.tvEndDate);
        submit(vate);
        waitFor(() -> answered("/leave/student/requestleave") == 1);
        assertEquals(200, requests("/leave/student/requestleave").get(0).status);

        JsonObject leave = newestLeave();
        assertEquals("1001", leave.get("userId").getAsString());
        assertEquals(40, leave.get("leaveType").getAsInt());
        assertEquals("去医院复查", leave.get("requestContent").getAsString());
        assertEquals(start, leave.get("startTime").getAsString());
        assertEquals(end, leave.get("endTime").getAsString());
        String picture = leave.get("leavePictureUrls").getAsString();
        assertTrue(picture, picture.startsWith("https://s1.upload.example/"));
        // One picture means exactly one upload.
        assertEquals(1, requests("upload.qiniup.com").size());

        // "保存成功！" closes by itself and opens 我的请假 on 未处理.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功！"));
        // The idle lets the success dialog close itself and start 我的请假, which next() then returns.
        idleFor(2000);
        Activity leaves = next(vate);
        assertTrue(leaves instanceof EntrtyActivity);
        waitFor(() -> page(leaves, WeiDonFragment.class).contains("去医院复查"));
        String waiting = page(leaves, WeiDonFragment.class);
        assertTrue(waiting, waiting.contains("私假（病假）"));
        assertTrue(waiting, waiting.contains(start + "至" + end));
        assertTrue(waiting, waiting.contains("王建国"));
        // The row shows the photo the server keeps at the address the app built.
        String served = picture.substring("https://s1.upload.example".length());
        waitFor(() -> requests(served).stream().anyMatch(r -> r.status == 200));

        // The head teacher grants it: it moves from 未处理 to 已处理.
        leave.addProperty("status", "pass");
        Activity again = myLeaves(main);
        waitFor(() -> page(again, YiDoneFragment.class).contains("去医院复查"));
        // Once the leave has moved, 未处理 shows only its empty text.
        waitFor(() -> page(again, WeiDonFragment.class).contains("暂无请假记录"));
    }

    @Test
    public void myLeavesAreListedByState() throws Exception {
        Activity leaves = myLeaves(loginAs("2019010101", "secret1"));
        waitFor(() -> page(leaves, YiDoneFragment.class).contains("感冒发烧，去医院看病"));
        String decided = page(leaves, YiDoneFragment.class);
        // 已处理 lists 回家办理身份证 above 感冒发烧, and also shows the reply text and a computed duration.
        assertTrue(decided, decided.indexOf("回家办理身份证") < decided.indexOf("感冒发烧，去医院看病"));
        assertTrue(decided, decided.contains("当天下午有考试，请改期"));
        assertTrue(decided, decided.contains("1天9小时30分钟"));
        waitFor(() -> page(leaves, YiBackFragment.class).contains("学生会外出采购活动物资"));
        // Another student's waiting leave is not this student's.
        waitFor(() -> page(leaves, WeiDonFragment.class).contains("暂无请假记录"));
    }

    @Test
    public void incompleteRequestsAreRefusedOnTheScreenUntilCityAndPrincipalArePicked() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        Activity vate = applyForLeave(main);
        ((EditText) vate.findViewById(R.id.etContent)).setText("家中有事");
        // Submitting before the end time is moved is refused on the time order, even though a
        // reason has been filled in.
        submit(vate);
        assertEquals("截至时间必须大于起始时间！", ShadowToast.getTextOfLatestToast());

        pickLaterEnd(vate);
        ((EditText) vate.findViewById(R.id.etContent)).setText("");
        submit(vate);
        assertEquals("请假原因不能为空！", ShadowToast.getTextOfLatestToast());

        // 公假 → 招生社会实践 asks for a city and a principal instead of a reason.
        tap(vate.findViewById(R.id.tvTypeGJ));
        tap(vate.findViewById(R.id.linZS));
        submit(vate);
        assertEquals("请选择实践地市！", ShadowToast.getTextOfLatestToast());
        tap(vate.findViewById(R.id.linCity));
        Activity cities = next(vate);
        waitFor(() -> findText(cities.getWindow().getDecorView(), "宁波市") != null);
        tap((View) findText(cities.getWindow().getDecorView(), "宁波市").getParent());
        // Tapping a city closes the city list and writes the city's name back to the form.
        assertTrue(cities.isFinishing());
        assertEquals("宁波市", text(vate, R.id.tvCity));
        submit(vate);
        assertEquals("请选区域负责人！", ShadowToast.getTextOfLatestToast());
        // No refusal so far has sent any request to the server.
        assertTrue(requests("/leave/student/requestleave").isEmpty());
        // a city list that can't be had says so
        server().drop("getLeaveCity");
        tap(vate.findViewById(R.id.linCity));
        Activity offline = next(vate);
        waitFor(() -> findText(offline.getWindow().getDecorView(), "网络异常，请检查您的网络，点击重新加载") != null);

        // The principal list opens from the form itself, which is still open under the failed city
        // list.
        tap(vate.findViewById(R.id.linMan));
        Activity principals = next(vate);
        waitFor(() -> findText(principals.getWindow().getDecorView(), "刘芳") != null);
        tap((View) findText(principals.getWindow().getDecorView(), "刘芳").getParent());
        assertEquals("刘芳", text(vate, R.id.tvMan));
        submit(vate);
        waitFor(() -> answered("/leave/student/requestleave") == 1);
        JsonObject leave = newestLeave();
        assertEquals(20, leave.get("leaveType").getAsInt());
        assertEquals("13002", leave.get("cityId").getAsString());
        assertEquals("13012", leave.get("principalId").getAsString());
        // The stored reason is built from the picked city and principal, because this leave type
        // has no reason typed in.
        assertEquals("在宁波市进行招生实践，负责人：刘芳", leave.get("requestContent").getAsString());
    }
}
