/*
 * Passes a flagged deep link intent to the configured DeepLinkIntentProvider, skipping it when its
 * timestamp equals the last one applied. The class is marked @Singleton and keeps that last
 * timestamp in a field. handle rejects intents that lack the flag or repeat the timestamp.
 * onSaveInstanceState and onCreate carry the timestamp through a saved bundle.
 */
package com.evtetec.pelretia.shdr.deeplink.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeepLinkDelegate {

    public static final String DEEPLINK_TIMESTAMP_KEY = "deeplink_timestamp";
    public static final String DEEPLINK_FLAG_KEY = "is_deep_link_flag";
    private static final String APPLIED_DEEPLINK_TIMESTAMP_KEY = "applied_deeplink_timestamp";

    private final DeepLinkIntentProvider intentProvider;

    /**
     * -1 means no link has been applied yet; it is also the default read when an intent has no
     * timestamp.
     */
    private long deeplinkTimestamp = -1;

    @Inject
    public DeepLinkDelegate(final DeeplinkConfig deeplinkConfig) {
        intentProvider = deeplinkConfig.getDeepLinkIntentProvider();
    }

    public void handle(final Activity activity) {
        final Intent intent = activity.getIntent();

        if (shouldHandleDeeplink(intent)) {
            final Uri data = intent.getData();

            if (data != null) {
                // The timestamp is stored before the provider runs, and even when there is no
                // provider. For example, the first handle with timestamp 1000 stores 1000, and a
                // second call with 1000 matches isSameDeeplink and does nothing.
                deeplinkTimestamp = intent.getLongExtra(DEEPLINK_TIMESTAMP_KEY, -1);

                if(intentProvider != null) {
                    intentProvider.handleDeepLinking(activity, data, intent.getExtras());
                }
            }
        }
    }

    private boolean shouldHandleDeeplink(final Intent intent) {
        return (intent.getBooleanExtra(DEEPLINK_FLAG_KEY, false) && !isSameDeeplink(intent));
    }

    private boolean isSameDeeplink(final Intent intent) {
        // A missing timestamp reads as -1; the stored -1 check stops a fresh delegate from
        // treating two missing timestamps as a match.
        return (deeplinkTimestamp != -1 && deeplinkTimestamp == intent.getLongExtra(DEEPLINK_TIMESTAMP_KEY, -1));
    }

    public void onCreate(final Bundle bundle) {
        if (bundle != null) {
            // A saved -1 is ignored, so restoring never clears a timestamp the delegate already
            // holds.
            long deeplinkTimestamp = bundle.getLong(APPLIED_DEEPLINK_TIMESTAMP_KEY, -1);

            if (deeplinkTimestamp != -1) {
                this.deeplinkTimestamp = deeplinkTimestamp;
            }
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        outState.putLong(APPLIED_DEEPLINK_TIMESTAMP_KEY, deeplinkTimestamp);
    }
}
