// Stand-in for Tencent's push SDK TPNS (not served): its preference store, which the app uses too.
package com.tencent.android.tpush.service.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefsUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("tpush.shareprefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
