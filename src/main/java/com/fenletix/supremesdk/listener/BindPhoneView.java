package com.fenletix.supremesdk.listener;

/** The bind phone page. */
public interface BindPhoneView extends BaseView {
}
