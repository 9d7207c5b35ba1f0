/*
 * Builds analytics events as a flat string map and hands them to a caller's callback as JSON with
 * result code 4000. The three public senders differ only in the type they stamp ("base", "account"
 * or "pay"). All of them route through one private builder, which also adds the logged-in user's
 * type when it is non-zero and a pay type found by matching text in the message. Without a
 * callback the event is dropped and nothing else happens.
 */
package com.fenletix.supremesdk.manager;

import android.text.TextUtils;

import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.model.ActionModel;

import java.util.HashMap;
import java.util.Map;

public class ActionEventManager {

    private ActionModel mActionModel;


    public ActionEventManager() {
        mActionModel = new ActionModel();
    }

    /**
     * 发送事件
     *
     * @param eventName       事件名
     * @param type            事件类型
     * @param message         消息
     * @param status          状态
     * @param supremeCallBack 回调
     */
    private void sendActionEvent(String eventName, String type, String message, String status, SupremeCallBack supremeCallBack) {
        // 判断是否有回调
        if (supremeCallBack == null) {
            // There is nowhere to deliver the event, so it is dropped silently and the caller gets
            // no signal.
            return;
        }
        // 如果内存空间为空的话，那么创建新的实体类
        if (mActionModel == null) {
            mActionModel = new ActionModel();
        }

        Map<String, String> map = new HashMap<String, String>();
        // Null or empty inputs become "", so the JSON always carries all four keys with string
        // values.
        map.put("message", TextUtils.isEmpty(message) ? "" : message);
        map.put("type", TextUtils.isEmpty(type) ? "" : type);
        map.put("status", TextUtils.isEmpty(status) ? "" : status);
        map.put("eventName", TextUtils.isEmpty(eventName) ? "" : eventName);
        // userType is added only for a non-zero login type, and getLoginModel() is read without a
        // null check, so a login model must be set before any event is sent.
        if (SdkManager.getInstance().getLoginModel().getType() != 0) {
            map.put("userType", String.valueOf(SdkManager.getInstance().getLoginModel().getType()));
        }
        // payType is always present, as "" when the message names no known type.
        map.put("payType", getPayType(message));

        // Delivery is synchronous on the caller's thread; 4000 is the code every event is reported
        // under.
        supremeCallBack.onResult(4000, JSON.toJSONString(map));
    }

    /**
     * 获取支付类型
     *
     * @param message
     */
    private String getPayType(String message) {
        String payType = "";
        if (TextUtils.isEmpty(message)) {
            return payType;
        }
        // 优先判断微信和支付宝类型二维码支付
        if (message.contains("payType:wxQR")) {
            payType = "wxQR";
        } else if (message.contains("payType:zfbQR")) {
            payType = "zfbQR";
        } else if (message.contains("payType:wx")) {
            payType = "wx";
        } else if (message.contains("payType:zfb")) {
            payType = "zfb";
        } else {
            // An unrecognised marker gives the same "" as an empty message.
            payType = "";
        }

        return payType;
    }


    /**
     * 基础统计
     *
     * @param eventName
     * @param message
     * @param status
     * @param supremeCallBack
     **/
    public void sendBaseEvent(String eventName, String message, String status, SupremeCallBack supremeCallBack) {
        sendActionEvent(eventName, "base", message, status, supremeCallBack);
    }

    /**
     * 账号统计
     *
     * @param eventName
     * @param message
     * @param status
     * @param supremeCallBack
     */
    public void sendAccountEvent(String eventName, String message, String status, SupremeCallBack supremeCallBack) {
        sendActionEvent(eventName, "account", message, status, supremeCallBack);
    }

    /**
     * 支付统计
     *
     * @param eventName
     * @param message
     * @param status
     * @param supremeCallBack
     */
    public void sendPayEvent(String eventName, String message, String status, SupremeCallBack supremeCallBack) {
        sendActionEvent(eventName, "pay", message, status, supremeCallBack);
    }
}
