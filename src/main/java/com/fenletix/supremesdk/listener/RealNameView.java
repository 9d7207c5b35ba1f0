package com.fenletix.supremesdk.listener;

/** The real-name page. */
public interface RealNameView extends BaseView {
}
