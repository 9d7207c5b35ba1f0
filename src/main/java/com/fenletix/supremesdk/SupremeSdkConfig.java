/*
 * Immutable settings built through the nested Builder. Each setter stores a value and returns the
 * builder for chaining, and build copies the current values into a new config. String setters turn
 * null into an empty string and the privacy map setter turns null into a new empty map, so the
 * getters never return null. The privacy map is kept by reference, not copied, so later changes to
 * the caller's map show through the built config.
 */
package com.fenletix.supremesdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the game gives SupremeSdk.init: its ids, the ids of the sign-in services it uses (unset ones
 * read back as empty strings), the agreements to show (title to URL, in order). The builder also takes
 * the release flag and the host list.
 */
public class SupremeSdkConfig {
    private final String appId;
    private final String channelId;
    private final String shanYanAppId;
    private final String qqAppId;
    private final String wechatAppId;
    /**
     * The order of agreements matters. The default LinkedHashMap keeps insertion order, but a map
     * passed in keeps whatever order its own class gives.
     */
    private final Map<String, String> privacyMap;

    private SupremeSdkConfig(Builder builder) {
        appId = builder.appId;
        channelId = builder.channelId;
        shanYanAppId = builder.shanYanAppId;
        qqAppId = builder.qqAppId;
        wechatAppId = builder.wechatAppId;
        privacyMap = builder.privacyMap;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getShanYanAppId() {
        return shanYanAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public Map<String, String> getPrivacyMap() {
        return privacyMap;
    }

    public static class Builder {
        private String appId = "";
        private String channelId = "";
        private String shanYanAppId = "";
        private String qqAppId = "";
        private String wechatAppId = "";
        private Map<String, String> privacyMap = new LinkedHashMap<>();
        private boolean release = true;
        private List<String> hosts = new ArrayList<>();

        public Builder setAppId(String appId) {
            this.appId = orEmpty(appId);
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = orEmpty(channelId);
            return this;
        }

        public Builder setShanYanAppId(String shanYanAppId) {
            this.shanYanAppId = orEmpty(shanYanAppId);
            return this;
        }

        public Builder setQQAppId(String qqAppId) {
            this.qqAppId = orEmpty(qqAppId);
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = orEmpty(wechatAppId);
            return this;
        }

        public Builder setPrivacyMap(Map<String, String> privacyMap) {
            // Null resets the map to a new empty LinkedHashMap rather than keeping the previous
            // one.
            this.privacyMap = privacyMap == null ? new LinkedHashMap<>() : privacyMap;
            return this;
        }

        public Builder setRelease(boolean release) {
            this.release = release;
            return this;
        }

        public Builder setHosts(List<String> hosts) {
            this.hosts = hosts == null ? new ArrayList<>() : hosts;
            return this;
        }

        /**
         * The builder can be reused, since each build reads its values at that moment. Two builds
         * from the same builder share the same privacy map instance.
         */
        public SupremeSdkConfig build() {
            return new SupremeSdkConfig(this);
        }

        private static String orEmpty(String value) {
            return value == null ? "" : value;
        }
    }
}
