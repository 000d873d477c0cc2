/*
 * The SDK's SharedPreferences store: flags, strings and the install's uuid under one file.
 */
package com.renribex.sdkcommunication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor opens the same "gank_sdk" file through sp(context), so any Context of the app
 * reaches the same values.
 */
public class SpUtil {
    private static final String NAME = "gank_sdk";

    /**
     * Looked up again on each call. Writes use apply(), which updates memory at once and disk in
     * the background, so a read right after a put sees the new value.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key yields the empty default rather than null; getUuid goes through this overload.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUuid(Context context) {
        return getString(context, "uuid");
    }

    public static void putUuid(Context context, String uuid) {
        putString(context, "uuid", uuid);
    }
}
