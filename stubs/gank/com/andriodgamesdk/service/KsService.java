/*
 * Stand-in for the Ks attribution SDK, which can't be had: each event is logged with the app id.
 */
package gank.com.andriodgamesdk.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class KsService {
    private static KsService instance;
    private final String appId;

    private KsService(String appId) {
        this.appId = appId;
    }

    public static synchronized KsService getInstance(String appId, String appName, boolean debug) {
        if (instance == null) {
            instance = new KsService(appId);
        }
        return instance;
    }

    private void log(String event) {
        Log.i("KsService", appId + " " + event);
    }

    public void initKs(Context context) {
        log("init");
    }

    public void onPageResume(Activity activity) {
        log("resume");
    }

    public void onPagePause(Activity activity) {
        log("pause");
    }

    public void createRoleKs(String roleid) {
        log("createRole " + roleid);
    }

    public void gameUpgradeRoleKs(int level) {
        log("upgradeRole " + level);
    }
}
