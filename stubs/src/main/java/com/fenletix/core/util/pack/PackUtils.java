/* Stand-in for the game aggregator host framework: reads the one JSON settings file in the assets
   (sdk_params.json, at the root or under sdk/) that the host keeps its pack settings in. */
package com.fenletix.core.util.pack;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenletix.core.util.dev.SDKParams;
import com.gs.sdk.FENLETIX;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PackUtils {
    private static final PackUtils INSTANCE = new PackUtils();
    private JSONObject settings;

    public static PackUtils getInstance() {
        return INSTANCE;
    }

    /** The whole settings file; an empty object when there is none. */
    public synchronized JSONObject getSettings() {
        if (settings == null) {
            settings = read(FENLETIX.getInstance().getApplicationContext());
        }
        return settings;
    }

    public SDKParams getSDKParams() {
        JSONObject params = getSettings().getJSONObject("sdkParams");
        return new SDKParams(params == null ? new JSONObject() : params);
    }

    public String getAppKey() {
        return getSettings().getString("appKey") == null ? "" : getSettings().getString("appKey");
    }

    private static JSONObject read(Context context) {
        for (String name : new String[]{"sdk_params.json", "sdk/sdk_params.json"}) {
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
        return new JSONObject();
    }
}
