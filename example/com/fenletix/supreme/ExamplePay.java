/*
 * Continues from ExampleGame's sign-in and pays for one product. The price is set to 648, which
 * the class comment reads as 6.48, so amounts are in hundredths. After the pay page appears, the
 * test clicks through to the QR page and decodes the QR bitmap's pixels with ZXing to get the
 * link. It then has the billing endpoints mark the order from the link's orderId parameter as
 * paid. Finally it advances the main looper until a method_pay result is recorded, and prints that
 * result.
 */
package com.fenletix.supreme;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.PayEndpoints;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.gs.sdk.params.PayParams;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The game of ExampleGame, signed in, pays 6.48 for a product with WeChat QR: the pay page, the QR
 * page, the payer scans the code and the billing side marks the order paid; the game gets
 * method_pay: mvn -q test -Dtest=ExamplePay
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePay {

    /**
     * Finds a view by resource name on the current pay dialog, or returns null while no pay dialog
     * exists, so it can be polled in a condition.
     */
    private static View onPayPage(String idName) {
        Dialog page = DialogManager.getInstance().getSupremePayDialog();
        return page == null ? null : page.findViewById(ResUtils.getId(page.getContext(), idName));
    }

    @Test
    public void payWithAQRCode() throws Exception {
        // Reuses the whole sign-in, so the shared RESULTS list already holds the login result when
        // paying starts.
        new ExampleGame().signIn();
        PayEndpoints billing = BackendServer.start(0).part(PayEndpoints.class);

        PayParams params = new PayParams();
        // 648 is in hundredths, which is 6.48 as the class comment states.
        params.setPrice(648);
        params.setOrderId("game-order-1");
        params.setProductName("60元宝");
        params.setRoleName("剑客");
        SupremeSDK.getInstance().pay(params);
        idleUntil(() -> onPayPage("supreme_pay_last_button") != null);
        System.out.println("pay page: " + ((TextView) onPayPage("supreme_pay_amount_details_text")).getText());
        onPayPage("supreme_pay_last_button").performClick();
        // The QR code is read from the view's background, so the test waits for that background as
        // well as for the view.
        idleUntil(() -> onPayPage("supreme_pay_qrcode_im") != null && onPayPage("supreme_pay_qrcode_im").getBackground() != null);

        // The cast assumes a BitmapDrawable; any other drawable type throws ClassCastException.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) onPayPage("supreme_pay_qrcode_im").getBackground()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells the decoder that the image holds only the code with no surroundings,
        // which fits a bitmap generated for display.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        System.out.println("QR page shows: " + link);

        // The paid order is matched through the orderId query parameter of the decoded link;
        // getQueryParameter gives null if the link has none.
        billing.markPaid(Uri.parse(link).getQueryParameter("orderId"));
        // Runs up to 20 rounds. Each round moves the main looper's clock forward one second and
        // sleeps 50 ms, so timed polling posted on the main looper gets a chance to fire.
        for (int i = 0; i < 20 && RESULTS.stream().noneMatch(r -> r.contains("method_pay")); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        RESULTS.stream().filter(r -> r.contains("method_pay")).forEach(r -> System.out.println("game got: " + r));
    }
}
