/*
 * Builds the pay-way lists from the cached pay-type reply, creates a signed order for the chosen
 * way, and follows that order to a result. init fills the lists and picks the first shown way.
 * pay() posts the order and, on success, either hands the app link, pay type and order id to the
 * QR page, or opens the link in the pay app and polls the order status every three seconds on the
 * main looper. Results go to the game through payCallBack: 2000 with the order id when paid, and
 * 2001 for a failed order, a missing pay app, a closed order or too many polls. The static
 * payRouteOf, sign and queryOrder are shared with the QR page.
 */
package com.fenletix.supremesdk.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.supremesdk.common.EncryptUtils;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.PayView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.PayTypeItemModel;
import com.fenletix.supremesdk.model.SdkPayConfigModel;
import com.fenletix.supremesdk.model.SupremePayCachesModel;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay page: the pay ways of the cached pay-type reply, and the order. A QR way ("1015", "1016")
 * goes on to the QR page; an app way opens the order's app link and then polls the order until it
 * is paid.
 */
public class PayPresenter extends BasePresenter<PayView> {
    static final String CREATE_ORDER_ROUTE = "/create/order/v2";
    static final String ORDER_STATUS_ROUTE = "/get/orderstatus/v2";
    /** The key SdkManager signs the pay-type request with; orders are signed the same way. */
    static final String PAY_SIGN_KEY = "YOUR_PAY_SIGN_KEY";
    /** Order status in the status reply: 0 unpaid, 1 paid, 2 expired or closed. */
    static final int ORDER_PAID = 1;
    static final int ORDER_CLOSED = 2;
    private static final long POLL_INTERVAL_MS = 3000;
    /**
     * With polls 3 s apart, 100 queries give the app way at least about five minutes, the same
     * span as the QR page's validity.
     */
    private static final int POLL_MAX = 100;

    /**
     * Every pay way with a non-empty type, in reply order.
     */
    private final List<PayTypeItemModel> mItemAllDataList = new ArrayList<>();
    /**
     * The ways shown first; holds the same item objects as the full list, so isChoose set through
     * one list is seen through the other.
     */
    private final List<PayTypeItemModel> mItemDataList = new ArrayList<>();
    private String mPayType = "";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPollCount = 0;
    /**
     * Set by onDestroy; poll runnables and replies that come afterwards stop on it.
     */
    private boolean mDestroyed = false;

    public PayPresenter(PayView mView) {
        super(mView);
    }

