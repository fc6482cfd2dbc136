/*
 * These tests drive the settings screen reached from the Mine tab and check what the user sees
 * against the server's records, which they read and sometimes edit. Screens open through real
 * taps: fromMine logs in, taps the tab and an entry, and each later screen comes from next. Server
 * answers arrive asynchronously, so the tests wait with waitFor or advance the clock with idleFor,
 * while tap only runs work that is already due. Screens are reopened from the login step once a
 * flow has closed them.
 */
package com.quararex.diandians.newProject.moudle.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

/**
 * 我的 → 设置 from the program's start: the phone binding, the update check, the cache and logging out.
 */
public class SettingsTest extends AppTest {

    /** Logs in, opens the 我的 tab and taps one of its entries; returns the screen it opens. */
    static Activity fromMine(String account, String password, int entry) throws Exception {
        Activity main = loginAs(account, password);
        tap(main.findViewById(R.id.tvTabMine));
        tap(main.findViewById(entry));
        // next returns the screen that the entry tap started from main.
        return next(main);
    }

    /** A tap, then what it posts runs (as between a user's taps; ButterKnife takes one tap per frame). */
    static void tap(View view) {
        view.performClick();
        // Idling runs only the tasks due by now. Work posted with a delay still needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's result dialog run its time until the screen closes. */
    static void waitFinished(Activity activity) throws Exception {
        waitFor(() -> {
            // Each poll moves the clock 500 ms so the dialog's timed close comes due, and it
            // repeats until the screen is finishing.
            idleFor(500);
            return activity.isFinishing();
        });
    }

    static String text(Activity activity, int id) {
        // Any TextView subclass works here, EditText included. Any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The newest code the server made for that phone (what the SMS would bring). */
    static String smsCode(String phone) {
        // Keeps only the rows for this phone. The last one is taken as the newest, and an empty
        // list makes get(-1) throw.
        List<JsonObject> codes = server().state().rows("smsCodes", c -> phone.equals(c.get("phone").getAsString()));
        return codes.get(codes.size() - 1).get("code").getAsString();
    }

    @Test
    public void studentChangesHisBoundPhoneWithTheCodeTheServerSent() throws Exception {
        Activity settings = fromMine("2019030101", "secret4", R.id.relinSZ);
        // The masked number appears only after the user's data has loaded: 13800000004 keeps its
        // first three and last four digits, giving 138****0004.
        waitFor(() -> "138****0004".equals(text(settings, R.id.tvBondPhone)));

        tap(settings.findViewById(R.id.relinPhone));
        Activity bound = next(settings);
        assertEquals("您的手机号： 13800000004", text(bound, R.id.tvPhone));
        tap(bound.findViewById(R.id.btChange));
        Activity bind = next(bound);
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13912345678");
        tap(bind.findViewById(R.id.tvCodeSend));
        // The toast confirms the server has stored a code, so smsCode runs only after it.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.etCode)).setText(smsCode("13912345678"));
        tap(bind.findViewById(R.id.btOk));
        // Account 2019030101 is server user 1004.
        waitFor(() -> "13912345678".equals(server().state().user("1004").get("phone").getAsString()));
        waitFinished(bind);
        // A successful bind closes this screen and both screens under it.
        assertTrue(bound.isFinishing() && settings.isFinishing());

        Activity again = fromMine("2019030101", "secret4", R.id.relinSZ);
        // The new number masked the same way: 13912345678 gives 139****5678.
        waitFor(() -> "139****5678".equals(text(again, R.id.tvBondPhone)));
    }

    @Test
    public void anInvalidPhoneIsRefusedOnTheScreenAndAWrongCodeByTheServer() throws Exception {
        Activity settings = fromMine("2019030101", "secret4", R.id.relinSZ);
        waitFor(() -> "138****0004".equals(text(settings, R.id.tvBondPhone)));
        tap(settings.findViewById(R.id.relinPhone));
        Activity bound = next(settings);
        tap(bound.findViewById(R.id.btChange));
        Activity bind = next(bound);
        ((EditText) bind.findViewById(R.id.etPhone)).setText("1391234567");
        tap(bind.findViewById(R.id.tvCodeSend));
        // "1391234567" has only ten digits, so the screen refuses it before any request. That is
        // why no wait is needed and the request list stays empty.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("sendbindingphonecode").isEmpty());

        ((EditText) bind.findViewById(R.id.etPhone)).setText("13800000001");
        tap(bind.findViewById(R.id.tvCodeSend));
        // 13800000001 passes the screen's check but belongs to another account, so the server
        // refuses it.
        waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bind.findViewById(R.id.etPhone)).setText("13912345678");
        tap(bind.findViewById(R.id.tvCodeSend));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode("13912345678");
        ((EditText) bind.findViewById(R.id.etCode)).setText(code.equals("000000") ? "000001" : "000000");
        tap(bind.findViewById(R.id.btOk));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000004", server().state().user("1004").get("phone").getAsString());
        // A wrong code changes nothing and leaves the screen open for another try.
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void unbindingWithItsCodeResetsThePasswordAndLogsOut() throws Exception {
        Activity settings = fromMine("2019030101", "secret4", R.id.relinSZ);
        waitFor(() -> "138****0004".equals(text(settings, R.id.tvBondPhone)));
        tap(settings.findViewById(R.id.relinPhone));
        Activity bound = next(settings);
        tap(bound.findViewById(R.id.btCancleBind));
        Activity unbind = next(bound);
        // No phone is entered, so the code goes to the bound number 13800000004.
        tap(unbind.findViewById(R.id.tvCodeSend));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) unbind.findViewById(R.id.etCode)).setText(smsCode("13800000004"));
        tap(unbind.findViewById(R.id.btOk));
        waitFor(() -> server().state().user("1004").get("phone").getAsString().isEmpty());
        assertEquals("123456", server().state().user("1004").get("password").getAsString());
        waitFinished(unbind);
        // The login screen is started from the unbind screen itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", DianApplication.sharedPreferences.getStringValue("SPLITONEE"));
        assertTrue(bound.isFinishing() && settings.isFinishing() && unbind.isFinishing());
    }

