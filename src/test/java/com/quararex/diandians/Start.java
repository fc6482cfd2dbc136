/*
 * Boots the app under Robolectric against a StubServer on the seed data, shows the launcher
 * screen, prints its texts and saves a PNG of it, for a person to look at rather than to assert
 * anything. Unlike AppTest, it starts its own server and stops it at the end. It draws with native
 * graphics, so the bitmap holds real pixels.
 */
package com.quararex.diandians;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;

import server.StubServer;

/**
 * The host's part of the start command (README): starts the stand-in of the school's servers on
 * its data, starts the launcher activity of the manifest as Android would, prints the texts the
 * screen shows and saves its picture as target/start.png. Not a test: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // This server is separate from AppTest's static one and belongs to this run alone.
        StubServer server = StubServer.start(Paths.get("stubs/server/data")).useAsProxy();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // a second of the screen's life, so that its opening animations have run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured w360dp-h640dp at xhdpi's factor of 2, so the
        // picture matches the screen the app was laid out for.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        // The host draws no frames of its own: give the window the drawing time a frame would have
        // now and draw one frame, which ends the animations that are over, then the picture.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        // mAttachInfo and its mDrawingTime are hidden framework fields, reached by reflection.
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(screen);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        // Current uptime, which the idleFor above has moved a second on.
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        System.out.println("Started " + launcher.getName() + "; the screen shows:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The first draw only lets finished animations end; clearing to transparent means the
        // saved picture comes from the second draw alone.
        bitmap.eraseColor(0);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Falls back to the hint when the text is empty, so empty input fields print their
            // prompt; AppTest.texts skips them instead.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
