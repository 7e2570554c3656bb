package com.evtetec.pelretia.shdr.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.ParkApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

import pelretia.disney.com.shdr.JobRun;

/**
 * The concierge services link opens the concierge pages the stand-in's remote settings name.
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
