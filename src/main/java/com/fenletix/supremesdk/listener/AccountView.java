package com.fenletix.supremesdk.listener;

/** The account and password page. */
public interface AccountView extends BaseLoginView {
}
