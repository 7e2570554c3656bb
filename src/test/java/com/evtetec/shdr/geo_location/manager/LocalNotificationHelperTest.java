/*
 * Robolectric tests of LocalNotificationHelper's singleton. Its static isEnabled flag decides
 * whether anything is posted, and tearDown resets the flag so it does not carry into other tests.
 * Without an id, each message gets its own notification; messages sent with the same id replace
 * one another.
 */
package com.evtetec.shdr.geo_location.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalNotificationHelperTest {

    /**
     * JUnit creates a new instance for each test, so both fields are read fresh from that test's
     * Robolectric application.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        LocalNotificationHelper.isEnabled = false;
    }

    @Test
    public void nothingIsPostedOutsideTestMode() {
        LocalNotificationHelper.isEnabled = false;

        LocalNotificationHelper.getInstance().sendLocalNotification(context, "Geofencing Check", "Entered");

        // With the flag off, nothing reaches the notification manager.
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void eachMessageGetsItsOwnNotificationUnlessAnIdIsGiven() {
        LocalNotificationHelper.isEnabled = true;
        LocalNotificationHelper helper = LocalNotificationHelper.getInstance();

        helper.sendLocalNotification(context, "GeofencingTask", "run~");
        helper.sendLocalNotification(context, "GeofencingTask", "run~");
        helper.sendLocalNotification(context, "POI Download", "total 3 POIs.", 0);
        helper.sendLocalNotification(context, "POI Download", "total 4 POIs.", 0);

        // The two messages without an id make two notifications, and the two sent with id 0 share
        // one, so 2 + 1 = 3.
        assertEquals(3, shadowOf(notificationManager).size());
        // "android.text" is the extras key that holds a notification's text. Id 0 holds the later
        // message, so the second post replaced the first.
        assertEquals("total 4 POIs.", shadowOf(notificationManager).getNotification(0)
                .extras.getCharSequence("android.text").toString());
    }
}
