/*
 * Passes the call to the first MiniProgramWrapper in the given list and stops there. If the list
 * holds none, the call does nothing and no error is raised.
 */
package com.fenletix.supreme.wrapper;

import com.gs.sdk.base.IMethodProcessor;

import java.util.List;
import java.util.Map;

/** The host's "openMiniProgram" method: hands the call's parameters to the registered MiniProgramWrapper. */
public class MiniProgramProcess implements IMethodProcessor {
    @Override
    public void process(List<Object> wrappers, Map<String, String> params) {
        for (Object wrapper : wrappers) {
            if (wrapper instanceof MiniProgramWrapper) {
                ((MiniProgramWrapper) wrapper).openMiniProgram(params);
                return;
            }
        }
    }
}
