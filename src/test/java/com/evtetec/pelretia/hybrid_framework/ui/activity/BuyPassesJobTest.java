/*
 * Robolectric job test that opens HybridWebViewActivity from the app's navigation entries while
 * the BackendStandIn server runs. It checks that the web view loads the entry's hybrid_url and
 * that the server answers that address with status 200. The static helpers webView and loaded are
 * also used by the payment tests: webView finds the first WebView in a view tree, and loaded reads
 * the URL that view last loaded.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyPassesJobTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test and stopped after it.
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    /**
     * Searches depth-first, children in index order, and checks the root itself first. Returns the
     * first WebView found, or null if the tree has none.
     */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String loaded(Activity activity) {
        WebView web = webView(activity.getWindow().getDecorView());
        // Null until a web view exists in the window and has loaded a URL; open waits until this
        // is non-null.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Opens the hybrid screen of a navigation entry; the web view loads the page the program computed, which the stand-in serves. */
    static String open(Intent intent, String page) throws Exception {
        String url = intent.getStringExtra("hybrid_url");
        // The URL is the failure message, so a wrong path shows the address that was computed.
        assertTrue(url, url.contains("/hybrid/" + page));
        Activity activity = JobRun.start(HybridWebViewActivity.class, intent).get();
        // The page loads asynchronously, so JobRun.until waits before the URL is read.
        assertTrue("page loaded", JobRun.until(() -> loaded(activity) != null));
        // Requests the loaded address directly to show the server really serves it.
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded(activity)).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        return loaded(activity);
    }

    @Test
    public void buyAndRenewPassPagesLoadInTheHybridScreen() throws Exception {
        Intent buy = JobRun.navigationEntries().getBuyPassesNavigationEntry().getTarget();
        assertEquals(buy.getStringExtra("hybrid_url"), open(buy, "buy-passes"));
        // Renewing a pass carries the guest's cookie: the page itself is the computed renew page.
        Intent renew = JobRun.navigationEntries().getPassRenewNavigationEntry("c=1", null).getTarget();
        // startsWith lets the loaded address extend the computed hybrid_url rather than equal it.
        assertTrue(open(renew, "pass-renew").startsWith(renew.getStringExtra("hybrid_url")));
    }
}
