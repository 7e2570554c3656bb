package com.evtetec.pelretia.tangram.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen width and density, taken from the context given to {@link #initWith(Context)}, or from
 * the system resources before that.
 */
public final class TangramViewMetrics {

    private static DisplayMetrics sMetrics;

    private TangramViewMetrics() {
    }

    public static void initWith(Context context) {
        if (context != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    private static DisplayMetrics metrics() {
        DisplayMetrics metrics = sMetrics;
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    public static float screenDensity() {
        return metrics().density;
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }
}
