/*
 * End-to-end tests that boot the full SHDRApplication against BackendStandIn, which is started
 * before each test and stopped after it. Before the page is queried, each test waits for the
 * database to initialize, fetches the remote config and grants location permission. The test then
 * opens HybridWebViewActivity on a backend-served URL, finds its BridgeWebView and calls the
 * isInLand bridge method through Page. The answer follows whatever GPS fix is set as last known at
 * the moment of the call. The last test drives GeofencingTask directly, to show that a polling
 * round without permission does not stop later rounds.
 */
package com.evtetec.shdr.geo_location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.shdr.geo_location.service.GeofencingTask;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-park detection: with the park bounds of the remote configuration, a page asking whether the guest is in the
 * park (the hybrid isInLand call) is told yes for a fix at the resort and no for one in the city.
 */
@RunWith(RobolectricTestRunner.class)
public class InParkLocationJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend is stopped, so the open page is gone before its
        // server stops.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void pageIsToldWhetherTheGuestIsInThePark() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // JobRun.until reports whether the condition came true. The assert makes a timeout fail at
        // this point rather than later at the bridge call.
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        // The remote config supplies the park bounds that isInLand is checked against.
        JobRun.fetchRemoteConfig();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        String url = BackendStandIn.baseUrl() + "/hybrid/live-video";
        // The activity is started with the target of the hybrid navigation entry for the URL, and
        // get() returns the running screen.
        Activity screen = JobRun.start(HybridWebViewActivity.class,
                JobRun.navigationEntries().getHybridWebViewNavigationEntry(url).getTarget()).get();
        BridgeWebView webView = find(screen.getWindow().getDecorView());
        assertNotNull(webView);
        Page page = new Page(webView);
        // Page is told the URL has loaded before any bridge call is made.
        page.loaded(url);

        // A fresh 10 m GPS fix at the resort is set just before the call, so the answer reflects
        // this fix.
        fix(app, 31.1434, 121.6580);
        String atTheResort = page.call("isInLand", "{}");
        // The answer is a string, so the test only checks that it contains the word. It also
        // passes the string as the failure message, so a failure shows the full answer.
        assertTrue(atTheResort, atTheResort.contains("true"));

        // A city-centre fix, tens of kilometres from the resort, so the same call must now answer
        // false.
        fix(app, 31.2304, 121.4737);
        String inTheCity = page.call("isInLand", "{}");
        assertTrue(inTheCity, inTheCity.contains("false"));
    }

    @Test
    public void yesterdaysFixAtTheResortCountsAsNoLocation() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        JobRun.fetchRemoteConfig();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String url = BackendStandIn.baseUrl() + "/hybrid/live-video";
        Activity screen = JobRun.start(HybridWebViewActivity.class,
                JobRun.navigationEntries().getHybridWebViewNavigationEntry(url).getTarget()).get();
        Page page = new Page(find(screen.getWindow().getDecorView()));
        page.loaded(url);

        Location yesterday = new Location(LocationManager.GPS_PROVIDER);
        yesterday.setLatitude(31.1434);
        yesterday.setLongitude(121.6580);
        yesterday.setAccuracy(10f);
        yesterday.setTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        // The wall-clock time is a day old while the elapsed-realtime stamp is current. The false
        // answer therefore shows that the fix's wall-clock age is enough to reject it.
        yesterday.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, yesterday);
        String answer = page.call("isInLand", "{}");
        assertTrue(answer, answer.contains("false"));
    }

    @Test
    public void pollingGoesOnAfterARoundWithoutPermission() {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // This round runs before any location permission has been granted.
        new GeofencingTask(app).getCurrentLocation(LocationManager.GPS_PROVIDER, app);

        // Fine location is granted only after the first round has already run without permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Advancing the main looper by one timer interval lets the next scheduled round run.
        shadowOf(Looper.getMainLooper()).idleFor(GeoLocationUtil.GEOFENCING_TIMER_INTERVAL, TimeUnit.MILLISECONDS);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS update listener registered in that later round shows that polling went on after
        // the round without permission.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Sets a fresh, 10 m GPS fix as the last known location, with both clocks set to now.
     */
    private static void fix(Context context, double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Searches the view tree depth-first and returns the first BridgeWebView found, or null when
     * there is none.
     */
    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
