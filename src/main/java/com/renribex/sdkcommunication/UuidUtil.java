package com.renribex.sdkcommunication;

import java.util.UUID;

public class UuidUtil {
    /**
     * A random uuid without dashes, stored once per install as the device's sole id.
     */
    public static String generate_UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
