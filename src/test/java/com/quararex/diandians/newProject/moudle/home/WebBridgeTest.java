package com.quararex.diandians.newProject.moudle.home;

import static com.quararex.diandians.newProject.moudle.home.HomeTest.homeOfStudent;
import static com.quararex.diandians.newProject.moudle.home.HomeTest.home;
import static com.quararex.diandians.newProject.moudle.home.HomeTest.loadedUrl;
import static com.quararex.diandians.newProject.moudle.home.HomeTest.nextIntent;
import static com.quararex.diandians.newProject.moudle.home.HomeTest.tapEntry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSJSignAcivity;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * What a school page calls on the app (the bridge "aizhixin"), called here the way the page
 * would: the WebView renders nothing under Robolectric.
 */
public class WebBridgeTest extends AppTest {

    /** 首页 → the 图书馆 entry: a school page with the bridge. */
    private static Activity schoolPage(Activity main) throws Exception {
        View home = home(main);
        ((ViewPager) home.findViewById(R.id.viewPagerColumn)).setCurrentItem(2, false);
        waitFor(() -> findText(home, "图书馆") != null);
        tapEntry(home, "图书馆");
        return next(main);
    }

    private static WebViewCoureseActivity.JCCallBack bridge(Activity web) {
        X5WebView webView = web.findViewById(R.id.webViewtwo);
        // The shadow returns the object registered under the name "aizhixin", cast to the callback
        // type the web screen exposes.
        return (WebViewCoureseActivity.JCCallBack) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("aizhixin");
    }

    @Test
    public void thePageCallsTheAppThroughTheBridge() throws Exception {
        Activity main = homeOfStudent();
        Activity web = schoolPage(main);
        WebViewCoureseActivity.JCCallBack bridge = bridge(web);

        // the logged-in user and the token the server gave at login
        JsonObject user = new JsonParser().parse(bridge.getUserInfo()).getAsJsonObject();
        assertEquals("张小明", user.get("name").getAsString());
        assertEquals("1001", user.get("id").getAsString());
        String token = bridge.accessTokenAddTokenType();
        // The token the bridge hands out, prefixed with "bearer ", must equal the authorization
        // header of the first home request. That ties it to the token from login.
        assertEquals("bearer " + token, requests("listHomePageV2").get(0).headers.get("authorization"));

        // a person's card, and a practice's roll-call groups
        bridge.openURLWithBody("zxdd://userDetail", "1003");
        Intent card = nextIntent(web);
        assertEquals(StudentDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1003", card.getStringExtra("userId"));
        bridge.openURLWithBody("zxdd://assistantCall", "19801");
        Intent groups = nextIntent(web);
        assertEquals(InstructorSJSignAcivity.class.getName(), groups.getComponent().getClassName());
        assertEquals("19801", groups.getStringExtra("practiceId"));
        // Without a body the same route opens the general roll-call screen instead.
        bridge.openURL("zxdd://assistantCall");
        assertEquals(InstructorSignAcivity.class.getName(), nextIntent(web).getComponent().getClassName());

        // dialling: the first call asks for the permission and granting it dials that number, the next dials at once
        bridge.callAppNative("{\"type\":\"phone\",\"param1\":\"13900000001\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // Drops whatever was started before the permission result, so the next nextIntent sees
        // only the dial.
        shadowOf(web).getNextStartedActivity();
        int toasts = ShadowToast.shownToastCount();
        // 0 is PackageManager.PERMISSION_GRANTED, so the result reports the request as granted.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent dial = nextIntent(web);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Granting must not show a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With the permission now held, the second call dials at once without asking.
        bridge.callAppNative("{\"type\":\"phone\",\"param1\":\"13900000001\"}");
        assertEquals("tel:13900000001", nextIntent(web).getDataString());

        // a video plays in the page's video view
        bridge.androidPlayVideo("http://s1.campus.example/files/intro.mp4", "学校简介");
        idleFor(200);
        // The player is found inside the web screen's view tree, so the video plays in the page's
        // own layout.
        JCVideoPlayerStandard player = findPlayer(web.findViewById(R.id.webViewtwo));
        assertEquals("http://s1.campus.example/files/intro.mp4", player.url);

        // a photo picked for the page goes up through the upload service, and its address comes back to the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        bridge.callAppNative("{\"type\":\"camera\",\"count\":1}");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        // The stub image is copied to a temp file so the later comparison can prove the upload
        // leaves the picked file untouched.
        Files.copy(new File("stubs/server/data/files/home_picture.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The uploaded address comes back as a javascript: load of callAppNativeWithPhotosUrl.
        waitFor(() -> loadedUrl(web).startsWith("javascript:callAppNativeWithPhotosUrl"));
        // Keeps what lies between [" and "]; for example, f(["A"]) gives A. With several addresses
        // the greedy match would return the later ones joined.
        String address = loadedUrl(web).replaceAll(".*\\[\"(.*)\"\\].*", "$1");
        assertTrue(address, address.startsWith("https://s1.campus.example/"));
        assertTrue(fetch(address).length > 0);
        // the picked photo itself is left as it was
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/home_picture.png").toPath()), Files.readAllBytes(photo.toPath()));
        // Exactly one request goes to the upload service path for one picked photo.
        assertEquals(1, requests("/service/qiniu").size());

        // another page: it opens in a web screen of its own, in place of this one
        bridge.openURL("http://dd.campus.example/mobileui/newsDetail?newsId=19401");
        Activity other = next(web);
        assertTrue(other instanceof WebViewResluteActivityNew);
        assertEquals("http://dd.campus.example/mobileui/newsDetail?newsId=19401", loadedUrl(other));
        // The new page opens in a separate web screen and this one finishes.
        assertTrue(web.isFinishing());

        // back to the app
        bridge(other).backNative();
        assertTrue(other.isFinishing());
    }

    /**
     * A depth-first search that returns the first player found, or null when the tree holds none.
     */
    private static JCVideoPlayerStandard findPlayer(View view) {
        if (view instanceof JCVideoPlayerStandard) {
            return (JCVideoPlayerStandard) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JCVideoPlayerStandard found = findPlayer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server serves at that address (through the same proxy as the app). */
    private static byte[] fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop; it cannot return 0 here
            // because the buffer is never empty.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
