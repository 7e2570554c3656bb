/*
 * Dagger factory that builds FilterViewModel from a Context, AnalyticsHelper and
 * FacilityUIManager. get() delegates to the static provideInstance, which pulls one value from
 * each provider and calls the constructor; create wraps providers in a factory, and
 * newFilterViewModel skips providers when the values are already at hand.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  /**
   * Providers are stored, not resolved, so dependencies are fetched anew on each get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FilterViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FilterViewModel get() {
    return provideInstance(contextProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  public static FilterViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Provider order must match the constructor's parameter order: context, analytics helper, then
    // UI manager.
    return new FilterViewModel(
        contextProvider.get(), analyticsHelperProvider.get(), facilityUIManagerProvider.get());
  }

  public static FilterViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new FilterViewModel_Factory(
        contextProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  /**
   * No providers involved; builds directly from the given instances.
   */
  public static FilterViewModel newFilterViewModel(
      Context context, AnalyticsHelper analyticsHelper, FacilityUIManager facilityUIManager) {
    return new FilterViewModel(context, analyticsHelper, facilityUIManager);
  }
}
