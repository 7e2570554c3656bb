/*
 * Runs the travel-guide and book-hotels dashboard cards against BackendStandIn and checks that
 * each card's navigation intent, once started, loads a backend hybrid page into a BridgeWebView.
 * setUp starts the backend before each test, and tearDown closes any opened screens before
 * stopping it. The test fetches remote configuration first, then takes each card from JobRun.graph
 * and unwraps its intent. It hands that intent to openedUrl, which starts the screen, waits for
 * the web view through find and returns the last URL loaded into it.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's travel guide and book hotels cards (jobs travel-guide and book-hotels): with the remote
 * configuration fetched, each opens its page of the backend in the hybrid screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelAndHotelCTAsJobTest {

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
    public void cardsOpenTheirHybridPages() throws Exception {
        // The javadoc states the cards work with remote configuration fetched, so it is fetched
        // before either card is taken from the graph.
        JobRun.fetchRemoteConfig();

        TravelGuideCTA travelGuide = JobRun.graph("travelGuideCTAProvider");
        assertTrue(travelGuide.getEnable());
        String guideUrl = openedUrl(((IntentNavigationEntry) travelGuide.getNavigationEntry()).getTarget());
        // Only the prefix up to lang= is checked, so any language value after it passes; the URL
        // itself is the assert message so a failure shows it.
        assertTrue(guideUrl, guideUrl.startsWith(BackendStandIn.baseUrl() + "/hybrid/travel-guide?lang="));

        BookHotelsCTA hotels = JobRun.graph("bookHotelsCTAProvider");
        assertTrue(hotels.getEnable());
        String hotelsUrl = openedUrl(((IntentNavigationEntry) hotels.getNavigationEntry()).getTarget());
        assertTrue(hotelsUrl, hotelsUrl.startsWith(BackendStandIn.baseUrl() + "/hybrid/hotels"));
    }

    private static String openedUrl(Intent intent) throws Exception {
        assertEquals(HybridWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = JobRun.start(HybridWebViewActivity.class, intent).get();
        // The web view may be added after the activity starts, so the test polls until find sees
        // it in the decor view tree before reading it.
        JobRun.until(() -> find(screen.getWindow().getDecorView()) != null);
        BridgeWebView webView = find(screen.getWindow().getDecorView());
        assertNotNull(webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Depth-first search of the view tree: returns the first BridgeWebView met in child order, or
     * null when there is none, including for a leaf view that is not one.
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
