/*
 * Reads and writes single typed values in one SharedPreferences file. put chooses the editor
 * method by the value's runtime type and commits with apply. get chooses the getter by the
 * default's type, so the default must have the type the value was stored with.
 */
package com.quararex.diandians.newProject.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的简单数据。The file is shared with DianApplication.sharedPreferences, so a value
 * saved through one is read through the other.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * Stores the value under its own type; any other object is stored as its toString().
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A null value removes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get straight
        // after sees the new value.
        editor.apply();
    }

    /**
     * Reads the value as the default's type; the default when nothing (or another type) is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // With a null default, or a default of another type, the raw stored object is
            // returned, whatever its type.
            return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }
}
