/*
 * Shares one Gson for turning objects into JSON and back; PayAlert and SwitchAccontAlert use it to
 * read the login stored as JSON.
 */
package gank.com.andriodgamesdk.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Empty or null JSON gives null.
     */
    public Object fromJson(String json, Class<?> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Typed variant of fromJson, so callers need no cast.
     */
    public <T> T parserGsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
