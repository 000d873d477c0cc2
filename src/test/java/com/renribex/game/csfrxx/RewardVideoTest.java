package com.renribex.game.csfrxx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends Played {
    private static final String AWAKE = "{\"methodName\":\"SDKAwake\"}";
    private static final String SHOW = "{\"methodName\":\"ShowRewardVideo\"}";
    private static final String AWOKEN = "SDKHelper SDKCallLua {\"methodName\":\"InitSDKComplete\",\"packageName\":\"ANHXGK\",\"subApk\":\"ganke_100000\"}\n";
    private static final String LOADED = "SDKHelper SDKCallLua {\"methodName\":\"OnVideoLoaded\",\"IsSucceed\":1}\n";
    private static final String NOT_LOADED = "SDKHelper SDKCallLua {\"methodName\":\"OnVideoLoaded\",\"IsSucceed\":0}\n";
    private static final String CLOSED = "toast rewardVideoAd close\n";

    /**
     * `extra` goes into the message as raw JSON, so callers pass a quoted JSON string whose
     * content is the custom data.
     */
    private static String load(String posId, String extra) {
        return "{\"methodName\":\"LoadRewardVideo\",\"posId\":\"" + posId + "\",\"extra\":" + extra + "}";
    }

    @Test
    public void loadedVideoPlaysAndVerifiesTheAdCodeOnce() throws Exception {
        // The second show gives no second `OnVideoVerify`, only one more load report.
        assertEquals(AWOKEN + LOADED
                + "SDKHelper SDKCallLua {\"methodName\":\"OnVideoVerify\",\"verifyResult\":1,\"rewardName\":\"a7\"}\n"
                + CLOSED + LOADED, play(AWAKE, load("p1", "\"{\\\"ad_code\\\":\\\"a7\\\"}\""), SHOW, SHOW));
        // Custom data with no ad_code, or that is no JSON object, is rewarded with the reward name.
        for (String extra : new String[]{"\"{}\"", "\"gold\""}) {
            assertEquals(LOADED + "SDKHelper SDKCallLua {\"methodName\":\"OnVideoVerify\",\"verifyResult\":1,\"rewardName\":\"\"}\n"
                    + CLOSED, play(load("p1", extra), SHOW));
        }
    }

    @Test
    public void failedOrIncompleteLoadIsReportedOrIgnored() throws Exception {
        // An empty placement id fails to load, and a show without a loaded ad is also reported as
        // not loaded.
        assertEquals(AWOKEN + NOT_LOADED + NOT_LOADED, play(AWAKE, load("", "\"{}\""), SHOW));
        // A load message with no `extra` prints nothing at all.
        assertEquals("", play("{\"methodName\":\"LoadRewardVideo\",\"posId\":\"p1\"}"));
    }
}
