/*
 * showUserHasExistStatus lets the presenter flag a taken account name on the page.
 */
package com.fenletix.supremesdk.listener;

/** The register page; it marks a name that is already taken. */
public interface RegisterView extends BaseLoginView {
    void showUserHasExistStatus();
}
