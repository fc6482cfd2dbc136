/*
 * Builds a camera preview frame that shows a QR code and hands it to CaptureActivity through
 * Robolectric's camera shadow, so the scanner's decoding runs as on a real frame. tapScanButton
 * holds the permission before tapping, which skips the request.
 */
package com.quararex.diandians.newProject.moudle.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.HomeNewFragment;
import com.quararex.diandians.newProject.widget.NoLineToolbar;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * The camera's side of scanning: a preview frame (NV21) that shows a QR code, handed to the
 * scanner through the camera shadow's preview callback.
 */
public class Scan {

    /** Taps 首页's scan button with the camera permission held. */
    public static void tapScanButton(Activity main) {
        // Granted before the tap, so the button opens the scanner without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Every HomeNewFragment among the manager's fragments gets the tap.
            if (fragment instanceof HomeNewFragment) {
                ((NoLineToolbar) fragment.getView().findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
            }
        }
    }

    /** The camera shows the code of this text for one frame. */
    public static void showCode(Activity capture, String text) throws Exception {
        // Reads the activity's private camera, which must already be open.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of that size,
        // so width × height × 3/2 bytes: 460,800 for a 640×480 preview.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Fills luma and chroma alike with one value; only the luma plane is overwritten below.
        Arrays.fill(frame, (byte) 200);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Centres the 200×200 code; for a 640×480 preview, left is 220 and top is 140, and the
        // preview must be at least 200 pixels each way.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Writes only the luma plane, with 20 for dark modules and 230 for light ones.
                frame[(top + y) * size.width + left + x] = (byte) (code.get(x, y) ? 20 : 230);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
