package com.evtetec.pelretia.analytics;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.adobe.mobile.Analytics;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Map;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evtetec.pelretia.hybrid_framework.ui.activity.BuyPassesJobTest.webView;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen and action tracking from the program's start: what the splash and the activity callbacks track goes
 * through the app's AnalyticsHelper and the Adobe library to the collection server (the stand-in), with the app's
 * context data; so does what a hybrid page tracks through the bridge's tracking actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdobeRequestHandler.class, instrumentedPackages = "com.adobe.mobile")
public class AnalyticsTrackingJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        JobRun.closeScreens();
        // the library's sender lives on into the next test; a hit it failed to send would hold it back 30 s
        JobRun.until(() -> Analytics.getQueueSize() == 0);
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

    @Test
    public void aWebPagesTrackActionReachesTheCollectionServerWithItsContextData() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ProgramStart phone = ProgramStart.launchToHome(true);
        String url = BackendStandIn.baseUrl() + "/hybrid/live-video";
        phone.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://hybrid?url=" + URLEncoder.encode(url, "UTF-8"))));
        assertTrue("page opened", phone.until(() -> phone.top() instanceof HybridWebViewActivity
                && webView(phone.top().getWindow().getDecorView()) != null
                && url.equals(shadowOf(webView(phone.top().getWindow().getDecorView())).getLastLoadedUrl()), 10000));

        // the page's script tracks the guest's tap through the bridge action
        Page page = new Page((BridgeWebView) webView(phone.top().getWindow().getDecorView()));
        page.loaded(url);
        page.call("trackAction", "{\"action\":\"LiveVideo_Play\",\"content\":{\"link.category\":\"LiveVideo\"}}");
        assertTrue(BackendStandIn.store().analyticsHits().toString(),
                phone.until(() -> hit("c.a.action", "LiveVideo_Play") != null, 10000));
        assertEquals("LiveVideo", hit("c.a.action", "LiveVideo_Play").get("c.link.category"));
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
