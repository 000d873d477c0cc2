/*
 * Run-time settings shared by the SDK and the game: filled by GankSdk.sdkInit from the properties
 * file, the SdkConfig and the manifest meta-data, and read statically everywhere else.
 */
package com.renribex.sdkcommunication;

import com.renribex.sdkcommunication.entity.SdkConfig;

public class GameConfig {
    public static final int SCRREN_LANDSCAPE = 0;
    public static final int SCRREN_PORTRAIT = 1;
    /**
     * Sign-in, certification, phone binding and billing service.
     */
    public static String SDK_URL = "https://sdk.sdk-portal.example/";
    public static String OAID;
    public static String IMEI;
    public static String UID;
    public static String APPID;
    public static String CHANNEL_ID;
    public static String POST_URL;
    public static String GIFT_URL;
    public static String CONTACT_URL;
    public static String SP_CONFIG;
    public static String SUB_CHANNEL;
    public static String SOLE;
    public static String ADVID;
    public static String GAMEID;
    public static String CHANNEL_GAMEID;
    public static int CRRENT_SCREEN = SCRREN_PORTRAIT;
    public static boolean HIDETOR;
    public static boolean RELEASE;
    public static boolean HIDEUI;
    public static boolean ANTI;
    public static boolean ISAUTOSIDE;
    public static boolean ISTT;
    public static String TTAPPID;
    public static String TTAPPNAME;
    public static boolean TTDEBUG;
    public static boolean ISTRACK;
    public static String TRACKAPPKEY;
    public static boolean TRACKDEBUG;
    public static boolean ISKS;
    public static String KSAPPID;
    public static String KSAPPNAME;
    public static boolean KSDEBUG;
    public static boolean ISWEIBO;
    /**
     * The exit dialog's texts; they keep SdkConfig's defaults until sdkInit copies the game's.
     */
    public static String EXIT_TITLE = new SdkConfig.ExitTitle().getTitle();
    public static String EXIT_OK = new SdkConfig.ExitTitle().getExit();
    public static String EXIT_CANCEL = new SdkConfig.ExitTitle().getCancel();
}
