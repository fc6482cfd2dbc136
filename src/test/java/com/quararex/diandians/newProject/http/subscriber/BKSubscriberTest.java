/*
 * Checks the two failure paths of the request made from 首页's 点名 entry: an expired login and a
 * dropped connection. Both are switched on in the server after login, so the login itself
 * succeeds.
 */
package com.quararex.diandians.newProject.http.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.firstpage.submit.SignSteps;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * How a request's failure is sorted (BasePresenter.zalnolixHttp and BKSubscriber), through 首页's
 * 点名 entry: an expired login and a lost connection, set by the test's calls on the server.
 */
public class BKSubscriberTest extends SignSteps {

    @Test
    public void expiredLoginSendsTheUserBackToTheLoginScreen() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // Set after login, so the 点名 request is the first to meet the expiry.
        server().expireTokens();
        Activity next = tapHomeMenu(main, "点名");
        assertTrue(next instanceof LoginActivity);
        assertEquals(401, requests("/students/signCourse").get(0).status);
        // The stored user id is cleared as well, not only the screen changed.
        assertEquals("", DianApplication.getInstance().getUserId_2());
    }

    @Test
    public void lostConnectionSaysSoAndOpensNothing() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // From here on, the tap's request to this path gets no answer.
        server().drop("/students/signCourse");
        View home = tab(main, R.id.tvTabHome);
        waitFor(() -> findText(home, "点名") != null);
        ((View) findText(home, "点名").getParent()).performClick();
        waitFor(() -> "网络异常，请检查您的网络...".equals(ShadowToast.getTextOfLatestToast()));
        // The main screen started nothing, so the failed tap opened no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The user stays logged in, unlike after an expired login.
        assertEquals("1001", DianApplication.getInstance().getUserId_2());
    }
}
