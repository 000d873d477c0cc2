/*
 * Static wrapper around the TopOn reward-video SDK that keeps one activity, one context and the
 * current ad in static fields. InitTopOnAds must run first: loading uses the stored context, and
 * every callback casts the stored activity to PlatformActivity. Each load builds a new ad with a
 * listener that reports load, play start, click and reward back to that activity. PlayAdVideo
 * shows whichever ad was loaded last.
 */
package com.renribex.game.csfrxx;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopOnRewardVideoActivity {

    private static final String TAG = "TOPON";

    /**
     * Set by InitTopOnAds. The ad callbacks cast it to PlatformActivity, so it must be one.
     */
    private static Activity m_activity = null;
    private static Context m_context = null;
    /**
     * Replaced on every LoadATRewardVideoAd call and null until the first load; PlayAdVideo uses
     * only the latest one.
     */
    private static ATRewardVideoAd mRewardVideoAd = null;

    private static String m_topOnAppID = "YOUR_TOPON_APP_ID";
    private static String m_topOnAppKey = "YOUR_TOPON_APP_KEY";

    /**
     * Stores the context and activity, turns off SDK network debug logging, runs the SDK's
     * integration check and then initializes the SDK with the app ID and key.
     */
    public static void InitTopOnAds(Context context,Activity activity)
    {
        m_context = context;
        m_activity = activity;

        ATSDK.setNetworkLogDebug(false);
        Log.i(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());

        ATSDK.integrationChecking(m_context);

        ATSDK.init(m_context, m_topOnAppID, m_topOnAppKey);

    }

    /**
     * Creates a new ad for the placement, attaches extra under user_custom_data as local extra,
     * sets the listener and starts the load. The listener keeps the placement ID for its
     * play-start and click reports.
     */
    public static void LoadATRewardVideoAd(final String rewardTopOnPlacementID, String extra) {
        Log.e(TAG, "------LoadATRewardVideoAd:" + rewardTopOnPlacementID);
        mRewardVideoAd = new ATRewardVideoAd(m_context, rewardTopOnPlacementID);


        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("user_custom_data", extra);
        mRewardVideoAd.setLocalExtra(localMap);

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "------onRewardedVideoAdLoaded:");
                ((PlatformActivity) m_activity).OnVideoLoaded(true);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "------onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                ((PlatformActivity) m_activity).OnVideoLoaded(false);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(TAG, "------onRewardedVideoAdPlayStart:");
                ((PlatformActivity) m_activity).OnVideoShow(rewardTopOnPlacementID);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Toast.makeText(m_context,"rewardVideoAd complete",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "------onRewardedVideoAdPlayEnd:");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "------onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
                Toast.makeText(m_context,"下载失败，点击下载区域重新下载",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Toast.makeText(m_context,"rewardVideoAd close",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "------onRewardedVideoAdClosed:");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                ((PlatformActivity) m_activity).OnVideoClick(rewardTopOnPlacementID);
                Log.e(TAG, "------onRewardedVideoAdPlayClicked:");
            }

            @Override
            public void onReward(ATAdInfo entity) {

                String customData = entity.getRewardUserCustomData();
                String rewardName = entity.getScenarioRewardName();
                Log.e(TAG, "------onReward: --- rewardName "+rewardName);
                Log.e(TAG, "------onReward: --- customData "+customData);
                PlatformActivity act = (PlatformActivity) m_activity;


                try {
                    JSONObject obj = new JSONObject(customData);
                    if (obj.has("ad_code")) {
                        String ad_code = obj.getString("ad_code");
                        Log.e(TAG, "------onReward: --- ad_code == "+ad_code);
                        act.OnVideoVerify(true,ad_code);
                    }else {
                        act.OnVideoVerify(true,rewardName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    act.OnVideoVerify(true,rewardName);
                }
            }
        });
        mRewardVideoAd.load();

    }

    /**
     * Returns true only when an ad exists, is ready and has been shown. With no ad it returns
     * false. With an ad that is not ready, it restarts the load and returns false, and the
     * listener later reports the load result through OnVideoLoaded.
     */
    public static boolean PlayAdVideo()
    {
        Log.e(TAG, "-------PlayAdVideo:");
        if (mRewardVideoAd == null) {
            Log.e(TAG, "-------PlayAdVideo:mRewardVideoAd == null");
            return  false;
        }

        if (mRewardVideoAd.isAdReady()) {
            Log.e(TAG, "-------PlayAdVideo:mRewardVideoAd.show(m_activity)");
            mRewardVideoAd.show(m_activity);
            return true;
        }
        Log.e(TAG, "-------PlayAdVideo:mRewardVideoAd.load()");
        mRewardVideoAd.load();
        return false;
    }

}
