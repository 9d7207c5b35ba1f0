/* Stand-in for the game aggregator host framework: the typed view of the "sdkParams" settings. */
package com.fenletix.core.util.dev;

import com.alibaba.fastjson.JSONObject;

public class SDKParams {
    private final JSONObject params;

    public SDKParams(JSONObject params) {
        this.params = params;
    }

    public String getString(String key, String defaultValue) {
        return params.containsKey(key) ? params.getString(key) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return params.containsKey(key) ? params.getIntValue(key) : defaultValue;
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return params.containsKey(key) ? params.getBooleanValue(key) : defaultValue;
    }
}
