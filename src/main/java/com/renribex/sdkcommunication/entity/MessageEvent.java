/*
 * Posted on EventBus by GankSdk, e.g. 10 / 11 for a granted / refused photo permission.
 */
package com.renribex.sdkcommunication.entity;

public class MessageEvent {
    private final int code;
    private final String message;

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
