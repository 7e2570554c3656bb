/*
 * Dagger factory for FinishActivityHandler. get() builds a new handler on every call from the bus
 * the provider currently supplies. The static methods create the factory from a provider or build
 * a handler straight from a bus.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishActivityHandler_Factory implements Factory<FinishActivityHandler> {
  private final Provider<StickyEventBus> busProvider;

  public FinishActivityHandler_Factory(Provider<StickyEventBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public FinishActivityHandler get() {
    // No instance is cached, so each call yields a distinct handler.
    return provideInstance(busProvider);
  }

  public static FinishActivityHandler provideInstance(Provider<StickyEventBus> busProvider) {
    return new FinishActivityHandler(busProvider.get());
  }

  public static FinishActivityHandler_Factory create(Provider<StickyEventBus> busProvider) {
    return new FinishActivityHandler_Factory(busProvider);
  }

  public static FinishActivityHandler newFinishActivityHandler(StickyEventBus bus) {
    return new FinishActivityHandler(bus);
  }
}
