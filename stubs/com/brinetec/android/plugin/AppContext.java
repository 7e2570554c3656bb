/*
 * Stand-in for com.brinetec.android.plugin.AppContext of the Brinetec payment plugin core, which no file
 * holds: the application context the plugin works with, set when the plugin is opened.
 */
package com.brinetec.android.plugin;

import android.content.Context;

public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
