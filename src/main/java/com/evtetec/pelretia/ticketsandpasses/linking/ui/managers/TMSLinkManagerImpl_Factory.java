/*
 * Builds TMSLinkManagerImpl instances from three Providers held as final fields. Each get() passes
 * through provideInstance, which pulls one value from every Provider and calls the
 * TMSLinkManagerImpl constructor, so every get() yields a new manager. create builds the factory
 * itself, and newTMSLinkManagerImpl calls the constructor directly with values that are already
 * built.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TMSLinkManagerImpl_Factory implements Factory<TMSLinkManagerImpl> {
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<DisneyThemePark> disneyThemeParkProvider;

  public TMSLinkManagerImpl_Factory(
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<DisneyThemePark> disneyThemeParkProvider) {
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.disneyThemeParkProvider = disneyThemeParkProvider;
  }

  @Override
  public TMSLinkManagerImpl get() {
    // All three Providers are read on every call, in the order API client, reachability monitor,
    // then the third dependency, and nothing is cached between calls.
    return provideInstance(ticketsAndPassesTmsApiClientProvider, reachabilityMonitorProvider, disneyThemeParkProvider);
  }

  public static TMSLinkManagerImpl provideInstance(
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<DisneyThemePark> disneyThemeParkProvider) {
    // Argument order must match the constructor's: API client, reachability monitor, then the
    // third dependency.
    return new TMSLinkManagerImpl(ticketsAndPassesTmsApiClientProvider.get(), reachabilityMonitorProvider.get(), disneyThemeParkProvider.get());
  }

  public static TMSLinkManagerImpl_Factory create(
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<DisneyThemePark> disneyThemeParkProvider) {
    // No Provider is called here, since the values are fetched only when get() runs.
    return new TMSLinkManagerImpl_Factory(ticketsAndPassesTmsApiClientProvider, reachabilityMonitorProvider, disneyThemeParkProvider);
  }

  public static TMSLinkManagerImpl newTMSLinkManagerImpl(
      TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
      ReachabilityMonitor reachabilityMonitor, DisneyThemePark disneyThemePark) {
    return new TMSLinkManagerImpl(ticketsAndPassesTmsApiClient, reachabilityMonitor, disneyThemePark);
  }
}
