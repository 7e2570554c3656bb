/*
 * Stand-in for com.brinetec.android.plugin.util.StringUtils of the Brinetec payment plugin core, which no
 * file holds.
 */
package com.brinetec.android.plugin.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(double[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmptyArray(Object[] values) {
        return values == null || values.length == 0;
    }
}
