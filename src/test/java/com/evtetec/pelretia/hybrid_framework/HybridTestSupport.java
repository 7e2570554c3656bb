/*
 * Test doubles for the hybrid tests: a proxy-based recorder for any interface, an
 * AuthenticationManager with settable state, a HybridListener that logs each callback, and a Page.
 * The Page plays the JavaScript side of the bridge on a BridgeWebView shadowed by Robolectric. The
 * recorder and the listener write each call as its method name and arguments, so tests compare
 * plain string lists. Page reaches the bridge only through the installed WebViewClient and the
 * shadow's record of evaluated JavaScript. Its methods therefore need the bridge's client in
 * place, and each of them reads the script evaluated last.
 */
package com.evtetec.pelretia.hybrid_framework;

import android.accounts.Account;
import android.content.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;

import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test doubles shared by the hybrid tests.
 */
public final class HybridTestSupport {

    private HybridTestSupport() {
    }

    /**
     * An implementation of the interface that records each call as "method arg1 arg2" and answers
     * with empty values.
     */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        // Each call becomes one string, e.g. setTitle("Menu") gives "setTitle Menu", and a varargs
        // call with "a", "b" gives "name [a, b]".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Proxy also routes equals, hashCode and toString through here; they are answered by
            // identity and the type's name instead of being recorded.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            StringBuilder call = new StringBuilder(method.getName());
            if (args != null) {
                for (Object arg : args) {
                    // Object arrays are printed element by element; a null argument appears as
                    // "null".
                    call.append(' ').append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg);
                }
            }
            calls.add(call.toString());
            Class<?> returnType = method.getReturnType();
            // Map results get a fresh empty HashMap, so callers can read it or add to it.
            if (returnType == Map.class || returnType == HashMap.class) {
                return new HashMap<String, String>();
            }
            if (returnType == boolean.class) {
                return false;
            }
            if (returnType == int.class || returnType == long.class) {
                return 0;
            }
            // A method whose return type the proxy implements, such as a fluent setter, gets the
            // proxy back, so chained calls keep being recorded.
            if (returnType.isInstance(proxy)) {
                return proxy;
            }
            // Any other return type gets null.
            return null;
        });
    }

    /**
     * Authentication with a settable signed-in state and tokens; invalidations are recorded.
     */
    public static class Auth extends AuthenticationManager {
        /**
         * The overrides below read these fields directly, so tests set them before the code under
         * test runs.
         */
        public boolean authenticated;
        public String swid = "{SWID-1}";
        public final Map<String, String> tokens = new HashMap<>();
        public final List<String> invalidated = new ArrayList<>();

        /**
         * The superclass gets a fixed loopback authz URL, the client id app and a listener that
         * ignores every callback; the overrides replace the state the tests read.
         */
        public Auth(Context context) {
            super(context, new AuthenticationApiClient(new HttpApiClient(new HttpUrlConnectionClientAdapter()),
                    new AuthEnvironment() {
                        @Override
                        public String getAuthzServiceUrl() {
                            return "http://127.0.0.1:9";
                        }

                        @Override
                        public String getAuthzClientId() {
                            return "app";
                        }
                    }), new AuthenticatorListener() {
                @Override
                public void showSignIn(boolean showSignIn) {
                }

                @Override
                public void onCreateAccount(Account account) {
                }

                @Override
                public void onLogout() {
                }
            }, null);
        }

        @Override
        public boolean isUserAuthenticated() {
            return authenticated;
        }

        @Override
        public String getUserSwid() {
            return swid;
        }

        @Override
        public String getAuthToken(String authTokenType, String swid, boolean scoped) {
            // Ignores swid and scoped and looks the token up by type alone, giving null for a type
            // never put in tokens.
            return tokens.get(authTokenType);
        }

        @Override
        public boolean invalidateAuthToken(String authTokenType) {
            // Only records the type and leaves tokens as it is, so a later getAuthToken still
            // returns the same token.
            invalidated.add(authTokenType);
            return true;
        }
    }

    /**
     * A hybrid host that records what the actions ask of it.
     */
    public static class RecordingListener implements HybridListener {
        /**
         * Each callback appends its name and arguments in call order, e.g. "navigateToMapPage m1
         * p1".
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Keeps insertion order; registering an action again replaces its callback, and
         * removeToFunctions drops it.
         */
        public final Map<String, CallBackFunction> functions = new LinkedHashMap<>();
        public ProductInfoModel productInfo;
        private final FragmentActivity activity;

        public RecordingListener(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public FragmentActivity getHybridActivity() {
            return activity;
        }

        @Override
        public void getIsInLand() {
            calls.add("getIsInLand");
        }

        @Override
        public void getProfileContactResponse() {
            calls.add("getProfileContactResponse");
        }

        @Override
        public void addToFunctions(String action, CallBackFunction callBackFunction) {
            functions.put(action, callBackFunction);
        }

        @Override
        public void removeToFunctions(String action) {
            functions.remove(action);
        }

        @Override
        public String getForceUpgradeUrl() {
            return "https://store.example/app";
        }

        @Override
        public void navigateToDashboard() {
            calls.add("navigateToDashboard");
        }

        @Override
        public void showToast(String message) {
            calls.add("showToast " + message);
        }

        @Override
        public void setTitle(CharSequence title) {
            calls.add("setTitle " + title);
        }

        @Override
        public void navigateToLoginPage() {
            calls.add("navigateToLoginPage");
        }

        @Override
        public void navigateToPayPage(HybridPaymentModel hybridPaymentModel) {
            // Only the payment model's session id is recorded.
            calls.add("navigateToPayPage " + hybridPaymentModel.getSessionId());
        }

        @Override
        public void navigateToMapPage(String mapId, String poi) {
            calls.add("navigateToMapPage " + mapId + " " + poi);
        }

        @Override
        public void closeActivity() {
            calls.add("closeActivity");
        }

        @Override
        public void setIsCheckout() {
            calls.add("setIsCheckout");
        }

        @Override
        public void navigateToOrderLinkingEPEPPage() {
            calls.add("navigateToOrderLinkingEPEPPage");
        }

        @Override
        public void navigateToMyPlanPage(String date, boolean logoutSuccessful) {
            calls.add("navigateToMyPlanPage " + date + " " + logoutSuccessful);
        }

        @Override
        public void onYesCancel() {
            calls.add("onYesCancel");
        }

        @Override
        public void setMyPlanModel(NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel) {
            // Records "setMyPlanModel null" for a null model, otherwise the model's type and
            // force-upgrade flag.
            calls.add("setMyPlanModel " + (myPlanModel == null ? null
                    : myPlanModel.getType() + " " + myPlanModel.isForceUpgrade()));
        }

        @Override
        public void setProductInfo(ProductInfoModel info) {
            // Keeps the whole model so tests can inspect more than the recorded name.
            productInfo = info;
            calls.add("setProductInfo");
        }

        @Override
        public void navigateToOrderLinkingDCSPage(String correlationId, String activityId, String lastRequestId) {
            calls.add("navigateToOrderLinkingDCSPage " + correlationId + " " + activityId + " " + lastRequestId);
        }
    }

    /**
     * Plays the page's side of the bridge the way the bridge script does.
     */
    public static class Page {
        /**
         * The start of the script the app evaluates to hand a message to the page;
         * lastMessageFromApp strips it to reach the argument.
         */
        private static final String FROM_NATIVE_PREFIX = "WebViewJavascriptBridge._handleMessageFromNative(";
        private final BridgeWebView webView;
        private final ShadowWebView shadow;
        /**
         * Counts calls so that each gets its own callback id: cb_1, cb_2 and so on.
         */
        private int callbackCount;

        public Page(BridgeWebView webView) {
            this.webView = webView;
            this.shadow = shadowOf(webView);
        }

        public void loaded(String url) {
            // Fires the installed WebViewClient's onPageFinished as if the page at url had
            // finished loading.
            shadow.getWebViewClient().onPageFinished(webView, url);
        }

        /**
         * Sends the page's queue as the app fetches it.
         */
        public void sends(String queueJson) {
            // The page signals queued messages by loading this URL; the client must intercept it
            // and evaluate _fetchQueue, whose result is then delivered.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "hybrid://__QUEUE_MESSAGE__/"));
            assertEquals("WebViewJavascriptBridge._fetchQueue();", shadow.getLastEvaluatedJavascript());
            // evaluateJavascript returns a JSON-encoded value, so the queue text is first wrapped
            // as a JSON string literal.
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(queueJson));
        }

        /**
         * Calls the app's handler; returns the answer's data when the app answered at once, else
         * null.
         */
        public String call(String handlerName, String data) {
            String callbackId = "cb_" + (++callbackCount);
            JsonObject message = new JsonObject();
            message.addProperty("handlerName", handlerName);
            // A null data leaves the property out instead of sending a JSON null.
            if (data != null) {
                message.addProperty("data", data);
            }
            message.addProperty("callbackId", callbackId);
            sends("[" + message + "]");
            JsonObject last = lastMessageFromApp();
            // Counts only an answer whose responseId matches this call's id; if the app answers
            // later, the last script differs and null is returned.
            if (last != null && last.has("responseId") && callbackId.equals(last.get("responseId").getAsString())) {
                return last.get("responseData").getAsString();
            }
            return null;
        }

        /**
         * The message the app last sent to the page, or null.
         */
        public JsonObject lastMessageFromApp() {
            String js = shadow.getLastEvaluatedJavascript();
            // Any other last script, such as the _fetchQueue call, yields null.
            if (js == null || !js.startsWith(FROM_NATIVE_PREFIX)) {
                return null;
            }
            // Drops the prefix and the closing ");", leaving the quoted string literal that was
            // passed.
            String literal = js.substring(FROM_NATIVE_PREFIX.length(), js.length() - 2);
            // Two decoding steps: Gson unquotes the string literal, then the parser reads the JSON
            // object inside it.
            return new JsonParser().parse(new Gson().fromJson(literal, String.class)).getAsJsonObject();
        }
    }
}
