/*
 * Dagger factory that builds a new analytics helper on every get call, taking the analytics helper
 * from its provider at that moment rather than at construction; create simply wraps the
 * constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestPhotoAnalyticsHelper_Factory implements Factory<GuestPhotoAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GuestPhotoAnalyticsHelper_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public GuestPhotoAnalyticsHelper get() {
    return new GuestPhotoAnalyticsHelper(
        analyticsHelperProvider.get());
  }

  public static Factory<GuestPhotoAnalyticsHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GuestPhotoAnalyticsHelper_Factory(analyticsHelperProvider);
  }
}
