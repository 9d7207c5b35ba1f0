/*
 * Provides the SDK's login helpers: pre-fetching a phone number through OneKeyLoginManager,
 * silently logging in with a stored auto-login session key, turning a login response into the
 * LoginUserModel held by SdkManager, and keeping a local account history in shared preferences
 * under "supreme_login_history". Auto login posts the key, then parseAutoLoginSuccessResult opens
 * the real-name dialog, finishes the login, or falls back to the login dialog. The history is a
 * JSON array of HistoryAccountModel with the newest entry last and at most ten entries. Migration
 * helpers copy older cache formats into that key, and getAutoHistoryModel picks which session key
 * to try, preferring the old single-key cache.
 */
package com.fenletix.supremesdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONArray;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkActionDelegate {
    //闪验预取号
    public static void initShanYan(final Activity mActivity, String appId) {
        // Only init status 1022 goes on to fetch the phone info; any other status leaves the
        // number unfetched and the config-success flag untouched.
        OneKeyLoginManager.getInstance().init(mActivity, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                if (1022 == code) {
                    getShanYanPhoneNumber();
                }
            }
        });
    }

    //闪验取号
    private static void getShanYanPhoneNumber() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // The cached number, protocol name and URL are set before
                // setShanYanConfigSuccess(true), so a JSON parse failure leaves the flag unset.
                if (code == 1022) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        SdkManager.getInstance().getLoginCachesModel().setShanYanNumber(jsonResult.optString("number"));
                        SdkManager.getInstance().getLoginCachesModel().setShanYanName(jsonResult.optString("protocolName"));
                        SdkManager.getInstance().getLoginCachesModel().setShanYanUrl(jsonResult.optString("protocolUrl"));
                        SdkManager.getInstance().getViewManager().getLoginSwitchModel().setShanYanConfigSuccess(true);
                    } catch (JSONException e) {
                        Logger.showLogI("shan yan parse json exception");
                    }
                } else {
                    Logger.showLogI("shan yan get phone failed" + result);
                }
            }
        });
    }

    //自动登录（无loading版）
    public static void autoLoginWithNoPage(final HistoryAccountModel model, final Activity activity) {
        // Form for /authen/autoLogin.json; apart from appId, the session key, device ID, OS
        // version and device type, every value is a fixed constant.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("appId", SdkManager.getInstance().getConfig().getAppId());
        requestMap.put("areaId", "");
        requestMap.put("productId", "");
        requestMap.put("productVersion", "");
        requestMap.put("version", "21");
        requestMap.put("autoLoginSessionKey", model.mAutoSessionKey);
        requestMap.put("locale", "zh_CN");
        requestMap.put("tag", "20");
        requestMap.put("frameType", "3");
        requestMap.put("notgt", "1");
        requestMap.put("authenSource", "1");
        requestMap.put("supremesdk", "1");
        requestMap.put("Gversion", "23");
        // Sends an empty device ID when the env pool has no device_id.
        requestMap.put("deviceID", EnvPool.getInstance().getStringEnv("device_id", ""));
        requestMap.put("OSType", "android");
        requestMap.put("OSVersion", Build.VERSION.RELEASE);
        requestMap.put("MobileType", Utils.getDeviceType());
        requestMap.put("sdkType", "supremesdk");
        requestMap.put("SdkVersion", "2.18.1");
        HttpHelper.getInstance().getLoginRequest("/authen/autoLogin.json", requestMap, new PackNetCallBack() {
            @Override
            public void success(JSONObject jsonObject) throws JSONException {
                // The old v1 session key is cleared on both success and failure, so after any
                // completed request getOldVersionHistory returns null and the v1 key is not tried
                // again.
                SpUtils.clearOldV1SpString(activity, "auto_login_session_key", "");
                SdkActionDelegate.parseAutoLoginSuccessResult(model, jsonObject, activity);
            }

            @Override
            public void failed(int code, String msg) {
                SpUtils.clearOldV1SpString(activity, "auto_login_session_key", "");
                DialogManager.getInstance().dismiss();
                SdkManager.getInstance().showToast(activity, msg);
                // When saved new-format accounts exist, setLogoutCall(true) is set before login()
                // is called; with an empty history login() runs without that flag.
                List<HistoryAccountModel> newVersionHistory = getNewVersionHistory(activity);
                if (!newVersionHistory.isEmpty()) {
                    SdkManager.getInstance().getViewManager().setLogoutCall(true);
                }
                SdkManager.getInstance().login();
            }
        });
    }

    /**
     * Appends the code in parentheses unless the SDK param gs_supreme_is_show_code is false, and
     * it defaults to true; for example ("Failed", 5) gives "Failed(5)".
     */
    public static String showCodeOrMessage(String msg, int code) {
        if (PackUtils.getInstance().getSDKParams().getBoolean("gs_supreme_is_show_code", true).booleanValue()) {
            return msg + "(" + code + ")";
        } else {
            return msg;
        }
    }

    private static void parseAutoLoginSuccessResult(HistoryAccountModel model, JSONObject jsonObject, Activity activity) throws JSONException {
        // getInt and getString throw JSONException when the field is missing, and that exception
        // leaves success() for the callback to handle.
        int returnCode = jsonObject.getInt("return_code");
        String returnMessage = jsonObject.getString("return_message");
        if (returnCode == 0) {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            //缓存登录参数
            SdkActionDelegate.parseLoginDataToUserModel(dataJsonObject, model.getType());

            // The user model is stored before this check, so both branches see it; a
            // RealNameStatus of 0 shows the real-name view instead of finishing the login.
            if (dataJsonObject.getInt("RealNameStatus") == 0) {//需要弹出实名认证框
                DialogManager.getInstance().dismiss();
                SdkManager.getInstance().getViewManager().setViewType(ViewManager.VIEW_TYPE_REAL_NAME);
                SdkManager.getInstance().showLoginDialog("real_name", false, false);
            } else {//代表登陆成功
                // Finishing order: send the events, write the account into the local history, show
                // the tips dialog, then report code 1000 with the data JSON through the UI-thread
                // callback.
                SdkManager.getInstance().sendBaseEvent("event_law_verified_confirm_result", "0", jsonObject.toString());
                //保存登录参数账号到本地
                SdkActionDelegate.saveLoginDataToLocal(activity);
                SdkManager.getInstance().sendAccountEvent("event_login_auto", "0", dataJsonObject.toString());
                DialogManager.getInstance().showDialogTips();
                SdkManager.getInstance().callBackRunOnUiThread(1000, dataJsonObject.toString());
            }
        } else {//登陆失败 需要弹出登陆框
            DialogManager.getInstance().dismiss();
            SdkManager.getInstance().showToast(activity, returnMessage);
            // This return code reopens the login dialog directly. Any other code takes the same
            // path as failed(), and then shows a second toast with the code appended by
            // showCodeOrMessage.
            if (returnCode == -10515005) {
                SdkManager.getInstance().showLoginDialog("login", true, false);
            } else {
                List<HistoryAccountModel> newVersionHistory = getNewVersionHistory(activity);
                if (!newVersionHistory.isEmpty()) {
                    SdkManager.getInstance().getViewManager().setLogoutCall(true);
                }
                SdkManager.getInstance().login();
                SdkManager.getInstance().showToast(activity, showCodeOrMessage(returnMessage, returnCode));
            }
        }
    }

    /**
     * Builds a new model on each call. optInt gives 0 and optString gives "" for absent fields. An
     * outType of 0 means the type is inferred from the response; any other value is used as given.
     */
    public static void parseLoginDataToUserModel(JSONObject object, int outType) {
        LoginUserModel userModel = new LoginUserModel();
        userModel.setIsAdult(object.optInt("isAdult"));
        userModel.setUserAge(object.optInt("userAge"));
        userModel.setTgt(object.optString("tgt"));
        userModel.setSndaId(object.optString("sndaId"));
        userModel.setAutoLoginSessionKey(object.optString("autoLoginSessionKey"));
        userModel.setTicket(object.optString("ticket"));
        if (outType == 0) {//0.代表默认登陆时需要判断登陆方式
            refreshLoginUserModel(userModel, object);
        } else {//其他类型 直接使用用传递过来的登陆方式
            // Name source by type: displayName for account and phone logins, nickname for QQ and
            // WeChat.
            if (outType == LoginUserModel.TYPE_ACCOUNT_LOGIN || outType == LoginUserModel.TYPE_PHONE_LOGIN) {
                userModel.setAccountName(object.optString("displayName"));
            }
            if (outType == LoginUserModel.TYPE_QQ_LOGIN || outType == LoginUserModel.TYPE_WECHAT_LOGIN) {
                userModel.setAccountName(object.optString("nickname"));
            }
            if (outType == LoginUserModel.TYPE_SHAN_YAN_LOGIN) {
                // Falls back from mobile to displayName to inputUserId. For example, an empty
                // mobile and a displayName of "abc" give "abc".
                String mobile = object.optString("mobile");
                if (TextUtils.isEmpty(mobile)) {
                    mobile = object.optString("displayName");
                }
                mobile = TextUtils.isEmpty(mobile) ? object.optString("inputUserId") : mobile;
                userModel.setAccountName(mobile);
            }
            userModel.setType(outType);
        }
        SdkManager.getInstance().setLoginModel(userModel);
    }

    /**
     * The checks run in order and later ones overwrite earlier ones. thirdPartyId sets QQ or
     * WeChat, an inputUserId starting with "1" overrides it as a phone login, and the account
     * branch runs only while getType() is still 0. For example, thirdPartyId 312 with inputUserId
     * "138…" ends as a phone login named by displayName.
     */
    private static void refreshLoginUserModel(LoginUserModel userModel, JSONObject object) {
        // An absent thirdPartyId becomes "0", which matches neither branch.
        String thirdPartyId = String.valueOf(object.optInt("thirdPartyId"));
        if (thirdPartyId.equals("312")) {
            userModel.setType(LoginUserModel.TYPE_QQ_LOGIN);
            userModel.setAccountName(object.optString("nickname"));
        } else if (thirdPartyId.equals("313")) {
            userModel.setType(LoginUserModel.TYPE_WECHAT_LOGIN);
            userModel.setAccountName(object.optString("nickname"));
        }
        String inputUserId = object.optString("inputUserId");
        if (!TextUtils.isEmpty(inputUserId) && inputUserId.substring(0, 1).equals("1")) {//手机号登陆处理
            userModel.setType(LoginUserModel.TYPE_PHONE_LOGIN);
            userModel.setAccountName(object.optString("displayName"));
        }
        if (userModel.getType() == 0) {//账号登陆处理
            userModel.setType(LoginUserModel.TYPE_ACCOUNT_LOGIN);
            userModel.setAccountName(object.optString("displayName"));
        }
    }

    /**
     * Copies the current login model into a history entry. An empty preference starts a
     * one-element array, and anything else is merged by refreshHistoryModel.
     */
    public static void saveLoginDataToLocal(Activity activity) {
        String spString = SpUtils.getSpString(activity.getApplicationContext(), "supreme_login_history", "");
        LoginUserModel userModel = SdkManager.getInstance().getLoginModel();
        HistoryAccountModel accountModel = new HistoryAccountModel();
        accountModel.setAccountName(userModel.getAccountName());
        accountModel.setType(userModel.getType());
        accountModel.setSndaId(userModel.getSndaId());
        accountModel.setAutoSessionKey(userModel.getAutoLoginSessionKey());
        accountModel.setPassword("79ed79");

        if (TextUtils.isEmpty(spString)) {
            JSONArray array = new JSONArray();
            array.add(accountModel);
            String historyJSON = JSON.toJSONString(array);
            Logger.showLogI("sp json=" + historyJSON);
            SpUtils.setSpString(activity.getApplicationContext(), "supreme_login_history", historyJSON);
        } else {
            refreshHistoryModel(spString, userModel, accountModel, activity);
        }
    }

    private static void refreshHistoryModel(String spString, LoginUserModel userModel, HistoryAccountModel accountModel, Activity activity) {
        JSONArray array = JSON.parseArray(spString);
        // Any earlier entry with the same sndaId is removed and the new one appended, keeping the
        // newest last. Above ten entries, index 0 (the oldest) is dropped. For example, ten
        // entries with no match become eleven, then ten again.
        int matchIndex = -1;
        for (int i = 0; i < array.size(); i++) {
            HistoryAccountModel tempModel = JSON.parseObject(array.getString(i), HistoryAccountModel.class);
            if (userModel.getSndaId().equals(tempModel.getSndaId())) {
                matchIndex = i;
                break;
            }
        }
        if (matchIndex != -1) {
            array.remove(matchIndex);
        }
        array.add(accountModel);
        if (array.size() > 10) {
            array.remove(0);
        }
        String historyJSON = JSON.toJSONString(array);
        Logger.showLogI("sp json=" + historyJSON);
        SpUtils.setSpString(activity.getApplicationContext(), "supreme_login_history", historyJSON);
    }

    //针对老版本之前v1版本SDK 缓存做兼容 本地只存储autoLoginSessionKey
    public static HistoryAccountModel getOldVersionHistory(Activity activity) {
        // Returns a model holding only the session key. The value "supreme_sdk_2.0" counts as no
        // key, as does an empty value.
        String autoSessionKey = SpUtils.getOldV1SpString(activity, "auto_login_session_key", "");
        if (!TextUtils.isEmpty(autoSessionKey) && !autoSessionKey.equals("supreme_sdk_2.0")) {
            HistoryAccountModel accountModel = new HistoryAccountModel();
            accountModel.mAutoSessionKey = autoSessionKey;
            return accountModel;
        } else {
            return null;
        }
    }

    //针对老版本TuTang版本SD缓存 转成SDK新版本缓存格式
    public static void checkTuTangHistoryAndSave(Activity activity) {
        // Takes the "models" array from the wrapper object and writes it to the new key, replacing
        // any history already there, then clears the old key.
        String historyJson = SpUtils.getTutangSpString(activity, "tutang_login_history", "");
        if (TextUtils.isEmpty(historyJson)) {
            return;
        }
        JSONArray tutangArray = JSON.parseObject(historyJson).getJSONArray("models");
        SpUtils.setSpString(activity, "supreme_login_history", JSON.toJSONString(tutangArray));
        SpUtils.clearTuTangSpString(activity, "tutang_login_history", "");
    }

    //针对老Sdk v2版本 缓存格式转版 转成SDK新版本缓存格式
    public static void checkSdkOldV2VersionHistoryAndSave(Activity activity) {
        // Copies only while the new key is empty, so existing new-format history is never
        // overwritten. The old key is cleared only after a copy.
        String historyJson = SpUtils.getOldV2SpString(activity, Utils.getCompanyName() + "_login_history", "");
        String newVersionHistoryJson = SpUtils.getSpString(activity, "supreme_login_history", "");
        if (!TextUtils.isEmpty(newVersionHistoryJson)) {
            return;
        }
        if (!TextUtils.isEmpty(historyJson)) {
            SpUtils.setSpString(activity, "supreme_login_history", historyJson);
            SpUtils.clearOldV2SpString(activity, Utils.getCompanyName() + "_login_history", "");
        }
    }

    public static List<HistoryAccountModel> getNewVersionHistory(Activity activity) {
        String spString = SpUtils.getSpString(activity, "supreme_login_history", "");
        List<HistoryAccountModel> models = new ArrayList<>();
        if (!TextUtils.isEmpty(spString)) {
            JSONArray historyArray = null;
            // The stored value is either a plain array or an object wrapping "models". In the
            // second case the array is extracted and written back, so later reads parse it
            // directly.
            try {
                historyArray = JSON.parseArray(spString);
            } catch (Exception e) {
                historyArray = JSON.parseObject(spString).getJSONArray("models");
                SpUtils.setSpString(activity, "supreme_login_history", JSON.toJSONString(historyArray));
            }
            for (int i = 0; i < historyArray.size(); i++) {
                // Each element is serialized again and bound to HistoryAccountModel.
                HistoryAccountModel model = JSON.parseObject(JSON.toJSONString(historyArray.get(i)), HistoryAccountModel.class);
                models.add(model);
            }
        }
        return models;
    }

    public static void getAssetsConfig(final Context context) {
        // Reads the asset on a single background thread. shutdown() still lets the queued task run
        // but refuses new tasks.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Logger.showLogD("获取assets  initServer.json配置");
                String assetJson = Utils.readAssetFile(context, "sdk/initServer.json");
                if (!TextUtils.isEmpty(assetJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(assetJson);
                        JSONObject returnObject = new JSONObject();
                        // A file that already has return_code and return_message is cached as is.
                        // Otherwise it is wrapped with return_code "0", return_message "0" and
                        // data set to the file object, so the cached config has the same shape
                        // either way.
                        if (jsonObject.has("return_code") && (jsonObject.has("return_message"))) {
                            SdkManager.getInstance().setCacheLoginConfig(context, assetJson);
                        } else {
                            returnObject.put("return_code", "0");
                            returnObject.put("return_message", "0");
                            returnObject.put("data", jsonObject);
                            SdkManager.getInstance().setCacheLoginConfig(context, returnObject.toString());
                        }
                    } catch (JSONException e) {
                        Logger.showLogD("获取assets  initServer.json配置解析错误");
                    }
                }
            }
        });
        executorService.shutdown();
    }

    /*
     *@method     获取历史登陆的账号
     * @params   Activity
     * @return   HistoryAccountModel
     */
    public static HistoryAccountModel getAutoHistoryModel(Activity activity) {
        // The old v1 key wins when present. Otherwise the last, newest history entry is used, and
        // null is returned when neither exists.
        HistoryAccountModel oldHistoryModel = getOldVersionHistory(activity);
        if (oldHistoryModel != null) {
            return oldHistoryModel;
        }
        List<HistoryAccountModel> newHistoryModels = getNewVersionHistory(activity);
        if (!newHistoryModels.isEmpty()) {
            //最新的登陆模型在列表的最后一个元素
            return newHistoryModels.get(newHistoryModels.size() - 1);
        }
        return null;
    }
}
