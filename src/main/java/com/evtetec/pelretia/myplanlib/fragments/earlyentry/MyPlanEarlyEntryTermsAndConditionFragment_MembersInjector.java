/*
 * Fills the dependencies of an early-entry terms fragment through Dagger's MembersInjector
 * contract. Five javax.inject Providers are kept from construction, and injectMembers takes one
 * value from each and hands it to the static setters of BaseFragment_MembersInjector. Every target
 * here is one of those base-fragment setters, so this class writes nothing of its own into the
 * fragment. The fragment must already exist when injectMembers runs, since it is filled rather
 * than built.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanEarlyEntryTermsAndConditionFragment_MembersInjector
    implements MembersInjector<MyPlanEarlyEntryTermsAndConditionFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  public MyPlanEarlyEntryTermsAndConditionFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
  }

  /**
   * Static factory that matches the constructor; the provider order is bus, analytics,
   * authentication, crash, navigation, and because each Provider has a distinct type, a swapped
   * argument fails to compile rather than landing in the wrong field.
   */
  public static MembersInjector<MyPlanEarlyEntryTermsAndConditionFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new MyPlanEarlyEntryTermsAndConditionFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider);
  }

  @Override
  public void injectMembers(MyPlanEarlyEntryTermsAndConditionFragment instance) {
    // Each get() runs at injection time, not at construction, so the provider that was passed in
    // decides whether a shared or a new object arrives; if one provider throws, the setters after
    // it never run and their fields stay unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }
}
