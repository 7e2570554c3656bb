/*
 * Dispatches push SDK broadcasts by action. A registration stores a non-empty id under "reg_id",
 * and a custom message is sent again as a local broadcast. An opened notification is parsed into a
 * PushDeepLinkModel, routed through DeeplinkUtil and recorded in preferences.
 * Received-notification, rich-push and connection actions are only logged, as is any other action.
 * Every branch runs inside one catch-all, so a missing extras bundle or a failing handler ends in
 * a printed stack trace rather than escaping onReceive.
 */
package com.evtetec.pelretia.shdr.push_lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkUtil;
import com.evtetec.pelretia.shdr.push_lib.LocalBroadcastManager;
import com.evtetec.pelretia.shdr.push_lib.R;
import com.evtetec.pelretia.shdr.push_lib.utils.PushUtil;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DisneyPushReceiver extends BroadcastReceiver {

    private static final String TAG = DisneyPushReceiver.class.getName();


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked, so every broadcast has all of its
            // extras read, including a parse of the extra JSON.
            Log.d(TAG, "[DisneyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

                Log.d(TAG, "[DisneyReceiver] Registration Id : " + regId);
                // An empty or missing id leaves any earlier stored value untouched.
                if (!TextUtils.isEmpty(regId)) {
                    SharedPreferenceUtility.putString(context.getApplicationContext(), "reg_id", regId);
                }

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[DisneyReceiver] receives customized message: " + bundle.getString("cn.jpush.android.MESSAGE"));

                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[DisneyReceiver] receives notification");
                // getInt gives 0 when the id is absent; the value is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[DisneyReceiver] notification ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[DisneyReceiver] open the notification");
                // Open the notification via Deeplink

                String deepLinkExtraString = bundle.getString("cn.jpush.android.EXTRA");

                // "Null" is the literal text stored as message.type when the payload carries no
                // message type.
                String messageType = "Null";

                PushDeepLinkModel pushDeepLinkModel = null;
                try {
                    // A malformed payload throws JsonParseException, which is logged and leaves
                    // the model null.
                    pushDeepLinkModel = GsonInstrumentation.fromJson(new Gson(), bundle.getString("cn.jpush.android.EXTRA"), PushDeepLinkModel.class);
                } catch (JsonParseException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
                // A missing or unreadable payload opens the app like a payload without a link.
                if (pushDeepLinkModel == null) {
                    pushDeepLinkModel = new PushDeepLinkModel();
                }
                if (!TextUtils.isEmpty(pushDeepLinkModel.getMessageType())) {
                    messageType = pushDeepLinkModel.getMessageType();
                }
                String onesourceid = pushDeepLinkModel.getOnesourceId();
                // Both checks look for the key text anywhere in the raw extra string, and web-url
                // is tested first; for example {"hybrid-url":"a","web-url":"b"} opens b as a web
                // URL.
                if (! TextUtils.isEmpty(deepLinkExtraString) && deepLinkExtraString.contains("web-url")) {
                    DeeplinkUtil.handleWebUrlFlow(context, pushDeepLinkModel.getWebUrl());
                } else if (! TextUtils.isEmpty(deepLinkExtraString) && deepLinkExtraString.contains("hybrid-url")) {
                    // A hybrid link overwrites any deep link URL with the scheme string plus
                    // "://hybrid"; the parsed hybrid-url value stays in the model for the handler.
                    pushDeepLinkModel.setDeeplinkUrl(context.getString(R.string.deeplink_shdr_scheme)
                            + "://hybrid");
                    DeeplinkUtil.handleDeepLinkFlow(context, pushDeepLinkModel);
                } else {
                    // Without a deep link URL the model gets the bare scheme plus "://", so the
                    // handler still receives a URL to open.
                    if (TextUtils.isEmpty(pushDeepLinkModel.getDeeplinkUrl())){
                        pushDeepLinkModel.setDeeplinkUrl(context.getString(R.string.deeplink_shdr_scheme)
                                + "://");
                    }
                    DeeplinkUtil.handleDeepLinkFlow(context, pushDeepLinkModel);
                }

                // The alert text, message type and message id are recorded for every opened
                // notification, after routing has been started.
                SharedPreferenceUtility.putString(context, "alert.message", bundle.getString("cn.jpush.android.ALERT"));
                SharedPreferenceUtility.putString(context, "message.type", messageType);
                SharedPreferenceUtility.putString(context, "message.id", bundle.getString("cn.jpush.android.MSG_ID"));
                // An empty id leaves the previously stored onesourceid in place instead of
                // clearing it.
                if (!TextUtils.isEmpty(onesourceid)){
                    SharedPreferenceUtility.putString(context, "onesourceid", onesourceid);                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[DisneyReceiver] receives RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[DisneyReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                Log.d(TAG, "[DisneyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send the Message data by broadcast
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // The message text is always forwarded; the raw extra string is attached only when it
        // parses as a JSON object with at least one key.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        if (!PushUtil.isEmpty(extras)) {
            try {
                // Unparseable extras are dropped and the broadcast still goes out with the message
                // alone.
                JSONObject extraJson = JSONObjectInstrumentation.init(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
        // The intent goes through LocalBroadcastManager.getInstance(context) rather than
        // Context.sendBroadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    /**
     * Builds a log string with one "\nkey:..., value:..." line per extra; the notification id is
     * read as an int and the connection flag as a boolean because getString returns null for
     * values of those types.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds no line at all, only an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = JSONObjectInstrumentation.init(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each top-level key of the extra JSON gets its own line, so {"a":1} adds
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged and contributes no lines.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
