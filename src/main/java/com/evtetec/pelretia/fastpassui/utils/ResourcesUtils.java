package com.evtetec.pelretia.fastpassui.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Reads resource values the Resources API has no direct getter for.
 */
public final class ResourcesUtils {

    private ResourcesUtils() {
    }

    /**
     * Reads a float resource, declared as {@code <item type="dimen" format="float">}.
     */
    public static float getFloat(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        return value.getFloat();
    }

    /**
     * A dimension in whole pixels, rounded as for a size.
     */
    public static int getDimen(Resources resources, int resId) {
        return resources.getDimensionPixelSize(resId);
    }
}
