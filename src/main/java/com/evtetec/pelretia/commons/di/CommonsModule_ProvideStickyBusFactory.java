/*
 * Dagger factory for StickyEventBus. It resolves the Bus provider and passes the result to
 * CommonsModule.provideStickyBus, which casts it, so a Bus that is not a StickyEventBus fails
 * there with ClassCastException. A null result is rejected by Preconditions.
 */
package com.evtetec.pelretia.commons.di;

import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonsModule_ProvideStickyBusFactory implements Factory<StickyEventBus> {
  private final Provider<Bus> busProvider;

  public CommonsModule_ProvideStickyBusFactory(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;
  }

  @Override
  public StickyEventBus get() {  
    return provideInstance(busProvider);
  }

  public static StickyEventBus provideInstance(Provider<Bus> busProvider) {
    // The cast returns the same object it receives, so sharing between the two bus bindings
    // depends on the Bus provider's scope.
    return proxyProvideStickyBus(busProvider.get());
  }

  public static CommonsModule_ProvideStickyBusFactory create(Provider<Bus> busProvider) {
    return new CommonsModule_ProvideStickyBusFactory(busProvider);
  }

  public static StickyEventBus proxyProvideStickyBus(Bus bus) {
    return Preconditions.checkNotNull(CommonsModule.provideStickyBus(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
