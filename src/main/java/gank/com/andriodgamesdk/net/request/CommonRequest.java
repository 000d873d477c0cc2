package gank.com.andriodgamesdk.net.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class CommonRequest {
    /**
     * A form POST of the params; a null value is sent as an empty one.
     */
    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
