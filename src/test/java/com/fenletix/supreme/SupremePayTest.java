/*
 * Drives the SDK's pay flow end to end under Robolectric against an in-process backend. Each test
 * starts a fresh SDK process and game, signs in through the login dialog, and calls pay with fixed
 * params. It then taps the pay dialog's views by resource id name and checks toasts, visibility
 * and the callback lines gathered in RESULTS. page and payPage look views up in whichever login or
 * pay dialog DialogManager holds and return null while none is shown, so idleUntil conditions can
 * wait for a page to appear. QR tests read the order link by decoding the shown bitmap, and poll
 * with a stepped clock so the page's countdown and status checks advance.
 */
package com.fenletix.supreme;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.LoginEndpoints;
import com.fenletix.backend.PayEndpoints;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONArray;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.model.PayTypeItemModel;
import com.fenletix.supremesdk.view.widget.ExitDialog;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.params.PayParams;
import com.gs.sdk.plugin.GSUser;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SupremePayTest {
    /**
     * Pay half of the backend: tests change the pay types it offers and mark its orders paid.
     */
    private PayEndpoints pay;
    private Activity game;

    @Before
    public void newProcess() throws Exception {
        // The SDK state is reset first, and the account is added before the game starts, so
        // sign-in can use it.
        SdkTestSupport.newProcess();
        LoginEndpoints login = SdkTestSupport.server();
        pay = BackendServer.start(0).part(PayEndpoints.class);
        login.addAccount("payer", "pw-payer");
        // The started activity is also the context for every ResUtils id, string and drawable
        // lookup below.
        game = ExampleGame.start().get();
    }

    private void signIn() throws Exception {
        // Login is only asked for once RESULTS holds more than one line from start-up.
        idleUntil(() -> RESULTS.size() > 1);
        GSUser.getInstance().getPlugin().login();
        idleUntil(() -> page("supreme_account_login_button") != null);
        ((EditText) page("supreme_account_login_account_edittext")).setText("payer");
        ((EditText) page("supreme_account_login_password_edittext")).setText("pw-payer");
        page("supreme_account_login_button").performClick();
        // Runs the click's main-thread work so the privacy dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        // Waits for the login result, then clears RESULTS so each test's assertions see only its
        // own pay lines.
        idleUntil(() -> has("method_login"));
        RESULTS.clear();
    }

    @After
    public void typesBack() {
        // Restores the default types after each test, since some tests set an empty list and it
        // must not carry into the next one.
        pay.setPayTypes(JSON.parseArray(PayEndpoints.DEFAULT_PAY_TYPES));
    }

    private View page(String idName) {
        Dialog dialog = DialogManager.getInstance().getSupremeLoginDialog();
        // Returns null when no login dialog is shown; the idleUntil conditions depend on that
        // rather than on an exception.
        return dialog == null ? null : dialog.findViewById(ResUtils.getId(game, idName));
    }

    private View payPage(String idName) {
        Dialog dialog = DialogManager.getInstance().getSupremePayDialog();
        return dialog == null ? null : dialog.findViewById(ResUtils.getId(game, idName));
    }

    private static boolean has(String text) {
        return RESULTS.stream().anyMatch(r -> r.contains(text));
    }

    /**
     * The price is in fen: 648 shows as ￥6.48 and 5 as ￥0.05 on the pay page.
     */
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

    private String string(String name) {
        return ResUtils.getString(game, name);
    }

    /** The page's clocks run a second per step while the server's replies come in. */
    private static void pollUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 steps. Each step moves the main looper one second of fake time and sleeps 20
        // ms of real time so background replies can land. It gives up silently, leaving the
        // caller's assertion to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }

    /** Signs in and opens the pay page of 6.48 for the game order. */
    private void openPayPage(String cpOrderId) throws Exception {
        signIn();
        pay(648, cpOrderId);
        idleUntil(() -> payPage("supreme_pay_type_list") != null);
    }

    private ListView types() {
        return (ListView) payPage("supreme_pay_type_list");
    }

    /** What a payer's phone reads from the QR image. */
    private String scanQRCode() throws Exception {
        // The QR image is the view's background drawable, not its image source, so it is read from
        // there.
        Bitmap code = ((BitmapDrawable) payPage("supreme_pay_qrcode_im").getBackground()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE lets the reader treat the bitmap as a bare code with no search. Once the
        // order expires, decoding throws ReaderException.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Pays with the first type shown (WeChat QR), tapping twice; returns the QR page's link. */
    private String openQRPage(String cpOrderId) throws Exception {
        openPayPage(cpOrderId);
        payPage("supreme_pay_last_button").performClick();
        // The second tap comes at once and is refused with the fast_click_tips toast, while the
        // first one still proceeds to the QR page.
        payPage("supreme_pay_last_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string("fast_click_tips"), ShadowToast.getTextOfLatestToast());
        // The QR view can exist before its bitmap is set, so both must be present before scanning.
        idleUntil(() -> payPage("supreme_pay_qrcode_im") != null && payPage("supreme_pay_qrcode_im").getBackground() != null);
        return scanQRCode();
    }

    @Test
    public void notSignedInShowsTheToastAndSendsNothing() {
        // No sign-in: the SDK answers with a toast asking to log in again and opens no dialog.
        pay(648, "cp-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付状态异常，请重新登录。", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payTypeRepliesLeadToTheirToastOrThePayPage() throws Exception {
        signIn();
        // A zero price is refused with a wrong-amount toast before any page opens.
        pay(0, "cp-0");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付金额错误", ShadowToast.getTextOfLatestToast());
        // An empty type list from the server gives a cannot-pay toast and no pay dialog.
        pay.setPayTypes(new JSONArray());
        pay(648, "cp-1");
        // Waits for the latest toast to change, because the wrong-amount toast is still the latest
        // one until the new reply arrives.
        idleUntil(() -> !"支付金额错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无法支付,如有问题请联系客服。", ShadowToast.getTextOfLatestToast());
        assertNull(DialogManager.getInstance().getSupremePayDialog());

        pay.setPayTypes(JSON.parseArray(PayEndpoints.DEFAULT_PAY_TYPES));
        pay(648, "cp-2");
        idleUntil(() -> payPage("supreme_pay_type_list") != null);
        assertEquals("60元宝", text("supreme_pay_product_details_text"));
        assertEquals("剑客", text("supreme_pay_role_details_text"));
        assertEquals("￥6.48", text("supreme_pay_amount_details_text"));
        // Only two of the default types are listed at first; the third appears after the others
        // row is tapped (checked below).
        assertEquals(2, types().getAdapter().getCount());
        // getView builds row 1 straight from the adapter, so its icon and discount label can be
        // checked without scrolling.
        View alipay = types().getAdapter().getView(1, null, types());
        ImageView icon = alipay.findViewById(ResUtils.getId(game, "supreme_pay_type_item_left_image"));
        assertEquals(ResUtils.getDrawableId(game, "supreme_pay_ali_img"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("扫码立减", ((TextView) alipay.findViewById(ResUtils.getId(game, "supreme_pay_type_item_discount_textview"))).getText().toString());
        // Choosing a row is exclusive: the first row loses its isChoose flag when the second is
        // tapped.
        alipay.performClick();
        assertFalse(((PayTypeItemModel) types().getAdapter().getItem(0)).isChoose);
        assertTrue(((PayTypeItemModel) types().getAdapter().getItem(1)).isChoose);
        // Expanding the others row adds the hidden type and then hides that row.
        payPage("supreme_pay_others_parent").performClick();
        assertEquals(3, types().getAdapter().getCount());
        assertEquals(View.GONE, payPage("supreme_pay_others_parent").getVisibility());
    }

    @Test
    public void closeAndBackReportTheCancelOnce() throws Exception {
        openPayPage("cp-close");
        Dialog page = DialogManager.getInstance().getSupremePayDialog();
        // Close and back both act on the same page, yet only one cancel line with code 311 is
        // reported.
        payPage("supreme_pay_close_image").performClick();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("311 method_pay " + string("pay_cancel")), RESULTS);
        assertNull(DialogManager.getInstance().getSupremePayDialog());
        // After the page is gone, a new pay opens a fresh page showing the new amount, 5 fen as
        // ￥0.05.
        pay(5, "cp-5");
        idleUntil(() -> payPage("supreme_pay_amount_details_text") != null);
        assertEquals("￥0.05", text("supreme_pay_amount_details_text"));
    }

    @Test
    public void aQRCodeOrderIsPaidWhenTheServerSaysSo() throws Exception {
        String link = openQRPage("cp-qr-paid");
        // The first default type puts payType 1016 in the link it encodes.
        assertEquals("1016", Uri.parse(link).getQueryParameter("payType"));
        assertEquals("商品信息：60元宝", text("supreme_pay_qrcode_product_name_tv"));
        assertEquals("6.48", text("supreme_pay_qrcode_amount_tv"));
        // Lets the countdown run until it reads 04:50, and an unpaid order reports nothing in that
        // time.
        pollUntil(() -> text("supreme_pay_qrcode_show_time_tv").equals("04:50"));
        assertTrue(RESULTS.isEmpty());

        String orderId = Uri.parse(link).getQueryParameter("orderId");
        // The server order id comes from the scanned link. Once it is marked paid, the page's
        // polling reports code 2 with that id.
        pay.markPaid(orderId);
        pollUntil(() -> has("method_pay"));
        assertEquals(List.of("2 method_pay " + orderId), RESULTS);
        assertEquals(View.VISIBLE, payPage("supreme_pay_qrcode_success_parent").getVisibility());
        payPage("supreme_pay_qrcode_result_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.getInstance().getSupremePayDialog());
        // Tapping the result button closes the page without adding a second result.
        assertEquals(1, RESULTS.size());
    }

    @Test
    public void anUnpaidQRCodeExpiresAndItsReorderTextClosesThePage() throws Exception {
        openQRPage("cp-qr-expired");
        // Five minutes of looper time expire the order, which shows the expired text and the
        // reorder view.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("订单已失效", text("supreme_pay_qrcode_show_time_behind_tv"));
        assertEquals(View.VISIBLE, payPage("supreme_pay_qrcode_repeat_parent_rl").getVisibility());
        // The expired image no longer decodes as a code.
        assertThrows(ReaderException.class, this::scanQRCode);
        payPage("supreme_pay_qrcode_repeat_pay_tv").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.getInstance().getSupremePayDialog());
        assertEquals(List.of("311 method_pay " + string("pay_cancel")), RESULTS);
    }

    @Test
    public void closingTheQRPageAsksWhetherToLeave() throws Exception {
        openQRPage("cp-qr-left");
        payPage("supreme_pay_qrcode_close_iv").performClick();
        ExitDialog ask = (ExitDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次支付？", ask.getContentText().getText().toString());
        // The right button keeps the QR page open with no result. The left button (below) leaves
        // and reports one cancel.
        ask.getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(payPage("supreme_pay_qrcode_im"));
        assertTrue(RESULTS.isEmpty());
        payPage("supreme_pay_qrcode_close_iv").performClick();
        ((ExitDialog) ShadowDialog.getLatestDialog()).getLeftButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.getInstance().getSupremePayDialog());
        assertEquals(List.of("311 method_pay " + string("pay_cancel")), RESULTS);
    }

    @Test
    public void anAppTypeOpensTheOrderLinkThenAPaidGameOrderIsRefused() throws Exception {
        openPayPage("cp-app");
        // Type index 2 exists only after the others row is expanded.
        payPage("supreme_pay_others_parent").performClick();
        types().getAdapter().getView(2, null, types()).performClick();
        payPage("supreme_pay_last_button").performClick();
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulled from the activity's
        // started-activity queue.
        idleUntil(() -> (opened[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("1011", opened[0].getData().getQueryParameter("payType"));
        String orderId = opened[0].getData().getQueryParameter("orderId");
        // Marking the order paid leads to result code 2 and the success text on the same page.
        pay.markPaid(orderId);
        pollUntil(() -> has("method_pay"));
        assertEquals(List.of("2 method_pay " + orderId), RESULTS);
        assertEquals(string("pay_success"), text("supreme_pay_failed_or_success_content_text"));
        payPage("supreme_pay_last_button").performClick();
        assertNull(DialogManager.getInstance().getSupremePayDialog());

        RESULTS.clear();
        // Paying again with the same game order id is refused by the server with 1005. That yields
        // result code 3 and the failed page, and its button closes the dialog.
        pay(648, "cp-app");
        idleUntil(() -> payPage("supreme_pay_last_button") != null);
        payPage("supreme_pay_last_button").performClick();
        idleUntil(() -> has("method_pay"));
        assertEquals(List.of("3 method_pay 订单已支付(1005)"), RESULTS);
        assertEquals(View.VISIBLE, payPage("supreme_pay_failed_or_success_parent").getVisibility());
        assertEquals(string("pay_failed"), text("supreme_pay_failed_or_success_content_text"));
        payPage("supreme_pay_last_button").performClick();
        assertNull(DialogManager.getInstance().getSupremePayDialog());
    }
}
