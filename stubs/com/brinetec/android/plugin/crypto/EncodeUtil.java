/*
 * Stand-in for com.brinetec.android.plugin.crypto.EncodeUtil of the Brinetec payment plugin core, which no
 * file holds: Base64 (no line breaks) for binary values passed to and from the plugin pages.
 */
package com.brinetec.android.plugin.crypto;

import android.util.Base64;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
