/*
 * Drives login from the stored account history. init loads the saved accounts newest first, masks
 * the names of TYPE_SHAN_YAN_LOGIN accounts and shortens the passwords of account-login entries,
 * and the view picks one into mModel through setModel or getModel. autoLogin signs in with that
 * account's auto-login session key, while accountLogin sends its name and password. Both pass
 * success data to refreshCacheUserModelAndIsGoToRealNamePage from the parent class and report
 * errors to loginCallBack as 1001, which only ends loading and toasts. deleteLocalAccountHistory
 * removes an account from both the shown list and the history JSON kept in shared preferences.
 */
package com.fenletix.supremesdk.presenter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONArray;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.listener.HistoryView;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPresenter extends BaseLoginPresenter<HistoryView> {

    private static final String ACCOUNT_LOGIN_ROUTE= "/authen/staticLogin.json";
    /**
     * Account chosen by the view; autoLogin and accountLogin read this field directly, so it must
     * be set, or created through getModel, before either is called.
     */
    private HistoryAccountModel mModel;
    /**
     * Display list built by init, newest account first.
     */
    private List<HistoryAccountModel> mModelList;

    public HistoryPresenter(HistoryView mView) {
        super(mView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mModelList = new ArrayList<>();
        // The loop walks from the last stored entry back to index 0, so stored entries [A, B, C]
        // become the list [C, B, A].
        List<HistoryAccountModel> historyAccountModels = SdkActionDelegate.getNewVersionHistory(activity);
        //历史记录取出来是从别到新展示的，为了用户体验，改为最新置顶展示
        for (int i = historyAccountModels.size(); i > 0 ; i--) {
            HistoryAccountModel model = historyAccountModels.get(i -1);

            //展示帐号屏蔽
                if (model.getType() == LoginUserModel.TYPE_SHAN_YAN_LOGIN) {
                    // Masking keeps characters 0-2 and 7-10, so an 11-digit name 13812345678 shows
                    // as 138****5678; a name shorter than 11 characters makes substring throw.
                    String accountName = model.getAccountName();

                    model.setAccountName(accountName.substring(0,3)
                            + "****"
                            + accountName.substring(7,11));
                }
            if (model.getType() == LoginUserModel.TYPE_ACCOUNT_LOGIN){
                // Keeps only the first six characters of the password on the model object itself;
                // a shorter password makes substring throw.
                model.setPassword(model.getPassword().substring(0,6));
            }

            mModelList.add(model);
        }

    }

    /**
     * Lazily creates an empty list, so callers get a non-null list even before init.
     */
    public List<HistoryAccountModel> getModelList() {
        if (mModelList == null) {
            mModelList =  new ArrayList<>();
        }
        return mModelList;
    }

    public void setModelList(List<HistoryAccountModel> modelList) {
        this.mModelList = modelList;
    }

    public HistoryAccountModel getModel() {
        if (mModel == null) {
            mModel =  new HistoryAccountModel();
        }
        return mModel;
    }

    public void setModel(HistoryAccountModel model) {
        this.mModel = model;
    }


    /**
     * Removes the model from the shown list by equals, and from storage by sndaId, taking only the
     * first stored entry with that id; model.getSndaId() must be non-null. If no stored entry
     * matches, the history is written back unchanged.
     */
    public void deleteLocalAccountHistory(HistoryAccountModel model) {
        mModelList.remove(model);
        // Reads through the application context and writes back through the activity below; both
        // use the supreme_login_history key.
        String accountHistory = SpUtils.getSpString(mActivity.getApplicationContext(), "supreme_login_history", "");
        JSONArray jsonArray = JSON.parseArray(accountHistory);

        int deleteIndex = -1;
        for (int i = 0; i < jsonArray.size(); i++) {
            HistoryAccountModel storedModel = JSON.parseObject(jsonArray.getString(i), HistoryAccountModel.class);
            if (model.getSndaId().equals(storedModel.getSndaId())) {
                deleteIndex = i;
                break;
            }
        }
        if (deleteIndex != -1) {
            jsonArray.remove(deleteIndex);
        }

        String json = JSON.toJSONString(jsonArray);
        // the stored history holds credentials, so only its size is logged
        Logger.showLogI("sp history size=" + jsonArray.size());
        SpUtils.setSpString(mActivity, "supreme_login_history", json);
    }

    /**
     * Unlike accountLogin, no isLogging guard is applied here, so each call starts its own
     * request.
     */
    public void autoLogin(Activity activity) {
        mView.startLoading();

        // Builds its parameters from scratch instead of copying mBaseMap, so appId from the config
        // is sent but channelId is not.
        Map<String,String> params = new HashMap<>();
        params.put("appId", SdkManager.getInstance().getConfig().getAppId());
        params.put("areaId", "");
        params.put("productId", "");
        params.put("productVersion", "");
        params.put("version", "21");
        // The session key is the one saved with the history entry; the device id is read from
        // EnvPool with an empty default.
        params.put("autoLoginSessionKey", mModel.mAutoSessionKey);
        params.put("locale", "zh_CN");
        params.put("tag", "20");
        params.put("frameType", "3");
        params.put("notgt", "1");
        params.put("authenSource", "1");
        params.put("supremesdk", "1");
        params.put("Gversion" , "23");
        params.put("deviceID", EnvPool.getInstance().getStringEnv("device_id", ""));
        params.put("OSType" , "android");
        params.put("OSVersion", Build.VERSION.RELEASE);
        params.put("MobileType", Utils.getDeviceType());
        params.put("sdkType", "supremesdk");
        params.put("SdkVersion", "2.18.1");

        // Sends a GET to the auto-login route, while accountLogin posts to the static login route.
        HttpHelper.getInstance().getLoginRequest("/authen/autoLogin.json", params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") ==0) {

                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_login_history_account", "0", data.toString());
                    //更新用户信息
                    refreshCacheUserModelAndIsGoToRealNamePage(data,mModel.getType());
                } else {
                    //出错
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    // The switch to the login page happens after loginCallBack has already ended
                    // loading and shown the toast.
                    if(object.getInt("return_code") == -10515005){
                        mView.showLoginPage();
                    }
                    SdkManager.getInstance().sendAccountEvent("event_login_history_account", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_history_account", "1", msg);
            }
        });
    }

    /**
     * isLogging is set before validation and cleared again if the name or password is empty, so an
     * empty form returns silently with no loading indicator or toast.
     */
    public void accountLogin() {
        if (isLogging) {
            showFastClick();
            return;
        }

        isLogging = true;

        if (TextUtils.isEmpty(mModel.getAccountName()) || TextUtils.isEmpty(mModel.getPassword())) {
            isLogging = false;
            return;
        }
        mView.startLoading();

        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);

        params.put("productId", "");
        params.put("productVersion", Utils.getVerName(mActivity));
        // Name and password are trimmed before sending, so leading or trailing spaces in the
        // stored values are not sent.
        params.put("inputUserId", mModel.getAccountName().trim());
        params.put("password",  mModel.getPassword().trim());
        params.put("version", "21");
        params.put("locale", "zh_CN");
        params.put("tag", "20");
        params.put("frameType", "3");
        params.put("autoLoginFlag", "1");
        params.put("authenSource", "1");
        params.put("supremesdk", "1");
        params.put("Gversion" , "23");

        HttpHelper.getInstance().postLoginRequest(ACCOUNT_LOGIN_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // Both outcomes reuse autoLogin's event name and status flags, so the two login
                // routes report identical events.
                if (object.has("return_code") && object.getInt("return_code") ==0) {

                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_login_history_account", "0", data.toString());
                    //更新用户信息
                    refreshCacheUserModelAndIsGoToRealNamePage(data,mModel.getType());
                } else {
                    //出错
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent("event_login_history_account", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_history_account", "1", msg);
            }
        });
    }

}
