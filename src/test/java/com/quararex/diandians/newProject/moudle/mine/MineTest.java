/*
 * Student-side tests that start from the app's launch: the saved-article list, the home
 * questionnaire entry and the avatar change. Pages that show web content are checked through
 * loadedUrl, which reads the address from the shadow of the system web view inside the Tencent
 * wrapper. The collection test checks paging by counting requests to the list endpoint. The avatar
 * test drives the gallery and crop screens by hand and passes each result back to the main screen.
 */
package com.quararex.diandians.newProject.moudle.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.contact.ContactsTest;

import cn.bestkeep.photopicker.CorpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * 我的 from the program's start: my collection, the avatar; 首页's questionnaire entry and the feedback page.
 */
public class MineTest extends AppTest {

    /** The address the page's web view was asked to load. */
    static String loadedUrl(Activity page) {
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webViewtwo);
        // getView returns the system WebView the wrapper holds, and its shadow records the last
        // address that was loaded.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void myCollectionPagesTheSavedArticlesAndOpensOne() throws Exception {
        Activity list = SettingsTest.fromMine("2019010101", "secret1", R.id.relinSC);
        RecyclerView rows = list.findViewById(R.id.scRecyclerView);
        // The first page fills the adapter with 11 items and is requested with pageNumber 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("时间管理的五个方法", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(requests("prospects/list").get(0).url.contains("pageNumber=1"));

        // A large scroll reaches the end of the list, which requests the next page, and the count
        // grows to 13.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);
        assertTrue(requests("prospects/list").get(1).url.contains("pageNumber=2"));
        rows.scrollBy(0, 100000);
        idleFor(200);
        // A second scroll to the end sends no third request, so paging stops after the second
        // page.
        assertEquals(2, requests("prospects/list").size());

        rows.scrollToPosition(0);
        idleFor(100);
        // The list is scrolled back so that child 0 is the first article when it is tapped.
        SettingsTest.tap(rows.getChildAt(0));
        Activity article = next(list);
        assertEquals("http://dd.campus.example/mobileui/article?17162", loadedUrl(article));
    }

    @Test
    public void homesQuestionnaireEntryOffersTheEvaluationsAndTheFeedbackPage() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        ContactsTest.row(main, "问卷调查").performClick();
        Activity select = next(main);
        // The feedback icon opens a web page, while the other icon on the same select screen opens
        // the evaluation list, whose row is waited for.
        select.findViewById(R.id.imageViewFK).performClick();
        Activity feedback = next(select);
        assertEquals("http://dd.campus-app.example/mobileui/stuFeedback", loadedUrl(feedback));
        select.findViewById(R.id.imageViewXF).performClick();
        Activity evaluations = next(select);
        ContactsTest.row(evaluations, "Java程序设计 课程评价");
    }

    @Test
    public void studentChangesHisAvatarFromTheGalleryAndTheTabShowsTheStoredOne() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        SettingsTest.tap(main.findViewById(R.id.tvTabMine));
        assertEquals("学号 | 2019010101", SettingsTest.text(main, R.id.tvCode));
        // Both permissions are granted before the avatar row is tapped, so the source dialog opens
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SettingsTest.tap(main.findViewById(R.id.relativeUser));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        // The picked file holds these bytes and is returned by its file URI as the gallery's
        // result.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(picked.toPath(), image);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The app answers the picked image by starting the crop screen for a result; that screen
        // is built from the same intent, and its result code and data are passed back to the main
        // screen.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CorpActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server().state().user("1001").get("avatar").getAsString();
        assertTrue(avatar.startsWith("http://s1.campus.example/files/avatar/1001-"));
        // The upload is sent as multipart form data, and the stored address then reaches shared
        // preferences.
        assertTrue(requests("/user/avatar").get(0).headers.get("content-type").startsWith("multipart/form-data"));
        waitFor(() -> avatar.equals(DianApplication.sharedPreferences.getStringValue("avatar")));
        // The new address is fetched exactly once and answered with 200.
        waitFor(() -> requests(avatar).size() == 1 && requests(avatar).get(0).status == 200);
    }
}
