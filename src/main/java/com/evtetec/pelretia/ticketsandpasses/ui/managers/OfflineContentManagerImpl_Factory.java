/*
 * Dagger Factory that supplies OfflineContentManagerImpl from six providers, one for each
 * constructor dependency. get() resolves every provider at call time through provideInstance, so
 * each call builds a new manager from whatever the providers return at that moment. create() wraps
 * a set of providers into a factory.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineContentManagerImpl_Factory implements Factory<OfflineContentManagerImpl> {
  /**
   * Providers are stored rather than resolved, so nothing is obtained from them until get() runs.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<EntitlementsManager> entitlementsManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;

  /**
   * Parameter order matches the manager constructor: bus, reachability monitor, entitlements
   * manager, persistence manager, calendar data manager, remote config client.
   */
  public OfflineContentManagerImpl_Factory(
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<EntitlementsManager> entitlementsManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider) {
    this.busProvider = busProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.entitlementsManagerProvider = entitlementsManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
  }

  @Override
  public OfflineContentManagerImpl get() {
    // Each get() call yields a separate OfflineContentManagerImpl.
    return provideInstance(busProvider, reachabilityMonitorProvider, entitlementsManagerProvider, persistenceManagerProvider, calendarDataManagerProvider, remoteConfigApiClientProvider);
  }

  public static OfflineContentManagerImpl provideInstance(
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<EntitlementsManager> entitlementsManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider) {
    // Calls each provider's get() exactly once, in constructor argument order; any exception a
    // provider throws propagates out of get().
    return new OfflineContentManagerImpl(busProvider.get(), reachabilityMonitorProvider.get(), entitlementsManagerProvider.get(), persistenceManagerProvider.get(), calendarDataManagerProvider.get(), remoteConfigApiClientProvider.get());
  }

  /**
   * Static entry point that keeps the providers for later get() calls and resolves none of them
   * itself.
   */
  public static OfflineContentManagerImpl_Factory create(
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<EntitlementsManager> entitlementsManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider) {
    return new OfflineContentManagerImpl_Factory(busProvider, reachabilityMonitorProvider, entitlementsManagerProvider, persistenceManagerProvider, calendarDataManagerProvider, remoteConfigApiClientProvider);
  }
}
