/*
 * The game's SDK settings, passed to GankSdk.sdkInit; sdkInit fills the ids and urls from the
 * properties file and copies everything into MvUtil and GameConfig.
 */
package com.renribex.sdkcommunication.entity;

/**
 * Plain holder with no checks: strings the game leaves unset stay null, booleans stay false, and
 * screenOrentation stays 0, which is GameConfig.SCRREN_LANDSCAPE, while GameConfig itself starts
 * at SCRREN_PORTRAIT.
 */
public class SdkConfig {
    private int screenOrentation;
    private String appid;
    private String channelid;
    private String sub_channelid;
    private String gift_url;
    private String post_url;
    private String contact_url;
    /**
     * Of the fields from here to exitTitle, only sole and advId have setters; sp_config,
     * gankgameid, gankchannelid and the five flags can only be read through this class's methods.
     */
    private String sp_config;
    private String sole;
    private String advId;
    private String gankgameid;
    private String gankchannelid;
    private boolean hidetor;
    private boolean release;
    private boolean hideui;
    private boolean isanti;
    private boolean autoHide;
    /**
     * Created along with each SdkConfig, so getExitTitle has a value even when the game never
     * touches it.
     */
    private ExitTitle exitTitle = new ExitTitle();

    /**
     * The exit dialog's title and button texts.
     */
    public static class ExitTitle {
        /**
         * ExitTitle has getters only, so every instance made here carries exactly these three
         * texts: the title, the exit button and the cancel button.
         */
        private String title = "确定要退出游戏吗？";
        private String exit = "退出";
        private String cancel = "取消";

        public String getTitle() {
            return title;
        }

        public String getExit() {
            return exit;
        }

        public String getCancel() {
            return cancel;
        }
    }

    /**
     * GameConfig names 0 landscape and 1 portrait. The setter stores any int without a range
     * check, so a value such as 2 passes through unchanged.
     */
    public int getScreenOrentation() {
        return screenOrentation;
    }

    public void setScreenOrentation(int screenOrentation) {
        this.screenOrentation = screenOrentation;
    }

    /**
     * The setters store the value as given, null or empty included; nothing is trimmed or
     * validated.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getSub_channelid() {
        return sub_channelid;
    }

    public void setSub_channelid(String sub_channelid) {
        this.sub_channelid = sub_channelid;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public String getContact_url() {
        return contact_url;
    }

    public void setContact_url(String contact_url) {
        this.contact_url = contact_url;
    }

    public String getSp_config() {
        return sp_config;
    }

    public String getSole() {
        return sole;
    }

    public void setSole(String sole) {
        this.sole = sole;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getGankgameid() {
        return gankgameid;
    }

    public String getGankchannelid() {
        return gankchannelid;
    }

    public boolean isHidetor() {
        return hidetor;
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isHideui() {
        return hideui;
    }

    /**
     * Each boolean getter returns its field as set, or false when it was never assigned.
     */
    public boolean isIsanti() {
        return isanti;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public ExitTitle getExitTitle() {
        return exitTitle;
    }
}
