/*
 * Shared steps for tests that go through 首页's 点名 entry. Before each test it resets the click
 * guard. It also provides a simulated GPS position, taps that find their target by its text and
 * return the screen that opens, and readers for the texts of the screen and of the top dialog.
 */
package com.quararex.diandians.firstpage.submit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.newProject.utils.AppUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Steps of the sign-in tests: where the phone stands, the home menu, list rows, result dialogs.
 */
public abstract class SignSteps extends AppTest {

    /** The app starts as a new process: no 点名 tap in the last 5 seconds (AppUtils' guard). */
    @Before
    public void newProcess() throws Exception {
        // The field is static, as setLong(null, …) shows, so without this reset a tap time left by
        // an earlier test in the same JVM could make the first 点名 tap be ignored.
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The phone's position, as Android's location service reports it; location allowed. */
    protected static void standAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, so the app may use either one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A current time and a 10 m accuracy make the fix recent and precise.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Delivers the fix to registered listeners and makes it the last known GPS location, so
        // screens opened before and after this call both see it.
        shadowOf(manager).simulateLocation(location);
    }

    /** Taps an entry of 首页's menu and returns the screen it opens. */
    protected static Activity tapHomeMenu(Activity main, String title) throws Exception {
        // Fragment index 0 is taken as the home page.
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, title) != null);
        ((View) findText(home, title).getParent()).performClick();
        return next(main);
    }

    /** Taps the list row that shows this text and returns the screen it opens. */
    protected static Activity tapRow(Activity list, String text) throws Exception {
        // The text must already be on screen; if it is not, findText returns null and the climb
        // below fails.
        View view = findText(list.getWindow().getDecorView(), text);
        // Climbs to the RecyclerView's direct child, which is the item view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        return next(list);
    }

    /** The user comes back to a screen under the one that closed (Android restarts it). */
    protected static void backTo(Activity activity) {
        // Calls only the activity's onRestart, not onStart or onResume.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(activity);
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog on top, "" when none shows. */
    protected static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later dismissed is still the latest one; isShowing keeps its
        // texts from being read.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }
}
