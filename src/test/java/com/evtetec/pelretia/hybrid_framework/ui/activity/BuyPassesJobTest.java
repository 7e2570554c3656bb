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

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyPassesJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    static WebView webView(View view) {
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
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void buyPassesUpgradeAndRenewLoadTheirHybridPages() throws Exception {
        JobRun.fetchRemoteConfig();
        for (Intent intent : new Intent[]{
                JobRun.navigationEntries().getBuyPassesNavigationEntry().getTarget(),
                JobRun.navigationEntries().getPassUpgradeNavigationEntry("4000000000000001", "c=1").getTarget(),
                JobRun.navigationEntries().getPassRenewNavigationEntry("c=1", null).getTarget()}) {
            String url = intent.getStringExtra("hybrid_url");
            Activity activity = JobRun.start(HybridWebViewActivity.class, intent).get();
            JobRun.until(() -> loaded(activity) != null);
            System.out.println("URL " + url + " LOADED " + loaded(activity));
        }
    }

    @Test
    public void shoppingCart() throws Exception {
        JobRun.fetchRemoteConfig();
        Intent intent = JobRun.navigationEntries().getShoppingCartNavigationEntry().getTarget();
        String url = intent.getStringExtra("hybrid_url");
        Activity activity = JobRun.start(HybridWebViewActivity.class, intent).get();
        JobRun.until(() -> loaded(activity) != null);
        System.out.println("CART URL " + url + " LOADED " + loaded(activity));
    }
}
