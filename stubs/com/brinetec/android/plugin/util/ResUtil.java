/*
 * Stand-in for com.brinetec.android.plugin.util.ResUtil of the Brinetec payment plugin core, which no file
 * holds.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;

public final class ResUtil {
    private ResUtil() {
    }

    public static String getString(Context context, String name) {
        return ResourceUtils.getString(context, name);
    }
}
