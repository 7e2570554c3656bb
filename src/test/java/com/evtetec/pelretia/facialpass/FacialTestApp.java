/*
 * Stands in for the application in facial pass screen tests by handing out both dependency
 * components itself. Each component is built on first request and then kept, so every later caller
 * shares the same bus, helpers, authentication manager and recording manager. The commons
 * component is a dynamic proxy that answers the five getters it knows and returns null for
 * anything else. The facial component injects each activity type with fixed test doubles. Requests
 * sent to the facial pass manager are appended to managerCalls in call order, so a test can drive
 * a screen and then read back what it asked for.
 */
package com.evtetec.pelretia.facialpass;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.OptFacialRecognitionBaseActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptFacialRecognitionBaseActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Application for the facial pass screen tests: real bus, analytics that record nothing, and a
 * FacialPassManager that records each request ("method" then its arguments) instead of sending it.
 */
public class FacialTestApp extends Application implements CommonsComponentProvider, FacialPassComponentProvider {

    /**
     * Returned as the facial HTML base URL below, and public so tests can refer to the same value.
     */
    public static final String HTML_BASE_URL = "http://127.0.0.1:9/facial-html";

    /**
     * Handed out by the commons component as its sticky event bus, so a test can post to or
     * register on the same bus the screens use.
     */
    public final StickyEventBus bus = new StickyEventBus();
    /**
     * Each entry is one manager call: the method name followed by its arguments, in arrival order.
     * This class never clears it.
     */
    public final List<List<Object>> managerCalls = new ArrayList<>();

    private CommonsComponent commonsComponent;
    private FacialPassComponent facialPassComponent;

    /**
     * Builds a do-nothing implementation of an interface: getDefaultContext answers a fresh empty
     * map, methods returning boolean answer false, and everything else answers null. The cast is
     * unchecked because Proxy returns Object, but the proxy implements the requested interface.
     */
    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getDefaultContext")) {
                return new HashMap<String, String>();
            }
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Returns null rather than throwing when no manager call has been recorded yet; otherwise it
     * returns the most recent entry.
     */
    public List<Object> lastManagerCall() {
        return managerCalls.isEmpty() ? null : managerCalls.get(managerCalls.size() - 1);
    }

    @Override
    public CommonsComponent getCommonsComponent() {
        // Built only once, so later calls return the same proxy and the same helper instances.
        if (commonsComponent == null) {
            AnalyticsHelper analyticsHelper = nothing(AnalyticsHelper.class);
            CrashHelper crashHelper = nothing(CrashHelper.class);
            Navigator.NavigationListener navigationListener = nothing(Navigator.NavigationListener.class);
            AuthenticationManager authenticationManager = new Auth(this);
            // Dispatches on method name alone, so any getter not listed here gets null.
            commonsComponent = (CommonsComponent) Proxy.newProxyInstance(CommonsComponent.class.getClassLoader(),
                    new Class<?>[]{CommonsComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getStickyEventBus":
                                return bus;
                            case "getAnalyticsHelper":
                                return analyticsHelper;
                            case "getCrashHelper":
                                return crashHelper;
                            case "getNavigationListener":
                                return navigationListener;
                            case "getAuthenticationManager":
                                return authenticationManager;
                            default:
                                return null;
                        }
                    });
        }
        return commonsComponent;
    }

    @Override
    public FacialPassComponent getFacialPassComponent() {
        if (facialPassComponent == null) {
            // Every boolean query on this configuration answers false.
            final FacialPassConfiguration configuration = nothing(FacialPassConfiguration.class);
            // Both URLs point at a loopback address, so nothing a screen loads here reaches an
            // outside host.
            final FacialPassEnvironment environment = new FacialPassEnvironment() {
                @Override
                public String getFacialPassServiceBaseUrl() {
                    return "http://127.0.0.1:9/facial-pass/";
                }

                @Override
                public String getFacialHtmlBaseUrl() {
                    return HTML_BASE_URL;
                }
            };
            // Methods whose return type the proxy itself satisfies return the proxy, so chained
            // calls keep working; all other methods return null.
            final RemoteConfigManager remoteConfigManager = (RemoteConfigManager) Proxy.newProxyInstance(
                    RemoteConfigManager.class.getClassLoader(), new Class<?>[]{RemoteConfigManager.class},
                    (proxy, method, args) -> method.getReturnType().isInstance(proxy) ? proxy : null);
            // Records instead of sending. The method name goes first, then the arguments. Args is
            // null for no-argument methods, so such a call is recorded as the name alone. Every
            // method returns null.
            final FacialPassManager manager = (FacialPassManager) Proxy.newProxyInstance(
                    FacialPassManager.class.getClassLoader(), new Class<?>[]{FacialPassManager.class},
                    (proxy, method, args) -> {
                        List<Object> call = new ArrayList<>();
                        call.add(method.getName());
                        if (args != null) {
                            call.addAll(Arrays.asList(args));
                        }
                        managerCalls.add(call);
                        return null;
                    });
            // Each inject method sets only the members that activity type needs, using the shared
            // doubles above.
            facialPassComponent = new FacialPassComponent() {
                @Override
                public void inject(FacialWebViewActivity component) {
                    FacialWebViewActivity_MembersInjector.injectFacialPassEnvironment(component, environment);
                }

                @Override
                public void inject(OptInFacialRecognitionActivity component) {
                    OptInFacialRecognitionActivity_MembersInjector.injectFacialPassConfiguration(component, configuration);
                }

                @Override
                public void inject(OptFacialRecognitionBaseActivity component) {
                    OptFacialRecognitionBaseActivity_MembersInjector.injectFacialPassConfiguration(component, configuration);
                }

                @Override
                public void inject(PassSelectActivity component) {
                    PassSelectActivity_MembersInjector.injectFacialPassConfiguration(component, configuration);
                }

                @Override
                public void inject(PrivacyPolicyActivity component) {
                    // The web view activity's injector accepts a PrivacyPolicyActivity, so its
                    // environment is set through that injector before its own members.
                    FacialWebViewActivity_MembersInjector.injectFacialPassEnvironment(component, environment);
                    PrivacyPolicyActivity_MembersInjector.injectFacialPassConfiguration(component, configuration);
                    // Builds a fresh UpgradeHelper for each injection, on its own plain Bus rather
                    // than the sticky bus above, so its events never reach the test's bus.
                    PrivacyPolicyActivity_MembersInjector.injectUpgradeHelper(component,
                            new UpgradeHelper(remoteConfigManager, new Bus(), FacialTestApp.this));
                    PrivacyPolicyActivity_MembersInjector.injectFacialPassManager(component, manager);
                }

                @Override
                public FacialPassManager getFacialPassManager() {
                    return manager;
                }
            };
        }
        return facialPassComponent;
    }

    /**
     * A signed-in guest with a fixed swid.
     */
    public static class Auth extends AuthenticationManager {
        /**
         * Returned for every swid query, so tests can match it against values the screens send.
         */
        public static final String SWID = "{SWID-1}";

        Auth(Context context) {
            // The real authentication client is built but pointed at a loopback address; the two
            // overrides below answer without calling it.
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
            return true;
        }

        @Override
        public String getUserSwid() {
            return SWID;
        }
    }
}
