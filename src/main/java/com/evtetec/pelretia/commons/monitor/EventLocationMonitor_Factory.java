/*
 * Supplies EventLocationMonitor instances to Dagger by reading the Bus and LocationManager
 * providers and calling the @Inject constructor. Each get() constructs a new monitor, and each new
 * monitor repeats LocationMonitor's start-up location check and may post events during
 * construction.
 */
package com.evtetec.pelretia.commons.monitor;

import android.location.LocationManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventLocationMonitor_Factory implements Factory<EventLocationMonitor> {
  private final Provider<Bus> busProvider;
  private final Provider<LocationManager> mgrProvider;

  public EventLocationMonitor_Factory(Provider<Bus> busProvider,
      Provider<LocationManager> mgrProvider) {
    this.busProvider = busProvider;
    this.mgrProvider = mgrProvider;
  }

  @Override
  public EventLocationMonitor get() {
    return provideInstance(busProvider, mgrProvider);
  }

  public static EventLocationMonitor provideInstance(Provider<Bus> busProvider,
      Provider<LocationManager> mgrProvider) {
    return new EventLocationMonitor(busProvider.get(), mgrProvider.get());
  }

  public static EventLocationMonitor_Factory create(Provider<Bus> busProvider,
      Provider<LocationManager> mgrProvider) {
    return new EventLocationMonitor_Factory(busProvider, mgrProvider);
  }
}
