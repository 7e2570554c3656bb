/*
 * Exposes an EventLocationMonitor as a LocationMonitor. It passes the concrete monitor from its
 * provider to ParkLibModule.provideLocationMonitor and returns the module's result.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.monitor.EventLocationMonitor;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLocationMonitorFactory implements Factory<LocationMonitor> {
  private final ParkLibModule module;
  /**
   * Supplies the concrete EventLocationMonitor; callers of get() see only the LocationMonitor
   * interface.
   */
  private final Provider<EventLocationMonitor> locationMonitorProvider;

  public ParkLibModule_ProvideLocationMonitorFactory(ParkLibModule module, Provider<EventLocationMonitor> locationMonitorProvider) {
    this.module = module;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public LocationMonitor get() {
    return provideInstance(module, locationMonitorProvider);
  }

  public static LocationMonitor provideInstance(ParkLibModule module, Provider<EventLocationMonitor> locationMonitorProvider) {
    // A monitor is requested from the provider on every get(). This class stores none, so whether
    // callers share one monitor depends on that provider.
    return proxyProvideLocationMonitor(module, locationMonitorProvider.get());
  }

  public static ParkLibModule_ProvideLocationMonitorFactory create(ParkLibModule module, Provider<EventLocationMonitor> locationMonitorProvider) {
    return new ParkLibModule_ProvideLocationMonitorFactory(module, locationMonitorProvider);
  }

  public static LocationMonitor proxyProvideLocationMonitor(ParkLibModule instance, EventLocationMonitor locationMonitor) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideLocationMonitor(locationMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
