/*
 * Routes a logout request to SupremeSDK: a map whose "type" entry is "1" switches account, while
 * any other type, or the no-argument form, logs out.
 */
package com.fenletix.supreme.wrapper;

import com.fenletix.supreme.SupremeSDK;

import java.util.Map;

public class LoginWrapper {
    public void logout(Map<String, String> info) {
        if (info.get("type").equals("1")) {
            SupremeSDK.getInstance().switchAccount();
        } else {
            SupremeSDK.getInstance().logOut();

        }
    }

    public void logout() {
        SupremeSDK.getInstance().logOut();
    }
}
