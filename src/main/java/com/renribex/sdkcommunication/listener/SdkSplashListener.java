/*
 * Called with no arguments when the splash screen has finished.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkSplashListener {
    void splashFinish();
}
