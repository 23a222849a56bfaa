/*
 * Reads and writes string values in one private preferences file shared by the whole app. Each
 * call looks the file up from the given context. put saves with apply, so later reads see the
 * value at once while the write to disk finishes in the background.
 */
package com.syderix.workproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings: token and profile, the weather line and its date and city.
 */
public class SPHelper {

    private static final String FILE_NAME = "workproject";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Same as put; both names write to the same file.
     */
    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
