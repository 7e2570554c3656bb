/*
 * Dagger factory for SearchViewModel, taking a Context, AnalyticsHelper and FacilityUIManager
 * through providers. get() calls the static provideInstance, which resolves each provider once and
 * passes the values to the constructor, so every call returns a distinct view model; create builds
 * the factory from providers and newSearchViewModel builds straight from instances.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Providers are kept unresolved until get(), so creating the factory builds no dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public SearchViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    return provideInstance(contextProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  public static SearchViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Resolution runs left to right in the constructor's parameter order: context, analytics, then
    // UI manager.
    return new SearchViewModel(
        contextProvider.get(), analyticsHelperProvider.get(), facilityUIManagerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new SearchViewModel_Factory(
        contextProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  /**
   * For callers that already hold all three instances.
   */
  public static SearchViewModel newSearchViewModel(
      Context context, AnalyticsHelper analyticsHelper, FacilityUIManager facilityUIManager) {
    return new SearchViewModel(context, analyticsHelper, facilityUIManager);
  }
}
