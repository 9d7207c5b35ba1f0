/*
 * Presenters call startLoading before a request and endLoading once it ends.
 */
package com.fenletix.supremesdk.listener;

/** What every presenter may ask of its page. */
public interface BaseView {
    void startLoading();

    void endLoading();

    void backPress();
}
