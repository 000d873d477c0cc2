/*
 * Checks and requests the four runtime permissions that the SDK start-up needs: phone state,
 * external storage read, package query and package install. hasNecessaryPMSGranted only checks
 * them. checkAndRequestPermissions collects the ones not granted into a shared static list and
 * asks for them in a single system dialog. PlatformActivity runs the check first and calls the
 * request only when the check fails.
 */
package com.renribex.game.csfrxx;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AccessRequest {

    /**
     * Static, so every call and every activity passed in share it. checkAndRequestPermissions
     * empties it, fills it and copies it into the request array.
     */
    static  private List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * True only when all four checks return PERMISSION_GRANTED. The && chain stops at the first
     * permission that is not granted, and the method then returns false.
     */
    public static boolean hasNecessaryPMSGranted(Activity activity){
        if(ActivityCompat.checkSelfPermission(activity,permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permission.QUERY_ALL_PACKAGES)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permission.REQUEST_INSTALL_PACKAGES)
                == PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }
    public static void checkAndRequestPermissions(Activity activity) {
        mNeedRequestPMSList.clear();
        if (ActivityCompat.checkSelfPermission(activity, permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(activity, permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(permission.READ_EXTERNAL_STORAGE);
        }
        if(ActivityCompat.checkSelfPermission(activity, permission.QUERY_ALL_PACKAGES)
                !=PackageManager.PERMISSION_GRANTED){
            mNeedRequestPMSList.add(permission.QUERY_ALL_PACKAGES);
        }
        if(ActivityCompat.checkSelfPermission(activity, permission.REQUEST_INSTALL_PACKAGES)
                !=PackageManager.PERMISSION_GRANTED){
            mNeedRequestPMSList.add(permission.REQUEST_INSTALL_PACKAGES);
        }
        // When the list is empty, nothing is asked and no dialog appears. Otherwise the list is
        // copied into an array of exactly its size and sent with request code 999. The answer
        // comes back through the activity's onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() != 0) {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(activity, temp, 999);
        }
    }
}
