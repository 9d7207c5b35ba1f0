/* Stand-in for the game aggregator host framework: a listener of the results FENLETIX hands on. */
package com.gs.sdk.base;

public interface ISDKListener {
    void onSuccess(int code, String flag, Object obj);

    void onFaile(int code, String flag, String msg);
}
