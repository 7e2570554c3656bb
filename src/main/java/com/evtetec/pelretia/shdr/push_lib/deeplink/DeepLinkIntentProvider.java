/*
 * Fallback for deep links that no registered entry matches, receiving the activity and the full
 * URI.
 */
package com.evtetec.pelretia.shdr.push_lib.deeplink;

import android.app.Activity;
import android.net.Uri;

public interface DeepLinkIntentProvider {

    void handleDeepLinking(Activity activity, Uri deepLink);
}
