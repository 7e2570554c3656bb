/*
 * Dagger factory for TakeOverManager. Each get or provideInstance call pulls a TakeOverActions and
 * a Bus from the providers and builds a new manager. Each new manager registers itself on that bus
 * in its constructor. The static create and provideInstance methods let generated components build
 * the factory or a manager without an existing factory instance.
 */
package com.evtetec.pelretia.commons;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeOverManager_Factory implements Factory<TakeOverManager> {
  private final Provider<TakeOverManager.TakeOverActions> actionsProvider;

  private final Provider<Bus> busProvider;

  public TakeOverManager_Factory(Provider<TakeOverManager.TakeOverActions> actionsProvider, Provider<Bus> busProvider) {  
    this.actionsProvider = actionsProvider;
    this.busProvider = busProvider;
  }

  @Override
  public TakeOverManager get() {  
    return provideInstance(actionsProvider, busProvider);
  }

  public static TakeOverManager provideInstance(Provider<TakeOverManager.TakeOverActions> actionsProvider, Provider<Bus> busProvider) {  
    return new TakeOverManager(actionsProvider.get(), busProvider.get());
  }

  public static TakeOverManager_Factory create(Provider<TakeOverManager.TakeOverActions> actionsProvider, Provider<Bus> busProvider) {  
    return new TakeOverManager_Factory(actionsProvider, busProvider);
  }
}
