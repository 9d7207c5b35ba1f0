package com.fenletix.supreme;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.LoginEndpoints;
import com.fenletix.backend.PayEndpoints;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.params.PayParams;
import com.gs.sdk.plugin.GSUser;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SupremePayTest {
    private PayEndpoints pay;
    private Activity game;

    @Before
    public void newProcess() throws Exception {
        SdkTestSupport.newProcess();
        LoginEndpoints login = SdkTestSupport.server();
        pay = BackendServer.start(0).part(PayEndpoints.class);
        login.addAccount("payer", "pw-payer");
        game = ExampleGame.start().get();
    }

    private void signIn() throws Exception {
        idleUntil(() -> RESULTS.size() > 1);
        GSUser.getInstance().getPlugin().login();
        idleUntil(() -> page("supreme_account_login_button") != null);
        ((EditText) page("supreme_account_login_account_edittext")).setText("payer");
        ((EditText) page("supreme_account_login_password_edittext")).setText("pw-payer");
        page("supreme_account_login_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        idleUntil(() -> has("method_login"));
        RESULTS.clear();
    }

    private View page(String idName) {
        Dialog dialog = DialogManager.getInstance().getSupremeLoginDialog();
        return dialog == null ? null : dialog.findViewById(ResUtils.getId(game, idName));
    }

    private View payPage(String idName) {
        Dialog dialog = DialogManager.getInstance().getSupremePayDialog();
        return dialog == null ? null : dialog.findViewById(ResUtils.getId(game, idName));
    }

    private static boolean has(String text) {
        return RESULTS.stream().anyMatch(r -> r.contains(text));
    }

    private static void pay(int fen, String orderId) {
        PayParams params = new PayParams();
        params.setPrice(fen);
        params.setOrderId(orderId);
        params.setProductName("60元宝");
        params.setRoleName("剑客");
        SupremeSDK.getInstance().pay(params);
    }

    private String text(String idName) {
        return ((TextView) payPage(idName)).getText().toString();
    }

    @Test
    public void notSignedInShowsTheToastAndSendsNothing() {
        pay(648, "cp-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付状态异常，请重新登录。", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePayPageShowsTheOrderAndTheTypesShownFirst() throws Exception {
        signIn();
        pay(648, "cp-2");
        idleUntil(() -> payPage("supreme_pay_type_list") != null);
        assertEquals("60元宝", text("supreme_pay_product_details_text"));
        assertEquals("剑客", text("supreme_pay_role_details_text"));
        assertEquals("￥6.48", text("supreme_pay_amount_details_text"));
        ListView list = (ListView) payPage("supreme_pay_type_list");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, payPage("supreme_pay_others_parent").getVisibility());
    }

    /** What a payer's phone reads from the QR image. */
    private String scanQRCode() throws Exception {
        Bitmap code = ((BitmapDrawable) payPage("supreme_pay_qrcode_im").getBackground()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** Signs in, opens the pay page for 6.48 and pays with the first type shown (WeChat QR); returns the QR link. */
    private String openQRPage() throws Exception {
        signIn();
        pay(648, "cp-qr");
        idleUntil(() -> payPage("supreme_pay_last_button") != null);
        payPage("supreme_pay_last_button").performClick();
        idleUntil(() -> payPage("supreme_pay_qrcode_im") != null && payPage("supreme_pay_qrcode_im").getBackground() != null);
        return scanQRCode();
    }

    @Test
    public void aQRCodeOrderIsPaidWhenTheServerSaysSo() throws Exception {
        String link = openQRPage();
        assertEquals("1016", Uri.parse(link).getQueryParameter("payType"));
        assertEquals("商品信息：60元宝", text("supreme_pay_qrcode_product_name_tv"));
        assertEquals("6.48", text("supreme_pay_qrcode_amount_tv"));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        String left = text("supreme_pay_qrcode_show_time_tv");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idleUntil(() -> false);
        assertTrue(left.compareTo(text("supreme_pay_qrcode_show_time_tv")) > 0);
        assertTrue(RESULTS.isEmpty());

        String orderId = Uri.parse(link).getQueryParameter("orderId");
        pay.markPaid(orderId);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idleUntil(() -> has("method_pay"));
        assertEquals("2 method_pay " + orderId, RESULTS.get(0));
        assertEquals(View.VISIBLE, payPage("supreme_pay_qrcode_success_parent").getVisibility());
        payPage("supreme_pay_qrcode_result_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.getInstance().getSupremePayDialog());
        assertEquals(1, RESULTS.size());
    }
}
