/*
 * Shared navigation for the counsellor's tests, built on SignSteps' login, screen-reading and
 * waiting helpers. openGroups always logs in afresh, walks from the message tab to the groups list
 * and returns only once that list has loaded. The other helpers find a row's view by the row's
 * text, press a button of the newest dialog, and tap views with the main looper drained after each
 * tap.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.submit.SignSteps;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignNewAcivity;
import com.quararex.diandians.newProject.widget.BKToolbar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the counsellor's tests: from the login of 王建国 to his roll-call groups.
 */
public abstract class CounsellorSteps extends SignSteps {

    /** 消息 → 辅导员点名 (the roll-call module) → 点名 (the list's right action) → the counsellor's groups. */
    protected static Activity openGroups() throws Exception {
        Activity main = loginAs("T2001", "teach1");
        main.findViewById(R.id.tvTabMessage).performClick();
        // The message tab's page is the third fragment the manager holds, and the entry's text
        // sits two levels below the clickable row.
        View messages = ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> findText(messages, "辅导员点名") != null);
        ((View) findText(messages, "辅导员点名").getParent().getParent()).performClick();
        Activity sign = next(main);
        assertTrue(sign instanceof InstructorSignNewAcivity);
        assertTrue(screen(sign), screen(sign).contains("软件1901晚自习 (王建国)"));
        TextView right = toolbar(sign).getTvRight();
        // The right toolbar text is clicked only once it is visible, which happens after the
        // screen has loaded.
        waitFor(() -> right.getVisibility() == View.VISIBLE);
        right.performClick();
        Activity groups = next(sign);
        assertTrue(groups instanceof AssistantRollActivity);
        // The list is returned only after a seeded group is on screen, so callers can look up rows
        // at once.
        waitFor(() -> screen(groups).contains("1901级早操 (王建国)"));
        return groups;
    }

    /** Taps a view of the list row that shows this text and returns the screen it opens. */
    protected static Activity tapInRow(Activity list, String text, int viewId) throws Exception {
        inRow(list, text, viewId).performClick();
        return next(list);
    }

    /** The view of the list row that shows this text. */
    protected static View inRow(Activity list, String text, int viewId) {
        // The climb stops at the first ancestor that holds viewId, so the view returned belongs to
        // the row showing the text and not to another row using the same id.
        View row = findText(list.getWindow().getDecorView(), text);
        while (row.findViewById(viewId) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(viewId);
    }

    /** The user comes back to the list under the screen that closed: Android resumes it. */
    protected static void resume(Activity activity) {
        backTo(activity);
        // After backTo, the instrumentation calls onResume on the activity directly, so its
        // resume-time work runs as it would on the device.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Taps the button of the dialog on top that shows this text. */
    protected static void tapDialog(String button) throws Exception {
        // dialog() is polled until it shows the button text, and only then is the latest dialog's
        // view tree searched for it.
        waitFor(() -> dialog().contains(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), button).performClick();
    }

    /** The toolbar of a screen. */
    protected static BKToolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.tbBKToolbar);
    }

    /** Taps a view of the screen; the main looper then runs (ButterKnife takes one tap per turn of it). */
    protected static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // idle runs every task queued on the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
