package com.evtetec.pelretia.analytics;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Screen and action tracking from the program's start: what the splash and the activity callbacks track goes
 * through the app's AnalyticsHelper and the Adobe library to the collection server (the stand-in), with the app's
 * context data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdobeRequestHandler.class, instrumentedPackages = "com.adobe.mobile")
public class AnalyticsTrackingJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void theSplashStateReachesTheCollectionServerWithItsContextData() {
        // the system keeps the network's state as a sticky broadcast; the Adobe library sends only once it has it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ProgramStart phone = ProgramStart.launchToHome(true);
        assertTrue(BackendStandIn.store().analyticsHits().toString(),
                phone.until(() -> hit("pageName", "content/splash") != null, 10000));

        Map<String, String> splash = hit("pageName", "content/splash");
        assertEquals("shdrconsumer", splash.get("suites"));
        assertEquals("SHDRConsumer", splash.get("c.store"));
        assertEquals("Android", splash.get("c.site"));
        // no guest is signed in
        assertEquals("SwidNotPassed", splash.get("c.swid"));
        assertNotNull(splash.get("c.buildinfo"));

        // an action: the first consented resume tracks the app coming to the foreground
        Map<String, String> foreground = hit("c.a.action", "Foreground");
        assertNotNull(BackendStandIn.store().analyticsHits().toString(), foreground);
        assertEquals("Lifetime", foreground.get("c.link.category"));
    }

    private static Map<String, String> hit(String name, String value) {
        for (Map<String, String> hit : BackendStandIn.store().analyticsHits()) {
            if (value.equals(hit.get(name))) {
                return hit;
            }
        }
        return null;
    }
}
