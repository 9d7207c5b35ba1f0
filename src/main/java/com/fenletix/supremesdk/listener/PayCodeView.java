/*
 * The countdown arrives as ready-made text, so the page only displays it and does no formatting.
 */
package com.fenletix.supremesdk.listener;

import android.graphics.drawable.Drawable;

/** The QR code pay page: the pay outcomes plus the code image, the repeat-pay notice and the countdown. */
public interface PayCodeView extends PayView {
    void showQrcode(Drawable qrcode);

    void showRepeatPay();

    void changeShowTime(String time);
}
