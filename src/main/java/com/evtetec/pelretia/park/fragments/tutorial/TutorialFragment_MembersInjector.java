/*
 * Dagger members injector for TutorialFragment that reads the analytics helper provider and writes
 * the value straight into the fragment's analyticsHelper field.
 */
package com.evtetec.pelretia.park.fragments.tutorial;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialFragment_MembersInjector implements MembersInjector<TutorialFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public TutorialFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<TutorialFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new TutorialFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(TutorialFragment instance) {
    // The provider is queried on every injection, so injecting two fragments reads it twice.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(TutorialFragment instance,
      AnalyticsHelper analyticsHelper) {
    // A plain field write, so the field cannot be private to the fragment.
    instance.analyticsHelper = analyticsHelper;
  }
}
