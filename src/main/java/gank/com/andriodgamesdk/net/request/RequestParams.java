/*
 * Form fields kept in insertion order; putting a key again keeps its first place but stores the
 * new value.
 */
package gank.com.andriodgamesdk.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
