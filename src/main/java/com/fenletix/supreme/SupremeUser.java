/*
 * Adapts SupremeSDK to GSUserAdapter: constructing it initializes the SDK, and each user operation
 * forwards to the shared SupremeSDK instance.
 */
package com.fenletix.supreme;

import com.gs.sdk.GSUserAdapter;
import com.gs.sdk.params.RoleParams;
import com.gs.sdk.utils.Arrays;

public class SupremeUser extends GSUserAdapter {

    /**
     * isSupportMethod checks only these names, so authSuccess and uploadRole, though overridden,
     * are reported as unsupported.
     */
    private String[] supportedMethods = {
            "login",
            "bindUser",
            "switchUser",
            "logout",
            "exit"
    };

    public SupremeUser() {
        SupremeSDK.getInstance().initSDK();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }


    @Override
    public void login() {
        SupremeSDK.getInstance().login();
    }

    @Override
    public void bindUser() {
        SupremeSDK.getInstance().bindPhone();
    }

    @Override
    public void authSuccess() {
        SupremeSDK.getInstance().authSuccess();
    }

    @Override
    public void logout() {
        SupremeSDK.getInstance().logOut();
    }

    @Override
    public void exit() {
        SupremeSDK.getInstance().exitGame();
    }

    @Override
    public void switchUser() {
        SupremeSDK.getInstance().switchAccount();
    }

    @Override
    public void delayInitSDK() {
    }

    @Override
    public void uploadRole(RoleParams param) {
        SupremeSDK.getInstance().uploadRole(param);
    }


}
