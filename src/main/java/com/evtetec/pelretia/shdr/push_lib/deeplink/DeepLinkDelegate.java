/*
 * Turns a flagged deep-link intent into a start of the matching activity. handle skips an intent
 * whose timestamp was already handled, strips the scheme from the URI, picks the first matching
 * entry from the config's list and starts an explicit intent for that entry's class. When nothing
 * matches, the config's DeepLinkIntentProvider, if present, handles the link itself. The last
 * handled timestamp survives recreation only if the host calls onSaveInstanceState and later
 * onCreate before handle.
 */
package com.evtetec.pelretia.shdr.push_lib.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtetec.pelretia.shdr.push_lib.JPushConfig;
import com.evtetec.pelretia.shdr.push_lib.deeplink.model.DeepLinkEntry;
import com.evtetec.pelretia.shdr.push_lib.service.model.PushDeepLinkModel;
import com.evtetec.pelretia.shdr.push_lib.utils.PushUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeepLinkDelegate {

    public static final String PUSH_NOTIFICATION_DATA = "push_notification_data";
    public static final String IS_DEEP_LINK_FLAG = "is_deep_link_flag";
    public static final String DEEPLINK_TIMESTAMP = "deeplink_timestamp";
    public static final String APPLIED_DEEPLINK_TIMESTAMP = "applied_deeplink_timestamp";

    private final List<DeepLinkEntry> registry;
    private final DeepLinkIntentProvider intentProvider;
    /**
     * -1 means no deep link has been handled yet. handle writes the timestamp even when no
     * activity gets started.
     */
    private long deeplinkTimestamp = -1;

    @Inject
    public DeepLinkDelegate(JPushConfig jPushConfig) {
        registry = jPushConfig.getDeepLinkEntryList();
        intentProvider = jPushConfig.getDeepLinkIntentProvider();
    }

    public void handle(Activity activity) {
        Intent intent = activity.getIntent();
        if (shouldHandleDeeplink(intent)) {
            Uri deeplink = intent.getData();
            if (deeplink != null) {
                deeplinkTimestamp = intent.getLongExtra(DEEPLINK_TIMESTAMP, -1);
                Intent pushIntent = getDeeplinkIntent(activity, deeplink);
                if (pushIntent != null) {
                    activity.startActivity(pushIntent);
                }
            }
        }
    }

    private boolean shouldHandleDeeplink(Intent intent) {
        // For example, an intent with the flag set and timestamp 1500 is handled once, and a
        // redelivery carrying 1500 is skipped. An intent without the timestamp reads -1 and is
        // never treated as a repeat.
        return intent.getBooleanExtra(IS_DEEP_LINK_FLAG, false) && !isSameDeeplink(intent);
    }

    private boolean isSameDeeplink(Intent intent) {
        return deeplinkTimestamp != -1 && deeplinkTimestamp == intent.getLongExtra(DEEPLINK_TIMESTAMP, -1);
    }

    public void onCreate(Bundle bundle) {
        if (null != bundle) {
            long timestamp = bundle.getLong(APPLIED_DEEPLINK_TIMESTAMP, -1);

            // Keeps the current value when the bundle holds no saved timestamp.
            if (timestamp != -1) {
                deeplinkTimestamp = timestamp;
            }
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putLong(APPLIED_DEEPLINK_TIMESTAMP, deeplinkTimestamp);
    }

    private Intent getDeeplinkIntent(Activity activity, Uri deepLink) {
        Intent target = null;
        Intent source = activity.getIntent();
        String deepLinkURL = PushUtil.removeDeepLinkScheme(activity, deepLink.toString());
        DeepLinkEntry entry = findDeepLinkEntry(deepLinkURL);

        if (entry != null) {
            Class<?> klazz = entry.getActivityClass();
            target = new Intent(activity, klazz);
            target.setAction(source.getAction());
            target.setData(deepLink);

            PushDeepLinkModel pushData = (PushDeepLinkModel) source.getSerializableExtra(PUSH_NOTIFICATION_DATA);
            if (pushData != null) {
                target.putExtra(PUSH_NOTIFICATION_DATA, pushData);
            }
            target.putExtra(IS_DEEP_LINK_FLAG, true);

            // Forwarding the result lets the target reply directly to whoever started this
            // activity for result. setFlags replaces any other flags on target.
            if (activity.getCallingActivity() != null) {
                // Deeplink activity has been started for result
                target.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
        } else if (intentProvider != null) {
            // This branch leaves target null, so handle starts nothing and the provider alone acts
            // on the link.
            intentProvider.handleDeepLinking(activity, deepLink);
        }

        return target;
    }

    private DeepLinkEntry findDeepLinkEntry(String deepLink) {
        DeepLinkEntry entry = null;

        // Registry order settles overlaps, so the first entry whose matches accepts the URL wins.
        // An empty list yields null.
        for (DeepLinkEntry each : registry) {
            if (each.matches(deepLink)) {
                entry = each;
                break;
            }
        }

        return entry;
    }
}
