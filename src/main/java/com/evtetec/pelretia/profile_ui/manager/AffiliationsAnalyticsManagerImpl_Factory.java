/*
 * Builds AffiliationsAnalyticsManagerImpl instances for injection. The constructor and create()
 * keep the two providers, and get() delegates to provideInstance. provideInstance resolves
 * ProfileManagerAsyncApiCalls and AnalyticsHelper and constructs a new Impl on every call, so this
 * factory never caches an instance.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AffiliationsAnalyticsManagerImpl_Factory implements Factory<AffiliationsAnalyticsManagerImpl> {
  private final Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AffiliationsAnalyticsManagerImpl_Factory(Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.profileManagerAsyncApiCallsProvider = profileManagerAsyncApiCallsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AffiliationsAnalyticsManagerImpl get() {
    return provideInstance(profileManagerAsyncApiCallsProvider, analyticsHelperProvider);
  }

  /**
   * The provider order matches the Impl constructor's parameter order, and both providers are
   * resolved again on each call.
   */
  public static AffiliationsAnalyticsManagerImpl provideInstance(Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AffiliationsAnalyticsManagerImpl(profileManagerAsyncApiCallsProvider.get(), analyticsHelperProvider.get());
  }

  public static AffiliationsAnalyticsManagerImpl_Factory create(Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AffiliationsAnalyticsManagerImpl_Factory(profileManagerAsyncApiCallsProvider, analyticsHelperProvider);
  }

  /**
   * Builds the Impl directly from dependencies the caller already holds, bypassing the providers
   * entirely.
   */
  public static AffiliationsAnalyticsManagerImpl newAffiliationsAnalyticsManagerImpl(ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls, AnalyticsHelper analyticsHelper) {
    return new AffiliationsAnalyticsManagerImpl(profileManagerAsyncApiCalls, analyticsHelper);
  }
}
