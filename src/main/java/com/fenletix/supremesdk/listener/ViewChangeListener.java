/*
 * Pages are named by canonical class name, so renaming a page class changes the key that both
 * methods use.
 */
package com.fenletix.supremesdk.listener;

import java.util.Map;

/**
 * How a dialog page asks its dialog to move on: to another page (by the page's canonical class
 * name, with data for it) or back from the page named.
 */
public interface ViewChangeListener {
    void goToNextPage(String pageName, boolean isNeedBack, Map<String, String> data);

    void backPressPage(String pageName);
}
