/*
 * Checks file names by extension: getExtensionName finds the extension and matchesExtension tests
 * it against a list.
 */
package com.quararex.diandians.newProject.utils;

import java.util.Locale;

/**
 * 文件名处理
 */
public class StringUtil {

    /**
     * The text after the last dot, e.g. "课件.pptx" gives "pptx"; "" when there is none.
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        // A trailing dot, as in "a.", gives "" just as having no dot does.
        if (dot > -1 && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    /**
     * Whether the file's extension, in lower case, stands in the joined list of extensions; an
     * empty extension matches nothing.
     */
    public static boolean matchesExtension(String list, String filename) {
        String ext = getExtensionName(filename);
        // Only the extension is lower-cased, so list must be lower case; the test is a substring
        // search, so "ppt" counts when list contains "pptx".
        return !ext.isEmpty() && list.contains(ext.toLowerCase(Locale.ROOT));
    }
}
