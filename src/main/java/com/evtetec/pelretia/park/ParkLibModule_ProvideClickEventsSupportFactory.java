/*
 * Supplies ClickEventsSupport by calling the module's provideClickEventsSupport method, which
 * takes no inputs. get(), provideInstance and the proxy method form a chain that ends in that
 * call.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.tangram.support.ClickEventsSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideClickEventsSupportFactory implements Factory<ClickEventsSupport> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideClickEventsSupportFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public ClickEventsSupport get() {
    return provideInstance(module);
  }

  public static ClickEventsSupport provideInstance(ParkLibModule module) {
    return proxyProvideClickEventsSupport(module);
  }

  public static ParkLibModule_ProvideClickEventsSupportFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideClickEventsSupportFactory(module);
  }

  public static ClickEventsSupport proxyProvideClickEventsSupport(ParkLibModule instance) {
    // A null from the module makes checkNotNull throw with the given message, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.provideClickEventsSupport(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
