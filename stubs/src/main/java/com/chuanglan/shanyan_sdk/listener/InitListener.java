/* Stand-in for ShanYan's one-tap login SDK (com.chuanglan.shanyan_sdk): the init result. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
