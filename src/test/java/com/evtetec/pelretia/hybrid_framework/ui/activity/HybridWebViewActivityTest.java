/*
 * Robolectric tests drive HybridWebViewActivity and its BridgeWebView from the page's side, using
 * the Page helper to call app handlers and to read the last message the app sent back. The nested
 * App supplies every component by hand, through dynamic proxies and anonymous classes, and they
 * all share one StickyEventBus and one Auth. Manager calls return at once: they are recorded in
 * managerCalls, and their result events are posted to the bus through the main looper. So a test
 * that expects an answer produced by such an event must idle the main looper before reading it.
 * Each test starts from setUp, which opens the cart page and reports it loaded.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView_MembersInjector;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule_ProvideHybridActionsFactory;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridTabWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment_MembersInjector;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.PaymentPopupFragment;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManagerImpl;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.payment_ui_lib.model.AlipayPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.DomesticPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.WechatPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.views.PaymentMethodRadioGroup;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

/**
 * The hybrid screen with its web fragment: page calls reach the actions, and sign-in, payment and
 * token results come back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HybridWebViewActivityTest.App.class)
public class HybridWebViewActivityTest {

    /**
     * Runs after every test, including failing ones.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Token key under which setUp stores the public token that the setToken message must carry.
     */
    private static final String PUBLIC = "com.evtetec.pelretia.android.mdx.public";
    /**
     * Token key filled in only once sign-in has succeeded, so that the answer includes a guest
     * token.
     */
    private static final String GUEST = "com.evtetec.pelretia.android.mdx.guest";

    public static class App extends Application implements CommonsComponentProvider,
            HybridWebViewComponentProvider, TicketSalesUIComponentProvider {

        /**
         * Single bus shared by the commons component, the manager implementation and the
         * payment-methods proxy, so events posted by any of them reach the activity's subscribers.
         */
        final StickyEventBus bus = new StickyEventBus();
        /**
         * Each entry is the method name followed by its arguments, space-separated in call order.
         * Only calls made through the manager proxy are added here.
         */
        final List<String> managerCalls = new ArrayList<>();
        /**
         * Created on first use by auth(), and shared by the commons and hybrid components so that
         * token and sign-in changes made by a test are seen by both.
         */
        Auth auth;
        private CommonsComponent commonsComponent;
        private HybridWebViewComponent hybridComponent;

        /**
         * Lazy getter; every caller in this file goes through it, so the field is only read once
         * it has been set.
         */
        Auth auth() {
            if (auth == null) {
                auth = new Auth(this);
            }
            return auth;
        }

        @Override
        public CommonsComponent getCommonsComponent() {
            if (commonsComponent == null) {
                final AnalyticsHelper analyticsHelper = HybridTestSupport.recorder(AnalyticsHelper.class, new ArrayList<>());
                final CrashHelper crashHelper = HybridTestSupport.recorder(CrashHelper.class, new ArrayList<>());
                // Answers only the four getters listed. Any other CommonsComponent method returns
                // null, so code that needs more from the component would fail here.
                commonsComponent = (CommonsComponent) Proxy.newProxyInstance(CommonsComponent.class.getClassLoader(),
                        new Class<?>[]{CommonsComponent.class}, (proxy, method, args) -> {
                            switch (method.getName()) {
                                case "getStickyEventBus":
                                    return bus;
                                case "getAnalyticsHelper":
                                    return analyticsHelper;
                                case "getCrashHelper":
                                    return crashHelper;
                                case "getAuthenticationManager":
                                    return auth();
                                default:
                                    return null;
                            }
                        });
            }
            return commonsComponent;
        }

        @Override
        public HybridWebViewComponent getHybridWebViewComponent() {
            if (hybridComponent == null) {
                // Real implementation that the proxy below delegates to; its second constructor
                // argument is null.
                final HybridWebViewManagerImpl managerImpl = new HybridWebViewManagerImpl(auth(), null, bus);
                // Like the app's proxy: the call returns at once and its event reaches the bus on
                // the main thread.
                final HybridWebViewManager manager = (HybridWebViewManager) Proxy.newProxyInstance(
                        HybridWebViewManager.class.getClassLoader(), new Class<?>[]{HybridWebViewManager.class},
                        (proxy, method, args) -> {
                            StringBuilder call = new StringBuilder(method.getName());
                            // A no-argument call arrives with args null, so an empty array stands
                            // in for it. For example, ("S-3", ALIPAY, null) becomes "name S-3
                            // ALIPAY null".
                            for (Object arg : args == null ? new Object[0] : args) {
                                call.append(' ').append(arg);
                            }
                            managerCalls.add(call.toString());
                            // Whatever the implementation returns is treated as the event to
                            // broadcast, and is not handed back to the caller.
                            final Object event = method.invoke(managerImpl, args);
                            if (event != null) {
                                // Posting defers delivery until the main looper runs. That is why
                                // a test sees the effect of a manager call only after idling, and
                                // sees purchase still INVISIBLE right after the click.
                                new Handler(Looper.getMainLooper()).post(() -> bus.post(event));
                            }
                            return null;
                        });
                // Receives what the recorders log; nothing in this file reads it back.
                final List<String> ignored = new ArrayList<>();
                // Builds the real action map through the module's factory, using the shared Auth
                // and the recording manager proxy. Page calls such as login, pay and isCheckout
                // therefore run the actual actions.
                final HashMap<String, com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction> actions =
                        HybridModule_ProvideHybridActionsFactory.proxyProvideHybridActions(new HybridModule(), auth(),
                                HybridTestSupport.recorder(ProfileManager.class, ignored), manager,
                                HybridTestSupport.recorder(AnalyticsHelper.class, ignored));
                // The domain matches the host of the cart URL that setUp loads.
                final HybridWebViewEnvironment environment = new HybridWebViewEnvironment() {
                    @Override
                    public String getDomain() {
                        return "https://shop.example";
                    }

                    @Override
                    public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
                        // Format string with a single %s placeholder.
                        return "http://127.0.0.1:9/payment/%s";
                    }
                };
                // Wires fragments, the activity and the web view with the objects built above; the
                // payment popup gets nothing injected.
                hybridComponent = new HybridWebViewComponent() {
                    @Override
                    public void inject(HybridWebViewFragment fragment) {
                        HybridWebViewFragment_MembersInjector.injectActionHashMap(fragment, actions);
                        HybridWebViewFragment_MembersInjector.injectEnvironment(fragment, environment);
                    }

                    @Override
                    public void inject(HybridTabWebViewFragment fragment) {
                        // The tab fragment is injected through the plain-fragment overload, so it
                        // gets the same action map and environment.
                        inject((HybridWebViewFragment) fragment);
                    }

                    @Override
                    public void inject(HybridWebViewActivity activity) {
                        HybridWebViewActivity_MembersInjector.injectNavigationEntriesProvider(activity,
                                HybridTestSupport.recorder(HybridNavigationEntriesProvider.class, ignored));
                    }

                    @Override
                    public void inject(BridgeWebView bridgeWebView) {
                        // The config provider answers false to every query.
                        BridgeWebView_MembersInjector.injectHybridConfigProvider(bridgeWebView, () -> false);
                    }

                    @Override
                    public void inject(PaymentPopupFragment paymentPopupFragment) {
                    }

                    @Override
                    public HybridWebViewManager getHybridWebViewManager() {
                        return manager;
                    }

                    @Override
                    public ProfileManager getProfileManager() {
                        // A fresh recorder on each call, logging into the same ignored list.
                        return HybridTestSupport.recorder(ProfileManager.class, ignored);
                    }

                    // A new proxy on each call. Only fetchPaymentMethods has an effect: it posts a
                    // result event with two payment types through the main looper, so the answer
                    // arrives only after idling.
                    @Override
                    public PaymentMethodsManager getPaymentMethodsManager() {
                        // The service offers WeChat Pay and Alipay.
                        return (PaymentMethodsManager) Proxy.newProxyInstance(PaymentMethodsManager.class.getClassLoader(),
                                new Class<?>[]{PaymentMethodsManager.class}, (proxy, method, args) -> {
                                    if (method.getName().equals("fetchPaymentMethods")) {
                                        PaymentMethodsManager.PaymentMethodsEvent event = new PaymentMethodsManager.PaymentMethodsEvent();
                                        // WECHATPAY is listed first; the sheet test relies on it
                                        // being the preselected method.
                                        event.setResult(new ArrayList<>(List.of(PaymentType.WECHATPAY, PaymentType.ALIPAY)));
                                        new Handler(Looper.getMainLooper()).post(() -> bus.post(event));
                                        return null;
                                    }
                                    // Any other method returns the proxy itself.
                                    return proxy;
                                });
                    }
                };
            }
            return hybridComponent;
        }

        @Override
        public TicketSalesUIComponent getTicketSalesUIComponent() {
            // A fresh NetworkUtils and a fresh host context on every call, since this getter
            // caches nothing.
            final NetworkUtils networkUtils = new NetworkUtils(this);
            // Only getHelpDeskPhoneNumber returns a value; every other host-context method returns
            // null.
            final TicketSalesHostContext hostContext = (TicketSalesHostContext) Proxy.newProxyInstance(
                    TicketSalesHostContext.class.getClassLoader(), new Class<?>[]{TicketSalesHostContext.class},
                    (proxy, method, args) -> method.getName().equals("getHelpDeskPhoneNumber") ? "400-820-0520" : null);
            // Answers getNetworkUtils and getHostContext, and null for everything else.
            return (TicketSalesUIComponent) Proxy.newProxyInstance(TicketSalesUIComponent.class.getClassLoader(),
                    new Class<?>[]{TicketSalesUIComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getNetworkUtils":
                                return networkUtils;
                            case "getHostContext":
                                return hostContext;
                            default:
                                return null;
                        }
                    });
        }
    }

    /**
     * Set up anew before each test by setUp.
     */
    private App app;
    private ActivityController<HybridWebViewActivity> controller;
    private HybridWebViewActivity activity;
    /**
     * Found among the children of webView_layout once the activity is set up.
     */
    private BridgeWebView webView;
    /**
     * Plays the web page's side of the bridge on top of webView.
     */
    private Page page;

    @Before
    public void setUp() {
        // The @Config annotation makes the runtime application an App, so this cast holds.
        app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        // Stored before the activity is built, so the token is available when the page finishes
        // loading and setToken is sent.
        app.auth().tokens.put(PUBLIC, "public-token");
        // All three payment types passed to the activity, with DOMESTIC_CARD among them; the
        // payment test expects its analytics name.
        HashMap<PaymentType, PaymentTypeRes> paymentRes = new HashMap<>();
        paymentRes.put(PaymentType.DOMESTIC_CARD, new DomesticPaymentTypeRes());
        paymentRes.put(PaymentType.WECHATPAY, new WechatPaymentTypeRes());
        paymentRes.put(PaymentType.ALIPAY, new AlipayPaymentTypeRes());
        Intent intent = new Intent(app, HybridWebViewActivity.class)
                .putExtra("hybrid_url", "https://shop.example/cart")
                .putExtra("hybrid_title", "Cart")
                .putExtra("key_arg_supported_payment_res", paymentRes);
        // setup() takes the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(HybridWebViewActivity.class, intent).setup();
        activity = controller.get();
        // Runs work posted during startup so that the fragment and web view exist.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup webViewLayout = activity.findViewById(R.id.webView_layout);
        // If several BridgeWebView children exist, the last one wins; if there are none, webView
        // stays null and the assertion below fails.
        for (int i = 0; i < webViewLayout.getChildCount(); i++) {
            if (webViewLayout.getChildAt(i) instanceof BridgeWebView) {
                webView = (BridgeWebView) webViewLayout.getChildAt(i);
            }
        }
        // The activity must have loaded the URL passed in hybrid_url.
        assertEquals("https://shop.example/cart", shadowOf(webView).getLastLoadedUrl());
        page = new Page(webView);
        // Reporting the load triggers the token push checked by pageGetsTheTokensOnceItHasLoaded.
        page.loaded("https://shop.example/cart");
    }

    /**
     * Throws if the text is not a JSON object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * The answer the app sent last under the page's callback id, as JSON.
     */
    private JsonObject answerFor(String callbackId) {
        // Fails the test if the latest message answers a different callback id. responseData is
        // itself a JSON string, so it is parsed a second time.
        JsonObject message = page.lastMessageFromApp();
        assertEquals(callbackId, message.get("responseId").getAsString());
        return json(message.get("responseData").getAsString());
    }

    @Test
    public void pageGetsTheTokensOnceItHasLoaded() {
        // With no page call made yet, the latest message is the one sent on load.
        JsonObject setToken = page.lastMessageFromApp();
        assertEquals("setToken", setToken.get("handlerName").getAsString());
        assertEquals("public-token", json(setToken.get("data").getAsString()).get("publicToken").getAsString());
    }

    @Test
    public void signInFromThePageAnswersCancelledOrTheGuestTokens() {
        // A null return from page.call means no immediate answer. The answer comes later under the
        // callback id, cb_1 for the first call and cb_2 for the second.
        assertNull(page.call("login", null));
        // Sign-in is started for a result rather than with a plain launch.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A cancelled result is answered at once with 1010, with no looper idling needed.
        activity.onActivityResult(BaseActivity.REQUEST_SIGNIN, Activity.RESULT_CANCELED, null);
        assertEquals(1010, answerFor("cb_1").get("resultCode").getAsInt());

        assertNull(page.call("login", null));
        // Signed in and holding a guest token before the OK result, so that the answer can carry
        // both. The swid value comes from Auth.
        app.auth().authenticated = true;
        app.auth().tokens.put(GUEST, "guest-token");
        activity.onActivityResult(BaseActivity.REQUEST_SIGNIN, Activity.RESULT_OK, null);
        // The successful answer is checked only after idling, so it arrives through posted work.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject signedIn = answerFor("cb_2");
        assertEquals(0, signedIn.get("resultCode").getAsInt());
        assertEquals("guest-token", signedIn.get("guestToken").getAsString());
        assertEquals("{SWID-1}", signedIn.get("swid").getAsString());
    }

    @Test
    public void paymentResultIsAnsweredWithTheSessionAndTheMethodUsed() {
        // The session id given to pay is echoed back in the answer.
        assertNull(page.call("pay", "{\"sessionId\":\"S-7\"}"));

        Intent result = new Intent().putExtra("result_extra", PaymentResult.SUCCESS);
        // Request code 56 with PaymentResult.SUCCESS in result_extra is answered synchronously
        // with resultCode 0.
        activity.onActivityResult(56, Activity.RESULT_OK, result);

        JsonObject paid = answerFor("cb_1");
        assertEquals(0, paid.get("resultCode").getAsInt());
        assertEquals("S-7", paid.get("sessionId").getAsString());
        // The expected method name is the domestic card's analytics string, resolved through the
        // activity's resources.
        assertEquals(activity.getString(new DomesticPaymentTypeRes().getAnalyticsName()),
                paid.get("selectedPaymentMethod").getAsString());

        // A second pay call gets callback id cb_2, and a FAIL result is answered with 1001.
        assertNull(page.call("pay", "{\"sessionId\":\"S-8\"}"));
        activity.onActivityResult(56, Activity.RESULT_OK, new Intent().putExtra("result_extra", PaymentResult.FAIL));
        assertEquals(1001, answerFor("cb_2").get("resultCode").getAsInt());
    }

    /**
     * Collects the bannerMessage argument of every ErrorBannerFragment currently attached, in
     * fragment-manager order.
     */
    private List<String> bannerMessages() {
        List<String> messages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorBannerFragment) {
                messages.add(fragment.getArguments().getString("bannerMessage"));
            }
        }
        return messages;
    }

    @Test
    public void paymentSheetChecksTermsAndWeChatBeforeCallingThePaymentService() {
        // Checkout: the page hears back once the payment methods are known.
        assertNull(page.call("isCheckout", "{}"));
        // The answer waits for the payment-methods event that the proxy posts through the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answerFor("cb_1").get("resultCode").getAsInt());

        // The policies object makes the sheet show a terms checkbox that must be ticked before
        // purchase.
        page.call("pay", "{\"sessionId\":\"S-3\",\"policies\":{\"oneTimeShortenAgreement\":\"I accept the Terms\","
                + "\"tandCHyperlink\":\"Terms\",\"fullAPTandC\":\"All the terms\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is looked up by the tag it is shown under.
        PaymentPopupFragment sheet = (PaymentPopupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HybridWebViewActivity");
        View purchase = sheet.getView().findViewById(R.id.btn_purchase);
        CheckBox terms = sheet.getView().findViewById(R.id.onetime_payment_terms_and_conditions_check_box);
        TextView termsError = sheet.getView().findViewById(R.id.terms_and_conditions_error_text);
        // Clears calls made while opening the sheet, so the assertions below count only calls made
        // by purchase clicks.
        app.managerCalls.clear();

        // Unticked terms: the error text is shown and nothing else happens.
        purchase.performClick();
        assertEquals(activity.getString(R.string.terms_conditions_error_msg), termsError.getText().toString());

        // WeChat Pay is the default; without the WeChat app the guest is told so.
        terms.setChecked(true);
        // With WECHATPAY still selected, the click ends in a banner and no manager call.
        purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(activity.getString(R.string.wechat_app_not_installed)), bannerMessages());
        assertTrue(app.managerCalls.isEmpty());

        PaymentMethodRadioGroup methods = sheet.getView().findViewById(R.id.radio_group_one_time_payment_method);
        // Switching to ALIPAY lets the click reach the manager.
        methods.check(PaymentType.ALIPAY.getPaymentType());
        purchase.performClick();
        // Exactly one call, with session S-3, type ALIPAY and a null third argument.
        assertEquals(List.of("callPaymentMiddlewareForTransaction S-3 ALIPAY null"), app.managerCalls);
        // The button stays hidden until the manager's event is delivered through the bus.
        assertEquals(View.INVISIBLE, purchase.getVisibility());

        // The service call failed: the sheet can be used again.
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the delivered event makes the button visible again.
        assertEquals(View.VISIBLE, purchase.getVisibility());
    }

    @Test
    public void lostNetworkIsPushedToThePage() {
        // Reporting the network as lost makes the app push an updateNetwork message to the page,
        // with status NA and code 1001, without any idling.
        activity.callUpdateNetwork(null, false);

        JsonObject update = page.lastMessageFromApp();
        assertEquals("updateNetwork", update.get("handlerName").getAsString());
        JsonObject data = json(update.get("data").getAsString());
        assertEquals("NA", data.get("status").getAsString());
        assertEquals(1001, data.get("resultCode").getAsInt());
    }

    @Test
    public void backPressGoesToThePageWhileItAsksForIt() {
        // needed true asks the app to pass back presses to the page.
        assertNull(page.call("hybridHandleBackPress", "{\"needed\":true}"));

        // The press is answered to the page under cb_1 and the activity keeps running.
        activity.onBackPressed();

        assertEquals(0, answerFor("cb_1").get("resultCode").getAsInt());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingForTheDisneyStoreClosesTheScreenOnReturn() {
        // Returning true means the web view does not load the outside store URL itself. The screen
        // stays open until the user comes back.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.disneystore.com/"));
        assertFalse(activity.isFinishing());

        // Pausing and resuming stands for leaving to the store and returning.
        controller.pause().resume();
        // The card slides down, then the screen is dismissed.
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Steps up to 100 frames of 16 ms, about 1.6 s of simulated time, and stops as soon as the
        // activity starts finishing.
        for (int frame = 0; frame < 100 && !activity.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Called by hand on each frame to move the panel's slide animation forward.
            panel.computeScroll();
        }

        assertTrue(activity.isFinishing());
        // Finishing the screen leaves the web view not closed.
        assertFalse(webView.isClosed());
    }
}
