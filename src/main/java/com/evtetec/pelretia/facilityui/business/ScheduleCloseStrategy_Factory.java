/*
 * Creates ScheduleCloseStrategy instances for dependency injection from a Context and an ACPUtils,
 * each behind a provider. get() routes through the static provideInstance, which resolves the
 * context first and ACPUtils second before calling the constructor, producing a new strategy per
 * call. create stores providers unresolved, and newScheduleCloseStrategy builds from values the
 * caller already has.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleCloseStrategy_Factory implements Factory<ScheduleCloseStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public ScheduleCloseStrategy_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public ScheduleCloseStrategy get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static ScheduleCloseStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Nothing is checked or cached here; each call asks both providers again and passes their
    // results through unchanged.
    return new ScheduleCloseStrategy(contextProvider.get(), acpUtilsProvider.get());
  }

  public static ScheduleCloseStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new ScheduleCloseStrategy_Factory(contextProvider, acpUtilsProvider);
  }

  public static ScheduleCloseStrategy newScheduleCloseStrategy(Context context,
      ACPUtils acpUtils) {
    return new ScheduleCloseStrategy(context, acpUtils);
  }
}
