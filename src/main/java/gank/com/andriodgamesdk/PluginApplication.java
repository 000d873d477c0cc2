/*
 * Application base for games on the SDK: hands the application to GankSdk at start.
 */
package gank.com.andriodgamesdk;

import android.app.Application;

public class PluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GankSdk.getInstance().setApplication(this);
    }
}
