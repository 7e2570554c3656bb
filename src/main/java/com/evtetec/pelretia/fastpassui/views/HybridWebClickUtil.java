/*
 * Maps a link URL to the Intent that opens it: app deep links go to DeepLinkDispatcherActivity,
 * phone, mail and SMS links to dial or send actions, and anything else to a view action. A null or
 * empty URL yields null.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

public class HybridWebClickUtil {

    public static Intent getHybridWebClickIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent;
        //deep link in hybrid
        if (url.startsWith("wdpr-shdr://hybrid?url=")) {
            // This branch is checked before the general deep-link prefix, which it also starts
            // with. The text after the prefix travels as the hybrid URL of a PushDeepLinkModel
            // under the deeplink_model extra, while the data URI uses the scheme from resources.
            intent = new Intent(context, DeepLinkDispatcherActivity.class);
            Uri uri = Uri.parse(context.getString(R.string.deeplink_shdr_scheme) + "://hybrid");
            intent.setData(uri);
            Bundle extras = new Bundle();
            PushDeepLinkModel pushDeepLinkModel = new PushDeepLinkModel();
            pushDeepLinkModel.setHybridUrl(url.substring("wdpr-shdr://hybrid?url=".length()));
            extras.putSerializable("deeplink_model", pushDeepLinkModel);
            intent.putExtras(extras);
        } else if (url.startsWith("wdpr-shdr://")) {
            intent = new Intent(context, DeepLinkDispatcherActivity.class);
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("tel:") && isTelephonyEnabled(context)) {
            // Reached only when a SIM is ready; otherwise a tel: link falls through to
            // ACTION_VIEW.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("mailto:") || url.startsWith("smsto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return intent;
    }

    private static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Only SIM_STATE_READY counts as enabled; a missing telephony service also returns false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

}
