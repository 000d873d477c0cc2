/*
 * Reports the outcome of SDK initialisation, success or error, each with a Context.
 */
package com.renribex.sdkcommunication.listener;

import android.content.Context;

public interface SdkInitListener {
    void onSucceed(Context context);

    void onError(Context context);
}
