/*
 * Sends the SDK's requests. An answer with a success status is parsed from JSON into the handle's
 * class; any other answer passes its body, and a failed call its message, to onFailure. Both reach
 * the listener on the main thread.
 */
package gank.com.andriodgamesdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import gank.com.andriodgamesdk.net.listener.DisposeDataHandle;
import gank.com.andriodgamesdk.utils.GsonUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void post(Request request, final DisposeDataHandle handle) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> handle.mListener.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    Object result = GsonUtil.getInstance().fromJson(body, handle.mClass);
                    handler.post(() -> handle.mListener.onSuccess(result));
                } else {
                    handler.post(() -> handle.mListener.onFailure(body));
                }
            }
        });
    }
}
