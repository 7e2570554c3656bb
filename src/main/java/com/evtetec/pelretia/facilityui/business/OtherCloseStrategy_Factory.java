/*
 * Builds OtherCloseStrategy objects for dependency injection from a Context provider and an
 * ACPUtils provider. get() delegates to the static provideInstance, which pulls the context, then
 * ACPUtils, and hands both to the constructor, so each call makes a separate strategy. create only
 * records the providers, and newOtherCloseStrategy skips providers entirely.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherCloseStrategy_Factory implements Factory<OtherCloseStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public OtherCloseStrategy_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public OtherCloseStrategy get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static OtherCloseStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Both providers are read on every call, so neither value is cached by this factory between
    // strategies.
    return new OtherCloseStrategy(contextProvider.get(), acpUtilsProvider.get());
  }

  public static OtherCloseStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new OtherCloseStrategy_Factory(contextProvider, acpUtilsProvider);
  }

  public static OtherCloseStrategy newOtherCloseStrategy(Context context, ACPUtils acpUtils) {
    return new OtherCloseStrategy(context, acpUtils);
  }
}
