/*
 * Measures and empties the app's cache directories. getTotalCacheSize walks both directories
 * recursively, sums the file lengths and formats the total with 1024-based units. clearAllCache
 * walks the same directories and deletes their contents depth-first. Both use the same
 * external-storage check, so the size shown and what gets cleared cover the same directories.
 */
package com.quararex.diandians.setting;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存
 * The cache is the app's internal cache directory plus its external one when external storage is
 * mounted.
 */
public class DataCleanManager {

    /**
     * Total size of the cache as text, e.g. "12.35KB" or "1.20MB"; under 1 KB it is "0K", which
     * SettingActivityNew shows as nothing to clear.
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while mounted; getFolderSize returns 0 if
        // getExternalCacheDir gives null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存：删除两个缓存目录里的所有文件，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory's children are emptied first because File.delete removes only an
                // empty directory.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file contributes its length, and a directory adds only what its contents
            // add.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化单位，保留两位小数
     */
    private static String getFormatSize(double size) {
        // Worked example: 1536 bytes is 1.5 KB, giving "1.50KB"; 2097152 bytes is 2048 KB, which
        // is 2 MB, giving "2.00MB"; 1023 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return twoDecimals(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return twoDecimals(megaByte) + "MB";
        }
        return twoDecimals(gigaByte) + "GB";
    }

    private static String twoDecimals(double value) {
        // Using Double.toString keeps the printed decimal digits, so half-up rounding works on the
        // value as written and not on its binary expansion.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
