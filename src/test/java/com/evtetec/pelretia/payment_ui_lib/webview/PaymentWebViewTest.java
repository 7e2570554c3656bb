/*
 * Tests the payment web page's bridge to native code and its URL handling. PaymentWebChromeClient
 * hands a JavaScript prompt to the native proxy. PaymentWebView.handleJsInterface routes a prompt
 * message of the form "Name.method" to the object registered under that name. PaymentWebViewClient
 * turns return, failed and other page loads, and errors, into listener calls. The nested
 * PaymentActivity records every listener call as a string in events, so tests compare the calls
 * and their order, and setUp builds a new activity, web view and Loader for each test.
 */
package com.evtetec.pelretia.payment_ui_lib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.evtetec.pelretia.support.widget.Loader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentWebViewTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private PaymentActivity activity;
    private PaymentWebView webView;
    private Loader loader;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        webView = new PaymentWebView(activity);
        loader = new Loader(activity, null);
    }

    @Test
    public void pageLeavingThroughReturnToMerchantEndsLikeTheReturnUrl() {
        // Registered as "Native", so the prompt message "Native.returnToMerchant" resolves to this
        // proxy.
        webView.addJavascriptInterface(new NativeWebViewCommonProxy(activity, webView, loader), "Native");
        // The result receiver ignores completion; only the value written into the result matters.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult jsResult) {
            }
        });

        // The prompt message names the method and the default value "{}" is its argument; true
        // means the prompt was handled.
        assertTrue(new PaymentWebChromeClient(activity, new NativeWebViewCommonProxy(activity, webView, loader))
                .onJsPrompt(webView, "https://pay.example", "Native.returnToMerchant", "{}", result));
        // The proxy's work runs through the main looper, so the looper is idled before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.events.size());
        // Returning to the merchant ends like loading the return URL: one handled return, then
        // both the page and the loader are hidden.
        assertEquals("return:true", activity.events.get(0));
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void promptsReachOnlyTheMethodsThePageMayCall() {
        webView.addJavascriptInterface(new Echo(), "RequestService");
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult jsResult) {
            }
        });

        // echo is called with the default value "hi", and its return value becomes the prompt's
        // string result.
        assertTrue(webView.handleJsInterface(webView, "u", "RequestService.echo", "hi", result));
        assertEquals("echo:hi", result.getStringResult());
        // hidden lacks @JavascriptInterface, so it cannot be reached even though its object is
        // registered.
        assertFalse(webView.handleJsInterface(webView, "u", "RequestService.hidden", "hi", result));
        // No object is registered as "Portal", and a message without a "Name." part is refused
        // too.
        assertFalse(webView.handleJsInterface(webView, "u", "Portal.echo", "hi", result));
        assertFalse(webView.handleJsInterface(webView, "u", "returnToMerchant", "", result));
    }

    @Test
    public void returnAndFailedUrlsEndThePaymentPage() {
        PaymentWebViewClient client = new PaymentWebViewClient();
        client.setPaymentWebViewListener(activity);
        client.setPaymentWebView(webView);

        // The appreturnurl page reports a handled return, the appfailedurl page an unhandled one,
        // and the bank page asks for the loading indicator.
        client.onPageStarted(webView, "https://www.payment-host.example/appreturnurl?order=1", null);
        client.onPageStarted(webView, "https://www.payment-host.example/appfailedurl?order=1", null);
        client.onPageStarted(webView, "https://bank.example/pay", null);
        // A load error sends the page back to pending with the fixed text "ReceivedError", not the
        // error's own description.
        client.onReceivedError(webView, -2, "offline", "https://bank.example/pay");

        // Return and failed URLs produce no "loading" event, and nothing here reaches stopLoading
        // or onPageFinished.
        assertEquals(List.of("return:true", "return:false", "loading", "pending:ReceivedError"), activity.events);
    }

    public static class PaymentActivity extends Activity implements PaymentWebViewClient.PaymentWebViewListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onReturnUrlPageStarted(boolean returnCallbackHandled) {
            events.add("return:" + returnCallbackHandled);
        }

        @Override
        public void startLoading() {
            events.add("loading");
        }

        @Override
        public void stopLoading() {
            events.add("loaded");
        }

        @Override
        public void backToPendingPage(String error) {
            events.add("pending:" + error);
        }

        @Override
        public void onPageFinished() {
            events.add("finished");
        }
    }

    /**
     * Only echo is annotated, so the pair shows what the annotation gates.
     */
    public static class Echo {
        @JavascriptInterface
        public String echo(String text) {
            return "echo:" + text;
        }

        public String hidden(String text) {
            return text;
        }
    }
}
