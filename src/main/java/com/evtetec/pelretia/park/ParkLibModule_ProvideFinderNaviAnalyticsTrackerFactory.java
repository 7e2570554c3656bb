/*
 * Supplies a FinderNaviAnalyticsTracker by asking the module to build one from an AnalyticsHelper
 * taken from the stored provider. get() delegates to provideInstance, which reads the provider and
 * calls the proxy method. The proxy method then calls the module and rejects a null result.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideFinderNaviAnalyticsTrackerFactory implements Factory<FinderNaviAnalyticsTracker> {
  private final ParkLibModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ParkLibModule_ProvideFinderNaviAnalyticsTrackerFactory(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FinderNaviAnalyticsTracker get() {
    return provideInstance(module, analyticsHelperProvider);
  }

  public static FinderNaviAnalyticsTracker provideInstance(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // The helper is fetched anew on each call, so every tracker gets whatever instance the helper
    // provider returns at that moment.
    return proxyProvideFinderNaviAnalyticsTracker(module, analyticsHelperProvider.get());
  }

  public static ParkLibModule_ProvideFinderNaviAnalyticsTrackerFactory create(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ParkLibModule_ProvideFinderNaviAnalyticsTrackerFactory(module, analyticsHelperProvider);
  }

  public static FinderNaviAnalyticsTracker proxyProvideFinderNaviAnalyticsTracker(
      ParkLibModule instance, AnalyticsHelper analyticsHelper) {
    // checkNotNull throws with the given message when the module returns null.
    return Preconditions.checkNotNull(instance.provideFinderNaviAnalyticsTracker(analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
