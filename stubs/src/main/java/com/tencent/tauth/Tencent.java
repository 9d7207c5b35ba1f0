/* Stand-in for Tencent's QQ sign-in SDK (com.tencent.tauth), only what the QQ login path needs:
   login starts the QQ app (package com.tencent.mobileqq) for a result when it is installed; the
   app answers RESULT_OK with the extra "qq_answer" (JSON: openid, access_token, expires_in),
   and onActivityResultData reads that answer from the activity result and hands it on. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 3120;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Returns 0 when the QQ app was started, -1 (and onError) when it could not be. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // When QQ is missing this stub fails at once through onError, whereas the QQ SDK falls
        // back to a web sign-in page.
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed"));
            return -1;
        }
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("client_id", appId).putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("qq_answer");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onError(new UiError(-4, "no answer from QQ"));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad answer from QQ"));
        }
        return true;
    }
}
