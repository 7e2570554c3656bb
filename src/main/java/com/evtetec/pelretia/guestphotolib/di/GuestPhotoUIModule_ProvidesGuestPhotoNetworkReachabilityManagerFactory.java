/*
 * Supplies GuestPhotoNetworkReachabilityManager by drawing an Otto Bus and a ReachabilityMonitor
 * from their providers and giving them to the module, which constructs a new manager from the
 * pair. get() runs through provideInstance, and create() builds a factory around the module and
 * both providers. No instance is kept, so repeated get() calls construct a fresh manager each
 * time.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory implements Factory<GuestPhotoNetworkReachabilityManager> {
  private final GuestPhotoUIModule module;

  private final Provider<Bus> busProvider;

  private final Provider<ReachabilityMonitor> monitorProvider;

  public GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory(GuestPhotoUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {  
    this.module = module;
    this.busProvider = busProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public GuestPhotoNetworkReachabilityManager get() {  
    return provideInstance(module, busProvider, monitorProvider);
  }

  public static GuestPhotoNetworkReachabilityManager provideInstance(GuestPhotoUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {  
    // The bus is resolved first, then the monitor, matching the module method's parameter order.
    return proxyProvidesGuestPhotoNetworkReachabilityManager(module, busProvider.get(), monitorProvider.get());
  }

  public static GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory create(GuestPhotoUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {  
    return new GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory(module, busProvider, monitorProvider);
  }

  public static GuestPhotoNetworkReachabilityManager proxyProvidesGuestPhotoNetworkReachabilityManager(GuestPhotoUIModule instance, Bus bus, ReachabilityMonitor reachabilityMonitor) {  
    // A null manager from the module raises NullPointerException with this text.
    return Preconditions.checkNotNull(instance.providesGuestPhotoNetworkReachabilityManager(bus, reachabilityMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
