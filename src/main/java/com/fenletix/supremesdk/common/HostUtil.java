/*
 * Returns, through one eagerly created shared instance, the core HostUtils lookup for a service
 * name, wrapped in a new fastjson JSONObject on every call.
 */
package com.fenletix.supremesdk.common;

import com.fenletix.core.util.fastjson.JSONObject;
import com.fenletix.core.util.pack.HostUtils;

/** The host's service domains (mainBody.services.<service> of the pack settings) as a JSON object. */
public class HostUtil {
    private static final HostUtil INSTANCE = new HostUtil();

    public static HostUtil getInstance() {
        return INSTANCE;
    }

    public JSONObject getHostParams(String service) {
        return new JSONObject(HostUtils.getInstance().getHostParams(service));
    }
}
