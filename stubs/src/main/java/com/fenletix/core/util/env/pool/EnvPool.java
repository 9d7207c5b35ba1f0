/* Stand-in for the game aggregator host framework: the device environment values, read from the
   "env" object of the settings file. */
package com.fenletix.core.util.env.pool;

import com.alibaba.fastjson.JSONObject;
import com.fenletix.core.util.pack.PackUtils;

public class EnvPool {
    private static final EnvPool INSTANCE = new EnvPool();

    public static EnvPool getInstance() {
        return INSTANCE;
    }

    public String getStringEnv(String key, String defaultValue) {
        JSONObject env = PackUtils.getInstance().getSettings().getJSONObject("env");
        return env == null || !env.containsKey(key) ? defaultValue : env.getString(key);
    }
}
