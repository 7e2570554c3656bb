/*
 * Makes EventCloseStrategy instances for dependency injection out of a Context and an ACPUtils,
 * each fetched from its own provider. Each get() goes through the static provideInstance, which
 * resolves both providers in argument order and constructs a fresh strategy. create wraps the two
 * providers without resolving them, while newEventCloseStrategy takes already-resolved values.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCloseStrategy_Factory implements Factory<EventCloseStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public EventCloseStrategy_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public EventCloseStrategy get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static EventCloseStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // The context provider is read before the ACPUtils provider, and if either get() throws, no
    // strategy is built.
    return new EventCloseStrategy(contextProvider.get(), acpUtilsProvider.get());
  }

  public static EventCloseStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new EventCloseStrategy_Factory(contextProvider, acpUtilsProvider);
  }

  public static EventCloseStrategy newEventCloseStrategy(Context context, ACPUtils acpUtils) {
    return new EventCloseStrategy(context, acpUtils);
  }
}
