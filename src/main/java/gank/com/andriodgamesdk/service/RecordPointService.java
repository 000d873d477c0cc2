/*
 * Uploads a tracking point to the log server's receiver, /receive/<point>.
 */
package gank.com.andriodgamesdk.service;

import android.content.Context;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.entity.PointUpLoad;

import gank.com.andriodgamesdk.net.OkHttpManager;
import gank.com.andriodgamesdk.net.listener.DisposeDataHandle;
import gank.com.andriodgamesdk.net.listener.DisposeDataListener;
import gank.com.andriodgamesdk.net.request.CommonRequest;
import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.utils.LogUtil;

/**
 * Fire-and-forget: startUpLoad returns at once, the POST is queued on OkHttp, and either outcome
 * is only logged, so the caller learns nothing of a failure.
 */
public class RecordPointService {

    public static void startUpLoad(Context context, PointUpLoad load) {
        RequestParams params = new RequestParams();
        // A sole never set on the PointUpLoad is null and is sent as an empty value, because
        // createPostRequest turns null into an empty field.
        params.put("sole", load.getSole());
        params.put("appid", GameConfig.APPID);
        params.put("channelid", GameConfig.CHANNEL_ID);
        // Plain concatenation turns a null into the text null: ADVID "a1" with SUB_CHANNEL unset
        // sends "a1_null".
        params.put("subchid", GameConfig.ADVID + "_" + GameConfig.SUB_CHANNEL);
        params.put("system", "android");
        // The answer is parsed into a plain Object only so the call can reach onSuccess; its
        // content is never read.
        OkHttpManager.getInstance().post(CommonRequest.createPostRequest("https://log.sample-works.example/receive/" + load.getPoint(), params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                LogUtil.i("point " + load.getPoint() + " uploaded");
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtil.e("point " + load.getPoint() + ": " + reasonObj);
            }
        }, Object.class));
    }
}
