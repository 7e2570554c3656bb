/*
 * Stand-in for com.brinetec.android.plugin.util.ResourceUtils of the Brinetec payment plugin core, which no
 * file holds: the plugin finds its resources by name in the host app's package.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(identifier(context, name, "string"));
    }

    public static int getDrawable(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int getDrawableId(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int getStyle(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static View inflate(Context context, String layoutName) {
        return LayoutInflater.from(context).inflate(identifier(context, layoutName, "layout"), null);
    }

    public static View inflateLayout(Context context, String layoutName) {
        return inflate(context, layoutName);
    }
}
