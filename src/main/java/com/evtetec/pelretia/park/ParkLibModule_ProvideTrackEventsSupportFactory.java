/*
 * Builds a TrackEventsSupport for Dagger from ParkLibModule.provideTrackEventsSupport and passes
 * it an AnalyticsHelper fetched from a provider. The factory holds the provider rather than the
 * helper, so each get() asks the provider again and the module method runs once per call. The
 * static provideInstance and proxy methods let callers supply the module and the helper directly.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideTrackEventsSupportFactory implements Factory<TrackEventsSupport> {
  private final ParkLibModule module;

  /**
   * This provider is read inside provideInstance, not in the constructor, so the helper is looked
   * up only when a TrackEventsSupport is requested.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ParkLibModule_ProvideTrackEventsSupportFactory(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public TrackEventsSupport get() {
    return provideInstance(module, analyticsHelperProvider);
  }

  public static TrackEventsSupport provideInstance(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return proxyProvideTrackEventsSupport(module, analyticsHelperProvider.get());
  }

  public static ParkLibModule_ProvideTrackEventsSupportFactory create(ParkLibModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ParkLibModule_ProvideTrackEventsSupportFactory(module, analyticsHelperProvider);
  }

  public static TrackEventsSupport proxyProvideTrackEventsSupport(ParkLibModule instance,
      AnalyticsHelper analyticsHelper) {
    return Preconditions.checkNotNull(
        instance.provideTrackEventsSupport(analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
