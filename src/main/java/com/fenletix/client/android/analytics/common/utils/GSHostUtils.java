/*
 * Loads SDK parameters from the bundled sdk_params.json asset and serves per-service settings from
 * them. The singleton's constructor reads the file through GSEventManager's context and parses it
 * into a map once. getAssetParams then walks mainBody, then services, then the requested service
 * name. The first getInstance call needs that context, and a read or parse failure leaves an empty
 * map.
 */
package com.fenletix.client.android.analytics.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenletix.client.android.analytics.GSEventManager;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.log.GSLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GSHostUtils {
    private static final String _CONFIG_PARAMS_FILE = "sdk_params.json";
    private Map<String, Object> params;

    private GSHostUtils() {
        parserSDKParams();
    }

    private static class SingletonHolder {
        private static final GSHostUtils instance = new GSHostUtils();
    }

    public static GSHostUtils getInstance() {
        return GSHostUtils.SingletonHolder.instance;
    }

    private void parserSDKParams() {
        String configParams = getAssetParamsConfig(GSEventManager.getContext(), _CONFIG_PARAMS_FILE);
        // params is null on every shown call path, so this branch parses the file text. If the
        // read failed or parsing gives null, the check below installs an empty map for later
        // lookups.
        if (null == params) {
            params = new HashMap<>(1);
            params = JSON.parseObject(configParams, Map.class);
            GSLogger.i("PackUtils", "魔方SDK解析的组件参数：" + "\n" + params);
        } else {
            GSLogger.i("PackUtils", "魔方SDK解析的组件参数：" + "\n" + params);
        }
        if (null == params) {
            GSLogger.e("PackUtils", "魔方SDK解析的组件参数为空！");
            params = new HashMap<>(1);
        }
    }

    private Map<String, Object> getAssetObject(String key) {
        if (null == params) {
            parserSDKParams();
        }
        String data = "";
        // The stored value is turned into text with String.valueOf and parsed again as a JSON
        // object. A missing key or empty text gives a new empty map, so without mainBody every
        // getAssetParams call returns an empty map.
        if (null != params.get(key)) {
            data = String.valueOf(params.get(key));
        }
        if (TextUtils.isEmpty(data)) {
            return new HashMap<>();
        }
        return JSON.parseObject(data, Map.class);
    }

    public Map<String, String> getAssetParams(String serviceName) {
        Map<String, Object> mainBody = getAssetObject("mainBody");
        Map<String, String> params = new HashMap<>(1);
        // A new empty map is returned when services is absent, lacks serviceName, or maps it to
        // null; otherwise it returns the map parsed for this call.
        Map<String, Object> servicesObj = (Map<String, Object>) mainBody.get("services");
        if (null != servicesObj && servicesObj.containsKey(serviceName)) {
            params = (Map<String, String>) servicesObj.get(serviceName);
            if (params == null) {
                params = new HashMap<>(1);
            }
        }
        return params;
    }

    /**
     * 获取assets配置文件
     */
    protected String getAssetParamsConfig(Context context, String configFileName) {
        InputStream inputStream = null;
        BufferedReader br = null;
        InputStreamReader reader = null;
        try {
            boolean openedAtRoot = false;
            // Tries the assets root first, then the sdk/ folder. A null context, or a file missing
            // from both places, ends in the outer catch and returns null.
            try {
                inputStream = context.getAssets().open(configFileName);
                openedAtRoot = true;
            } catch (Exception ignored) {
                openedAtRoot = false;
            }
            if (openedAtRoot) {
                reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            } else {
                reader = new InputStreamReader(context.getAssets().open("sdk/" + configFileName), StandardCharsets.UTF_8);

            }
            br = new BufferedReader(reader);
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so the file's line breaks are dropped.
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and asset stream
            // beneath it.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
