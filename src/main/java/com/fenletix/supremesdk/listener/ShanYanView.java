/*
 * getPhoneNumber hands over the number plus the operator agreement's title and link.
 */
package com.fenletix.supremesdk.listener;

/** The one-tap login page: it shows the SIM number with its operator's agreement. */
public interface ShanYanView extends BaseLoginView {
    void goToNextPage();

    void getPhoneNumber(String phoneNumber, String privacyName, String privacyUrl);
}
