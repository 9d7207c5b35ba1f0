/*
 * The single entry point through which the module reports results and events to the host.
 */
package com.dranenor.antiaddiction;

/**
 * The host's callback of the anti-addiction module: 1000 "anti over", 1002 "exitGame",
 * 1003 "switch account" / "logout", and 4000 with an event as JSON.
 */
public interface AntiCallBack {
    void onResult(int code, String msg);
}
