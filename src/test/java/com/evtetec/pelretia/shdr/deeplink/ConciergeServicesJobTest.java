package com.evtetec.pelretia.shdr.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;

/**
 * The concierge services link opens the concierge pages the stand-in's remote settings name; their map button opens
 * the map of the concierge attractions.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeServicesJobTest {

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
    public void conciergeLinkOpensTheConciergePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && !((ParkApplication) app).isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent started = null;
        // the link does nothing until the remote settings (with the concierge entry) have arrived
        for (int i = 0; i < 100 && started == null; i++) {
            Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://dcs")).addCategory(Intent.CATEGORY_BROWSABLE)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(HybridWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("hybrid_url"), started.getStringExtra("hybrid_url").endsWith("/hybrid/concierge"));

        HybridWebViewActivity pages = Robolectric.buildActivity(HybridWebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(pages.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/hybrid/concierge"));

        // the page's "See the map" (its bridge call, as its script sends it) opens the map of the concierge attractions
        FacilityJobs.syncFacilities((SHDRApplication) app);
        HybridTestSupport.Page page = new HybridTestSupport.Page((BridgeWebView) web);
        page.loaded(shadowOf(web).getLastLoadedUrl());
        page.call("showMapView", "{\"from\":\"dcs\",\"data\":{\"productTypeID\":\"disney-concierge-services\","
                + "\"packageID\":\"ticket-group-disney-concierge-services-standard\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(DCSMapActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(DCSMapActivity.class, map).setup().get();
        assertTrue(JobRun.text(mapScreen), JobRun.until(() -> JobRun.text(mapScreen).contains("Concierge attractions")));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
