/*
 * Shows a message in a toast that stays up for the long duration.
 */
package com.renribex.sdkcommunication;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
