/*
 * Supplies CastCloseStrategy objects to dependency injection from a Context provider and an
 * ACPUtils provider. get() hands off to the static provideInstance, which reads the context first,
 * then ACPUtils, and passes both to the constructor, so every call yields a new strategy. create
 * only stores the providers, and newCastCloseStrategy serves callers that already hold both
 * values.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastCloseStrategy_Factory implements Factory<CastCloseStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public CastCloseStrategy_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public CastCloseStrategy get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static CastCloseStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Neither value is checked, so whatever each provider returns, null included, goes straight
    // into the constructor.
    return new CastCloseStrategy(contextProvider.get(), acpUtilsProvider.get());
  }

  public static CastCloseStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new CastCloseStrategy_Factory(contextProvider, acpUtilsProvider);
  }

  public static CastCloseStrategy newCastCloseStrategy(Context context, ACPUtils acpUtils) {
    return new CastCloseStrategy(context, acpUtils);
  }
}
