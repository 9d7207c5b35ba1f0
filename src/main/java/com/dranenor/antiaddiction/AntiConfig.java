/*
 * Immutable value holder: every field is final and set once by the constructor, and the getters
 * return the fields unchanged.
 */
package com.dranenor.antiaddiction;

/** What the host hands to AntiManager.init: its app id, channel id, app key, host and release flag. */
public class AntiConfig {
    private final String appId;
    private final String channelId;
    private final String appKey;
    private final String host;
    private final boolean release;

    /**
     * The strings are stored as given, with no null or empty checks.
     */
    public AntiConfig(String appId, String channelId, String appKey, String host, boolean release) {
        this.appId = appId;
        this.channelId = channelId;
        this.appKey = appKey;
        this.host = host;
        this.release = release;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getHost() {
        return host;
    }

    public boolean isRelease() {
        return release;
    }
}
