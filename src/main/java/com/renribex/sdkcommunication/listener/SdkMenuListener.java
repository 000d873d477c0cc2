package com.renribex.sdkcommunication.listener;

/**
 * The side menu's switch-account action.
 */
public interface SdkMenuListener {
    void switchAccount();
}
