/*
 * Launches the activity from a VIEW intent that carries a uid, then checks what the start does:
 * the stored uid, the screen kept on, the replies to the awake, sub-package and init messages, the
 * permission request and the JSON that `unityCallback` sends. Unlike the other tests, it captures
 * the printed output itself, so the "> " echo of each step stays in what is compared.
 */
package com.renribex.game.csfrxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.renribex.sdkcommunication.MvUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PlatformActivity activity;

    @Before
    public void launch() throws Exception {
        // The `uid` query parameter of this URI is what the launch must store.
        activity = Start.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("csfrxx://open?uid=42")));
        System.setOut(new PrintStream(unity, true));
    }

    @Test
    public void appStartStoresTheLaunchUidAndForwardsTheLifecycle() {
        assertEquals("42", MvUtil.getString(activity, "uid"));
        // The keep-screen-on bit must be set among the window's flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void sdkAwakeAndSubPackageAreAnswered() throws Exception {
        Start.step(activity, "{\"methodName\":\"SDKAwake\"}");
        Start.step(activity, "{\"methodName\":\"GetSubPackageName\"}");
        Start.step(activity, "{\"methodName\":\"SDKInit\"}");
        // Each step is echoed with "> " ahead of the app's reply, and `SDKInit` prints nothing of
        // its own.
        assertEquals("> {\"methodName\":\"SDKAwake\"}\n"
                + "SDKHelper SDKCallLua {\"methodName\":\"InitSDKComplete\",\"packageName\":\"ANHXGK\",\"subApk\":\"ganke_100000\"}\n"
                + "> {\"methodName\":\"GetSubPackageName\"}\n"
                + "SDKHelper SDKCallCS {\"SubPackageName\":\"ganke_100000\"}\n"
                + "> {\"methodName\":\"SDKInit\"}\n", unity.toString());
    }

    @Test
    public void accessRequestAsksOnlyForMissingPermissions() {
        // Only two of the needed permissions are granted, so the check must still fail.
        shadowOf(activity).grantPermissions(permission.READ_PHONE_STATE, permission.READ_EXTERNAL_STORAGE);
        assertFalse(AccessRequest.hasNecessaryPMSGranted(activity));
        AccessRequest.checkAndRequestPermissions(activity);
        // Only the two permissions still missing are requested, in this order.
        assertArrayEquals(new String[]{permission.QUERY_ALL_PACKAGES, permission.REQUEST_INSTALL_PACKAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).grantPermissions(permission.QUERY_ALL_PACKAGES, permission.REQUEST_INSTALL_PACKAGES);
        assertTrue(AccessRequest.hasNecessaryPMSGranted(activity));
    }

    @Test
    public void unityCallbackSendsOneFlatJsonObject() {
        // A `TreeMap` keeps its keys sorted, so the JSON lists a before b whatever order they were
        // put in, and an empty map gives `{}`.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("b", "2");
        map.put("a", "1");
        activity.unityCallback(map);
        activity.unityCallback(new TreeMap<>());
        assertEquals("SDKHelper SDKCallLua {\"a\":\"1\",\"b\":\"2\"}\nSDKHelper SDKCallLua {}\n", unity.toString());
    }
}
