/*
 * Reads the attribution switches and ids from the manifest's meta-data: a missing switch is off.
 */
package gank.com.andriodgamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Each getter reads the manifest again through metaData.
 */
public class CommuecateUtil {

    /**
     * Never returns null. A missing package or missing meta-data gives an empty Bundle, so the
     * boolean getters return false, getString returns null and getInt returns 0.
     */
    private static Bundle metaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? new Bundle() : data;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static boolean getTT(Context context) {
        return metaData(context).getBoolean("GANK_TT");
    }

    public static String getTTAppId(Context context) {
        // Reads the raw value and converts it, so the id works whether the manifest stores it as a
        // number or as text. A missing key gives the text "null".
        return String.valueOf(metaData(context).get("GANK_TT_APPID"));
    }

    public static String getTTAppName(Context context) {
        // Bundle.getString returns null when the stored value is not a string, for example a
        // numeric name.
        return metaData(context).getString("GANK_TT_APPNAME");
    }

    public static boolean isttDebug(Context context) {
        return metaData(context).getBoolean("GANK_TT_DEBUG");
    }

    public static boolean getTrack(Context context) {
        return metaData(context).getBoolean("GANK_TRACK");
    }

    public static String getTrackAppkey(Context context) {
        return metaData(context).getString("GANK_TRACK_APPKEY");
    }

    public static boolean isTrackDebug(Context context) {
        return metaData(context).getBoolean("GANK_TRACK_DEBUG");
    }

    public static boolean getKs(Context context) {
        return metaData(context).getBoolean("GANK_KS");
    }

    public static int getKsAppid(Context context) {
        // Gives 0 when the key is missing or its value is not an int.
        return metaData(context).getInt("GANK_KS_APPID");
    }

    public static String getKsAppName(Context context) {
        return metaData(context).getString("GANK_KS_APPNAME");
    }

    public static boolean isksDebug(Context context) {
        return metaData(context).getBoolean("GANK_KS_DEBUG");
    }

    public static boolean getWeibo(Context context) {
        return metaData(context).getBoolean("GANK_WEIBO");
    }
}
