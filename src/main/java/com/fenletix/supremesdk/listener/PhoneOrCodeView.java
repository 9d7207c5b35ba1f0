/*
 * Both pages share the login view contract and add one step forward.
 */
package com.fenletix.supremesdk.listener;

/** The phone number page and the SMS code page; a sent code leads to the code page. */
public interface PhoneOrCodeView extends BaseLoginView {
    void goToSmsCodePage();
}
