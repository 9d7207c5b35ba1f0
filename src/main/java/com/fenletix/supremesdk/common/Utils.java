/*
 * Small Android helpers: reading an asset as text, device and app version details sent with
 * logins, dp to pixel conversion and hiding the soft keyboard.
 */
package com.fenletix.supremesdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    /** The text of a file in the assets; an empty string when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the whole file is gathered before
            // decoding, so a UTF-8 character split across two 4096-byte reads still decodes
            // correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.showLogI("read asset " + fileName + " failed: " + e.getMessage());
            return "";
        }
    }

    /** The device model sent with a login. */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /** The maker's name; the v2 SDK kept its history under "<company>_login_history". */
    public static String getCompanyName() {
        return "fenletix";
    }

    /** The game's version name; empty when unknown. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input manager or no view, nothing is done; the view's window token tells the
        // manager which window's keyboard to hide.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
