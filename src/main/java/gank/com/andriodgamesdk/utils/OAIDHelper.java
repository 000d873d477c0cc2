/*
 * Finds the device id (Settings.Secure.ANDROID_ID) and hands it to the updater.
 */
package gank.com.andriodgamesdk.utils;

import android.content.Context;
import android.provider.Settings;

public class OAIDHelper {
    public interface AppIdsUpdater extends MiitHelper.AppIdsUpdater {
    }

    private final AppIdsUpdater updater;

    public OAIDHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        updater.OnIdsAvalid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
