/*
 * Stand-in for the channel reader, which reads a channel written into the signed APK. The host has
 * no signed APK, so it finds no channel and no version.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "";
    }
}
