/*
 * Maps a resource name and type to an id through Resources.getIdentifier in the context's package,
 * then turns that id into a string, drawable or colour where asked. Every lookup goes through
 * getIdentifier, so renaming a resource in the XML gives 0 here at run time instead of a build
 * error.
 */
package com.fenletix.supremesdk.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks the SDK's resources up by name in the context's own package, so the code needs no R class
 * of its own. A name that is not there gives 0 (ids), null (drawables) or "" (strings).
 */
public class ResUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name, "string");
        // The check is needed because Context.getString with id 0 would throw
        // Resources.NotFoundException instead of returning a text.
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // Resolved against the context's theme, so theme attributes inside the drawable are
        // applied.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getColorValue(Context context, String name) {
        return context.getResources().getColor(getColorId(context, name), context.getTheme());
    }

    /**
     * Makes the SDK's resources reachable from the activity before a page inflates. Here the SDK's
     * resources are packed into the app itself, so the activity's own resources already hold them
     * and there is nothing to add; the call only checks that one of them can be found.
     */
    public static void invokeResource(Context context) {
        if (context != null && getLayoutId(context, "supreme_activity_main_layout") == 0) {
            Logger.showLogE("supreme resources not found in " + context.getPackageName());
        }
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Uses the context's own package name, so lookups succeed only when the SDK's resources
        // are merged into that package, which is what invokeResource checks.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
