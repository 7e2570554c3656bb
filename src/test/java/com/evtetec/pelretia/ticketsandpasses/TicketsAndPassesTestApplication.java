/*
 * Hosts the screens under test and builds its CommonsComponent on first request, then reuses it.
 * The component is a dynamic proxy whose four named getters return one shared event bus, an
 * analytics proxy, a crash proxy and an AuthenticationManager. Every other method returns null.
 * The analytics proxy adds the first argument of each trackStateWithSTEM call to trackedStates.
 * signIn calls getCommonsComponent first, and then expects an account of the package's type to
 * exist.
 */
package com.evtetec.pelretia.ticketsandpasses;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.squareup.otto.StickyEventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the screens under test: the commons component gives them a bus, an authentication manager
 * without a signed-in guest and an analytics helper that records the states tracked.
 */
public class TicketsAndPassesTestApplication extends Application implements CommonsComponentProvider {

    /**
     * Public so tests can read the states in call order; only trackStateWithSTEM calls add to it.
     */
    public final List<String> trackedStates = new ArrayList<>();
    private CommonsComponent commonsComponent;

    @Override
    public CommonsComponent getCommonsComponent() {
        // Built once, so every screen shares the same bus, recorders and authentication manager
        // for the life of the application.
        if (commonsComponent == null) {
            // The authz client points at a loopback address, and the listener callbacks do
            // nothing, so sign-in prompts, account creation and logout have no effect here.
            AuthenticationManager authenticationManager = new AuthenticationManager(this,
                    new AuthenticationApiClient(new HttpApiClient(new HttpUrlConnectionClientAdapter()), new AuthEnvironment() {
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
            StickyEventBus bus = new StickyEventBus();
            // A dynamic proxy answers every method of AnalyticsHelper without writing each one
            // out, so only the recorded method needs handling.
            AnalyticsHelper analyticsHelper = (AnalyticsHelper) Proxy.newProxyInstance(AnalyticsHelper.class.getClassLoader(),
                    new Class<?>[]{AnalyticsHelper.class}, (proxy, method, args) -> {
                        if (method.getName().equals("trackStateWithSTEM")) {
                            trackedStates.add((String) args[0]);
                        }
                        // Methods that return Map get a new empty HashMap that callers can read or
                        // fill; every other method, void ones included, gets null.
                        return method.getReturnType() == Map.class ? new HashMap<String, String>() : null;
                    });
            CrashHelper crashHelper = (CrashHelper) Proxy.newProxyInstance(CrashHelper.class.getClassLoader(),
                    new Class<?>[]{CrashHelper.class}, (proxy, method, args) -> null);
            // Calls are matched by method name only, so overloads share one answer, and getters
            // not listed return null.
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
                                return authenticationManager;
                            default:
                                return null;
                        }
                    });
        }
        return commonsComponent;
    }

    /**
     * Signs the guest in as far as the screens look: the account carries the guest's swid.
     */
    public void signIn(String swid) {
        // Makes sure the component and its AuthenticationManager exist before accounts are read.
        getCommonsComponent();
        AccountManager accountManager = AccountManager.get(this);
        // Takes the first account of the package's type; with no such account, index 0 throws
        // ArrayIndexOutOfBoundsException.
        Account account = accountManager.getAccountsByType(getPackageName())[0];
        accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.swid", swid);
    }
}
