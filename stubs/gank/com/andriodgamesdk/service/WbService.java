/*
 * Stand-in for the Wb attribution SDK, which can't be had: its start is logged.
 */
package gank.com.andriodgamesdk.service;

import android.content.Context;
import android.util.Log;

public class WbService {
    private static final WbService INSTANCE = new WbService();

    public static WbService getInstance() {
        return INSTANCE;
    }

    public void initWb(Context context) {
        Log.i("WbService", context.getPackageName() + " init");
    }
}