    /**
     * Fills the lists: all pay ways, and the ones the reply marks to show first (all when it marks
     * none). The first shown way starts chosen.
     */
    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Cleared first so a second init does not duplicate items.
        mItemAllDataList.clear();
        mItemDataList.clear();
        SdkPayConfigModel model = SdkManager.getInstance().getPayCachesModel().getModel();
        if (model != null && model.data != null && model.data.payType != null) {
            for (PayTypeItemModel item : model.data.payType) {
                if (item != null && !TextUtils.isEmpty(item.type)) {
                    // Every choice flag is reset so only the first shown way ends up chosen.
                    item.isChoose = false;
                    mItemAllDataList.add(item);
                    if (item.isShowFirst) {
                        mItemDataList.add(item);
                    }
                }
            }
        }
        // Example: showFirst on A and C of [A, B, C] shows [A, C]; with showFirst on none, all
        // three are shown and A is chosen.
        if (mItemDataList.isEmpty()) {
            mItemDataList.addAll(mItemAllDataList);
        }
        // With no usable ways, mPayType keeps its earlier value, and pay() does nothing while that
        // value is empty.
        if (!mItemDataList.isEmpty()) {
            mItemDataList.get(0).isChoose = true;
            mPayType = mItemDataList.get(0).type;
        }
    }

    public List<PayTypeItemModel> getItemAllDataList() {
        return mItemAllDataList;
    }

    public List<PayTypeItemModel> getItemDataList() {
        return mItemDataList;
    }

    public void setPayType(String payType) {
        // Null becomes empty, so pay() treats it as no choice and payRouteOf returns an empty
        // name.
        mPayType = payType == null ? "" : payType;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPayRouteType() {
        return payRouteOf(mPayType);
    }

    /** The pay way's name in pay events. */
    static String payRouteOf(String payType) {
        // Null maps to an empty name; any code not listed below is returned as it is.
        if (payType == null) {
            return "";
        }
        switch (payType) {
            case "1010":
                return "wechat_app";
            case "1016":
                return "wechat_qrcode";
            case "1011":
                return "ali_app";
            case "1015":
                return "ali_qrcode";
            case "1012":
                return "icard";
            case "1013":
                return "ali_card";
            default:
                return payType;
        }
    }

    static boolean isQRCodePayType(String payType) {
        // Only these two types go to the QR page; every other type takes the app-link path in
        // pay().
        return "1015".equals(payType) || "1016".equals(payType);
    }

    static String sign(Map<String, String> params) {
        try {
            return EncryptUtils.encryptSHA512(params, PAY_SIGN_KEY);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public void pay() {
        // A second tap while an order is pending only shows the fast-click notice.
        if (isPay) {
            showFastClick();
            return;
        }
        // No chosen way: nothing happens, and isPay stays false.
        if (TextUtils.isEmpty(mPayType)) {
            return;
        }
        isPay = true;
        mView.startLoading();
        SdkManager.getInstance().sendPayEvent("event_pay_click", "0", getPayRouteType());

        SupremePayCachesModel order = SdkManager.getInstance().getPayCachesModel();
        Map<String, String> params = new HashMap<>();
        // Base entries go in first, so an order field with the same name replaces them.
        params.putAll(mBaseMap);
        params.put("cpOrderId", order.getOrderId());
        params.put("totalAmount", order.getPrice());
        params.put("productName", order.getProductName());
        params.put("roleName", order.getRoleName());
        params.put("extension", order.getExtension());
        params.put("notifyUrl", order.getNotifyUrl());
        params.put("payType", mPayType);
        params.put("sndaId", SdkManager.getInstance().getLoginModel().getSndaId());
        params.put("ticket", SdkManager.getInstance().getLoginModel().getTicket());
        params.put("deviceId", EnvPool.getInstance().getStringEnv("device_id", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // the game may leave extension or notify url out: a form part needs a value
        params.replaceAll((name, value) -> value == null ? "" : value);
        // Signed after the null replacement, so the signature covers exactly the values sent; the
        // signature itself is added afterwards and is not part of its own input.
        params.put("signature", sign(params));

        // Captured so the reply follows the way the order was made for, even if the choice changes
        // during the request.
        final String payType = mPayType;
        HttpHelper.getInstance().postPayRequest(CREATE_ORDER_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // A missing or non-zero code is a failed order: 2001 with the server message or
                // code, and the raw message as the event detail.
                if (!object.has("code") || object.getInt("code") != 0) {
                    String message = object.optString("message");
                    payCallBack(2001, SdkActionDelegate.showCodeOrMessage(message, object.optInt("code")));
                    SdkManager.getInstance().sendPayEvent("event_pay_order", "1", message);
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                SdkManager.getInstance().sendPayEvent("event_pay_order", "0", payRouteOf(payType));
                Map<String, String> map = new HashMap<>();
                map.put("appLink", data.optString("appLink"));
                map.put("payType", payType);
                map.put("orderId", data.optString("orderId"));
                if (isQRCodePayType(payType)) {
                    // The QR way ends this page's pending state here; the QR page takes over
                    // polling and reporting.
                    isPay = false;
                    mView.endLoading();
                    mView.goToQRCodePage(map);
                } else {
                    // The app way keeps isPay set while the pay app is open and the order is being
                    // polled.
                    openAppLink(map.get("appLink"), map.get("orderId"));
                }
            }

            @Override
            public void failed(int status, String msg) {
                payCallBack(2001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendPayEvent("event_pay_order", "1", msg);
            }
        });
    }

    /** Hands the app link to the pay app and waits for the order to be paid. */
    private void openAppLink(String appLink, final String orderId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            Logger.showLogI("pay app not found for the app link");
            // The WeChat app way (1010) gets the not-installed tip; every other way gets the
            // generic unavailable tip.
            String tips = "1010".equals(mPayType) ? ResUtils.getString(getActivity(), "pay_wechat_uninstall_state")
                    : ResUtils.getString(getActivity(), "pay_type_can_not_use");
            payCallBack(2001, tips);
            return;
        }
        // The count restarts for each opened link, so POLL_MAX applies per order.
        mPollCount = 0;
        pollOrder(orderId);
    }

    private void pollOrder(final String orderId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The destroyed check runs here and again in the reply, since removing callbacks
                // cannot stop a request already sent.
                if (mDestroyed) {
                    return;
                }
                // Counted when each query is sent; for example, if the 100th reply is not paid,
                // polling ends.
                mPollCount++;
                queryOrder(orderId, new OrderStatusListener() {
                    @Override
                    public void onStatus(int status) {
                        if (mDestroyed) {
                            return;
                        }
                        if (status == ORDER_PAID) {
                            SdkManager.getInstance().sendPayEvent("event_pay_result", "0", getPayRouteType());
                            payCallBack(2000, orderId);
                        } else if (status == ORDER_CLOSED || mPollCount >= POLL_MAX) {
                            SdkManager.getInstance().sendPayEvent("event_pay_result", "1", getPayRouteType());
                            payCallBack(2001, ResUtils.getString(getActivity(), "pay_failed"));
                        } else {
                            // Unpaid (0) or a failed query (-1) below the limit: query again after
                            // another interval.
                            pollOrder(orderId);
                        }
                    }
                });
            }
        }, POLL_INTERVAL_MS);
    }

    interface OrderStatusListener {
        /** The order's status, or -1 when the query failed. */
        void onStatus(int status);
    }

    /** One signed status query of an order at the pay domain. */
    static void queryOrder(String orderId, final OrderStatusListener listener) {
        // Uses a fresh map without the base parameters, since this static method has no presenter
        // state; only appId, orderId and timestamp are signed.
        Map<String, String> params = new HashMap<>();
        params.put("appId", SdkManager.getInstance().getConfig().getAppId());
        params.put("orderId", orderId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("signature", sign(params));
        HttpHelper.getInstance().getPayRequest(ORDER_STATUS_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // A missing code counts as -1 and fails; a missing status in data also gives -1,
                // so callers poll again.
                if (object.optInt("code", -1) == 0 && object.has("data")) {
                    listener.onStatus(object.getJSONObject("data").optInt("status", -1));
                } else {
                    listener.onStatus(-1);
                }
            }

            @Override
            public void failed(int code, String msg) {
                listener.onStatus(-1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set first, then pending runnables are dropped; replies still in flight see
        // the flag and stop.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
