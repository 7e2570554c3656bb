/*
 * Converts dp values to pixels using the screen density of a context.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;

/**
 * Conversions between dp and pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes the cast round to the nearest pixel, so 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }
}
