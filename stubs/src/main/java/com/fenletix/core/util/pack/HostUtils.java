/* Stand-in for the game aggregator host framework: the service hosts of the settings file,
   mainBody.services.<service>. */
package com.fenletix.core.util.pack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HostUtils {
    private static final HostUtils INSTANCE = new HostUtils();

    public static HostUtils getInstance() {
        return INSTANCE;
    }

    /** The service's entry; an empty map when any level is missing. */
    public Map<String, Object> getHostParams(String service) {
        JSONObject mainBody = PackUtils.getInstance().getSettings().getJSONObject("mainBody");
        JSONObject services = mainBody == null ? null : mainBody.getJSONObject("services");
        JSONObject params = services == null ? null : services.getJSONObject(service);
        return params == null ? new HashMap<>() : params.getInnerMap();
    }
}
