// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served by any registry):
// keeps the application context the map classes load resources from.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * The context given to initialize, or null before it is called.
     */
    public static Context getContext() {
        return context;
    }
}
