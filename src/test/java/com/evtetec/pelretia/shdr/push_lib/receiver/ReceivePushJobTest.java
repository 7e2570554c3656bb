/*
 * Drives the push flow end to end under Robolectric. First it checks that the push SDK has a
 * registration id and that the id is stored under reg_id. It then starts PushIntentService and
 * waits until the device record reaches BackendStandIn's store. Finally a notification is
 * delivered and opened, and the test follows it through the saved alert fields, a started intent
 * that resolves to DeepLinkDispatcherActivity, and the entry intent that activity starts with a
 * PushDeepLinkModel. Several steps finish on queued or background work, so the test idles the main
 * looper and polls with short sleeps rather than asserting at once.
 */
package com.evtetec.pelretia.shdr.push_lib.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.push_lib.service.PushIntentService;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

/**
 * The push SDK registers the device (its id reaches the push service) and a notification the user opens is
 * routed through the app's deep link dispatcher to the entry point with the push model.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed while BackendStandIn is still running, and it is stopped only after
        // that.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void registrationReachesServiceAndOpenedNotificationFollowsItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Idles the main looper so tasks queued on the main thread while the application started
        // have run before the registration id is read; that id must be non-empty and already saved
        // under reg_id.
        shadowOf(Looper.getMainLooper()).idle();
        String registrationId = JPushInterface.getRegistrationID(app);
        assertFalse(registrationId.isEmpty());
        assertEquals(registrationId, SharedPreferenceUtility.getString(app, "reg_id", ""));

        // The service is created and sent one start command by hand (flags 0, start id 1). The
        // device record is looked up in a loop below, so the upload is not expected to be finished
        // when startCommand returns.
        Robolectric.buildService(PushIntentService.class, new Intent(app, PushIntentService.class))
                .create().startCommand(0, 1);
        String deviceId = SharedPreferenceUtility.getString(app, "device_id", "");
        String device = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round. The loop stops as soon as the store returns a record for the stored device id; if
        // none arrives, assertNotNull fails.
        for (int i = 0; i < 100 && device == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            device = BackendStandIn.store().device(deviceId);
        }
        assertNotNull(device);
        // The record is checked as text and must contain the registration id; passing the record
        // as the message prints it on failure.
        assertTrue(device, device.contains(registrationId));

        // Deliver and open get the same title, extras JSON and message id, and open uses the id
        // that deliver returned. The extras carry the deep link and the message type that the
        // receiver is expected to save.
        int notificationId = JPushInterface.deliverNotification(app, "Park hours changed",
                "{\"deeplink-url\":\"wdpr-shdr://parkhours\",\"message.type\":\"parkInfo\"}", "42");
        JPushInterface.openNotification(app, notificationId, "Park hours changed",
                "{\"deeplink-url\":\"wdpr-shdr://parkhours\",\"message.type\":\"parkInfo\"}", "42");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Park hours changed", SharedPreferenceUtility.getString(app, "alert.message", ""));
        assertEquals("parkInfo", SharedPreferenceUtility.getString(app, "message.type", ""));

        // The first activity started after the open must carry the link as its data, and resolving
        // it through the package manager shows that the app routes this scheme to
        // DeepLinkDispatcherActivity.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Uri.parse("wdpr-shdr://parkhours"), view.getData());
        assertEquals(DeepLinkDispatcherActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // The dispatcher is built only once ParkApplication reports its database ready, or after
        // about ten seconds (200 rounds of 50 ms) if it never does. The loop itself does not fail.
        for (int i = 0; i < 200 && !((ParkApplication) app).isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // setup takes the dispatcher through create, start and resume. It must then start an entry
        // activity with the same link and a deeplink_model extra whose isThroughEntryPoint is
        // true.
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, view).setup();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertNotNull(entry);
        assertEquals(Uri.parse("wdpr-shdr://parkhours"), entry.getData());
        assertTrue(((PushDeepLinkModel) entry.getSerializableExtra("deeplink_model")).isThroughEntryPoint());
    }

    @Test
    public void openedNotificationWithAnUnreadablePayloadOpensTheAppAndKeepsItsAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // The extras are not JSON, yet opening the notification still starts an activity. That
        // activity's data is only the bare scheme, and the alert title is still saved.
        int notificationId = JPushInterface.deliverNotification(app, "Park hours changed", "deeplink=parkhours", "43");
        JPushInterface.openNotification(app, notificationId, "Park hours changed", "deeplink=parkhours", "43");
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Uri.parse("wdpr-shdr://"), view.getData());
        assertEquals("Park hours changed", SharedPreferenceUtility.getString(app, "alert.message", ""));
    }
}
