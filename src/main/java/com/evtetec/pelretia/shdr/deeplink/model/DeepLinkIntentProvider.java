/*
 * Receives the calling activity, a deep link URI and the intent's extras; DeepLinkDelegate calls
 * it only for flagged links that do not repeat the last timestamp.
 */
package com.evtetec.pelretia.shdr.deeplink.model;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public interface DeepLinkIntentProvider {

    void handleDeepLinking(final Activity activity, Uri data, Bundle bundle);
}
