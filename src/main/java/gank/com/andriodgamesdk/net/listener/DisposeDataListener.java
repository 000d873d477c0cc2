/*
 * Gets a request's parsed answer, or the failure's message or response body.
 */
package gank.com.andriodgamesdk.net.listener;

public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
