/*
 * Steps shared by the career tests. They reach a screen from the home menu, find views by their
 * shown text across screens, popups and dialogs, read request parameters and server rows, and
 * drive the month dialog. The searches walk view trees and the window list of WindowManagerGlobal,
 * which is ordered oldest first, so scanning it backwards searches a popup before the screen
 * beneath it. Unlike the settings tests' tap, these taps do not idle the looper; callers wait on
 * shown text or on requests instead.
 */
package com.quararex.diandians.newProject.moudle.profession;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;

import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import server.State;
import server.StubServer;

/**
 * Steps shared by the tests of the quality credits and the careers: reaching a screen from the
 * home tab, tapping a list row by its text, finding what a popup or dialog shows.
 */
public abstract class CareerSteps extends AppTest {

    /**
     * Logs in and taps the home tab's menu entry of that name (on 首页, or under its 更多);
     * returns the screen it opens.
     */
    protected static Activity fromHome(String account, String password, String entry) throws Exception {
        Activity main = loginAs(account, password);
        // The main screen's first fragment is the home page. Its menu fills in later, so the more
        // entry appearing is taken as the sign that the menu has loaded.
        View home = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> findText(home, "更多") != null);
        // An entry shown on the home page is tapped there; otherwise the test opens the more
        // screen and waits for the entry on it.
        if (findText(home, entry) != null) {
            tap(findText(home, entry));
            return next(main);
        }
        tap(findText(home, "更多"));
        Activity more = next(main);
        tap(waitText(decor(more), entry));
        return next(more);
    }

    /** Taps what holds this view: the nearest of it and its parents that takes taps. */
    protected static void tap(View view) {
        // The method climbs from a view to the first ancestor that has a click listener, so
        // tapping a label inside a menu cell taps the cell.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits until a visible text under the root is exactly this one. */
    protected static View waitText(View root, String text) throws Exception {
        waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The list row (the item view of its RecyclerView) that shows this text. */
    protected static View row(View root, String text) throws Exception {
        View view = waitText(root, text);
        // The climb stops when the parent is the RecyclerView, so the result is the item view
        // whose click the adapter handles.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The newest window (popup, dialog, screen) that holds a visible view of this id. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T window(int id) {
        // The list is scanned from the newest window backwards, and a window that holds the id but
        // is not shown is skipped.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && views.get(i).isShown()) {
                return (T) found;
            }
        }
        return null;
    }

    /** The newest window that shows this text, or null. */
    protected static View windowText(String text) {
        // This scan makes no isShown check of its own; the first window from the newest whose tree
        // contains the text wins.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = findText(views.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list in the newest window (a popup's) that shows this text. */
    protected static View windowRow(String text) throws Exception {
        // The test waits for the popup's text and then climbs to the item view, as row does.
        waitFor(() -> windowText(text) != null);
        View view = windowText(text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A query parameter of a request the app sent (decoded), or null. */
    protected static String param(StubServer.Request request, String name) throws Exception {
        String url = request.url;
        // Everything after the first '?' is split on '&'; with no '?', indexOf returns -1 and the
        // whole URL is scanned. Matching on name plus '=' keeps "page" from matching
        // "pageNumber=2", and the first match wins. For "?pageNumber=2&city=x" and the name
        // pageNumber, the result is "2".
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    /** The rows of a table of the server's state whose field has this value. */
    protected static List<JsonObject> rows(String table, String field, Object value) {
        // String.valueOf lets a number such as 1001 match a row whose field reads as the text
        // "1001".
        return server().state().rows(table, row -> String.valueOf(value).equals(State.text(row, field)));
    }

    /** Taps a date field and picks that year and month in the date dialog it opens. */
    protected static void pickMonth(View field, int year, int month) {
        // The click opens the month dialog, so the latest dialog is that one.
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        // The first wheel in tree order is taken as the year and the second as the month, and each
        // gets the value as passed, e.g. 2020 and 9.
        turn(wheels.get(0), year);
        turn(wheels.get(1), month);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Collects the wheels depth-first in child order, which is what fixes which one is the year
     * and which the month.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values, as a user's scroll would.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
