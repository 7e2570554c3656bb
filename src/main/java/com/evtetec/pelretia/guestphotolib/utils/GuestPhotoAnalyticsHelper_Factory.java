/*
 * Creates GuestPhotoAnalyticsHelper objects, each wrapping the AnalyticsHelper that its provider
 * returns. get delegates to the static provideInstance, while newGuestPhotoAnalyticsHelper takes
 * an AnalyticsHelper that has already been resolved.
 */
package com.evtetec.pelretia.guestphotolib.utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestPhotoAnalyticsHelper_Factory implements Factory<GuestPhotoAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GuestPhotoAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public GuestPhotoAnalyticsHelper get() {
    return provideInstance(analyticsHelperProvider);
  }

  /**
   * Calls the provider once for each helper it builds, so repeated get calls share or split
   * AnalyticsHelper instances depending on the provider.
   */
  public static GuestPhotoAnalyticsHelper provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GuestPhotoAnalyticsHelper(analyticsHelperProvider.get());
  }

  public static GuestPhotoAnalyticsHelper_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GuestPhotoAnalyticsHelper_Factory(analyticsHelperProvider);
  }

  public static GuestPhotoAnalyticsHelper newGuestPhotoAnalyticsHelper(
      AnalyticsHelper analyticsHelper) {
    return new GuestPhotoAnalyticsHelper(analyticsHelper);
  }
}
