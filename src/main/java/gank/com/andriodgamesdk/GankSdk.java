/*
 * Serves as the single entry point a game calls into: a lazily created singleton that, on sdkInit,
 * merges a stored uuid, the bundled properties file and the passed SdkConfig into MvUtil storage
 * and the static GameConfig fields. It then starts the optional Tt/Ks/Wb services and reports init
 * success only after the user accepts the privacy dialog and the permission prompts. Later calls
 * read the logged-in User back as JSON under the "currentlogin" key to choose login, pay,
 * certification and user-info dialogs, and the static Delegate listener fields carry results back
 * to the game. The host activity must forward its lifecycle, permission and activity-result
 * callbacks through the SdkControllorListener methods. sdkInit must run before anything that uses
 * mContext, and sdkGameLoginDialog must run before sideShow or the pay alerts, which post their
 * work through mActivity.
 */
package gank.com.andriodgamesdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.bytedance.hume.readapk.HumeSDK;
import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.SpUtil;
import com.renribex.sdkcommunication.ToastUtil;
import com.renribex.sdkcommunication.UuidUtil;
import com.renribex.sdkcommunication.entity.MessageEvent;
import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.entity.PointUpLoad;
import com.renribex.sdkcommunication.entity.SdkConfig;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkCertificationListener;
import com.renribex.sdkcommunication.listener.SdkControllorListener;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkMenuListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.renribex.sdkcommunication.listener.SdkSplashListener;
import com.google.gson.Gson;

