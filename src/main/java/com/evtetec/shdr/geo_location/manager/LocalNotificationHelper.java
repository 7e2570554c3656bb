/*
 * Lazily created singleton that posts low-importance notifications on a single channel. The
 * three-argument send takes the next id under the instance lock and delegates to the four-argument
 * send. That send does nothing while the static isEnabled flag is off or context is null, creates
 * the channel on Android 8 and later, and posts an auto-cancelling notification that expands to
 * the full message.
 */
package com.evtetec.shdr.geo_location.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evtetec.shdr.geo_location.R;

/**
 * Posts local notifications that trace geofencing (downloads, fixes, entered geofences). They are
 * shown only while isEnabled is set, which GeoLocationUtil does in in-park test mode.
 */
public class LocalNotificationHelper {

    private static final String CHANNEL_ID = "geofencing_check";

    /**
     * Read on each send, so clearing it stops later posts but leaves notifications already shown.
     */
    public static boolean isEnabled;

    private static LocalNotificationHelper instance;

    private int nextNotificationId = 1;

    private LocalNotificationHelper() {
    }

    public static synchronized LocalNotificationHelper getInstance() {
        if (instance == null) {
            instance = new LocalNotificationHelper();
        }
        return instance;
    }

    /**
     * Each call posts a notification of its own.
     */
    public void sendLocalNotification(Context context, String title, String message) {
        int notificationId;
        synchronized (this) {
            // The increment happens under the lock so concurrent callers never get the same id.
            // For example, the first two calls get ids 1 and 2.
            notificationId = nextNotificationId++;
        }
        sendLocalNotification(context, title, message, notificationId);
    }

    /**
     * Posts under notificationId, replacing an earlier notification with the same id.
     */
    public void sendLocalNotification(Context context, String title, String message, int notificationId) {
        if (!isEnabled || context == null) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform accepts creating a channel that already exists, so this runs on every
            // post.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Geofencing",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
