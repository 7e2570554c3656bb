/*
 * Debounces clicks: isFastClick returns true when called again within intervalMillis of the last
 * accepted call, using one static timestamp shared process-wide.
 */
package com.evtetec.pelretia.support.util;

public final class FastClick {

    public static final FastClick INSTANCE = new FastClick();

    private static long lastClickTime;

    private FastClick() {
    }

    public final boolean isFastClick(final int intervalMillis) {
        final long now = System.currentTimeMillis();
        final long diff = now - lastClickTime;
        if (diff < 0 || diff > intervalMillis) {
            lastClickTime = now;
            return false;
        }
        return true;
    }

}
