/*
 * Stores string key–value pairs in the "HotHz" SharedPreferences file through one static
 * preferences object and one static editor. Each method initializes them on first use from the
 * given context, so no separate init call is needed.
 */
package com.mf.hothz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：用于记录用户数据，方便后来调用
 */
public class CensorData {

    public static SharedPreferences preferences;

    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(
                "HotHz",
                Context.MODE_APPEND);
        editor = preferences.edit();
    }

    public static String redValue(Context context, String key) {
        if (preferences == null || editor == null) {
            init(context);
        }
        // Missing keys read as "", not null.
        return preferences.getString(key, "");
    }

    public static void write(Context context, String key, String value) {
        if (preferences == null || editor == null) {
            init(context);
        }
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void remove(Context context, String key) {
        if (preferences == null || editor == null) {
            init(context);
        }
        editor.remove(key);
        editor.commit();
    }

}
