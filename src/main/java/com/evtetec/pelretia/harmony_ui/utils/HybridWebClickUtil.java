/*
 * Turns a URL from web content into an Intent chosen by prefix, and returns null for a null or
 * empty URL. The app's hybrid deep link becomes a dispatcher intent that carries the embedded URL.
 * Other app-scheme links go to the same dispatcher unchanged. tel: opens the dialer only with a
 * ready SIM, mailto: and smsto: use SENDTO, and anything else uses ACTION_VIEW.
 */
package com.evtetec.pelretia.harmony_ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

public class HybridWebClickUtil {

    public static Intent getHybridWebClickIntent(Context context, String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent;
        // This branch must come before the general scheme check, because hybrid links also start
        // with that prefix.
        if (url.startsWith("wdpr-shdr://hybrid?url=")) {
            intent = new Intent(context, DeepLinkDispatcherActivity.class);

            intent.setData(Uri.parse(context.getString(R.string.deeplink_shdr_scheme)+"://hybrid"));
            Bundle bundle = new Bundle();
            PushDeepLinkModel deeplinkModel = new PushDeepLinkModel();
            // Everything after "?url=" is passed on verbatim as the hybrid URL, without
            // URL-decoding.
            String tmpUrl = url.substring("wdpr-shdr://hybrid?url=".length());

            deeplinkModel.setHybridUrl(tmpUrl);
            bundle.putSerializable("deeplink_model", deeplinkModel);
            intent.putExtras(bundle);
        } else if (url.startsWith("wdpr-shdr://")) {
            intent = new Intent(context, DeepLinkDispatcherActivity.class);
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("tel:") && isTelephonyEnabled(context)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("mailto:") || url.startsWith("smsto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        return intent;
    }

    private static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Telephony counts as enabled only when the service exists and the SIM state is READY.
        return telephonyManager != null && (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
    }
}
