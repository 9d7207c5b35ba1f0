/*
 * Runs the QR pay page for one order. showQRCode encodes the app link into a square
 * black-and-white bitmap, shows it, and starts a five-minute countdown and a three-second order
 * poll on the main looper. The first outcome wins: a paid status calls paid(), which reports 2000
 * with the order id; the countdown ending or a closed status calls expire(), which shows the
 * reorder link; pageClose reports 2002 unless the order was paid. paid, expire, pageClose and
 * onDestroy all go through stop(), and report() lets only the first result reach the game. The
 * setters must run before showQRCode, since it reads the link and polling reads the order id.
 */
package com.fenletix.supremesdk.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.PayCodeView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * QR page: shows the order's app link as a QR code, counts down its validity, and polls the order.
 * Paid: the success state and 2000 to the game. Expired (countdown over or the server closed it):
 * the blurred code and the reorder link. Leaving before payment asks first and reports 2002.
 */
public class PayCodePresenter extends BasePresenter<PayCodeView> {
    /** How long a QR order stays payable on this page. */
    static final long QR_VALID_MS = 5 * 60 * 1000;
    /**
     * Delay before each status query; the next query is scheduled only after the previous reply,
     * so one poll chain never has two queries in flight.
     */
    private static final long POLL_INTERVAL_MS = 3000;

    private String mAppLink;
    private String mPayType;
    private String mOrderId;
    private Bitmap mQRCode;
    /**
     * Set by paid(); once true, pending polls and late replies do nothing, and pageClose no longer
     * reports a cancel.
     */
    private boolean isPaySuccess = false;
    /**
     * Set by expire(); it stops polling the same way, but an expired page still reports 2002 when
     * it is closed.
     */
    private boolean isExpired = false;
    /**
     * Guards report() so the game gets one result per page; for example, pageClose running twice
     * still sends only one 2002.
     */
    private boolean isResultReported = false;
    private CountDownTimer mCountDownTimer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PayCodePresenter(PayCodeView mView) {
        super(mView);
    }

    public void setAppLink(String appLink) {
        mAppLink = appLink;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getPayRouteType() {
        return PayPresenter.payRouteOf(mPayType);
    }

    public boolean isQRCodePaySuccess() {
        return isPaySuccess;
    }

    /**
     * Draws the app link as a QR code of the given size (px), then starts the countdown and the
     * polling.
     */
    public void showQRCode(int width, int height) {
        // The code is drawn square, so the smaller side sets its size; for example, 600×480 gives
        // a 480×480 bitmap.
        int size = Math.min(width, height);
        // Without a positive size or a link, nothing is shown, and neither the countdown nor
        // polling starts.
        if (size <= 0 || TextUtils.isEmpty(mAppLink)) {
            Logger.showLogI("qrcode without size or link");
            return;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone of one module instead of ZXing's wider default leaves more of the
            // bitmap for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(mAppLink, BarcodeFormat.QR_CODE, size, size, hints);
            // Holds one ARGB int per pixel, row by row, at index y * size + x, which matches
            // createBitmap reading rows of width size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            mQRCode = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.showLogI("qrcode encode failed");
            return;
        }
        mView.showQrcode(new BitmapDrawable(getActivity().getResources(), mQRCode));
        startCountDown();
        poll();
    }

    private void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(QR_VALID_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds so the label does not show 00:00 while time remains;
                // for example, 59500 ms gives (59500 + 999) / 1000 = 60, shown as 01:00, and
                // 299001 ms shows 05:00.
                long seconds = (millisUntilFinished + 999) / 1000;
                mView.changeShowTime(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Running out of time is handled exactly like an order the server has closed.
                expire();
            }
        }.start();
    }

    private void poll() {
        // Each run sends one query; only a reply that is neither paid nor closed, including a
        // failed query (-1), schedules the next run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPaySuccess || isExpired || TextUtils.isEmpty(mOrderId)) {
                    return;
                }
                PayPresenter.queryOrder(mOrderId, new PayPresenter.OrderStatusListener() {
                    @Override
                    public void onStatus(int status) {
                        // The reply can arrive after stop(), which cannot cancel a request already
                        // sent, so the state is checked again.
                        if (isPaySuccess || isExpired) {
                            return;
                        }
                        if (status == PayPresenter.ORDER_PAID) {
                            paid();
                        } else if (status == PayPresenter.ORDER_CLOSED) {
                            expire();
                        } else {
                            // Unpaid or failed: ask again after another interval, with no count
                            // limit, until the countdown expires the page.
                            poll();
                        }
                    }
                });
            }
        }, POLL_INTERVAL_MS);
    }

    private void paid() {
        isPaySuccess = true;
        stop();
        mView.success();
        SdkManager.getInstance().sendPayEvent("event_pay_QR_result", "0", getPayRouteType());
        // The order id is the message sent with 2000.
        report(2000, mOrderId);
    }

    private void expire() {
        // expire() reports nothing; the 2002 comes only when the page is closed.
        isExpired = true;
        stop();
        SdkManager.getInstance().sendPayEvent("event_pay_QR_expire", "0", getPayRouteType());
        mView.showRepeatPay();
    }

    /** Greys out and pixelates the shown code so an expired one cannot be scanned. */
    public void refreshQRCodeBlurRender() {
        if (mQRCode == null) {
            return;
        }
        int size = mQRCode.getWidth();
        // Shrinking by 16 and scaling back with filtering smears the modules; for example, a 480
        // px code becomes 30×30 and then 480×480 again. Math.max keeps a code under 16 px from
        // asking for a zero size, which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(mQRCode, Math.max(1, size / 16), Math.max(1, size / 16), true);
        Bitmap blurred = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Alpha 80 of 255 over the white background greys out the smeared code.
        paint.setAlpha(80);
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, size, size, true), 0, 0, paint);
        // mQRCode itself stays unchanged; only the shown drawable is replaced.
        mView.showQrcode(new BitmapDrawable(getActivity().getResources(), blurred));
    }

    /** Asks before leaving an unpaid QR order; leaving closes the page and the pay dialog. */
    public void showLeaveQRCodePage() {
        SdkManager.getInstance().sendPayEvent("event_pay_QR_leave_show", "0", getPayRouteType());
        // The first listener is the leave button; the second, continue, only logs an event and
        // leaves the countdown and polling running.
        DialogManager.getInstance().createQRCodePayDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendPayEvent("event_pay_QR_leave_click", "0", getPayRouteType());
                // pageClose reports 2002 before the pay dialog itself is dismissed.
                pageClose();
                DialogManager.getInstance().disMissSupremePayDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendPayEvent("event_pay_QR_continue_click", "0", getPayRouteType());
            }
        });
    }

    /** The page is going away: timers stop, and an unpaid order is reported as cancelled. */
    public void pageClose() {
        stop();
        if (!isPaySuccess) {
            report(2002, ResUtils.getString(getActivity(), "pay_cancel"));
        }
    }

    private void report(int code, String msg) {
        if (isResultReported) {
            return;
        }
        isResultReported = true;
        SdkManager.getInstance().callBackRunOnUiThread(code, msg);
    }

    private void stop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Drops any poll runnable still waiting; a status request already sent still calls back,
        // which is why the poll listener checks the flags.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timers without reporting; only pageClose reports a cancel.
        stop();
    }
}
