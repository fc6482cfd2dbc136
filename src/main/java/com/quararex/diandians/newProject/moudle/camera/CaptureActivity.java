/*
 * Runs a QR scanner screen: the camera opens in onResume and closes in onPause, and every preview
 * frame goes through a zxing reader limited to QR codes. The camera field is the shared state.
 * openCamera and closeCamera both test it for null, so a repeated call does nothing, and
 * surfaceCreated attaches the preview only once a camera exists. The first readable code decides
 * where the user goes next. A matched code closes the camera before the next screen starts, and
 * this screen then finishes.
 */
package com.quararex.diandians.newProject.moudle.camera;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.course.addCalss.AddClassActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫一扫（首页扫码按钮打开）。
 * 相机预览的每一帧交给 zxing 解二维码：班级二维码（内容里带 groupInfoId=班级id）打开加入班级
 * AddClassActivity；网址（http/https）打开网页；其他内容提示无法识别，继续扫。
 * 相机权限由首页在打开前申请，这里没有权限时只提示。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private BKToolbar tbBKToolbar;
    private SurfaceView surfaceView;
    private TextView tvScanResult;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * One reader is reused for every frame; its hints are set once in initData and its state is
     * reset after each decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int layoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        tvScanResult = (TextView) findViewById(R.id.tvScanResult);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        // With this callback in place, surfaceCreated can attach the preview when the surface
        // appears after openCamera has already run.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            tvScanResult.setText(R.string.permission_hint_content);
            return;
        }
        try {
            camera = Camera.open();
            // The preview size is read once here, and onPreviewFrame relies on it to size the
            // luminance source and to check each frame's length.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // This rotates only what is shown on screen; the bytes given to onPreviewFrame keep
            // the sensor's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // If the surface is not ready yet, the preview display is attached later in
            // surfaceCreated.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
            tvScanResult.setText("将二维码放入框内，即可自动扫描");
        } catch (Exception e) {
            // Any exception while opening or setting up releases whatever was opened, so camera is
            // null again and the next onResume can try once more.
            closeCamera();
            tvScanResult.setText("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches a released camera;
            // camera is then set to null so openCamera can open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                tvScanResult.setText("无法打开相机");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 预览帧（NV21）：前 width*height 字节是亮度，zxing 只用这部分
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames shorter than the luminance plane are dropped; a 640x480 preview needs at least
        // 640*480 = 307200 bytes.
        if (data == null || data.length < previewWidth * previewHeight || isFinishing()) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            onScanned(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (ReaderException e) {
            // 这一帧里没有二维码
        } finally {
            // reset runs whether or not a code was found, which clears the state that
            // decodeWithState keeps between frames.
            reader.reset();
        }
    }

    private void onScanned(String text) {
        String groupInfoId = groupInfoId(text);
        if (!TextUtils.isEmpty(groupInfoId)) {
            // Closing first stops further frames, so the same code is not handled again while the
            // next screen opens.
            closeCamera();
            Intent intent = new Intent(this, AddClassActivity.class);
            intent.putExtra("groupInfoId", groupInfoId);
            startActivity(intent);
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            closeCamera();
            Intent intent = new Intent(this, WebViewTwoActivity.class);
            intent.putExtra("targetTitle", "");
            intent.putExtra("title", "扫一扫");
            intent.putExtra("targetUrl", text);
            startActivity(intent);
            finish();
        } else {
            tvScanResult.setText("无法识别该二维码：" + text);
        }
    }

    /**
     * 班级二维码的班级id：内容（网址或纯文本）里的 groupInfoId=xxx
     */
    private static String groupInfoId(String text) {
        // The text after the first '?' is searched; without a '?' the whole text is searched. For
        // example, page?a=1&groupInfoId=7#top splits into a=1, groupInfoId=7 and top, which gives
        // 7.
        String query = text.contains("?") ? text.substring(text.indexOf('?') + 1) : text;
        for (String pair : query.split("[&#]")) {
            if (pair.startsWith("groupInfoId=")) {
                // The value is URL-decoded and trimmed; an empty result reads as no class code,
                // and onScanned then tries the web-address branch.
                return Uri.decode(pair.substring("groupInfoId=".length())).trim();
            }
        }
        return "";
    }
}
