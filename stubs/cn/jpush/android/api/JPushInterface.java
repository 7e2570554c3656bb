/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK, which no registry serves.
 * There is no JPush server here: init gives this installation a registration id of its own and
 * broadcasts it as the SDK does, tags are kept on the device, and a push reaches the app only when
 * a test or the host calls deliverCustomMessage, deliverNotification or openNotification, which
 * broadcast the SDK's actions and extras to the app's own receivers. The phone makers' channels
 * (Huawei and others) are not there: a click reported for them is only logged.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_NEXT_ID = "next_id";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Gives the installation its registration id on first use and broadcasts it, as the SDK does
     * once it has registered.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            registrationId = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, registrationId);
        broadcast(context, ACTION_REGISTRATION_ID, extras);
    }

    /**
     * Empty until init has run.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Reports a click on a notification that came through a phone maker's channel.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        log("notification opened: msgId=" + msgId + ", channel=" + whichPushSDK);
    }

    /**
     * Replaces the device's tags.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags == null ? new HashSet<String>() : new HashSet<>(tags)).apply();
        log("setTags #" + sequence + ": " + tags);
    }

    /**
     * Delivers a custom (in-app) message with its extras JSON, as the SDK broadcasts one.
     */
    public static void deliverCustomMessage(Context context, String message, String extras) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MESSAGE, message);
        bundle.putString(EXTRA_EXTRA, extras);
        bundle.putString(EXTRA_MSG_ID, nextMessageId(context));
        broadcast(context, ACTION_MESSAGE_RECEIVED, bundle);
    }

    /**
     * Delivers a notification (alert text and extras JSON); returns its notification id.
     */
    public static int deliverNotification(Context context, String alert, String extras, String msgId) {
        int notificationId = (int) (Long.parseLong(nextMessageId(context)) & 0x7fffffff);
        Bundle bundle = notificationBundle(alert, extras, msgId);
        bundle.putInt(EXTRA_NOTIFICATION_ID, notificationId);
        broadcast(context, ACTION_NOTIFICATION_RECEIVED, bundle);
        return notificationId;
    }

    /**
     * The user opens a delivered notification.
     */
    public static void openNotification(Context context, int notificationId, String alert, String extras, String msgId) {
        Bundle bundle = notificationBundle(alert, extras, msgId);
        bundle.putInt(EXTRA_NOTIFICATION_ID, notificationId);
        broadcast(context, ACTION_NOTIFICATION_OPENED, bundle);
    }

    private static Bundle notificationBundle(String alert, String extras, String msgId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ALERT, alert);
        bundle.putString(EXTRA_EXTRA, extras);
        bundle.putString(EXTRA_MSG_ID, msgId);
        return bundle;
    }

    private static String nextMessageId(Context context) {
        SharedPreferences prefs = prefs(context);
        long next = prefs.getLong(KEY_NEXT_ID, 1);
        prefs.edit().putLong(KEY_NEXT_ID, next + 1).apply();
        return Long.toString(next);
    }

    private static void broadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
