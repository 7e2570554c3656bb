/*
 * Builds SpotlightDelegateAdapter objects from six Providers: a navigation entries provider, a
 * Context, an ACP environment, a dashboard link category provider, a deep link validator and an
 * analytics helper. create() captures the providers, get() passes them to the static
 * provideInstance, which resolves each one and calls the adapter constructor.
 * newSpotlightDelegateAdapter builds the same adapter from values the caller has already resolved.
 * The final provider fields are the only state.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.model.DeepLinkValidator;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpotlightDelegateAdapter_Factory implements Factory<SpotlightDelegateAdapter> {
  /**
   * Wraps an object whose type is itself named NavigationEntriesProvider; get() on this field
   * yields that object, which becomes the adapter's first constructor argument.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ACPEnvironment> environmentProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<DeepLinkValidator> deepLinkValidatorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Stores all six providers as given, calling none of them and checking none for null.
   */
  public SpotlightDelegateAdapter_Factory(Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<Context> contextProvider, Provider<ACPEnvironment> environmentProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<DeepLinkValidator> deepLinkValidatorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.deepLinkValidatorProvider = deepLinkValidatorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Produces a new adapter each call, so two calls yield two distinct adapters.
   */
  @Override
  public SpotlightDelegateAdapter get() {
    return provideInstance(navigationEntriesProvider, contextProvider, environmentProvider,
        dashboardLinkCategoryProvider, deepLinkValidatorProvider, analyticsHelperProvider);
  }

  public static SpotlightDelegateAdapter provideInstance(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<Context> contextProvider, Provider<ACPEnvironment> environmentProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<DeepLinkValidator> deepLinkValidatorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Arguments are resolved left to right, navigation entries first and analytics helper last,
    // and their order must match the adapter constructor's parameters.
    return new SpotlightDelegateAdapter(navigationEntriesProvider.get(), contextProvider.get(),
        environmentProvider.get(), dashboardLinkCategoryProvider.get(),
        deepLinkValidatorProvider.get(), analyticsHelperProvider.get());
  }

  public static SpotlightDelegateAdapter_Factory create(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<Context> contextProvider, Provider<ACPEnvironment> environmentProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<DeepLinkValidator> deepLinkValidatorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Returns a factory that has resolved nothing yet; each dependency is requested only when
    // get() runs.
    return new SpotlightDelegateAdapter_Factory(navigationEntriesProvider, contextProvider,
        environmentProvider, dashboardLinkCategoryProvider, deepLinkValidatorProvider,
        analyticsHelperProvider);
  }

  public static SpotlightDelegateAdapter newSpotlightDelegateAdapter(
      NavigationEntriesProvider navigationEntriesProvider, Context context,
      ACPEnvironment environment, DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
      DeepLinkValidator deepLinkValidator, AnalyticsHelper analyticsHelper) {
    // Constructs the adapter directly from caller-held values, skipping the providers.
    return new SpotlightDelegateAdapter(navigationEntriesProvider, context, environment,
        dashboardLinkCategoryProvider, deepLinkValidator, analyticsHelper);
  }
}
