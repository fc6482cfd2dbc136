package com.quararex.diandians.newProject.moudle.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.quararex.diandians.login.FirstAlterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Logging in from the program's start (the launcher is the login screen).
 */
public class LoginTest extends AppTest {

    private static Activity typeAndLogin(String account, String password) throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etphoneid)).setText(account);
        ((EditText) login.findViewById(R.id.etpassowrd)).setText(password);
        login.findViewById(R.id.btlogin).performClick();
        return login;
    }

    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    @Test
    public void emptyAccountOrPasswordIsAskedForAndNothingIsSent() throws Exception {
        typeAndLogin("  ", "secret1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        typeAndLogin("2019010101", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/login").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersCause() throws Exception {
        Activity login = typeAndLogin("2019010101", "wrong-one");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginSendsWhatWasTypedAndOpensTheMainScreen() throws Exception {
        Activity login = typeAndLogin("2019010101", "secret1");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        JsonObject sent = new JsonParser().parse(requests("/mobile-public/api/phone/v1/login").get(0).bodyText()).getAsJsonObject();
        assertEquals("2019010101", sent.get("username").getAsString());
        assertEquals("secret1", decrypt(sent.get("pwd").getAsString()));
        assertEquals("a1b2c3d4", DianApplication.sharedPreferences.getStringValue("SPLITONEE"));
        assertEquals("1001", DianApplication.getInstance().getUserId_2());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivy.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        Activity main = start(next);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tvTabHome)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tvTabMine)).getText().toString());
        main.findViewById(R.id.tvTabMine).performClick();
        View mine = ((MainActivy) main).getSupportFragmentManager().getFragments().get(4).getView();
        waitFor(() -> "张小明".equals(((TextView) mine.findViewById(R.id.tvUserName)).getText().toString()));
    }

    @Test
    public void initialPasswordLeadsToChangingIt() throws Exception {
        Activity login = typeAndLogin("2019010101", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FirstAlterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