import gank.com.andriodgamesdk.callback.OnSideMenuClickLister;
import gank.com.andriodgamesdk.dialog.LimitsDialog;
import gank.com.andriodgamesdk.dialog.PrivateDialog;
import gank.com.andriodgamesdk.entity.RoleEntity;
import gank.com.andriodgamesdk.enumcommon.StateCertification;
import gank.com.andriodgamesdk.net.OkHttpManager;
import gank.com.andriodgamesdk.net.listener.DisposeDataHandle;
import gank.com.andriodgamesdk.net.listener.DisposeDataListener;
import gank.com.andriodgamesdk.net.request.CommonRequest;
import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.pay.NativePay;
import gank.com.andriodgamesdk.service.KsService;
import gank.com.andriodgamesdk.service.RecordPointService;
import gank.com.andriodgamesdk.service.TrackingService;
import gank.com.andriodgamesdk.service.TtService;
import gank.com.andriodgamesdk.service.WbService;
import gank.com.andriodgamesdk.ui.PayActivity;
import gank.com.andriodgamesdk.ui.PhoneBindActivity;
import gank.com.andriodgamesdk.ui.SdkExitActivity;
import gank.com.andriodgamesdk.ui.widget.AssitantFloatAlert;
import gank.com.andriodgamesdk.ui.widget.CertificationAlert;
import gank.com.andriodgamesdk.ui.widget.GameExitAlert;
import gank.com.andriodgamesdk.ui.widget.LoginAlert;
import gank.com.andriodgamesdk.ui.widget.PayAlert;
import gank.com.andriodgamesdk.ui.widget.PostAlert;
import gank.com.andriodgamesdk.ui.widget.SplashAlert;
import gank.com.andriodgamesdk.ui.widget.SwitchAccontAlert;
import gank.com.andriodgamesdk.ui.widget.UserInfoAlert;
import gank.com.andriodgamesdk.utils.CommuecateUtil;
import gank.com.andriodgamesdk.utils.DialogUtil;
import gank.com.andriodgamesdk.utils.GsonUtil;
import gank.com.andriodgamesdk.utils.IpUtil;
import gank.com.andriodgamesdk.utils.LogUtil;
import gank.com.andriodgamesdk.utils.MiitHelper;
import gank.com.andriodgamesdk.utils.OAIDHelper;
import gank.com.andriodgamesdk.utils.ProperLoad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GankSdk implements SdkControllorListener {
    public static final int LOGINTYPE_NORMAL = 0;
    /**
     * Passed as logoutType to sdkGameLoginDialog, this value opens the login dialog with type 0
     * instead of passing 4 through; any other positive value is passed to the dialog as given.
     */
    public static final int LOGINTYPE_LOGOUT = 4;
    /**
     * Not final, so other code may change it; onRequestPermissionsResult answers this code by
     * posting an EventBus message instead of continuing the init chain.
     */
    public static int PERMISSION_REQUESTCODE_SAVEPHOTO = 99;
    private static final int REQUEST_LOCATION = 1;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile GankSdk mInstance;
    /**
     * Codes that chain the init prompts: the storage request uses 100, its result triggers the
     * phone request with 101, and the 101 result reports init success.
     */
    private final int PERMISSION_REQUESTCODE = 100;
    private final int PERMISSION_REQUESTCODE_PHONE = 101;
    /**
     * Customer-service web dialog last opened from the side menu; the upload-file accessors and
     * onActivityResult all reach its web view through this field, so they need it to have been
     * shown.
     */
    PostAlert contact;
    SplashAlert splashAlert;
    SwitchAccontAlert switchAccontAlert;
    AssitantFloatAlert mBaseFloatDailog;
    private String mOAID;
    /**
     * Holds at most one floating menu dialog, because sideShow adds only when the list is empty;
     * hideSideShow clears it so the next sideShow builds a fresh one.
     */
    private List<AssitantFloatAlert> assitantFloatAlerts = new ArrayList<>();
    /**
     * Set by sdkReport(Context, ...) by mapping the caller's type 0, 2 and 1 to 1, 2 and 3; any
     * other type leaves the previous value.
     */
    private int currentType;
    private boolean isAbouve23;
    private RoleEntity mRoleEntity;
    /**
     * Set by sdkInit; killAppProcess, shutdownService, getChannel, the properties load and the
     * certification checks in the pay alerts all read this field instead of their own arguments.
     */
    private Context mContext;
    /**
     * Assigned only in sdkGameLoginDialog; sideShow and both sdkGamePayAlert overloads call
     * runOnUiThread on it.
     */
    private Activity mActivity;
    private boolean isSideShow;
    private SdkConfig mConfig;
    private PayAlert payAlert;
    private HandlerThread mHandlerThread;
    /**
     * Kept so the permission-result chain, which finishes long after sdkInit returns, can still
     * report success.
     */
    private SdkInitListener sdkInitListener;
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] perms_phone = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Callback that stores a delivered OAID both in this instance and in GameConfig.OAID, so other
     * SDK code can read it statically.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {
            mOAID = oaid;
            GameConfig.OAID = mOAID;
        }
    };

    private GankSdk() {
        isSideShow = false;
    }

    /**
     * Double-checked locking: the outer null check skips the class lock once the instance exists,
     * and the inner check stops two threads that both saw null from each creating one.
     */
    public static GankSdk getInstance() {
        if (mInstance == null) {
            synchronized (GankSdk.class) {
                if (mInstance == null) {
                    mInstance = new GankSdk();
                }
            }
        }
        return mInstance;
    }


    /**
     * Stores the listener in the shared static Delegate field, where other SDK parts can pick it
     * up; nothing here calls it directly.
     */
    public void setCertificationListener(SdkCertificationListener listener) {
        Delegate.sdkCertificationListener = listener;
    }

    /**
     * Order matters here: mContext must be set before loadConfig, which reads the properties file
     * and the channel through mContext, and loadConfig must finish before the ISTT/ISKS/ISWEIBO
     * checks, because it is what sets those flags.
     */
    public void sdkInit(Context context, SdkInitListener sdkInitListener, long appId, SdkConfig config) {
        // Starts the device-id lookup first; its result reaches GameConfig.IMEI through a
        // callback, possibly after this method has returned.
        getIMEI(context);
        this.mConfig = config;
        mContext = context;
        this.sdkInitListener = sdkInitListener;
        loadConfig(context, config);
        Log.i("sdk", "ISTT");
        if (GameConfig.ISTT) {
            Log.i("sdk", "initTt");
            TtService.getInstance(GameConfig.TTAPPID, GameConfig.TTAPPNAME, GameConfig.TTDEBUG).initTt(context);
        }
        if (GameConfig.ISKS) {
            KsService.getInstance(GameConfig.KSAPPID, GameConfig.KSAPPNAME, GameConfig.KSDEBUG).initKs(context);
        }
        if (GameConfig.ISWEIBO) {
            WbService.getInstance().initWb(context);
        }
        // The GANKAGREE flag is persisted, so the privacy dialog appears only until the user has
        // agreed once; on that first run the context must be an Activity, because the dialog and
        // later permission requests need one.
        if (!MvUtil.getBoolean(context, "GANKAGREE")) {
            showPrivate((Activity) context, sdkInitListener);
        } else {
            sdkInitListener.onSucceed(context);
        }
    }

    /**
     * Refusing ends the app's processes; agreeing stores the flag and, on API 23 and later where
     * runtime permissions exist, moves on to the permission explanation dialog, otherwise reports
     * init success at once. The user and terms links each open a VIEW intent for their agreement
     * page.
     */
    private void showPrivate(final Activity activity, final SdkInitListener sdkInitListener) {
        PrivateDialog.getInstace().message("").sure("同意").
                cancle("不同意").setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
            @Override
            public void cancleClick() {
                killAppProcess();
            }

            @Override
            public void sureClick() {
                // Stored before the permission steps, so leaving the app during them does not
                // bring the privacy dialog back on the next launch.
                MvUtil.putBoolean(activity, "GANKAGREE", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showLimit(activity, sdkInitListener);
                } else {
                    sdkInitListener.onSucceed(activity);
                }
            }

            @Override
            public void userClick() {
                final Uri uri = Uri.parse("https://res2.sdk-portal.example/res/agreement/sdk_agreement_user.html");
                final Intent intent_user = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent_user);
            }

            @Override
            public void termsClick() {
                final Uri uri = Uri.parse("https://res2.sdk-portal.example/res/agreement/scret.html");
                final Intent intent_tem = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent_tem);
            }
        }).create(activity);
    }

    /**
     * Explains the permissions before asking; its confirm starts the storage request with code
     * 100, and onRequestPermissionsResult carries the chain on from there.
     */
    private void showLimit(final Activity activity, final SdkInitListener listener) {
        LimitsDialog.getInstace().message("").sure("确定").
                cancle("不同意").setOnTipItemClickListener(new LimitsDialog.OnTipItemClickListener() {
            @Override
            public void sureClick() {
                requestNeedPermisssion(activity, PERMISSION_REQUESTCODE);
                MvUtil.putBoolean(activity, "GANKAGREE", true);
            }
        }).create(activity);
    }

    /**
     * Any code other than 100 or 101 does nothing. Below API 23 permissions are granted at install
     * time, so success is reported directly instead of prompting.
     */
    public void requestNeedPermisssion(Activity activity, int code) {
        boolean isGankAgree = MvUtil.getBoolean(activity, "GANKAGREE");
        if (code == PERMISSION_REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The answer arrives in onRequestPermissionsResult only if the host forwards it
                // there; otherwise init success is never reported.
                activity.requestPermissions(perms, code);
            } else {
                sdkInitListener.onSucceed(activity);
            }
        } else if (code == PERMISSION_REQUESTCODE_PHONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(perms_phone, code);
            } else {
                sdkInitListener.onSucceed(activity);
            }
        }
    }

    /**
     * Uses mContext, so sdkInit must have run. Each listed process other than the current one is
     * killed before the current one.
     */
    public void killAppProcess() {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exits the VM in case killing the current process has not already ended it.
        System.exit(0);
    }

    /**
     * Walks down through ContextWrapper base contexts until an Activity is found. For an
     * Application the first base context is not a ContextWrapper, so the loop ends and null is
     * returned.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String getManufacturer() {
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * Merges three sources into the runtime config: a persistent uuid, the ids in the bundled
     * properties file, and the flags in the caller's SdkConfig. The merged values are written back
     * into config, into MvUtil storage and into the GameConfig statics.
     */
    private void loadConfig(Context context, SdkConfig config) {
        String loaduuid = "";
        // The uuid is generated only when none is stored, so later launches reuse it and
        // GameConfig.SOLE stays the same across launches.
        if (TextUtils.isEmpty(SpUtil.getUuid(context))) {
            String uuId = UuidUtil.generate_UUID();
            SpUtil.putUuid(context, uuId);
            loaduuid = uuId;
        } else {
            loaduuid = SpUtil.getUuid(context);
        }

        // Reads through mContext, which sdkInit assigns just before calling this method.
        String appId = ProperLoad.loadProperties(mContext).getProperty("gameid");
        String mainChannelId = ProperLoad.loadProperties(mContext).getProperty("main_channel_id");
        String subId = ProperLoad.loadProperties(mContext).getProperty("sub_channel_id");
        String advId = ProperLoad.loadProperties(mContext).getProperty("advId");
        config.setAppid(appId);
        config.setChannelid(mainChannelId);
        config.setSub_channelid(subId);
        // Each of the three service URLs carries the game id from the properties file as its appid
        // query parameter.
        config.setGift_url("http://wechat.sample-works.example/GiftPack/gift1.php?appid=" + appId);
        config.setPost_url("http://sdk.sdk-portal.example/game/newList.php?appid=" + appId);
        config.setContact_url("https://yxsdk.sdk-portal.example/androidSdk/CustomerService?appid=" + appId);
        config.setSole(loaduuid);
        config.setAdvId(advId);
        MvUtil.putString(context, "appid", config.getAppid());
        MvUtil.putString(context, "channelid", config.getChannelid());
        MvUtil.putString(context, "post", config.getPost_url());
        MvUtil.putString(context, "gift", config.getGift_url());
        MvUtil.putString(context, "contact", config.getContact_url());
        MvUtil.putString(context, "sp_config", config.getSp_config());
        MvUtil.putString(context, "sub_channelid", config.getSub_channelid());
        MvUtil.putString(context, "soleid", config.getSole());
        MvUtil.putString(context, "advId", config.getAdvId());
        MvUtil.putBoolean(context, "hidetor", config.isHidetor());
        MvUtil.putBoolean(context, "release", config.isRelease());
        MvUtil.putBoolean(context, "hideui", config.isHideui());
        // getExitTitle() is dereferenced without a check, so the SdkConfig must carry exit texts;
        // title, exit and cancel are kept for the exit dialog.
        MvUtil.putString(context, "exittitle", config.getExitTitle().getTitle());
        MvUtil.putString(context, "exitok", config.getExitTitle().getExit());
        MvUtil.putString(context, "exitcancel", config.getExitTitle().getCancel());
        MvUtil.putBoolean(context, "anti", config.isIsanti());
        GameConfig.APPID = config.getAppid();
        GameConfig.CHANNEL_ID = config.getChannelid();
        GameConfig.POST_URL = config.getPost_url();
        GameConfig.GIFT_URL = config.getGift_url();
        GameConfig.CONTACT_URL = config.getContact_url();
        GameConfig.SP_CONFIG = config.getSp_config();
        GameConfig.SUB_CHANNEL = config.getSub_channelid();
        GameConfig.SOLE = config.getSole();
        GameConfig.ADVID = config.getAdvId();
        GameConfig.CRRENT_SCREEN = config.getScreenOrentation();
        GameConfig.HIDETOR = config.isHidetor();
        GameConfig.RELEASE = config.isRelease();
        GameConfig.HIDEUI = config.isHideui();
        GameConfig.GAMEID = config.getGankgameid();
        GameConfig.CHANNEL_GAMEID = config.getGankchannelid();
        // The Tt, tracking, Ks and Weibo switches come from CommuecateUtil, not from SdkConfig.
        // Their ids are read only when a switch is on, so the id fields otherwise keep any earlier
        // values.
        GameConfig.ISTT = CommuecateUtil.getTT(context);
        if (GameConfig.ISTT) {
            GameConfig.TTAPPID = CommuecateUtil.getTTAppId(context);
            GameConfig.TTAPPNAME = CommuecateUtil.getTTAppName(context);
            GameConfig.TTDEBUG = CommuecateUtil.isttDebug(context);
        }
        GameConfig.ISTRACK = CommuecateUtil.getTrack(context);
        if (GameConfig.ISTRACK) {
            GameConfig.TRACKAPPKEY = CommuecateUtil.getTrackAppkey(context);
            GameConfig.TRACKDEBUG = CommuecateUtil.isTrackDebug(context);
        }
        GameConfig.ISKS = CommuecateUtil.getKs(context);
        if (GameConfig.ISKS) {
            // Concatenating with an empty string turns the returned id into the String that
            // KsService.getInstance takes.
            GameConfig.KSAPPID = CommuecateUtil.getKsAppid(context) + "";
            GameConfig.KSAPPNAME = CommuecateUtil.getKsAppName(context);
            GameConfig.KSDEBUG = CommuecateUtil.isksDebug(context);
        }
        GameConfig.ISWEIBO = CommuecateUtil.getWeibo(context);

        GameConfig.EXIT_TITLE = config.getExitTitle().getTitle();
        GameConfig.EXIT_OK = config.getExitTitle().getExit();
        GameConfig.EXIT_CANCEL = config.getExitTitle().getCancel();
        GameConfig.ANTI = config.isIsanti();
        GameConfig.ISAUTOSIDE = config.isAutoHide();
        // Reloads the stored values and resolves the channel; getChannel then overwrites the
        // SUB_CHANNEL and ADVID values set above.
        getConfig(context);
        // The "active" point is uploaded only on the first init that finds the flag unset, which
        // is normally the first run after install.
        if (!MvUtil.getBoolean(context, "isFristInstall")) {
            MvUtil.putBoolean(context, "isFristInstall", true);
            PointUpLoad load = new PointUpLoad("active");
            load.setSole(config.getSole());
            RecordPointService.startUpLoad(context, load);
        }
    }

    public void sdkSplashDialog(Context context, SdkSplashListener sdkSplashListener) {
        // Kept in a field so the game can reach the dialog later through getSplashDialog.
        splashAlert = new SplashAlert(context, sdkSplashListener);
        splashAlert.show();
    }

    public SplashAlert getSplashDialog() {
        return splashAlert;

    }

    /**
     * Chooses between the full login dialog and the quick switch-account dialog from the stored
     * current user. Example: logoutType 0 with a stored user shows SwitchAccontAlert; logoutType 4
     * shows LoginAlert with type 0; logoutType 2 shows LoginAlert with type 2; no stored user
     * always shows LoginAlert.
     */
    public void sdkGameLoginDialog(Context context, SdkLoginListener sdkLoginListener, Activity activity, int logoutType) {
        Delegate.sdkLoginListener = sdkLoginListener;
        LogUtil.i("SdkLogic Login");
        this.mActivity = activity;
        if (GameConfig.ISTRACK) {
            Log.i("sdk", "initTt");
            // Tracking starts here rather than in sdkInit because it needs the game's activity.
            TrackingService.getInstance(GameConfig.TRACKAPPKEY, GameConfig.TRACKDEBUG).initTrack(activity);
        }
        String json = MvUtil.getString(context, "currentlogin", "");
        User user = (User) GsonUtil.getInstance().fromJson(json, User.class);
        String lastLogin = null;
        // With HIDETOR on, a stored user of usertype "2" counts as no previous login, so that user
        // always gets the full login dialog.
        if (user != null && GameConfig.HIDETOR && user.getUsertype().equals("2")) {
            lastLogin = "";
        } else {
            lastLogin = json;
        }
        if (TextUtils.isEmpty(lastLogin) || logoutType > 0) {
            if (logoutType == LOGINTYPE_LOGOUT) {
                LoginAlert mLoginDialog = new LoginAlert(context, LOGINTYPE_NORMAL, activity, sdkLoginListener);
                mLoginDialog.show();
                // Clearing these window flags lets the dialog take focus and accept keyboard input
                // for its fields, while the soft keyboard starts hidden.
                mLoginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mLoginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                LoginAlert mLoginDialog = new LoginAlert(context, logoutType, activity, sdkLoginListener);
                mLoginDialog.show();
                mLoginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mLoginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        } else {
            switchAccontAlert = new SwitchAccontAlert(context, activity, sdkLoginListener);
            switchAccontAlert.show();
        }
    }

    /**
     * Exchanges an auth code for a login URL with a GET request. The response is cleaned of
     * escaped slashes and quotes, its query after the first '?' is scanned for uid, which is
     * stored in GameConfig.UID, and the whole cleaned string goes to the listener as the login
     * URL. Example: a body of "a?uid=7&gameid=3" in quotes yields UID "7" and login URL
     * a?uid=7&gameid=3.
     */
    private void loadGame(String url, final SdkLoginListener sdkLoginListener) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://sdk.sdk-portal.example/c/login/" + GameConfig.CHANNEL_GAMEID + ".php?" + GameConfig.GAMEID + "&auth_code=" + url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls both callbacks on its own worker thread, so the listener runs off
                // the main thread.
                sdkLoginListener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                result = result.replace("\\/", "/");
                result = result.replace("\"", "");
                String[] responseParams = result.split("\\?");
                // A body with no '?' has no query part, so indexing element 1 throws and the
                // listener is never called.
                String[] params = responseParams[1].split("&");
                String uid = null;
                String gameId = null;
                String channel = null;
                for (String str : params) {
                    String[] temp = str.split("=");
                    String key = temp[0];
                    if (key.equals("uid")) {
                        uid = str.split("=")[1];
                        GameConfig.UID = uid;
                    } else if (key.equals("gameid")) {
                        gameId = str.split("=")[1];
                    } else if (key.equals("channel")) {
                        channel = str.split("=")[1];
                    } else if (key.equals("access_token")) {

                    }
                }
                User user = new User();
                user.setLoginurl(result);
                sdkLoginListener.onLoginSuccess(user);
            }
        });
    }

    /**
     * Hides the floating menu first so it does not sit over the exit dialog.
     */
    public void sdkGameExitDialog(Context mContext, SdkExitListener sdkExitListener, Activity activity) {
        hideSideShow();
        GameExitAlert mExitDailog = new GameExitAlert(mContext);
        mExitDailog.setSdkExitListener(sdkExitListener);
        mExitDailog.setBaseFloat(mBaseFloatDailog);
        mExitDailog.show();
    }

    /**
     * Copies the stored values back into GameConfig, so the statics match storage; the sub channel
     * is not copied here because getChannel decides it.
     */
    private void getConfig(Context context) {
        String appid = MvUtil.getString(context, "appid");
        String channelid = MvUtil.getString(context, "channelid");
        String post = MvUtil.getString(context, "post");
        String gift = MvUtil.getString(context, "gift");
        String contact = MvUtil.getString(context, "contact");
        String sp_config = MvUtil.getString(context, "sp_config");
        String sub_channelid = MvUtil.getString(context, "sub_channelid");
        String soleid = MvUtil.getString(context, "soleid");
        String advId = MvUtil.getString(context, "advId");

        GameConfig.APPID = appid;
        GameConfig.CHANNEL_ID = channelid;
        GameConfig.POST_URL = post;
        GameConfig.GIFT_URL = gift;
        GameConfig.CONTACT_URL = contact;
        GameConfig.SP_CONFIG = sp_config;
        GameConfig.SOLE = soleid;
        GameConfig.ADVID = advId;
        getChannel();
    }


    /**
     * Only stores the listener in Delegate; SdkExitActivity owns the exit UI and outcome. The
     * context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    public void sdkGameExit(final Context mContext, SdkExitListener sdkExitListener) {
        Delegate.sdkExitListener = sdkExitListener;
        Intent intent = new Intent(mContext, SdkExitActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Hides the menu and drops the Delegate listeners so they no longer point at the game's
     * objects, then lets DialogUtil close its dialogs.
     */
    public void sdkDestory() {
        hideSideShow();
        Delegate.sdkInitListener = null;
        Delegate.sdkLoginListener = null;
        Delegate.sdkMenuListener = null;
        Delegate.sdkExitListener = null;
        Delegate.sdkPayListener = null;
        Delegate.sdkErrorListener = null;
        DialogUtil.getInstance().exit();
    }

    /**
     * Opened from the floating menu and kept in contact so the file-chooser callbacks and
     * onActivityResult can reach its web view. It cannot be cancelled, and SOFT_INPUT_ADJUST_PAN
     * pans the window so the focused field stays above the keyboard.
     */
    private void showContact(Context context, Activity activity) {
        contact = new PostAlert(context);
        contact.setActivity(activity);
        contact.setUrl(GameConfig.CONTACT_URL);
        contact.show();
        contact.setCancelable(false);
        contact.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        contact.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Dismisses and forgets the cached float dialog so the next sideShow builds a new one; with an
     * empty list nothing happens.
     */
    public void hideSideShow() {
        if (assitantFloatAlerts != null & assitantFloatAlerts.size() > 0) {
            mBaseFloatDailog.dismiss();
            mBaseFloatDailog = null;
            assitantFloatAlerts.clear();
        }


    }

    /**
     * Returns null if the contact dialog has never been shown.
     */
    public PostAlert getPostAlert() {
        if (contact != null) {
            return contact;
        } else {
            return null;
        }
    }

    /**
     * This and the following upload accessors dereference contact directly, so they require
     * showContact to have run first.
     */
    public ValueCallback<Uri> getSdkUploadFile() {
        return contact.getUploadFile();
    }

    public ValueCallback<Uri[]> getSdkUploadFiles() {
        return contact.getUploadFiles();
    }

    public void setSdkUPloadNull() {
        contact.setUploadFilesNull();
    }

    public void setSdkUploadFile(ValueCallback<Uri> mUploadFile) {
        contact.setUploadFile(mUploadFile);
    }

    public void setSdkUploadFiles(ValueCallback<Uri[]> mUploadsFiles) {
        contact.setUploadFiles(mUploadsFiles);
    }

    /**
     * Users without a bound phone go to PhoneBindActivity instead of the payment screen, and the
     * pay string is then not passed on. A current login must be stored, since the parsed user is
     * used without a null check.
     */
    public void sdkGamePay(final Context mContext, String payStr, SdkPayListener sdkPayListener) {
        Delegate.sdkPayListener = sdkPayListener;
        String json = MvUtil.getString(mContext, "currentlogin", "");
        User mUser = GsonUtil.getInstance().parserGsonToObject(json, User.class);
        if (!TextUtils.isEmpty(mUser.getPhone())) {
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("payParam", payStr);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, PhoneBindActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows the real-name alert only when anti-addiction is on and the stored user is uncertified;
     * in every other case the listener is never called.
     */
    public void sdkGameCertificationAlert(Context mContext, boolean islate, SdkCertificationListener sdkCertificationListener) {
        StateCertification stateCertification = GankSdk.getInstance().getGameSdkCertification(mContext);
        if (GameConfig.ANTI && stateCertification == StateCertification.UNCERT) {
            String json = MvUtil.getString(mContext, "currentlogin", "");
            User mUser = GsonUtil.getInstance().parserGsonToObject(json, User.class);
            CertificationAlert certificationAlert = new CertificationAlert(mContext, mUser, islate, sdkCertificationListener);
            certificationAlert.show();
        }
    }

    /**
     * Parses the order, reports it to tracking when enabled and closes the switch-account dialog.
     * Then, on the UI thread, it either opens PayAlert directly or, for an uncertified user under
     * anti-addiction, shows a toast and the certification alert, opening PayAlert only after
     * certification succeeds. On a failed or late certification no payment dialog opens.
     */
    public void sdkGamePayAlert(final Context context, String payStr, final SdkPayListener sdkPayListener) {
        PayParam payParam = parsePayObj(payStr);
        if (GameConfig.ISTRACK) {
            // getAmone must hold an integer string; Integer.parseInt throws on anything else, for
            // example "6.00".
            TrackingService.getInstance(GameConfig.TRACKAPPKEY, GameConfig.TRACKDEBUG).orderTrack(payParam.getCporderid(), Integer.parseInt(payParam.getAmone()));
        }
        if (switchAccontAlert != null && switchAccontAlert.isShowing()) {
            switchAccontAlert.dismiss();
        }
        String json = MvUtil.getString(context, "currentlogin", "");
        User mUser = GsonUtil.getInstance().parserGsonToObject(json, User.class);
        final StateCertification state = GankSdk.getInstance().getGameSdkCertification(mContext);
        // The choice and dialog are posted to mActivity's UI thread so this method can be called
        // from a game thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == StateCertification.UNCERT && GameConfig.ANTI) {
                    ToastUtil.showToastLong(mContext, "未实名用户不得进行充值，请先实名认证");
                    GankSdk.getInstance().sdkGameCertificationAlert(mContext, false, new SdkCertificationListener() {
                        @Override
                        public void certificationSucess(int stateCode, String stateMessage) {
                            // Reposted to the UI thread because the certification callback may
                            // arrive on another thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    payAlert = PayAlert.getInstance(context, payParam, sdkPayListener);
                                    payAlert.show();
                                }
                            });
                        }

                        @Override
                        public void certificationFail(String stateMessage) {

                        }

                        @Override
                        public void certificationLate() {

                        }
                    });

                } else {
                    PayParam payParam = parsePayObj(payStr);
                    payAlert = PayAlert.getInstance(context, payParam, sdkPayListener);
                    payAlert.show();
                }
            }
        });


    }


    /**
     * Applies the same certification gate as the JSON overload, but the check and toast run on the
     * caller's thread, there is no order tracking, and the order is a NativePay set on PayAlert
     * after it is created.
     */
    public void sdkGamePayAlert(final Context context, NativePay nativePay, final SdkPayListener sdkPayListener) {
        if (switchAccontAlert != null && switchAccontAlert.isShowing()) {
            switchAccontAlert.dismiss();
        }
        String json = MvUtil.getString(context, "currentlogin", "");
        User mUser = GsonUtil.getInstance().parserGsonToObject(json, User.class);
        if (GankSdk.getInstance().getGameSdkCertification(mContext) == StateCertification.UNCERT && GameConfig.ANTI) {
            ToastUtil.showToastLong(mContext, "未实名用户不得进行充值，请先实名认证");
            GankSdk.getInstance().sdkGameCertificationAlert(mContext, false, new SdkCertificationListener() {
                @Override
                public void certificationSucess(final int stateCode, final String stateMessage) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payAlert = PayAlert.getInstance(context, sdkPayListener);
                            payAlert.setNativePay(nativePay);
                            payAlert.show();
                        }
                    });
                }

                @Override
                public void certificationFail(String stateMessage) {

                }

                @Override
                public void certificationLate() {

                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payAlert = PayAlert.getInstance(context, sdkPayListener);
                    payAlert.setNativePay(nativePay);
                    payAlert.show();
                }
            });
        }
    }


    /**
     * Returns null when the JSON is malformed (after logging) and also for empty input, so callers
     * must not assume a PayParam.
     */
    private PayParam parsePayObj(String jsonStr) {
        PayParam payParam = null;
        try {
            Gson gson = new Gson();
            payParam = gson.fromJson(jsonStr, PayParam.class);
        } catch (Exception e) {
            LogUtil.e("res", e.getMessage());
        }
        return payParam;
    }


    /**
     * Stores the role id under GANKROLEID. A role at level 0 or 1 raises one create-role tracking
     * event unless CREATEROLETRACK plus the role id is already set. The level string in roleEntity
     * must be numeric, or Integer.parseInt throws.
     */
    public void sdkReport(final Context mContext, RoleEntity roleEntity, int level, int type) {
        mRoleEntity = roleEntity;

        if (type == 0) {
            currentType = 1;
        } else if (type == 2) {
            currentType = 2;
        } else if (type == 1) {
            currentType = 3;
        }

        MvUtil.putString(mContext, "GANKROLEID", roleEntity.getRoleid());
        String roleid = roleEntity.getRoleid();
        String pLevel = roleEntity.getLevel();
        int level1 = Integer.parseInt(pLevel);

        boolean isTracked = MvUtil.getBoolean(mContext, "CREATEROLETRACK" + roleid);
        if ((level1 == 0 || level1 == 1) && !isTracked) {
            TrackingService.getInstance(GameConfig.TRACKAPPKEY, GameConfig.TRACKDEBUG).createRoleTrack(mContext, roleid);
            MvUtil.putBoolean(mContext, "CREATEROLETRACK" + roleid, true);
        }
    }

    /**
     * No stored user, or isverify "0", gives UNCERT; otherwise the age decides, e.g. userage "17"
     * gives TEEN and "18" gives ADULT. A verified user's userage must parse as an int.
     */
    public StateCertification getGameSdkCertification(Context mContext) {
        String json = MvUtil.getString(mContext, "currentlogin", "");
        User user = GsonUtil.getInstance().parserGsonToObject(json, User.class);
        if (user != null) {
            if (user.getIsverify().equals("0")) {
                return StateCertification.UNCERT;
            } else {
                int age = Integer.parseInt(user.getUserage());
                if (age < 18) {
                    return StateCertification.TEEN;
                } else {
                    return StateCertification.ADULT;
                }
            }
        } else {
            return StateCertification.UNCERT;
        }

    }

    /**
     * Same mapping as the overload above, but applied to the given user instead of the stored one.
     */
    public StateCertification getGameSdkCertification(Context mContext, User user) {
        if (user != null) {
            if (user.getIsverify().equals("0")) {
                return StateCertification.UNCERT;
            } else {
                int age = Integer.parseInt(user.getUserage());
                if (age < 18) {
                    return StateCertification.TEEN;
                } else {
                    return StateCertification.ADULT;
                }
            }
        } else {
            return StateCertification.UNCERT;
        }

    }

    /**
     * Runs on mActivity's UI thread, so sdkGameLoginDialog must have been called first. A cached
     * float dialog is reused, so its menu handlers keep the context and activity from the call
     * that created it.
     */
    public void sideShow(final Context mContext, final Activity activity, SdkMenuListener sdkMenuListener) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Delegate.sdkMenuListener = sdkMenuListener;
                if (assitantFloatAlerts.size() > 0) {
                    mBaseFloatDailog = assitantFloatAlerts.get(0);
                } else {
                    mBaseFloatDailog = new AssitantFloatAlert(mActivity);
                    mBaseFloatDailog.setOnSideMenuClickLister(new OnSideMenuClickLister() {
                        @Override
                        public void clickUser() {
                            sdkUserInfoDialog(mContext);
                        }

                        @Override
                        public void clickContact() {
                            showContact(mContext, activity);
                        }
                    });
                    assitantFloatAlerts.add(mBaseFloatDailog);
                }
                mBaseFloatDailog.show();
                isSideShow = true;
            }
        });


    }

    public void sdkUserInfoDialog(Context mContext) {
        String json = MvUtil.getString(mContext, "currentlogin", "");
        // Shows whatever user is currently stored, including null when no login has been stored.
        User mUser = (User) GsonUtil.getInstance().fromJson(json, User.class);
        UserInfoAlert mUserAlert = new UserInfoAlert(mContext, mUser);
        mUserAlert.show();
    }

    /**
     * Requires a pay alert to have been created by one of the sdkGamePayAlert overloads.
     */
    public void hideGamePayAlert() {
        payAlert.dismiss();
    }


    @Override
    public void onCreate(Activity activity, Bundle bundle) {

        // Keeps the screen on for as long as the game activity's window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getGameUid(activity);

    }

    /**
     * A missing intent or data URI leaves the stored uid untouched; a data URI without a uid query
     * parameter makes getQueryParameter return null, and that null is what gets stored.
     */
    private void getGameUid(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String uid = uri.getQueryParameter("uid");
                MvUtil.putString(activity, "uid", uid);
                LogUtil.e("------" + uid);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {

    }


    /**
     * Resume and pause are forwarded only to the services that loadConfig switched on, so they
     * pair with the initialisation done in sdkInit.
     */
    @Override
    public void onResume(Activity activity) {
        if (GameConfig.ISTT) {
            TtService.getInstance(GameConfig.TTAPPID, GameConfig.TTAPPNAME, GameConfig.TTDEBUG).onPageResume(activity);
        }
        if (GameConfig.ISKS) {
            KsService.getInstance(GameConfig.KSAPPID, GameConfig.KSAPPNAME, GameConfig.KSDEBUG).onPageResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (GameConfig.ISTT) {
            TtService.getInstance(GameConfig.TTAPPID, GameConfig.TTAPPNAME, GameConfig.TTDEBUG).onPagePause(activity);
        }
        if (GameConfig.ISKS) {
            KsService.getInstance(GameConfig.KSAPPID, GameConfig.KSAPPNAME, GameConfig.KSDEBUG).onPagePause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

        // Ends the tracking session when the host activity is destroyed.
        if (GameConfig.ISTRACK) {
            TrackingService.getInstance(GameConfig.TRACKAPPKEY, GameConfig.TRACKDEBUG).exitTrack();
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {


    }

    @Override
    public void onBackPressed(Activity activity) {


    }

    /**
     * Completes a web view file chooser started with the request code from getSdkFileCode: on
     * RESULT_OK the single picked URI is passed to the pending callback as a one-element array,
     * and on any other result the callback gets null and is then cleared.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if (requestCode == getSdkFileCode()) {

            if (resultCode == Activity.RESULT_OK) {
                String url = data.getDataString();
                if (url != null) {
                    //把返回的值传给webView
                    Uri result = Uri.parse(url);
                    Uri[] uploadFiles = new Uri[]{result};
                    getSdkUploadFiles().onReceiveValue(uploadFiles);
                }
            } else {
                //如果直接点击返回，那么给webview返回一个空数据，这样webview就知道有一个点击事件发生
                getSdkUploadFiles().onReceiveValue(null);
                setSdkUPloadNull();

            }
        }
    }

    /**
     * Fixed request code that the file chooser must be started with, so onActivityResult can
     * recognise its result.
     */
    public int getSdkFileCode() {
        return 10;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }


    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Drives the init chain whatever the user chose: the storage result (100) starts the phone
     * request (101), and the phone result reports init success, so a denial never stops init. Code
     * 99 instead posts a MessageEvent over EventBus, 10 when granted and 11 otherwise.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUESTCODE) {
            requestNeedPermisssion(activity, PERMISSION_REQUESTCODE_PHONE);
        }
        if (requestCode == PERMISSION_REQUESTCODE_PHONE) {
            sdkInitListener.onSucceed(activity);
        }
        if (requestCode == PERMISSION_REQUESTCODE_SAVEPHOTO) {

            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new MessageEvent(10, "授权成功"));
            } else {
                EventBus.getDefault().post(new MessageEvent(11, "授权失败"));
            }
        }

    }

    /**
     * Forwards the role creation only to the services switched on in loadConfig.
     */
    public void createRole(String roleid) {
        if (GameConfig.ISTT) {
            TtService.getInstance(GameConfig.TTAPPID, GameConfig.TTAPPNAME, GameConfig.TTDEBUG).createRoleTt(roleid);
        }
        if (GameConfig.ISKS) {
            KsService.getInstance(GameConfig.KSAPPID, GameConfig.KSAPPNAME, GameConfig.KSDEBUG).createRoleKs(roleid);
        }
    }

    /**
     * Forwards the level change only to the services switched on in loadConfig.
     */
    public void roleLevelUp(int level) {
        if (GameConfig.ISTT) {
            TtService.getInstance(GameConfig.TTAPPID, GameConfig.TTAPPNAME, GameConfig.TTDEBUG).gameUpgradeRolett(level);
        }
        if (GameConfig.ISKS) {
            KsService.getInstance(GameConfig.KSAPPID, GameConfig.KSAPPNAME, GameConfig.KSDEBUG).gameUpgradeRoleKs(level);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Lets the floating menu receive the host's touch events; with no menu shown they are dropped.
     */
    public void dispatchTouchEvent(MotionEvent mEvent) {
        if (mBaseFloatDailog != null) {
            mBaseFloatDailog.dispatchTouchEvent(mEvent);
        }
    }

    /**
     * Asks OAIDHelper for device ids and stores whatever string its callback delivers in
     * GameConfig.IMEI, which may happen after sdkInit returns.
     */
    public void getIMEI(Context context) {

        OAIDHelper helper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                Log.e("OAID", "OAID: " + ids);
                GameConfig.IMEI = ids;
            }
        });
        helper.getDeviceIds(context);

    }

    /**
     * Kills only this app's three countdown service processes, matched by package name plus
     * process-name suffix; the | operators evaluate all three comparisons, giving the same result
     * as ||.
     */
    public void shutdownService(final Context context) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.processName.equals(mContext.getPackageName() + ":countDownTimeLoginService")
                    | runningAppProcessInfo.processName.equals(mContext.getPackageName() + ":countDownTimeService")
                    | runningAppProcessInfo.processName.equals(mContext.getPackageName() + ":countDownTimeMinorService")
            ) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
    }


    /**
     * Sub channel priority: the channel HumeSDK reports, which is also cached under
     * SUB_CHANNEL_TT; then that cached value; then the stored sub_channelid. ADVID becomes every
     * '-'-separated part except the last, joined again with '-'. Example: "a-b-c" gives ADVID
     * "a-b", and "abc" with no dash gives ADVID "".
     */
    public void getChannel() {
        String channel_tt = MvUtil.getString(mContext, "SUB_CHANNEL_TT", "");
        //获取渠道信息
        String channel = HumeSDK.getChannel(mContext);
        Log.e("HumeSDK", "channel:" + channel);
        if (!TextUtils.isEmpty(channel)) {
            GameConfig.SUB_CHANNEL = channel;
            MvUtil.putString(mContext, "SUB_CHANNEL_TT", channel);
        } else {
            if (!TextUtils.isEmpty(channel_tt)) {
                GameConfig.SUB_CHANNEL = channel_tt;
            } else {
                GameConfig.SUB_CHANNEL = MvUtil.getString(mContext, "sub_channelid");
            }
        }


        //获取版本号(内部识别号)
        String version = HumeSDK.getVersion();
        Log.e("HumeSDK", "SUB_CHANNEL:" + GameConfig.SUB_CHANNEL);
        String[] channels = GameConfig.SUB_CHANNEL.split("-");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channels.length - 1; i++) {
            if (i == 0) {
                sb.append(channels[0]);
            } else {
                sb.append("-" + channels[i]);
            }

        }
        GameConfig.ADVID = sb.toString();
        Log.e("HumeSDK", "ADVID:" + GameConfig.ADVID);
        Log.e("HumeSDK", "version:" + version);
    }


    public void setApplication(Application application) {
    }


    /**
     * Runs on a new thread so the IP lookup and the post never block the caller. Types map 0 to
     * login, 2 to register, 5 to payment without transaction fields and 4 to effectiver.php; any
     * other type sends nothing.
     */
    public void sdkReport(final RoleEntity roleEntity, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = IpUtil.getNetIp();
                if (type == 0) {
                    reportServer(roleEntity, "login", ip);
                } else if (type == 2) {
                    reportServer(roleEntity, "register", ip);
                } else if (type == 5) {
                    reportServer(roleEntity, "payment", ip);
                } else if (type == 4) {
                    reportServer(roleEntity, "effectiver.php", ip);
                }
            }
        }).start();
    }

    /**
     * Always reports to the payment endpoint, adding the transaction, wid and amount fields, on a
     * new thread for the IP lookup.
     */
    public void sdkPayReport(final RoleEntity roleEntity, final int type, final String transactionid, final String wid, final String currencyamount, final String virtualcoinamount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = IpUtil.getNetIp();

                reportServer(roleEntity, "payment", ip, transactionid, wid, currencyamount, virtualcoinamount);

            }
        }).start();
    }


    /**
     * Posts role and install ids to the log endpoint named by suffix; subchid joins ADVID and
     * SUB_CHANNEL with '_', e.g. "a-b" and "a-b-c" give "a-b_a-b-c". deviceid is GameConfig.UID.
     * The transaction fields are added only for payment, and the outcome is only logged.
     */
    private void reportServer(RoleEntity roleEntity, String suffix, String ip, String transactionid, String wid, String currencyamount, String virtualcoinamount) {
        RequestParams params = new RequestParams();
        params.put("who", roleEntity.getRoleid());
        params.put("deviceid", GameConfig.UID);
        params.put("appid", GameConfig.APPID);
        params.put("serverid", roleEntity.getServerid());
        params.put("level", roleEntity.getLevel());
        params.put("channelid", GameConfig.CHANNEL_ID);
        params.put("subchid", GameConfig.ADVID + "_" + GameConfig.SUB_CHANNEL);
        params.put("system", "android");
        params.put("ip", ip);
        if (suffix.equals("payment")) {
            params.put("transactionid", transactionid);
            params.put("wid", wid);
            params.put("currencyamount", currencyamount);
            params.put("virtualcoinamount", virtualcoinamount);
        }

        OkHttpManager.getInstance().post(CommonRequest.createPostRequest("https://log.sample-works.example/receive/" + suffix, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                LogUtil.e(responseObj.toString());
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtil.e(reasonObj.toString());
            }
        }, User.class));


    }

    /**
     * Same request as the payment overload, without transaction fields; the outcome is only
     * logged.
     */
    private void reportServer(RoleEntity roleEntity, String suffix, String ip) {
        RequestParams params = new RequestParams();
        params.put("who", roleEntity.getRoleid());
        params.put("deviceid", GameConfig.UID);
        params.put("appid", GameConfig.APPID);
        params.put("serverid", roleEntity.getServerid());
        params.put("level", roleEntity.getLevel());
        params.put("channelid", GameConfig.CHANNEL_ID);
        params.put("subchid", GameConfig.ADVID + "_" + GameConfig.SUB_CHANNEL);
        params.put("system", "android");
        params.put("ip", ip);

        OkHttpManager.getInstance().post(CommonRequest.createPostRequest("https://log.sample-works.example/receive/" + suffix, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                LogUtil.e(responseObj.toString());
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtil.e(reasonObj.toString());
            }
        }, User.class));
    }

    /**
     * Returns "" only when the package lookup fails. A key missing from the meta-data, or an app
     * with no meta-data at all, makes get(...).toString() throw a NullPointerException that is not
     * caught.
     */
    public static String getMetaData(Context context, String key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // toString also turns numeric or boolean meta-data values into text.
            String msg = appInfo.metaData.get(key).toString();
            return msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

}
