/*
 * Supplies SeasonCloseStrategy objects to dependency injection using a Context provider and an
 * ACPUtils provider. get() passes both to the static provideInstance, which reads them in argument
 * order and constructs a fresh strategy each time. create holds the providers without reading
 * them, and newSeasonCloseStrategy is for callers with resolved values.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonCloseStrategy_Factory implements Factory<SeasonCloseStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public SeasonCloseStrategy_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public SeasonCloseStrategy get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static SeasonCloseStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // If the context provider throws, the ACPUtils provider is never read, because arguments are
    // evaluated left to right.
    return new SeasonCloseStrategy(contextProvider.get(), acpUtilsProvider.get());
  }

  public static SeasonCloseStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new SeasonCloseStrategy_Factory(contextProvider, acpUtilsProvider);
  }

  public static SeasonCloseStrategy newSeasonCloseStrategy(Context context, ACPUtils acpUtils) {
    return new SeasonCloseStrategy(context, acpUtils);
  }
}
