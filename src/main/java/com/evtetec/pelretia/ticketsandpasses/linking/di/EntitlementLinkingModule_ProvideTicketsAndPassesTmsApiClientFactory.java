/*
 * Supplies a TicketsAndPassesTmsApiClient by handing four resolved inputs to
 * EntitlementLinkingModule.provideTicketsAndPassesTmsApiClient: a ProxyFactory, the
 * LinkingConfiguration, an EntitlementLinkingLocalContext and the concrete
 * TicketsAndPassesTmsApiClientImpl. Whatever the module does with them, this factory only resolves
 * and forwards them. get() calls provideInstance, which resolves the providers in order and passes
 * the values to proxyProvideTicketsAndPassesTmsApiClient, where a null result is rejected. The
 * LinkManager factory takes a Provider of this same interface type as one of its inputs.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory implements Factory<TicketsAndPassesTmsApiClient> {
  private final EntitlementLinkingModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<LinkingConfiguration> linkingConfigurationProvider;

  /**
   * Resolved on every get() alongside the concrete implementation; building one needs an Android
   * Context and a Gson from the graph.
   */
  private final Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider;

  /**
   * Concrete implementation type; the module receives it and returns a value typed only as the
   * interface.
   */
  private final Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider;

  public EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider,
      Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.linkingConfigurationProvider = linkingConfigurationProvider;
    this.entitlementLinkingLocalContextProvider = entitlementLinkingLocalContextProvider;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
  }

  @Override
  public TicketsAndPassesTmsApiClient get() {
    return provideInstance(module, proxyFactoryProvider, linkingConfigurationProvider, entitlementLinkingLocalContextProvider, ticketsAndPassesTmsApiClientProvider);
  }

  public static TicketsAndPassesTmsApiClient provideInstance(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider,
      Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider) {
    // Providers are queried in order: proxy factory, configuration, local context, implementation.
    // All four are resolved before the module method runs, even if it ends up using only some of
    // them.
    return proxyProvideTicketsAndPassesTmsApiClient(module, proxyFactoryProvider.get(), linkingConfigurationProvider.get(), entitlementLinkingLocalContextProvider.get(), ticketsAndPassesTmsApiClientProvider.get());
  }

  public static EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory create(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<LinkingConfiguration> linkingConfigurationProvider,
      Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider,
      Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider) {
    return new EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory(module, proxyFactoryProvider, linkingConfigurationProvider, entitlementLinkingLocalContextProvider, ticketsAndPassesTmsApiClientProvider);
  }

  /**
   * Proxies {@link EntitlementLinkingModule#provideTicketsAndPassesTmsApiClient(ProxyFactory, LinkingConfiguration, EntitlementLinkingLocalContext, TicketsAndPassesTmsApiClientImpl)}.
   */
  public static TicketsAndPassesTmsApiClient proxyProvideTicketsAndPassesTmsApiClient(
      EntitlementLinkingModule instance, ProxyFactory proxyFactory,
      LinkingConfiguration configuration, EntitlementLinkingLocalContext localContext,
      TicketsAndPassesTmsApiClientImpl tapiClient) {
    // A null result becomes a NullPointerException carrying the message below, so injection sites
    // never see null.
    return Preconditions.checkNotNull(instance.provideTicketsAndPassesTmsApiClient(proxyFactory, configuration, localContext, tapiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
