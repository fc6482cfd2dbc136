/*
 * Tests the résumé tab and its editors against the server's résumé rows. Each test opens the
 * résumé tab and then an editor from one of its rows. It types or picks values, saves, and waits
 * until the editor finishes. It then checks the stored row and the text the résumé page shows.
 * Validation is checked both where the screen refuses a value and where the server refuses it.
 */
package com.quararex.diandians.newProject.moudle.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.profession.resume.ResumeFragment;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The résumé (简历 tab) and its editors: each save or delete changes the server's résumé, and the
 * résumé shows it.
 */
public class ResumeTest extends CareerSteps {

    /** From the home tab to the résumé tab, once it shows the student's résumé. */
    private static Activity resumeTab() throws Exception {
        Activity main = fromHome("2019010101", "secret1", "实训就业");
        // The résumé page may not exist until the tab is tapped, so the wait checks for null
        // before reading the name.
        main.findViewById(R.id.layoutSTC).performClick();
        waitFor(() -> resume(main) != null && "张小明".equals(text(resume(main), R.id.tvUserName)));
        return main;
    }

    /** The résumé tab's page (the other tabs' pages stay in the screen, hidden). */
    private static View resume(Activity main) {
        // Pages of every tab stay in the fragment manager, so the page is found by its type and
        // not by its position.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResumeFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Opens an editor from a row of the résumé. */
    private static Activity open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        return next(from);
    }

