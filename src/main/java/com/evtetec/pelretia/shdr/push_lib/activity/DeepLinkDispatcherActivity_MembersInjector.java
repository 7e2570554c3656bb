/*
 * Fills the jPushConfig and analyticsHelper fields of a DeepLinkDispatcherActivity from two
 * providers fixed at construction. Callers build it through create and then call injectMembers
 * once per activity instance.
 */
package com.evtetec.pelretia.shdr.push_lib.activity;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.shdr.push_lib.JPushConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkDispatcherActivity_MembersInjector implements MembersInjector<DeepLinkDispatcherActivity> {
  private final Provider<JPushConfig> jPushConfigProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public DeepLinkDispatcherActivity_MembersInjector(Provider<JPushConfig> jPushConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // These null checks run only when Java assertions are enabled, so otherwise a null provider
    // fails later, inside injectMembers.
    assert jPushConfigProvider != null;
    this.jPushConfigProvider = jPushConfigProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<DeepLinkDispatcherActivity> create(Provider<JPushConfig> jPushConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
      return new DeepLinkDispatcherActivity_MembersInjector(jPushConfigProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(DeepLinkDispatcherActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so the activity receives whatever instance the
    // provider's scope yields at that moment.
    instance.jPushConfig = jPushConfigProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }
}
