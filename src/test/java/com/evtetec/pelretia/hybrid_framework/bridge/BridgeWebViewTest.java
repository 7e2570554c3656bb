/*
 * Robolectric tests of the JavaScript bridge in BridgeWebView, with the Page helper standing in
 * for the web page. Page.loaded injects the bridge script, sends delivers a JSON message queue to
 * the app, call invokes a named handler and returns its answer, and lastMessageFromApp reads what
 * the app last evaluated in the page. Handlers added with registerHandler take the page's calls.
 * callHandler sends calls the other way and matches replies to callbacks by callbackId.
 */
package com.evtetec.pelretia.hybrid_framework.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    private BridgeWebView webView;
    private Page page;

    @Before
    public void setUp() {
        // Built on the application context because these tests start no activities.
        webView = BridgeWebView.newInstance(RuntimeEnvironment.getApplication());
        page = new Page(webView);
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBackUnderTheCallbackId() {
        // Loading the page evaluates the bridge script, so this has to come before any message is
        // exchanged.
        page.loaded("https://shop.example/cart");
        // The page got the bridge script.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
        final List<String> received = new ArrayList<>();
        webView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("{\"resultCode\":0}");
            }
        });

        // Two queued calls: the first has object data and a callbackId, the second has
        // string-encoded data and no callbackId.
        page.sends("[{\"handlerName\":\"toast\",\"data\":{\"content\":\"Hi\"},\"callbackId\":\"cb_7_1\"},"
                + "{\"handlerName\":\"toast\",\"data\":\"{\\\"content\\\":\\\"Again\\\"}\"}]");

        // Object data reaches the handler as its JSON text, string data as the string.
        assertEquals(List.of("{\"content\":\"Hi\"}", "{\"content\":\"Again\"}"), received);
        // Only the call that asked for an answer got one.
        JsonObject answer = page.lastMessageFromApp();
        assertEquals("cb_7_1", answer.get("responseId").getAsString());
        assertEquals("{\"resultCode\":0}", answer.get("responseData").getAsString());
        assertFalse(answer.has("handlerName"));
    }

    @Test
    public void callForAnUnregisteredNameIsAnsweredAsNotSupported() {
        page.loaded("https://shop.example/cart");

        // A name with no registered handler is still answered, with resultCode 1001, so the page's
        // callback does not wait for ever.
        String answer = page.call("noSuchAction", "{}");

        assertEquals(1001, new JsonParser().parse(answer).getAsJsonObject().get("resultCode").getAsInt());
    }

    @Test
    public void nativeCallWaitsForThePageAndItsAnswerReachesTheCallbackOnce() {
        final List<String> answers = new ArrayList<>();
        // Called before any page has loaded. The call is held back and only evaluated once
        // page.loaded runs, with a callbackId the view generates.
        webView.callHandler("updateNetwork", "{\"status\":\"WIFI\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // No page yet: nothing is sent.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        page.loaded("https://shop.example/cart");
        JsonObject call = page.lastMessageFromApp();
        assertEquals("updateNetwork", call.get("handlerName").getAsString());
        assertEquals("{\"status\":\"WIFI\"}", call.get("data").getAsString());
        String callbackId = call.get("callbackId").getAsString();

        String response = "[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"{\\\"resultCode\\\":0}\"}]";
        // The same reply is delivered twice, but only the first reaches the callback; the expected
        // list has one entry.
        page.sends(response);
        page.sends(response);

        assertEquals(List.of("{\"resultCode\":0}"), answers);
    }

    @Test
    public void unreadableQueueIsDropped() {
        final List<String> received = new ArrayList<>();
        webView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
            }
        });
        // Neither the text "null" nor a truncated JSON string reaches the handler, and neither
        // throws out of handleQueue.
        webView.handleQueue("null");
        webView.handleQueue("\"[{\\\"handlerName\\\":\"");
        assertTrue(received.isEmpty());
    }
}
