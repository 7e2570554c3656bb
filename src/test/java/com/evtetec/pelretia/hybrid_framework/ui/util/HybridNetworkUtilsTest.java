/*
 * Checks how HybridNetworkUtils.getNetworkType names the active connection. Each case sets the
 * ConnectivityManager shadow's active NetworkInfo with a chosen state, transport type and subtype,
 * then reads the result. Wi-Fi gives WIFI, and mobile is named by radio generation (LTE 4G, HSPAP
 * 3G, EDGE 2G). An unknown mobile subtype gives NetworkType.MOBILE, and a disconnected network
 * gives NA even on Wi-Fi.
 */
package com.evtetec.pelretia.hybrid_framework.ui.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evtetec.pelretia.hybrid_framework.model.response.NetworkResponse.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridNetworkUtilsTest {

    /**
     * NetworkInfo and its type constants are deprecated in newer Android releases, so the warning
     * is suppressed for this helper.
     */
    @SuppressWarnings("deprecation")
    private static NetworkType typeWith(NetworkInfo.State state, int type, int subtype) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only two detailed states are used: CONNECTED maps to CONNECTED, and any other state maps
        // to DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Availability is always passed as true, so in the disconnected case only the state makes
        // the result NA.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, type, subtype, true, state));
        return HybridNetworkUtils.getNetworkType(context);
    }

    @Test
    public void connectionIsNamedByTransportAndMobileGeneration() {
        assertEquals("WIFI", typeWith(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI, 0).getName());
        assertEquals("4G", typeWith(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE).getName());
        assertEquals("3G", typeWith(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_HSPAP).getName());
        assertEquals("2G", typeWith(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE).getName());
        // Compared as enum constants rather than by name, for the unknown mobile subtype and for
        // the disconnected case.
        assertEquals(NetworkType.MOBILE, typeWith(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertEquals(NetworkType.NA, typeWith(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0));
    }
}
