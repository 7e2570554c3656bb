/*
 * Checks three PlayerUtils helpers under Robolectric: formatting milliseconds as clock text,
 * finding an Activity behind wrapped contexts, and mapping the active network to the NO_NETWORK,
 * NETWORK_CLOSED, NETWORK_MOBILE and NETWORK_UNKNOWN codes. Each network case is set on the shadow
 * ConnectivityManager just before its assertion, so each assertion reads only the state set right
 * before it. JobRun.closeScreens runs after every test.
 */
package com.evtetec.pelretia.media_player_lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerUtilsTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void stringForTimeShowsHoursOnlyFromOneHour() {
        // Negative times show as 00:00. 65,999 ms is 65 whole seconds, so the fraction is dropped
        // and the text reads 01:05, not 01:06.
        assertEquals("00:00", PlayerUtils.stringForTime(-5));
        assertEquals("01:05", PlayerUtils.stringForTime(65_999));
        // 3,601,000 ms is one hour and one second. The hour field appears only from here on, and
        // it is not zero-padded.
        assertEquals("1:00:01", PlayerUtils.stringForTime(3_601_000));
    }

    @Test
    public void scanForActivityUnwrapsContexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Two wrapper layers still lead to the activity, so the helper looks past every layer, not
        // just the first. A plain Application is not an Activity and gives null.
        assertSame(activity, PlayerUtils.scanForActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(PlayerUtils.scanForActivity(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);

        // No active network at all gives NO_NETWORK.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(PlayerUtils.NO_NETWORK, PlayerUtils.getNetworkType(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        // An active network that is present but disconnected is NETWORK_CLOSED, even though its
        // type is Wi-Fi.
        assertEquals(PlayerUtils.NETWORK_CLOSED, PlayerUtils.getNetworkType(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        assertEquals(PlayerUtils.NETWORK_MOBILE, PlayerUtils.getNetworkType(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_BLUETOOTH, 0, true,
                NetworkInfo.State.CONNECTED));
        // A connected Bluetooth network is not one of the mapped types, so it gives
        // NETWORK_UNKNOWN.
        assertEquals(PlayerUtils.NETWORK_UNKNOWN, PlayerUtils.getNetworkType(context));
    }
}
