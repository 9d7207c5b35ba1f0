/* Stand-in for ShanYan's one-tap login SDK (com.chuanglan.shanyan_sdk): the login token result. */
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getToken(int code, String result);
}
