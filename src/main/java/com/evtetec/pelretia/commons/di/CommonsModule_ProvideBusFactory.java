/*
 * Supplies the Bus from CommonsModule.provideBus() through one shared factory instance. Each get()
 * calls the module again, and a null from the module throws with a message instead of being
 * returned.
 */
package com.evtetec.pelretia.commons.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_ProvideBusFactory implements Factory<Bus> {
  private static final CommonsModule_ProvideBusFactory INSTANCE =
      new CommonsModule_ProvideBusFactory();

  @Override
  public Bus get() {
    return provideInstance();
  }

  public static Bus provideInstance() {
    return proxyProvideBus();
  }

  public static CommonsModule_ProvideBusFactory create() {
    return INSTANCE;
  }

  public static Bus proxyProvideBus() {
    return Preconditions.checkNotNull(CommonsModule.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