    @Test
    public void aNewerServerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
        Activity settings = fromMine("2019010101", "secret1", R.id.relinSZ);
        // Account 2019010101 is offered 2.4.0, so the new-version mark shows.
        waitFor(() -> settings.findViewById(R.id.imageappNew).getVisibility() == View.VISIBLE);
        tap(settings.findViewById(R.id.relinAboat));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本 2.4.0") != null);
        // Finishing frees the next fromMine to open a fresh settings screen.
        settings.finish();

        // compared part by part: 3.0 is newer than 2.3.4
        server().state().find("appVersions", "id", 17001).addProperty("version", "3.0");
        Activity major = fromMine("2019010101", "secret1", R.id.relinSZ);
        waitFor(() -> major.findViewById(R.id.imageappNew).getVisibility() == View.VISIBLE);
        major.finish();

        server().state().find("appVersions", "id", 17001).addProperty("version", "2.3.4");
        Activity again = fromMine("2019010101", "secret1", R.id.relinSZ);
        // A hidden mark cannot be awaited, so the test waits until the last version request is
        // answered 200.
        waitFor(() -> !requests("upgrade/getInfo").isEmpty() && requests("upgrade/getInfo").get(requests("upgrade/getInfo").size() - 1).status == 200);
        // Lets the UI update posted by that response run before the visibility is checked.
        idleFor(100);
        assertEquals(View.GONE, again.findViewById(R.id.imageappNew).getVisibility());
        tap(again.findViewById(R.id.relinAboat));
        // Checked right after the tap, so the dialog must appear within the tap's idle.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经是最新版本") != null);
    }

    @Test
    public void clearingTheCacheAndLoggingOut() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // 4096 bytes in the cache folder make the size label show a KB value.
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = fromMine("2019010101", "secret1", R.id.relinSZ);
        assertTrue(text(settings, R.id.tvClearCache).endsWith("KB"));
        tap(settings.findViewById(R.id.relinClearCache));
        // Clearing happens within the tap: the toast, the deleted file and the empty label are
        // checked without waiting.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
        assertEquals("", text(settings, R.id.tvClearCache));

        tap(settings.findViewById(R.id.relinOutLogin));
        // The stored values are cleared within the tap.
        assertEquals("", DianApplication.sharedPreferences.getStringValue("SPLITONEE"));
        assertEquals("", DianApplication.sharedPreferences.getStringValue("NAME"));
        // The login screen starts only after a delay, so 2000 ms of clock lets it come due.
        idleFor(2000);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
