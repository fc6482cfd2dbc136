package com.zalnolix.bestkeep.android.lib.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.quararex.diandians.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The welcome image view: the first time it has no picture and caches today's one from the
 * server's list; the next time it shows it, and a tap reports the picture's link.
 */
public class WelcomeImageTest extends AppTest {

    private static final String SOURCE = "http://api.backend.example/diandian_api/api/phone/v1/welcome/images";

    private final List<String> reports = new ArrayList<>();

    private BKWelcomeImageView view(Activity activity) {
        BKWelcomeImageView view = new BKWelcomeImageView(activity);
        view.setCallback(new BKWelcomeImageView.BKWelcomeImageCallback() {
            @Override
            public void onWelcomeImageClick(String url) {
                reports.add("click " + url);
            }

            @Override
            public void onShowLocalWelcomeImage() {
                reports.add("show");
            }

            @Override
            public void onNoLocalWelcomeImage() {
                reports.add("none");
            }

            @Override
            public void onWelcomeLocalWelcomeImage(long time) {
                reports.add("time " + time);
            }
        });
        return view;
    }

    @Test
    public void cachesTodaysPictureAndShowsItNextTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "welcome_image.jpg");
        view(activity).setSource(SOURCE);
        waitFor(() -> cached.length() > 0 && requests("/files/avatar.png").size() == 1
                && !activity.getSharedPreferences(BKWelcomeImageView.FILE_NAME, 0).getString("url", "").isEmpty());
        assertEquals("[none]", reports.toString());
        assertEquals(1, requests("/files/welcome.png").size());

        BKWelcomeImageView next = view(activity);
        next.setSource(SOURCE);
        assertNotNull(((BitmapDrawable) next.getDrawable()).getBitmap());
        next.performClick();
        assertEquals("[none, show, click http://app.example/mobileui/article?18701]", reports.toString());
        waitFor(() -> requests("/files/avatar.png").size() == 2);
        assertEquals(1, requests("/files/welcome.png").size());
    }
}