    /** Taps the editor's save (the title bar's right text) and lets its success dialog close it. */
    private static void save(Activity editor) {
        ((BKToolbar) editor.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
    }

    private static void closes(Activity editor) throws Exception {
        waitFor(() -> {
            // The editor is polled in 500 ms steps until it finishes, which lets its save dialog
            // run out.
            idleFor(500);
            return editor.isFinishing();
        });
    }

    private static JsonObject resume() {
        // The first résumé row of user 1001; the tests rely on there being one.
        return rows("resumes", "userId", 1001).get(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void basicInfoIntentionAndSelfEvaluationAreSaved() throws Exception {
        Activity main = resumeTab();
        View root = resume(main);
        assertEquals("考虑机会", text(root, R.id.tvType));
        assertEquals("5k-8k", text(root, R.id.tvMoney));
        assertEquals("大专", text(root, R.id.tvXL));
        assertEquals("软件技术", text(root, R.id.tvMajor));

        Activity info = open(main, R.id.relativeUser);
        type(info, R.id.tvUserPhone, "13912345678");
        // a mail without "@" is refused, and nothing of the form is stored
        type(info, R.id.tvEmail, "xiaoming.example.com");
        save(info);
        // A malformed mail is still sent and refused by the server with 400. The phone typed in
        // the same form is not stored.
        waitFor(() -> requests("saveBaseInfo").size() == 1 && requests("saveBaseInfo").get(0).status == 400);
        assertEquals("13800000001", resume().get("phone").getAsString());
        type(info, R.id.tvEmail, "xiaoming@example.com");
        // a new avatar: picked, uploaded, and its address saved with the rest
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.imageUser).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        File photo = File.createTempFile("avatar", ".png");
        Files.copy(new File("stubs/server/data/files/welcome.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The pick is answered with a temporary copy of the fixture image as the result's data.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> requests("upload.qiniup.com").size() == 1 && requests("upload.qiniup.com").get(0).status == 200);
        // Once the upload succeeds, idling lets the screen take the returned address before save
        // sends it with the form.
        idleFor(200);
        save(info);
        closes(info);
        assertEquals("13912345678", resume().get("phone").getAsString());
        String avatar = resume().get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("https://s1.example/") && avatar.endsWith(".jpg"));
        // Opening the stored address proves the uploaded file is served there.
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }
        waitFor(() -> "13912345678".equals(text(root, R.id.tvUserPhone)));

        Activity intention = open(main, R.id.relateQZYX);
        intention.findViewById(R.id.linPositionHY).performClick();
        Activity industry = next(intention);
        waitText(decor(industry), "金融").performClick();
        save(industry);
        // A second industry is added to the existing one, joined by a comma.
        waitFor(() -> "互联网,金融".equals(text(decor(intention), R.id.tvHYValue)));
        intention.findViewById(R.id.linCity).performClick();
        windowRow("成都").performClick();
        save(intention);
        closes(intention);
        assertEquals("互联网,金融", resume().get("industry").getAsString());
        assertEquals("成都", resume().get("city").getAsString());
        waitFor(() -> "成都".equals(text(root, R.id.tvAddress)));

        Activity evaluate = open(main, R.id.relateZWMS);
        type(evaluate, R.id.etContent, "踏实肯干，善于沟通。");
        save(evaluate);
        closes(evaluate);
        waitFor(() -> "踏实肯干，善于沟通。".equals(text(root, R.id.tvMyInfo)));

        ((BKToolbar) root.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        Activity check = next(main);
        // The preview screen shows the values saved by the editors above.
        assertNotNull(findText(decor(check), "13912345678"));
        assertNotNull(findText(decor(check), "踏实肯干，善于沟通。"));
        assertEquals("大专", text(decor(check), R.id.tvXL));
        assertEquals("软件技术", text(decor(check), R.id.tvMajor));
    }

    @Test
    public void entriesAreAddedChangedAndDeleted() throws Exception {
        Activity main = resumeTab();
        View root = resume(main);

        Activity school = open(main, R.id.relateXNQK);
        school.findViewById(R.id.relateXNZW).performClick();
        Activity post = next(school);
        type(post, R.id.tvSchool, "学生会主席");
        // Months are picked as plain numbers and stored zero-padded, so 2020 and 9 become 2020.09.
        pickMonth(post.findViewById(R.id.tvStartDate), 2020, 9);
        pickMonth(post.findViewById(R.id.tvEndDate), 2021, 6);
        save(post);
        closes(post);
        JsonObject added = rows("resumeSchool", "name", "学生会主席").get(0);
        assertEquals("2020.09 2021.06 20", added.get("startDate").getAsString() + " " + added.get("endDate").getAsString()
                + " " + added.get("type").getAsString());
        waitText(decor(school), "学生会主席");
        row(decor(school), "优秀学生干部").performClick();
        Activity award = next(school);
        // Deleting closes the editor and removes the row from the server and from the list.
        award.findViewById(R.id.btDelete).performClick();
        closes(award);
        assertTrue(rows("resumeSchool", "name", "优秀学生干部").isEmpty());
        waitFor(() -> findText(decor(school), "优秀学生干部") == null);
        school.finish();

        Activity work = open(main, R.id.relateGZJL);
        type(work, R.id.tvCompayName, "北辰科技有限公司");
        work.findViewById(R.id.tvPositionType).performClick();
        windowRow("全职").performClick();
        pickMonth(work.findViewById(R.id.tvStartDate), 2022, 7);
        pickMonth(work.findViewById(R.id.tvEndDate), 2023, 1);
        type(work, R.id.tvPosition, "Java开发");
        type(work, R.id.tvWorkContent, "开发订单系统");
        save(work);
        closes(work);
        // Picking full-time stores a jobType of 20.
        assertEquals(20, rows("resumeWork", "companyName", "北辰科技有限公司").get(0).get("jobType").getAsInt());
        waitText(root, "北辰科技有限公司");

        Activity education = open(main, R.id.relateJXJL);
        type(education, R.id.tvSchool, "示范职业技术学院");
        save(education);
        closes(education);
        // The existing education row 18311 is edited in place rather than a new row being added.
        assertEquals("示范职业技术学院", rows("resumeEdu", "id", 18311).get(0).get("schoolName").getAsString());
        waitFor(() -> "示范职业技术学院".equals(text(root, R.id.tvSchool)));
    }

    @Test
    public void anEntryEndingBeforeItStartsIsRefused() throws Exception {
        Activity main = resumeTab();
        Activity project = open(main, R.id.relateXMJL);
        type(project, R.id.tvCompayName, "图书管理系统");
        type(project, R.id.tvPosition, "组长");
        pickMonth(project.findViewById(R.id.tvStartDate), 2021, 6);
        pickMonth(project.findViewById(R.id.tvEndDate), 2021, 3);
        type(project, R.id.tvWorkContent, "需求分析与开发");
        save(project);
        // An end month before the start month is refused on the screen.
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        pickMonth(project.findViewById(R.id.tvEndDate), 2021, 6);
        save(project);
        // An end month equal to the start is also refused, so the end must be strictly later.
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        // Even after idling, neither refusal sent a request.
        assertTrue(requests("saveProjectExp").isEmpty());

        pickMonth(project.findViewById(R.id.tvEndDate), 2021, 12);
        save(project);
        closes(project);
        assertEquals("2021.06", rows("resumeProjects", "projectName", "图书管理系统").get(0).get("startDate").getAsString());
        waitText(decor(main), "图书管理系统");
    }
}
