/*
 * Copies the call's parameters into a mini-program config and asks the SupremeSdk singleton to
 * open it.
 */
package com.fenletix.supreme.wrapper;

import com.fenletix.supremesdk.SupremeSdk;
import com.fenletix.supremesdk.SupremeSdkMiniProgramConfig;

import java.util.Map;

/**
 * Opens a mini program for the game: miniType ("wx"), appid (the WeChat app id), miniProgramId
 * (the program's original id), path and extendDatas of the call's parameters.
 */
public class MiniProgramWrapper {
    public void openMiniProgram(Map<String, String> params) {
        // Only miniType falls back to an empty string when its key is absent. The other values are
        // passed on as found, and a missing key gives null.
        SupremeSdkMiniProgramConfig config = new SupremeSdkMiniProgramConfig.Builder()
                .setMiniType(params.getOrDefault("miniType", ""))
                .setAppid(params.get("appid"))
                .setMiniProgramId(params.get("miniProgramId"))
                .setPath(params.get("path"))
                .setExtendDatas(params.get("extendDatas"))
                .build();
        SupremeSdk.getInstance().openMiniProgram(config);
    }
}
