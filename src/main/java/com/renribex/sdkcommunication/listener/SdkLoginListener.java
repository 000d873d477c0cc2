/*
 * Receives the signed-in User; onError is optional and does nothing by default.
 */
package com.renribex.sdkcommunication.listener;

import com.renribex.sdkcommunication.entity.User;

public interface SdkLoginListener {
    void onLoginSuccess(User user);

    default void onError(String msg) {
    }
}
