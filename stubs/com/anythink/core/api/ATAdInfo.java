/*
 * Stand-in for TopOn's shown-ad info: the reward's custom data and scenario name.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String customData;

    public ATAdInfo(String customData) {
        this.customData = customData;
    }

    public String getRewardUserCustomData() {
        return customData;
    }

    public String getScenarioRewardName() {
        return "";
    }
}
