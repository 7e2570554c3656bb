/*
 * Drives the live-video deep link from start to end. DeepLinkDispatcherActivity is built with a
 * VIEW intent, and the activity intent it starts is taken from the shadow application. That intent
 * then builds HybridWebViewActivity, whose BridgeWebView is found by walking the view tree. Each
 * test first waits for the database initialization, then checks the URL's query, fetches the page
 * from BackendStandIn, or reports a load error to reach the error page.
 */
package pelretia.disney.com.shdr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live video link opens the live stream page of the environment in the hybrid screen, telling the page the
 * network type and that the guest is not in the park.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoJobTest {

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
    public void liveVideoLinkOpensTheStreamPage() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Waits at most 200 rounds of idling the main looper and sleeping 50 ms, about 10 s, but
        // goes on without failing if the flag never turns true.
        for (int i = 0; i < 200 && !app.isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://livevideo"))).setup();
        // The dispatcher only records the intent it starts; this takes it so the test can build
        // the hybrid screen itself.
        Intent hybrid = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridWebViewActivity.class.getName(), hybrid.getComponent().getClassName());
        String url = hybrid.getStringExtra("hybrid_url");
        // The netstate value depends on the network, so only the part before it and the fixed
        // "&inland=0" ending are checked.
        assertTrue(url, url.startsWith(BackendStandIn.baseUrl() + "/hybrid/live-video?netstate="));
        assertTrue(url, url.endsWith("&inland=0"));

        Activity screen = Robolectric.buildActivity(HybridWebViewActivity.class, hybrid).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(screen.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The screen must load exactly the URL that the dispatcher put in "hybrid_url".
        assertEquals(url, loaded);
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        // Asks for English so that the served title matches "Live video".
        page.setRequestProperty("Accept-Language", "en");
        try (InputStream in = page.getInputStream()) {
            // The "\\A" delimiter makes the whole body one token, so next() returns all of it.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<title>Live video</title>"));
        }
    }

    @Test
    public void streamLinkWithItsOwnQueryGetsTheNetworkStateAsMoreParameters() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://livevideo/?url=" + BackendStandIn.baseUrl() + "/live-video?channel=2"))).setup();
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("hybrid_url");
        assertTrue(url, url.startsWith(BackendStandIn.baseUrl() + "/live-video?channel=2&netstate="));
    }

    @Test
    public void streamPageThatFailsToLoadShowsTheNetworkErrorPage() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://livevideo"))).setup();
        Intent hybrid = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(HybridWebViewActivity.class, hybrid).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(screen.getWindow().getDecorView(), BridgeWebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();

        // the phone's web view reports that the stream page could not be loaded
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        // Runs what the error callback posted to the main thread before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, webView.getVisibility());
        String text = JobRun.text(screen);
        // The title comes from the string resource, so the check does not depend on a fixed
        // wording.
        assertTrue(text, text.contains(app.getString(com.evtetec.pelretia.hybrid_framework.R.string.network_error_title)));
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the root
     * included, or null when no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
