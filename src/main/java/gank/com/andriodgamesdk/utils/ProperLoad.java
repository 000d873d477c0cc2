/*
 * Reads the game's ids from a properties file in assets; a missing or unreadable file is logged
 * and leaves an empty or partly filled Properties rather than failing.
 */
package gank.com.andriodgamesdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProperLoad {
    /**
     * The game's ids from assets/gank.properties: gameid, main_channel_id, sub_channel_id, advId.
     */
    public static Properties loadProperties(Context context) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream, even when load fails.
        try (InputStream in = context.getAssets().open("gank.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
        return properties;
    }
}
