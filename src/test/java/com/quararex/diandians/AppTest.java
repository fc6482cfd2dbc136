/*
 * Gives every UI test one StubServer for the run and a set of helpers for driving screens under
 * Robolectric's paused main looper. Answers arrive on network threads and are posted to that
 * looper, so nothing reaches a screen until a helper idles it. waitFor polls a condition between
 * idles. next waits for a started activity and builds it. settle waits until every recorded
 * request has a status and then drains the looper. Tests usually chain loginAs, then tab or next,
 * then findText or texts, in that order.
 */
package com.quararex.diandians;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs a test against the stand-in of the school's servers: one server for the whole run (the
 * JVM reads its trust store once), on a fresh copy of its seeds (stubs/server/data) for each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Static, so the server and its proxy setting live across every test class in the JVM; the
     * first test's startServer creates it.
     */
    private static StubServer server;

    @Before
    public void startServer() throws Exception {
        // Only the first test starts the server; later tests reuse it.
        if (server == null) {
            server = StubServer.start(Paths.get("stubs/server/data")).useAsProxy();
        }
        // Called for every test, the first included, so each test begins on the seeds rather than
        // on the previous test's changes.
        server.reset();
    }

    /**
     * Answers to this test's last requests reach its own screens, not the next test's (the
     * network's threads outlive the test).
     */
    @After
    public void settleLastAnswers() throws Exception {
        settle();
    }

    /** The server, for its state and for the failures that only a test sets. */
    protected static StubServer server() {
        return server;
    }

    protected static List<StubServer.Request> requests() {
        return server.requests();
    }

    /** The requests whose URL contains the given text. */
    protected static List<StubServer.Request> requests(String urlPart) {
        // Keeps the server's order, so get(0) is the earliest matching request; an empty urlPart
        // matches every request.
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request request : server.requests()) {
            if (request.url.contains(urlPart)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Starts the program as Android does: the launcher activity that the manifest names.
     */
    protected static Activity launch() throws Exception {
        // Requires the manifest to declare a launcher activity; otherwise the intent is null and
        // start fails on getComponent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /**
     * Logs in on the login screen of the program's start and returns the screen the login opens
     * (the main screen, or the password change after an initial password).
     */
    protected static Activity loginAs(String account, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.etphoneid)).setText(account);
        ((EditText) login.findViewById(R.id.etpassowrd)).setText(password);
        login.findViewById(R.id.btlogin).performClick();
        // The login tap starts the next activity from the login screen, so next is asked of login,
        // not of a main screen.
        return next(login);
    }

    /**
     * Waits for the activity that this one starts (a tap's intent), starts it and lets its first
     * requests' answers reach it, as a user sees the screen before tapping on.
     */
    protected static Activity next(Activity from) throws Exception {
        // peek leaves the intent queued, so the condition can be polled again and again; the get
        // below then consumes it, so a later next on the same activity waits for a new start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = start(shadowOf(from).getNextStartedActivity());
        // Lets the new screen's first requests be answered before the screen is returned.
        settle();
        return next;
    }

    /** Taps a tab of the main screen and returns the view of the page it shows. */
    protected static View tab(Activity main, int tabId) throws Exception {
        main.findViewById(tabId).performClick();
        // In paused looper mode the click's fragment transaction runs only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment, in the manager's order, that is marked user-visible and already has
        // a view wins; if none qualifies, the method throws.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The visible view under root whose text is exactly this, or null. */
    protected static View findText(View root, String text) {
        // INVISIBLE and GONE both prune the whole subtree, so a child is never matched under a
        // hidden parent, even if the child itself is visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, with no trimming; the search is depth-first, so the
        // first match in layout order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every visible text under root, in layout order, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped and every other one ends with a newline, so one contains can
        // look for consecutive labels such as "A101\n定位签到\n去签到\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Creates, starts and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        // Needs an explicit intent: an intent without a component throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is on screen when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the network and the main looper run until the condition holds (at most 10 seconds).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline, because answers come from real network threads that the
        // looper's fake clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so work posted by the network threads runs first; the
            // condition is checked once more before a timeout throws.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Lists every request so far, which shows the one that never got an answer.
                throw new AssertionError("condition not met within 10 s; requests: " + server.requests());
            }
            // Sleeps on the test thread so the network threads have time to answer between polls.
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the server has answered every request so far and the answers have reached the
     * screen, so that a next tap's answer cannot be overtaken by an earlier one.
     */
    protected static void settle() throws Exception {
        waitFor(() -> {
            for (StubServer.Request request : server.requests()) {
                // A status of 0 marks a request the server has not answered yet.
                if (request.status == 0) {
                    return false;
                }
            }
            return true;
        });
        // Once every status is set, the app's callback may still be on its way to the looper; five
        // rounds of a 20 ms sleep and an idle (about 100 ms) let it arrive.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs what the main looper has due within the given time (dialogs that close themselves). */
    protected static void idleFor(long millis) {
        // Moves the paused looper's clock on by this much and runs what falls due; for example,
        // idleFor(2000) lets a dialog with a shorter timeout close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
