/*
 * Robolectric tests that put the action map from HybridModule.provideHybridActions onto a
 * BridgeWebView and call each action as the page would. The collaborators are recorders that write
 * method calls as strings into lists. Auth sets the sign-in state and records which token types
 * were invalidated. RecordingListener captures listener calls, product info, and the callbacks
 * that actions keep for answering later. Some actions answer at once; others answer null and keep
 * their callback.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.RecordingListener;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeHandler;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelretia.disney.com.shdr.JobRun;

/**
 * The page's calls go through the bridge to the actions of provideHybridActions, registered the
 * way the hybrid fragment registers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridModuleActionsTest {

    /**
     * Calls JobRun.closeScreens after every test, whether the test passed or failed.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Calls made on the HybridWebViewManager recorder, for example the token fetch with its
     * arguments.
     */
    private final List<String> managerCalls = new ArrayList<>();
    /**
     * Calls made on the AnalyticsHelper recorder; trackAction writes its entries here.
     */
    private final List<String> analyticsCalls = new ArrayList<>();
    private Auth auth;
    /**
     * Maps each action name to its action; the keys are the handler names the page calls.
     */
    private HashMap<String, HybridAction> actions;
    private BridgeWebView webView;
    private RecordingListener listener;
    private Page page;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        auth = new Auth(activity);
        // The ProfileManager recorder gets a list that nothing keeps, so its calls are never
        // checked.
        actions = new HybridModule().provideHybridActions(auth,
                HybridTestSupport.recorder(ProfileManager.class, new ArrayList<>()),
                HybridTestSupport.recorder(HybridWebViewManager.class, managerCalls),
                HybridTestSupport.recorder(AnalyticsHelper.class, analyticsCalls));
        webView = BridgeWebView.newInstance(activity);
        page = new Page(webView);
        // Registers every action before the page loads, so the bridge script finds the handlers in
        // place.
        hostedBy(new RecordingListener(activity));
        page.loaded("https://shop.example/cart");
    }

    /**
     * Each handler reads the listener field when it runs, not the argument. A later hostedBy call
     * therefore points every existing handler at the new host, as well as registering a fresh set.
     */
    private void hostedBy(final RecordingListener host) {
        listener = host;
        for (final Map.Entry<String, HybridAction> entry : actions.entrySet()) {
            webView.registerHandler(entry.getKey(), new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    entry.getValue().onAction(listener, data, function);
                }
            });
        }
    }

    /**
     * Parses a bridge answer as a JSON object; the test fails if the answer is null or not an
     * object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void signInStateAndTokenRefresh() {
        // isLogin needs no data and answers from auth.authenticated; when signed in the answer
        // also has resultCode 0.
        assertFalse(json(page.call("isLogin", null)).get("isLogin").getAsBoolean());
        auth.authenticated = true;
        JsonObject signedIn = json(page.call("isLogin", null));
        assertTrue(signedIn.get("isLogin").getAsBoolean());
        assertEquals(0, signedIn.get("resultCode").getAsInt());

        // A guest token needs a signed-in guest: refused at once, nothing invalidated.
        auth.authenticated = false;
        // A guest token request while signed out is refused at once with 1001.
        assertEquals(1001, json(page.call("refreshToken", "{\"tokenType\":\"guest\"}")).get("resultCode").getAsInt());
        assertTrue(auth.invalidated.isEmpty());

        // A public token is invalidated and fetched again; the answer waits for the token.
        assertNull(page.call("refreshToken", "{\"tokenType\":\"public\"}"));
        assertEquals(List.of("com.evtetec.pelretia.android.mdx.public"), auth.invalidated);
        assertEquals(List.of("getToken com.evtetec.pelretia.android.mdx.public {SWID-1}"), managerCalls);
        assertTrue(listener.functions.containsKey("refreshToken"));
    }

    @Test
    public void navigationCallsParseTheirArgumentsAndKeepTheCallback() {
        // For "dcs", typeId, name and id from data become the navigate call's arguments. "sbp"
        // records no navigate call but still keeps its callback, as the key list below shows.
        assertNull(page.call("navigationOrderLinking",
                "{\"from\":\"dcs\",\"data\":{\"id\":\"ORD-1\",\"name\":\"Smith\",\"typeId\":\"DCS-T\"}}"));
        assertNull(page.call("navigationOrderLinking", "{\"from\":\"sbp\",\"data\":{\"id\":\"ORD-2\"}}"));
        assertNull(page.call("showMapView", "{\"from\":\"dcs\",\"data\":{\"productTypeID\":\"P-9\",\"packageID\":\"deluxe-1\"}}"));
        // Without data the map call fails inside the action, after keeping its callback.
        assertNull(page.call("showMapView", "{\"from\":\"dcs\"}"));
        assertNull(page.call("login", null));

        assertEquals(List.of("navigateToOrderLinkingDCSPage DCS-T Smith ORD-1",
                "navigateToMapPage P-9 deluxe-1",
                "navigateToLoginPage"), listener.calls);
        // Keys are expected in first-call order; the two orderLinking calls leave a single key.
        assertEquals(List.of("navigationOrderLinking", "showMapView", "login"), new ArrayList<>(listener.functions.keySet()));
    }

    @Test
    public void payKeepsItsCallbackOnlyForAReadableOrder() {
        // Unreadable JSON: no navigation happens and no callback is kept. The map call above, by
        // contrast, keeps its callback even when it fails.
        assertNull(page.call("pay", "{\"sessionId\":"));
        assertTrue(listener.calls.isEmpty());
        assertFalse(listener.functions.containsKey("pay"));

        // A readable sessionId opens the pay page with that id, and the callback is kept for the
        // payment result.
        assertNull(page.call("pay", "{\"sessionId\":\"S-42\"}"));
        assertEquals(List.of("navigateToPayPage S-42"), listener.calls);
        assertTrue(listener.functions.containsKey("pay"));
    }

    @Test
    public void productInfoAndTrackingAreAnsweredWithSuccess() {
        // installmentSupported given as the string "1" counts as supported.
        String answer = page.call("setProductInfo", "{\"installmentSupported\":\"1\",\"productCategory\":\"ANNUAL_PASS\"}");
        assertEquals(0, json(answer).get("resultCode").getAsInt());
        assertTrue(listener.productInfo.isInstallmentSupported());
        assertEquals("ANNUAL_PASS", listener.productInfo.getProductCategory());

        // The content object is recorded as map text, so {"product":"1-day"} shows up as
        // [product=1-day].
        assertEquals(0, json(page.call("trackAction", "{\"action\":\"AddToCart\",\"content\":{\"product\":\"1-day\"}}"))
                .get("resultCode").getAsInt());
        assertEquals(List.of("trackAction AddToCart [product=1-day]"), analyticsCalls);
        // Without content nothing is tracked, yet the page still hears success.
        assertEquals(0, json(page.call("trackAction", "{\"action\":\"Empty\"}")).get("resultCode").getAsInt());
        // Still one entry: the call without content was not tracked.
        assertEquals(1, analyticsCalls.size());
    }

    @Test
    public void linksFromThePageOpenTheRouterOrTheBrowser() {
        // Actions start activities from the host's activity, so that activity's shadow sees the
        // intents.
        ShadowActivity shadow = shadowOf(listener.getHybridActivity());
        // A custom-scheme URL is sent as intent data to DeepLinkDispatcherActivity.
        page.call("routeWithURL", "{\"url\":\"wdpr-shdr://myplan/epep\"}");
        Intent route = shadow.getNextStartedActivity();
        assertEquals(DeepLinkDispatcherActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(Uri.parse("wdpr-shdr://myplan/epep"), route.getData());

        // An https URL opens with its query kept.
        page.call("goToExternalBrowserWithURL", "{\"url\":\"https://www.resort.example/hotels?night=2\"}");
        assertEquals(Uri.parse("https://www.resort.example/hotels?night=2"), shadow.getNextStartedActivity().getData());
        // Not a web address: the resort's site instead.
        page.call("goToExternalBrowserWithURL", "{\"url\":\"javascript:alert(1)\"}");
        Intent fallback = shadow.getNextStartedActivity();
        assertEquals(Uri.parse("https://www.resort.example"), fallback.getData());
        // The fallback intent also has the browsable category.
        assertTrue(fallback.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void closeAndBackPressCallsActOnlyInTheHybridScreen() {
        // The default host is a plain FragmentActivity. Here close and back-press calls do nothing
        // and keep no callback.
        page.call("closeHybridView", null);
        page.call("hybridHandleBackPress", "{\"needed\":true}");
        assertTrue(listener.calls.isEmpty());
        assertTrue(listener.functions.isEmpty());

        // Hosts the actions on a HybridWebViewActivity that is built but not set up.
        hostedBy(new RecordingListener(Robolectric.buildActivity(HybridWebViewActivity.class).get()));
        // popHybridView records closeActivity. Back-press with needed true keeps its callback
        // without a listener call, and navigateToMyPlan with empty data sets the MY_PLAN model and
        // keeps its callback.
        page.call("popHybridView", null);
        page.call("hybridHandleBackPress", "{\"needed\":true}");
        page.call("navigateToMyPlan", "");
        assertEquals(List.of("closeActivity", "setMyPlanModel MY_PLAN true"), listener.calls);
        assertEquals(List.of("hybridHandleBackPress", "navigateToMyPlan"), new ArrayList<>(listener.functions.keySet()));

        // Back-press with needed false removes the callback kept by the earlier needed-true call.
        page.call("hybridHandleBackPress", "{\"needed\":false}");
        assertFalse(listener.functions.containsKey("hybridHandleBackPress"));
    }
}
