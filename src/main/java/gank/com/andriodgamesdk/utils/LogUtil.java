/*
 * Sends log lines to Android's Log under the tag "GankSdk"; the two-argument e takes its own tag.
 */
package gank.com.andriodgamesdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GankSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
