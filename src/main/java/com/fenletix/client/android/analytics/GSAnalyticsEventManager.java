/*
 * Reads the overSea switch from the analytics settings that GSHostUtils supplies. The holder class
 * creates the single instance on the first call to getInstance.
 */
package com.fenletix.client.android.analytics;

import com.fenletix.client.android.analytics.common.utils.GSHostUtils;

import java.util.Map;

/** Analytics-wide settings, read from the "analytics" service entry of sdk_params.json. */
public class GSAnalyticsEventManager {
    private static final class InstanceHolder {
        static final GSAnalyticsEventManager instance = new GSAnalyticsEventManager();
    }

    public static GSAnalyticsEventManager getInstance() {
        return InstanceHolder.instance;
    }

    /** True when the settings' mainBody.services.analytics.overSea is true. */
    public boolean isOverSea() {
        // fastjson keeps a JSON boolean as a Boolean, whatever the map's declared value type.
        Map<String, ?> params = GSHostUtils.getInstance().getAssetParams("analytics");
        // A missing key gives the string "null" and so false. A Boolean true, or the string "true"
        // in any casing, gives true.
        return Boolean.parseBoolean(String.valueOf(params.get("overSea")));
    }
}
