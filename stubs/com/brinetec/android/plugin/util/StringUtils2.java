/*
 * Stand-in for com.brinetec.android.plugin.util.StringUtils2 of the Brinetec payment plugin core, which no
 * file holds.
 */
package com.brinetec.android.plugin.util;

import java.util.Map;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
