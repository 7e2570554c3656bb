/*
 * Robolectric tests of the client that BridgeWebView.newInstance installs, fetched back through
 * the web view's shadow in setUp. Each test drives handleUrl or the page callbacks directly and
 * checks two outputs: the intents the activity starts and the strings the two listeners append to
 * the shared events list. handleUrl returns false for addresses the view loads itself and true
 * when it has handled the link elsewhere. Once the view is in payment mode, return pages, phone
 * links and message links go to the payment listener, and no activity is started for them.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeWebViewClientTest {

    /**
     * Calls JobRun.closeScreens after every test, whether the test passed or failed.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * One log shared by both listeners and kept in call order; the tests compare the whole list,
     * so the order of entries is part of each expectation.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private BridgeWebView webView;
    private BridgeWebViewClient client;

    /**
     * Records page start, finish and load error as "started", "finished" and "error <url>"; it is
     * attached to the view in setUp before any test runs.
     */
    private final BridgeWebView.BridgeWebViewListener pageListener = new BridgeWebView.BridgeWebViewListener() {
        @Override
        public void onWebPageStarted() {
            events.add("started");
        }

        @Override
        public void onWebPageFinished() {
            events.add("finished");
        }

        @Override
        public void onWebPageLoadError(String failingUrl) {
            events.add("error " + failingUrl);
        }
    };

    /**
     * Records payment callbacks. The payment test shows the return page logged as "return true"
     * and the failed page as "return false".
     */
    private final BridgeWebViewClient.PaymentWebViewListener paymentListener = new BridgeWebViewClient.PaymentWebViewListener() {
        @Override
        public void onPaymentReturnUrlPageStarted(boolean updatePayResult) {
            events.add("return " + updatePayResult);
        }

        @Override
        public void onPhoneCall(String phoneNumber) {
            events.add("call " + phoneNumber);
        }

        @Override
        public void onMessageSend(String message) {
            events.add("message " + message);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity to the resumed state, so any activity it starts can be read
        // back through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = BridgeWebView.newInstance(activity);
        webView.setBridgeWebViewListener(pageListener);
        // The cast holds because newInstance gave the view a BridgeWebViewClient, which the shadow
        // hands back.
        client = (BridgeWebViewClient) shadowOf(webView).getWebViewClient();
    }

    @Test
    public void webPagesLoadInTheViewWhileOtherLinksLeaveIt() {
        ShadowActivity shadowActivity = shadowOf(activity);
        // An https page stays in the view: handleUrl answers false and no intent is started.
        assertFalse(client.handleUrl("https://shop.example/tickets?step=2"));
        assertNull(shadowActivity.getNextStartedActivity());

        // A tel: link becomes an ACTION_DIAL intent that carries the same URI.
        assertTrue(client.handleUrl("tel:4008200520"));
        Intent dial = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008200520"), dial.getData());

        assertTrue(client.handleUrl("mailto:guest@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowActivity.getNextStartedActivity().getAction());

        // Other schemes are handed to the system with the URI unchanged, and none of these links
        // marks the view closed.
        assertTrue(client.handleUrl("alipays://platformapi/startapp?appId=1"));
        assertEquals(Uri.parse("alipays://platformapi/startapp?appId=1"), shadowActivity.getNextStartedActivity().getData());
        assertFalse(webView.isClosed());
    }

    @Test
    public void disneyStoreOpensInTheBrowserAndMarksTheHybridPageLeft() {
        // The store host is sent to a browsable ACTION_VIEW intent, and the web view is flagged
        // closed.
        assertTrue(client.handleUrl("https://www.disneystore.com/pins"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(webView.isClosed());

        // A look-alike host is an ordinary page.
        webView.setClosed(false);
        // The host must match exactly: a host that only ends with the store's name loads as an
        // ordinary page and leaves the view open.
        assertFalse(client.handleUrl("https://notdisneystore.com/"));
        assertFalse(webView.isClosed());
    }

    @Test
    public void paymentViewReportsReturnPagesAndHandsLinksToItsScreen() {
        webView.setIsPaymentWebView(true);
        webView.setPaymentWebViewListener(paymentListener);

        // In payment mode an ordinary page still logs "started". The return address, even with a
        // query appended, and the failed address log "return true" and "return false" in place of
        // "started".
        client.onPageStarted(webView, "https://pay.example/cashier", null);
        client.onPageStarted(webView, BridgeWebViewClient.PAYMENT_RETURN_URL + "?orderId=9", null);
        client.onPageStarted(webView, BridgeWebViewClient.PAYMENT_FAILED_URL, null);
        // In payment mode tel: and sms: links reach the listener with the full link text, and the
        // activity starts nothing.
        client.handleUrl("tel:123");
        client.handleUrl("sms:123");

        assertEquals(List.of("started", "return true", "return false", "call tel:123", "message sms:123"), events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returnAddressesAreOrdinaryPagesOutsidePayment() {
        // Outside payment mode the return address gives plain start and finish events. The error
        // event holds only the failing URL; the error code and description are not passed on.
        client.onPageStarted(webView, BridgeWebViewClient.PAYMENT_RETURN_URL, null);
        client.onPageFinished(webView, BridgeWebViewClient.PAYMENT_RETURN_URL);
        client.onReceivedError(webView, -2, "host lookup", "https://shop.example/cart");

        assertEquals(List.of("started", "finished", "error https://shop.example/cart"), events);
    }
}
