/*
 * Passes the call to the first LoginWrapper in the given list, calling its logout, and stops
 * there. If the list holds none, the call does nothing.
 */
package com.fenletix.supreme.wrapper;

import com.gs.sdk.base.IMethodProcessor;

import java.util.List;
import java.util.Map;

/** The host's "logout" method: hands the call's parameters to the registered LoginWrapper. */
public class LoginProcess implements IMethodProcessor {
    @Override
    public void process(List<Object> wrappers, Map<String, String> params) {
        for (Object wrapper : wrappers) {
            if (wrapper instanceof LoginWrapper) {
                ((LoginWrapper) wrapper).logout(params);
                return;
            }
        }
    }
}
