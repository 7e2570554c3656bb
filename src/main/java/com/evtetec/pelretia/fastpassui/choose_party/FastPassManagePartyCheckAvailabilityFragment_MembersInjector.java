/*
 * Fills the injected dependencies of a FastPassManagePartyCheckAvailabilityFragment for Dagger. It
 * holds one provider per dependency, set once through the constructor or create. On each
 * injectMembers call it asks each provider for a value and hands that value to the matching static
 * inject method of FastPassCheckAvailabilityFragment_MembersInjector. A null instance is rejected
 * with NullPointerException before any provider is queried.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassManagePartyCheckAvailabilityFragment_MembersInjector
    implements MembersInjector<FastPassManagePartyCheckAvailabilityFragment> {
  private final Provider<FastPassCheckAvailabilityAnalyticsHelper>
      availabilityAnalyticsHelperProvider;

  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<Time> timeProvider;

  public FastPassManagePartyCheckAvailabilityFragment_MembersInjector(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside injectMembers.
    assert availabilityAnalyticsHelperProvider != null;
    this.availabilityAnalyticsHelperProvider = availabilityAnalyticsHelperProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<FastPassManagePartyCheckAvailabilityFragment> create(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider) {
    // Static entry point equivalent to the constructor, typed as the MembersInjector interface.
    return new FastPassManagePartyCheckAvailabilityFragment_MembersInjector(availabilityAnalyticsHelperProvider, fastPassManagerProvider, timeProvider);
  }

  @Override
  public void injectMembers(FastPassManagePartyCheckAvailabilityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried again on every injection, so whether instances are shared depends
    // on that provider.
    FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance, availabilityAnalyticsHelperProvider.get());
    FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, fastPassManagerProvider.get());
    FastPassCheckAvailabilityFragment_MembersInjector.injectTime(instance, timeProvider.get());
  }
}
