/*
 * Resolves resources by name at run time through Resources.getIdentifier with the app's package
 * name, so the module needs no generated R class.
 */
package com.dranenor.antiaddiction;

import android.content.Context;

/** Resources of the anti-addiction module, looked up by name in the app's package. */
public class ResUtils {

    /**
     * Returns 0 when no resource has that name and type. getString and getColorValue pass that 0
     * on, and the resource lookup then throws Resources.NotFoundException.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static int getColorValue(Context context, String name) {
        return context.getResources().getColor(getIdentifier(context, name, "color"), context.getTheme());
    }
}
