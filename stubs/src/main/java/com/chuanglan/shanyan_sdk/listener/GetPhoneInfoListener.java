/* Stand-in for ShanYan's one-tap login SDK (com.chuanglan.shanyan_sdk): the phone-number prefetch result. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
