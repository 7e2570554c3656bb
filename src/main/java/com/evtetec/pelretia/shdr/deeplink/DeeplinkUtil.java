/*
 * Starts activities for push links in a new task. One method opens a plain URL with ACTION_VIEW.
 * The other builds an ACTION_VIEW intent for a model's deep link URL and attaches the model marked
 * through-entry-point.
 */
package com.evtetec.pelretia.shdr.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

public class DeeplinkUtil {
    /**
     * Handles web urls
     */
    public static void handleWebUrlFlow(final Context context, final String url){
        final Uri uri = Uri.parse(url);
        if(uri != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from any Context, including one that
            // is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void handleDeepLinkFlow(Context context, PushDeepLinkModel pushDeepLinkModel) {

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent names no component, so the system resolves it from the URI; if that resolves
        // to the dispatcher, the marked model sends it through the entry point.
        final Uri deepLinkUrl = Uri.parse(pushDeepLinkModel.getDeeplinkUrl());

        intent.setData(deepLinkUrl);

        pushDeepLinkModel.setIsThroughEntryPoint(true);

        Bundle bundle = new Bundle();
        bundle.putSerializable("deeplink_model", pushDeepLinkModel);
        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

}
