/*
 * Exercises the login screen, which the app launches first, against the stub server's users, and
 * both ways of changing a password. Empty fields and bad new passwords are refused on the screen
 * without any request. Wrong credentials and a wrong old password are refused by the server, and
 * its stored password is checked before and after each change. The login request's body is parsed
 * and its encrypted password is decrypted to check what the app sent.
 */
package com.quararex.diandians.newProject.moudle.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.login.AlterActivity;
import com.quararex.diandians.login.FirstAlterActivity;
import com.quararex.diandians.newProject.moudle.mine.SettingActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Logging in from the program's start (the launcher is the login screen) against the server's
 * users, and changing the password.
 */
public class LoginTest extends AppTest {

    private static Activity typeAndLogin(String account, String password) throws Exception {
        // Each call starts the app afresh, and the launcher must be the login screen.
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etphoneid)).setText(account);
        ((EditText) login.findViewById(R.id.etpassowrd)).setText(password);
        login.findViewById(R.id.btlogin).performClick();
        return login;
    }

    /** Logs in with a password the server refuses: its cause is shown and the login screen stays. */
    private static void refused(String account, String password) throws Exception {
        // Clearing the toasts keeps a toast left over from an earlier refusal from satisfying the
        // wait.
        ShadowToast.reset();
        Activity login = typeAndLogin(account, password);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String decrypt(String base64) throws Exception {
        // Decrypts the password the app sent. It reads Base64 without line breaks, then applies
        // AES in ECB mode with PKCS5 padding and the key given here. That key must match the app's
        // for the result to equal the typed password.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void emptyAccountOrPasswordIsAskedForAndNothingIsSent() throws Exception {
        // An account made only of spaces counts as empty; both empty checks happen on the screen.
        typeAndLogin("  ", "secret1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        typeAndLogin("2019010101", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/login").isEmpty());
    }

    @Test
    public void wrongPasswordOrUnknownAccountIsRefusedByTheServer() throws Exception {
        refused("2019010101", "wrong-one");
        refused("2099999999", "secret1");
        // Both refusals came from the server, so there are exactly two login requests.
        assertEquals(2, requests("/mobile-public/api/phone/v1/login").size());
    }

    @Test
    public void goodLoginOpensTheMainScreenAsThatUser() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        assertTrue(main instanceof MainActivy);
        // The body sends the account as plain text and the password encrypted.
        JsonObject sent = new JsonParser().parse(requests("/mobile-public/api/phone/v1/login").get(0).bodyText()).getAsJsonObject();
        assertEquals("2019010101", sent.get("username").getAsString());
        assertEquals("secret1", decrypt(sent.get("pwd").getAsString()));
        // After login the app holds the server's user id, 1001.
        assertEquals("1001", DianApplication.getInstance().getUserId_2());

        View mine = tab(main, R.id.tvTabMine);
        // The mine tab shows the user's name once the profile request has returned.
        waitFor(() -> "张小明".equals(((TextView) mine.findViewById(R.id.tvUserName)).getText().toString()));
    }

    @Test
    public void initialPasswordMustBeChangedThenOnlyTheNewOneLogsIn() throws Exception {
        // Logging in with the initial password opens the forced change screen instead of the main
        // screen.
        Activity change = loginAs("2019010102", "123456");
        assertTrue(change instanceof FirstAlterActivity);

        type(change, R.id.etNewPass, "newpass1");
        type(change, R.id.etNewPassAgain, "newpass2");
        change.findViewById(R.id.btOk).performClick();
        // Two different new passwords are refused before the length rule is checked.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etNewPass, "abc");
        type(change, R.id.etNewPassAgain, "abc");
        change.findViewById(R.id.btOk).performClick();
        // Three characters is shorter than the six required.
        assertEquals("新密码为6-18位，不能包含汉字和空格", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/changepassword").isEmpty());

        type(change, R.id.etNewPass, "newpass1");
        type(change, R.id.etNewPassAgain, "newpass1");
        change.findViewById(R.id.btOk).performClick();
        // A valid change goes straight on to the main screen and is stored on the server.
        assertTrue(next(change) instanceof MainActivy);
        assertEquals("newpass1", server().state().user("1002").get("password").getAsString());

        // After the change the initial password is refused and only the new one logs in.
        refused("2019010102", "123456");
        assertTrue(loginAs("2019010102", "newpass1") instanceof MainActivy);
    }

    @Test
    public void changeFromTheSettingsChecksTheOldPassword() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        tab(main, R.id.tvTabMine).findViewById(R.id.relinSZ).performClick();
        Activity settings = next(main);
        assertTrue(settings instanceof SettingActivityNew);
        settings.findViewById(R.id.relinPass).performClick();
        Activity change = next(settings);
        assertTrue(change instanceof AlterActivity);

        type(change, R.id.etOldPass, "not-mine");
        type(change, R.id.etNewPass, "better22");
        type(change, R.id.etNewPassAgain, "better22");
        change.findViewById(R.id.btOk).performClick();
        // The server checks the old password, and the stored one stays as it was.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", server().state().user("1001").get("password").getAsString());

        // The new password fields keep their text, so only the old password is typed again.
        type(change, R.id.etOldPass, "secret1");
        change.findViewById(R.id.btOk).performClick();
        // On success the screen closes and shows the success toast.
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("better22", server().state().user("1001").get("password").getAsString());
    }
}
