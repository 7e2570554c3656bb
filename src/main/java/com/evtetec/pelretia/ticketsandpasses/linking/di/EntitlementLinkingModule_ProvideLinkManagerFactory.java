/*
 * Supplies a LinkManager to a Dagger graph by delegating to
 * EntitlementLinkingModule.provideLinkManager. The constructor only stores the module and five
 * dependency providers, so nothing is resolved until get() is called. get() passes the stored
 * providers to the static provideInstance. That method calls get() on each provider and hands the
 * resolved values to proxyProvideLinkManager, where the module method runs and a null result is
 * rejected. This factory caches nothing, so each get() call queries every provider again and runs
 * the module method again.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideLinkManagerFactory implements Factory<LinkManager> {
  /**
   * Module instance whose provideLinkManager builds the result; every get() call on this factory
   * goes through this same module object.
   */
  private final EntitlementLinkingModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<LinkingConfiguration> linkingConfigurationProvider;

  private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;

  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  public EntitlementLinkingModule_ProvideLinkManagerFactory(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.linkingConfigurationProvider = linkingConfigurationProvider;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
  }

  /**
   * Each call produces the result anew through provideInstance; no value from an earlier call is
   * reused here.
   */
  @Override
  public LinkManager get() {
    return provideInstance(module, proxyFactoryProvider, linkingConfigurationProvider, ticketsAndPassesApiClientProvider, ticketsAndPassesTmsApiClientProvider, reachabilityMonitorProvider);
  }

  public static LinkManager provideInstance(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    // Providers are queried left to right: proxy factory, configuration, API client, TMS client,
    // reachability monitor. An exception from any of them stops the chain before the module method
    // runs.
    return proxyProvideLinkManager(module, proxyFactoryProvider.get(), linkingConfigurationProvider.get(), ticketsAndPassesApiClientProvider.get(), ticketsAndPassesTmsApiClientProvider.get(), reachabilityMonitorProvider.get());
  }

  /**
   * Equivalent to calling the constructor; no provider is queried here, so building the factory
   * has no side effects on the dependencies.
   */
  public static EntitlementLinkingModule_ProvideLinkManagerFactory create(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    return new EntitlementLinkingModule_ProvideLinkManagerFactory(module, proxyFactoryProvider, linkingConfigurationProvider, ticketsAndPassesApiClientProvider, ticketsAndPassesTmsApiClientProvider, reachabilityMonitorProvider);
  }

  /**
   * Proxies {@link EntitlementLinkingModule#provideLinkManager(ProxyFactory, LinkingConfiguration, TicketsAndPassesApiClient, TicketsAndPassesTmsApiClient, ReachabilityMonitor)}.
   */
  public static LinkManager proxyProvideLinkManager(EntitlementLinkingModule instance, ProxyFactory proxyFactory,
      LinkingConfiguration configuration, TicketsAndPassesApiClient apiClient,
      TicketsAndPassesTmsApiClient tapiClient, ReachabilityMonitor reachabilityMonitor) {
    // checkNotNull throws a NullPointerException with the given message when the module returns
    // null, so a caller of get() never receives null from this factory.
    return Preconditions.checkNotNull(instance.provideLinkManager(proxyFactory, configuration, apiClient, tapiClient, reachabilityMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
