package com.quararex.diandians;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs a test against the stand-in of the school's servers: one server for the whole run (the
 * JVM reads its trust store once), answering from src/test/resources/server and the variant
 * folders a test names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    private static final Path DATA = Paths.get("src/test/resources/server");
    private static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(DATA).useAsProxy();
        }
        server.setData(DATA);
        server.clearRequests();
    }

    /**
     * Answers from these variant folders (src/test/resources/variants/<name>) before the common data.
     */
    protected static void useData(String... variants) {
        List<Path> dirs = new ArrayList<>();
        for (String variant : variants) {
            dirs.add(Paths.get("src/test/resources/variants", variant));
        }
        dirs.add(DATA);
        server.setData(dirs.toArray(new Path[0]));
    }

    protected static List<StubServer.Request> requests() {
        return server.requests();
    }

    /** The requests whose URL contains the given text. */
    protected static List<StubServer.Request> requests(String urlPart) {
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
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the network and the main looper run until the condition holds (at most 10 seconds).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s; requests: " + server.requests());
            }
            Thread.sleep(20);
        }
    }

    /** Runs what the main looper has due within the given time (dialogs that close themselves). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
