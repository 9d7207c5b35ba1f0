/* Stand-in for the game aggregator host framework: handles a method the game calls by name, with
   the wrappers registered for the plug-in and the call's parameter map. */
package com.gs.sdk.base;

import java.util.List;
import java.util.Map;

public interface IMethodProcessor {
    void process(List<Object> wrappers, Map<String, String> params);
}
