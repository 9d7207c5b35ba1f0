/*
 * The login presenters use it too: WeChat login reports 1000 with the auth code and 1002 on
 * cancel.
 */
package com.fenletix.supremesdk.listener;

/**
 * The game's global callback: every SDK result (1000 login, 1003 logout, 2000 pay, 4000 event,
 * 800 init, ...) arrives here with its code and message.
 */
public interface SupremeCallBack {
    void onResult(int code, String msg);
}
