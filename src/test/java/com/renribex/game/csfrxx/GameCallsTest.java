package com.renribex.game.csfrxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.entity.MessageEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import gank.com.andriodgamesdk.Delegate;
import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.entity.RoleEntity;
import gank.com.andriodgamesdk.utils.IpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends Played {
    /**
     * Collects EventBus messages as "code message" and the splash callback, in arrival order.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Receives events only while a test has registered this instance on EventBus.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        heard.add(event.getCode() + " " + event.getMessage());
    }

    /**
     * Returns just the messages that ShadowLog captured for one tag, in order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Waits for the log server to receive a report at the suffix.
     */
    private static Map<String, String> received(String suffix) throws Exception {
        // Polls every 10 ms up to 1000 times, about ten seconds. If no report arrives it returns
        // null, so the assertion fails instead of hanging.
        for (int i = 0; i < 1000 && !Server.received.containsKey(suffix); i++) {
            Thread.sleep(10);
        }
        return Server.received.get(suffix);
    }

    /**
     * The report body the SDK is expected to send. The ip comes from IpUtil as the SDK computes
     * it, and deviceid is empty.
     */
    private static Map<String, String> report(String who, String server, String level) {
        Map<String, String> report = new HashMap<>(Map.of("who", who, "deviceid", "", "appid", "100000", "serverid", server,
                "level", level, "channelid", "1", "subchid", "gk-100000_gk-100000-1", "system", "android"));
        report.put("ip", IpUtil.getNetIp());
        return report;
    }

    @Test
    public void splashShowsThenTellsTheGame() throws Exception {
        assertEquals("dialog (健康游戏忠告：抵制不良游戏，拒绝盗版游戏。)\n",
                call(() -> GankSdk.getInstance().sdkSplashDialog(activity, () -> heard.add("splashFinish"))));
        assertTrue(GankSdk.getInstance().getSplashDialog().isShowing());
        assertEquals(List.of(), heard);
        // Advancing the main looper two seconds runs the splash's delayed close and its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("splashFinish"), heard);
        assertFalse(GankSdk.getInstance().getSplashDialog().isShowing());
    }

    @Test
    public void reportsReachTheLogServer() throws Exception {
        play(LOGIN);
        // Cleared after the login, so only the reports below are counted.
        Server.received.clear();
        RoleEntity role = new RoleEntity("r1", "s1", "3");
        // Type 0 reaches the login endpoint; sdkPayReport adds the four transaction fields on the
        // payment endpoint.
        GankSdk.getInstance().sdkReport(role, 0);
        GankSdk.getInstance().sdkPayReport(role, 5, "t1", "w1", "6", "60");
        assertEquals(report("r1", "s1", "3"), received("login"));
        Map<String, String> payment = report("r1", "s1", "3");
        payment.putAll(Map.of("transactionid", "t1", "wid", "w1", "currencyamount", "6", "virtualcoinamount", "60"));
        assertEquals(payment, received("payment"));
    }

    @Test
    public void reportTypePicksTheEndpoint() throws Exception {
        play(LOGIN);
        Server.received.clear();
        // Sends types 1 to 5, with role ids r1 to r5.
        for (int type = 1; type <= 5; type++) {
            GankSdk.getInstance().sdkReport(new RoleEntity("r" + type, "s2", "9"), type);
        }
        assertEquals(report("r2", "s2", "9"), received("register"));
        assertEquals(report("r4", "s2", "9"), received("effectiver.php"));
        // A report of type 5 carries no transaction fields.
        assertEquals(report("r5", "s2", "9"), received("payment"));
        // Exactly three endpoints are hit, so types 1 and 3 add no endpoint of their own.
        assertEquals(List.of("effectiver.php", "payment", "register"), Server.received.keySet().stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void roleReportStoresTheRoleAndTracksANewRoleOnce() {
        GankSdk.getInstance().sdkReport(activity, new RoleEntity("r6", "s1", "1"), 1, 0);
        // The same role twice, then a different one. The tracking log shows only one createRole
        // for r6, while the stored role id ends as the last one, r7.
        GankSdk.getInstance().sdkReport(activity, new RoleEntity("r6", "s1", "1"), 1, 0);
        GankSdk.getInstance().sdkReport(activity, new RoleEntity("r7", "s1", "2"), 2, 1);
        assertEquals("r7", MvUtil.getString(activity, "GANKROLEID"));
        // Drops everything up to the first space, keeping the event and role id.
        assertEquals(List.of("createRole r6"), logs("TrackingService").stream().map(log -> log.substring(log.indexOf(' ') + 1)).collect(Collectors.toList()));
    }

    @Test
    public void rolesReachTheAttributionServicesOnlyWhenSwitchedOn() throws Exception {
        play(LOGIN);
        GankSdk.getInstance().createRole("r1");
        GankSdk.getInstance().roleLevelUp(2);
        assertEquals(List.of(), logs("TtService"));
        assertEquals(List.of(), logs("KsService"));
        // Edits the manifest meta-data in place through the package manager shadow, turning both
        // attribution switches on.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("GANK_TT", true);
        metaData.putBoolean("GANK_KS", true);
        // The next HXLogin runs init again, which reads the switches.
        play(LOGIN);
        GankSdk.getInstance().createRole("r1");
        GankSdk.getInstance().roleLevelUp(2);
        // Keeps only role events; each line starts with the app id 100000.
        assertEquals(List.of("100000 createRole r1", "100000 upgradeRole 2"),
                logs("TtService").stream().filter(log -> log.contains("Role")).collect(Collectors.toList()));
        assertEquals(List.of("100000 createRole r1", "100000 upgradeRole 2"),
                logs("KsService").stream().filter(log -> log.contains("Role")).collect(Collectors.toList()));
    }

    @Test
    public void channelMetaDataAndDeviceId() throws Exception {
        play(LOGIN);
        // A stored sub channel "a-b-c" gives ADVID "a-b": the text before the last dash.
        MvUtil.putString(activity, "sub_channelid", "a-b-c");
        GankSdk.getInstance().getChannel();
        assertEquals("a-b-c", GameConfig.SUB_CHANNEL);
        assertEquals("a-b", GameConfig.ADVID);
        // A channel found before is cached and wins over the stored one.
        MvUtil.putString(activity, "SUB_CHANNEL_TT", "tt");
        // With the cached "tt", which has no dash, ADVID becomes empty.
        GankSdk.getInstance().getChannel();
        assertEquals("tt", GameConfig.SUB_CHANNEL);
        assertEquals("", GameConfig.ADVID);
        assertEquals("csfrxx", GankSdk.getMetaData(activity, "GANK_TT_APPNAME"));
        assertEquals("100000", GankSdk.getMetaData(activity, "GANK_KS_APPID"));
        // getIMEI takes the ANDROID_ID, so setting it to "d1" shows up in GameConfig.IMEI.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        GankSdk.getInstance().getIMEI(activity);
        assertEquals("d1", GameConfig.IMEI);
    }

    @Test
    public void photoPermissionAnswersOnEventBus() throws Exception {
        String[] names = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        EventBus.getDefault().register(this);
        try {
            assertEquals("permission 99 granted [android.permission.WRITE_EXTERNAL_STORAGE]\n",
                    call(() -> activity.requestPermissions(names, GankSdk.PERMISSION_REQUESTCODE_SAVEPHOTO)));
            // A denial and then an empty result both yield code 11.
            activity.onRequestPermissionsResult(99, names, new int[]{PackageManager.PERMISSION_DENIED});
            // An interrupted request has no results.
            activity.onRequestPermissionsResult(99, names, new int[0]);
        } finally {
            // Unregistered in finally, because the default EventBus outlives this test.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of("10 授权成功", "11 授权失败", "11 授权失败"), heard);
    }

    @Test
    public void destroyAndShutdownStopWhatTheSdkStarted() throws Exception {
        // firstRun leaves the SDK's dialogs showing.
        firstRun("closer");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // Closes every shown dialog and clears Delegate.sdkLoginListener.
        GankSdk.getInstance().sdkDestory();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(Delegate.sdkLoginListener);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Three service suffixes, one other suffix and the bare package name, with pids 9000 to
        // 9004. Only the first three pids must be killed.
        String[] names = {":countDownTimeLoginService", ":countDownTimeService", ":countDownTimeMinorService", ":other", ""};
        for (int i = 0; i < names.length; i++) {
            processes.add(new ActivityManager.RunningAppProcessInfo(activity.getPackageName() + names[i], 9000 + i, null));
        }
        shadowOf(GankSdk.getInstance().getContext().getSystemService(ActivityManager.class)).setProcesses(processes);
        GankSdk.getInstance().shutdownService(activity);
        assertEquals(List.of(true, true, true, false, false),
                List.of(9000, 9001, 9002, 9003, 9004).stream().map(ShadowProcess::wasKilled).collect(Collectors.toList()));
    }
}
