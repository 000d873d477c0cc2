/*
 * The host activity's lifecycle, forwarded to the SDK.
 */
package com.renribex.sdkcommunication.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Each method takes the host Activity as its first argument, followed by that callback's own
 * Android parameters, so one implementation can serve any host activity.
 */
public interface SdkControllorListener {
    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onBackPressed(Activity activity);

    /**
     * requestCode, resultCode and data are those of Activity.onActivityResult; data may be null,
     * as Android allows.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * permissions and grantResults are parallel arrays, as in Android's own callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
