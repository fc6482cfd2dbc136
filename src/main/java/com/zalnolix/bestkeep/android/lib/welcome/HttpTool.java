/*
 * Two fire-and-forget HTTP helpers built on HttpURLConnection. Each call starts a new thread and
 * uses 8-second connect and read timeouts. sendGetRequest reads the body as UTF-8 text and reports
 * the result through HttpCallbackListener. downLoadFromUrl streams the body to disk and reports
 * nothing, so the caller cannot tell when or whether it finished.
 */
package com.zalnolix.bestkeep.android.lib.welcome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具
 * Each call runs on its own background thread; results come back on that thread, not on the
 * main thread.
 */
public class HttpTool {

    /**
     * Milliseconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 8000;

    /**
     * 请求结果回调
     */
    public interface HttpCallbackListener {
        void onFinish(String response);

        void onError(Exception e);
    }

    /**
     * GET请求，返回响应正文
     * A status of 400 or above ends in onError, as does any connection or read failure.
     */
    public static void sendGetRequest(final String address, final HttpCallbackListener listener) {
        new Thread(() -> {
            String response;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                StringBuilder builder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so a multi-line body comes back joined into
                        // one line: "a\nb" becomes "ab".
                        builder.append(line);
                    }
                }
                response = builder.toString();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(e);
                }
                // Returning here means onFinish never follows an error; the finally block still
                // disconnects.
                return;
            } finally {
                if (connection != null) {
                    // Runs on every path, success or failure, so the connection is always
                    // released.
                    connection.disconnect();
                }
            }
            // Called outside the try, so an exception thrown by the listener is not reported back
            // to it as a request error.
            if (listener != null) {
                listener.onFinish(response);
            }
        }).start();
    }

    /**
     * 下载文件
     * The body is written to a temporary file beside the target and renamed when complete, so a
     * failed download leaves no partial file under the target name.
     */
    public static void downLoadFromUrl(final String urlStr, final File file) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            // The temp name is the target path plus ".tmp", so a.apk is downloaded to a.apk.tmp.
            File temp = new File(file.getPath() + ".tmp");
            try {
                connection = (HttpURLConnection) new URL(urlStr).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    // The mkdirs result is not checked; if it fails, the error surfaces when
                    // FileOutputStream cannot open the temp file.
                    parent.mkdirs();
                }
                // try-with-resources closes both streams before the rename, so every byte has
                // reached the temp file by then.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // The old file is deleted first because File.renameTo can fail when the target
                // already exists.
                if (file.exists()) {
                    file.delete();
                }
                if (!temp.renameTo(file)) {
                    // If the rename fails, the temp file is removed and the target is left absent.
                    temp.delete();
                }
            } catch (Exception e) {
                // Errors are only printed; the caller receives no signal.
                e.printStackTrace();
                temp.delete();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
