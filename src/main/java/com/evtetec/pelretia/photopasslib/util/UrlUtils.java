/*
 * Offers a static check that a string is a non-empty http or https URL that java.net.URL can also
 * parse.
 */
package com.evtetec.pelretia.photopasslib.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evtetec.pelretia.dlog.DLog;

import java.net.URL;

public class UrlUtils {

    public static boolean verifyNetworkMediaUrl(String originalUrl) {

        if (TextUtils.isEmpty(originalUrl) || !URLUtil.isNetworkUrl(originalUrl)) {
            return false;
        }
        try {
            new URL(originalUrl);
            return true;
        } catch (Exception e) {
            // A parse failure is logged and falls through to false instead of propagating.
            DLog.e("Invalid URL: %s", originalUrl);
        }
        return false;
    }

}
