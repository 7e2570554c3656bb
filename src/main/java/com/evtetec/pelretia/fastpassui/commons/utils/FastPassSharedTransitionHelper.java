/*
 * Reports whether the device runs API level 21, Lollipop, or newer.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

import android.os.Build;

public class FastPassSharedTransitionHelper {

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
