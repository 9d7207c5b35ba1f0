/*
 * Callbacks a payment screen receives for each outcome and the QR-code hand-off.
 */
package com.fenletix.supremesdk.listener;

import java.util.Map;

public interface PayView extends BaseView {

    void success();

    void failed();

    void cancel();

    void goToQRCodePage(Map<String, String> model);
}
