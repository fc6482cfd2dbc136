/*
 * Follows the scan button from the permission request to CaptureActivity, then feeds the scanner
 * two frames through Scan.showCode. Text that is not an address keeps the scanner open with a
 * message. An address opens WebViewTwoActivity and closes the scanner.
 */
package com.quararex.diandians.newProject.moudle.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.newProject.moudle.home.HomeNewFragment;
import com.quararex.diandians.newProject.widget.NoLineToolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * 首页's scan button: the camera permission, then the scanner reads the camera's frames.
 */
public class CaptureActivityTest extends AppTest {

    @Test
    public void scanButtonAsksForTheCameraThenAnAddressOpensItsPageAndOtherTextIsNotRecognised() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        HomeNewFragment home = (HomeNewFragment) ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments().get(0);
        ((NoLineToolbar) home.getView().findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        // The tap asked for the camera because the permission was not yet held.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action;
        // reading it also takes it off the queue, so next() below finds CaptureActivity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no permission dialog, so the test grants the permission and calls the
        // callback by hand, in that order.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity capture = next(main);
        assertEquals(CaptureActivity.class, capture.getClass());

        Scan.showCode(capture, "签到码 8848");
        // The scanner stays open after unrecognised text.
        assertEquals("无法识别该二维码：签到码 8848", ((TextView) capture.findViewById(R.id.tvScanResult)).getText().toString());
        assertFalse(capture.isFinishing());

        Scan.showCode(capture, "http://www.campus.example/news/12");
        Intent web = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewTwoActivity.class.getName(), web.getComponent().getClassName());
        // The scanned text is passed on unchanged in the targetUrl extra.
        assertEquals("http://www.campus.example/news/12", web.getStringExtra("targetUrl"));
        assertTrue(capture.isFinishing());
    }
}
