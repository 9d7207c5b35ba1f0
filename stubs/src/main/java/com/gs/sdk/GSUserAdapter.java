/* Stand-in for the game aggregator host framework: the base of a channel's user plug-in. */
package com.gs.sdk;

import com.gs.sdk.params.RoleParams;

public abstract class GSUserAdapter {
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void bindUser() {
    }

    public void authSuccess() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void switchUser() {
    }

    public void delayInitSDK() {
    }

    public void uploadRole(RoleParams param) {
    }
}
