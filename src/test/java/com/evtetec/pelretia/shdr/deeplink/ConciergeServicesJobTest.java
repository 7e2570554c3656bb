package com.evtetec.pelretia.shdr.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendStandIn;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;

/**
 * The concierge services link opens the concierge pages the stand-in's remote settings name; their map button opens
 * the map of the concierge attractions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConciergeServicesJobTest {

    /**
     * Each test gets a freshly started backend, and tearDown stops it after closing any screens
     * the test opened.
     */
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
        // Waits at most 200 passes of 50 ms, about 10 s, idling the main looper each time so
        // posted work can run. The loop itself asserts nothing.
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
        // The url is the assertion message, so a failure shows what was actually started.
        assertTrue(started.getStringExtra("hybrid_url"), started.getStringExtra("hybrid_url").endsWith("/hybrid/concierge"));

        // The hybrid screen is built from the exact intent the dispatcher started, so it receives
        // the same hybrid_url extra.
        HybridWebViewActivity pages = Robolectric.buildActivity(HybridWebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is looked up by type in the decor view tree, not by id.
        WebView web = find(pages.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/hybrid/concierge"));

        // the page's "See the map" (its bridge call, as its script sends it) opens the map of the concierge attractions
        FacilityJobs.syncFacilities((SHDRApplication) app);
        HybridTestSupport.Page page = new HybridTestSupport.Page((BridgeWebView) web);
        // The page is first marked as loaded at the WebView's last url, then the bridge call is
        // made.
        page.loaded(shadowOf(web).getLastLoadedUrl());
        page.call("showMapView", "{\"from\":\"dcs\",\"data\":{\"productTypeID\":\"disney-concierge-services\","
                + "\"packageID\":\"ticket-group-disney-concierge-services-standard\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(DCSMapActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(DCSMapActivity.class, map).setup().get();
        // JobRun.until polls the condition. The screen's current text is the message if the title
        // never appears.
        assertTrue(JobRun.text(mapScreen), JobRun.until(() -> JobRun.text(mapScreen).contains("Concierge attractions")));
        // its close button shows an image
        assertNotNull(((ImageView) mapScreen.findViewById(R.id.closeImage)).getDrawable());
        // with their pins on it: some pixel of the map is not the blank map's, and each pin is a shape down to the
        // point it marks (its bitmap's bottom middle)
        MapView pins = mapScreen.findViewById(R.id.map_view);
        // Draws the MapView into an ARGB_8888 bitmap and compares each pixel with the top-left
        // one; any difference counts as drawn content. createBitmap throws
        // IllegalArgumentException if the view still has zero width or height.
        assertTrue(JobRun.until(() -> {
            Bitmap shot = Bitmap.createBitmap(pins.getWidth(), pins.getHeight(), Bitmap.Config.ARGB_8888);
            pins.draw(new Canvas(shot));
            int[] pixels = new int[pins.getWidth() * pins.getHeight()];
            shot.getPixels(pixels, 0, pins.getWidth(), 0, 0, pins.getWidth(), pins.getHeight());
            return Arrays.stream(pixels).anyMatch(p -> p != pixels[0]);
        }));
        // BaiduMap's private overlays list is read by reflection; each overlay is cast to Marker,
        // so any other overlay type throws ClassCastException.
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        for (Object pin : (List<?>) overlays.get(pins.getMap())) {
            Bitmap icon = ((Marker) pin).getIcon().getBitmap();
            // Alpha 255 at the bottom middle means the pin is fully opaque where it marks its
            // point. For a 48×64 icon, that is pixel (24, 63).
            assertEquals(255, Color.alpha(icon.getPixel(icon.getWidth() / 2, icon.getHeight() - 1)));
        }
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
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
