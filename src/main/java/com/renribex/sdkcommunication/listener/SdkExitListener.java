/*
 * Receives the exit dialog's outcome: a confirmed exit with a Context, or a cancel.
 */
package com.renribex.sdkcommunication.listener;

import android.content.Context;

public interface SdkExitListener {
    void onExit(Context context);

    void cancelExit();
}
