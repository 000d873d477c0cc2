/*
 * Stand-in for the Tt attribution SDK, which can't be had: each event is logged with the app id.
 */
package gank.com.andriodgamesdk.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TtService {
    private static TtService instance;
    private final String appId;

    private TtService(String appId) {
        this.appId = appId;
    }

    public static synchronized TtService getInstance(String appId, String appName, boolean debug) {
        if (instance == null) {
            instance = new TtService(appId);
        }
        return instance;
    }

    private void log(String event) {
        Log.i("TtService", appId + " " + event);
    }

    public void initTt(Context context) {
        log("init");
    }

    public void onPageResume(Activity activity) {
        log("resume");
    }

    public void onPagePause(Activity activity) {
        log("pause");
    }

    public void createRoleTt(String roleid) {
        log("createRole " + roleid);
    }

    public void gameUpgradeRolett(int level) {
        log("upgradeRole " + level);
    }
}
