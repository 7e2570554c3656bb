/*
 * Tests the push receiver through the push SDK under Robolectric. Notification opens and custom
 * messages are fed through JPushInterface, and the main looper is idled so the resulting
 * broadcasts and activity starts run before the assertions. The tests check that registration ids
 * reach the device sync, which link an opened notification launches, which values are kept in
 * shared preferences, and that custom messages are relayed as local broadcasts.
 */
package com.evtetec.pelretia.shdr.push_lib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManagerImpl;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneyPushReceiverTest {

    // The manifest registers DisneyPushReceiver for the push SDK's actions.
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdReachesTheDeviceSyncAndAnEmptyOneKeepsIt() throws Exception {
        // Each sync call is recorded as "registrationId|platform".
        final List<String> sent = new ArrayList<>();
        // noCache and preload return the same fake, so any chained call still ends in the
        // recording syncDeviceInfo.
        PushManagerImpl pushManager = new PushManagerImpl(app, new PushApiClient() {
            @Override
            public void syncDeviceInfo(String registrationId, String platform, String deviceId, String locale) {
                sent.add(registrationId + "|" + platform);
            }

            @Override
            public PushApiClient noCache() {
                return this;
            }

            @Override
            public PushApiClient preload() {
                return this;
            }
        });

        // Idling the main looper after init lets the registration complete, so a non-empty id
        // exists before the empty one is sent.
        JPushInterface.init(app);
        ShadowLooper.idleMainLooper();
        String registrationId = JPushInterface.getRegistrationID(app);
        assertFalse(registrationId.isEmpty());

        // The empty-id registration intent goes straight to the receiver, bypassing the SDK.
        Intent empty = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        empty.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "");
        new DisneyPushReceiver().onReceive(app, empty);

        // The sync still sends the earlier id with platform "Android", so the empty id did not
        // overwrite it.
        pushManager.syncDeviceInfo();
        assertEquals(registrationId + "|Android", sent.get(0));
    }

    @Test
    public void openedNotificationFollowsWebThenHybridThenDeepLink() {
        // When the payload has both a web URL and a hybrid URL, the web URL wins and opens as a
        // plain ACTION_VIEW intent with no extras.
        JPushInterface.openNotification(app, 1, "Parade at 3", "{\"web-url\":\"https://example.org/a\",\"hybrid-url\":\"h\"}", "m1");
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/a", web.getDataString());
        assertNull(web.getExtras());

        // A hybrid URL alone opens the app's hybrid deep link. The URL travels in a
        // PushDeepLinkModel extra marked as coming through the entry point.
        JPushInterface.openNotification(app, 2, "Try it", "{\"hybrid-url\":\"https://example.org/h\",\"onesourceid\":\"os-1\"}", "m2");
        ShadowLooper.idleMainLooper();
        Intent hybrid = shadowOf(app).getNextStartedActivity();
        assertEquals("wdpr-shdr://hybrid", hybrid.getDataString());
        PushDeepLinkModel model = (PushDeepLinkModel) hybrid.getSerializableExtra("deeplink_model");
        assertTrue(model.isThroughEntryPoint());
        assertEquals("https://example.org/h", model.getHybridUrl());

        // A payload with no URL at all opens the app's root deep link.
        JPushInterface.openNotification(app, 3, "Hello", "{\"message.type\":\"promo\"}", "m3");
        ShadowLooper.idleMainLooper();
        assertEquals("wdpr-shdr://", shadowOf(app).getNextStartedActivity().getDataString());

        // The last open's alert, type and id are kept; a payload without onesourceid keeps the earlier one.
        assertEquals("Hello", SharedPreferenceUtility.getString(app, "alert.message", null));
        assertEquals("promo", SharedPreferenceUtility.getString(app, "message.type", null));
        assertEquals("m3", SharedPreferenceUtility.getString(app, "message.id", null));
        assertEquals("os-1", SharedPreferenceUtility.getString(app, "onesourceid", null));

        // A deeplink-url opens exactly as given. A payload with no message.type stores the literal
        // "Null" for it.
        JPushInterface.openNotification(app, 4, "Bye", "{\"deeplink-url\":\"wdpr-shdr://fastpass\"}", "m4");
        ShadowLooper.idleMainLooper();
        assertEquals("wdpr-shdr://fastpass", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("Null", SharedPreferenceUtility.getString(app, "message.type", null));
    }

    @Test
    public void customMessageIsRelayedInsideTheAppWithNonEmptyExtrasOnly() {
        // Collects relayed intents in arrival order from the app's local broadcasts.
        final List<Intent> relayed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));

        // The second message's extras are "{}", which counts as empty. Both messages are relayed,
        // but only the first carries an "extras" value.
        JPushInterface.deliverCustomMessage(app, "wait times changed", "{\"park\":\"shdr\"}");
        JPushInterface.deliverCustomMessage(app, "ping", "{}");
        ShadowLooper.idleMainLooper();

        assertEquals(2, relayed.size());
        assertEquals("wait times changed", relayed.get(0).getStringExtra("message"));
        assertEquals("{\"park\":\"shdr\"}", relayed.get(0).getStringExtra("extras"));
        assertEquals("ping", relayed.get(1).getStringExtra("message"));
        assertFalse(relayed.get(1).hasExtra("extras"));
    }
}
