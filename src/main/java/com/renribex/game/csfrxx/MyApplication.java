/*
 * Application entry that takes all of its start-up work from PluginApplication unchanged.
 */
package com.renribex.game.csfrxx;

import gank.com.andriodgamesdk.PluginApplication;

public class MyApplication extends PluginApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
