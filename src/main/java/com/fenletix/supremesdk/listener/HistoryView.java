/*
 * Extends the shared login page contract with a switch to the login page.
 */
package com.fenletix.supremesdk.listener;

/** The history accounts page; it goes to the login page when no account is left. */
public interface HistoryView extends BaseLoginView {
    void showLoginPage();
}
