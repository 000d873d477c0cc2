/*
 * Stand-in for the tracking SDK, which can't be had: each event is logged with the app key.
 */
package gank.com.andriodgamesdk.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TrackingService {
    private static TrackingService instance;
    private final String appKey;

    private TrackingService(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized TrackingService getInstance(String appKey, boolean debug) {
        if (instance == null) {
            instance = new TrackingService(appKey);
        }
        return instance;
    }

    private void log(String event) {
        Log.i("TrackingService", appKey + " " + event);
    }

    public void initTrack(Activity activity) {
        log("init");
    }

    public void exitTrack() {
        log("exit");
    }

    public void orderTrack(String orderId, int amount) {
        log("order " + orderId + " " + amount);
    }

    public void createRoleTrack(Context context, String roleid) {
        log("createRole " + roleid);
    }
}
