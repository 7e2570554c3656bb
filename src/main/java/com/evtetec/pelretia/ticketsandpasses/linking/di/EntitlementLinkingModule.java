/*
 * Dagger module that binds the linking feature's API clients and managers as singletons. Most
 * bindings take a Dagger-built implementation and return a proxy from ProxyFactory. The TMS client
 * becomes a mock backed by EntitlementLinkingLocalContext when LinkingConfiguration asks for mock
 * services. The LinkManager is assembled by hand as a TMSLinkManagerImpl over whichever TMS client
 * was chosen, the reachability monitor and the configured theme park, and is then proxied.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import android.content.Context;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.pelretia.ticketsandpasses.linking.mocks.MockTMSApiClientImpl;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.TMSLinkManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dependency injection for the library.
 */
@Module
public class EntitlementLinkingModule {

    @Provides
    @Singleton
    protected TicketsAndPassesApiClient provideTicketsAndPassesApiClient(final ProxyFactory proxyFactory,
                                                                         TicketsAndPassesApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    @Provides
    @Singleton
    protected TicketsAndPassesTmsApiClient provideTicketsAndPassesTmsApiClient(final ProxyFactory proxyFactory,
                                                                               final LinkingConfiguration linkingEntitlementConfiguration,
                                                                               final EntitlementLinkingLocalContext localContext,
                                                                               TicketsAndPassesTmsApiClientImpl impl) {
        // Checked once per component, since the binding is a singleton, so the mock-or-real choice
        // is fixed for the component's lifetime; the real implementation is still built by Dagger
        // because it is a parameter.
        if (linkingEntitlementConfiguration.useMockServices()) {
            return new MockTMSApiClientImpl(localContext);
        }
        return proxyFactory.createProxy(impl);
    }

    @Provides
    @Singleton
    protected EntitlementLinkingLocalContext provideAPCommerceLocalContext(final Context context,
                                                                           final LinkingConfiguration linkingEntitlementConfiguration, Gson mGson) {
        // Builds the local context from the Android context and Gson; this same instance is what
        // the mock TMS client receives.
        return new EntitlementLinkingLocalContext(context, mGson);
    }

    @Provides
    @Singleton
    protected FriendsAndFamilyApiClient provideFriendsAndFamilyApiClient(final ProxyFactory proxyFactory,
                                                                         FriendsAndFamilyApiClientImpl impl) {
        // Wraps the injected implementation in a proxy instead of returning it directly, as the
        // other client bindings do.
        return proxyFactory.createProxy(impl);
    }

    @Provides
    @Singleton
    protected FriendsAndFamilyManager provideFriendsAndFamilyManager(final ProxyFactory proxyFactory,
                                                                     FriendsAndFamilyManagerImpl impl) {
        // The manager is proxied like the clients, so callers only see the FriendsAndFamilyManager
        // interface.
        return proxyFactory.createProxy(impl);
    }

    @Provides
    @Singleton
    protected LinkManager provideLinkManager(final ProxyFactory proxyFactory, final LinkingConfiguration linkingEntitlementConfiguration,
                                                                                   final TicketsAndPassesApiClient mTicketsAndPassesApiClient,
                                                                                   final TicketsAndPassesTmsApiClient mTicketsAndPassesTmsApiClient,
                                                                                   final ReachabilityMonitor reachabilityMonitor) {
        // Built with new rather than injected, so any change to TMSLinkManagerImpl's constructor
        // must be made here too; it receives the mock or real TMS client chosen above.
        return proxyFactory.createProxy(new TMSLinkManagerImpl(mTicketsAndPassesTmsApiClient
                , reachabilityMonitor, linkingEntitlementConfiguration.getThemePark()));
    }
}
