/*
 * Fills the injectable fields of a HotPageFragment from six Providers. injectMembers calls get()
 * on each provider and hands the value to a setter. The five fields handled by
 * BaseFragment_MembersInjector are set through its static helpers, and facilityUIManager is set
 * through this class's own static helper. The providers are fixed at construction and are asked
 * again on every injectMembers call, so whether the fragment receives a shared or a new object
 * depends on each provider.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HotPageFragment_MembersInjector implements MembersInjector<HotPageFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  // Stores the providers without calling them; nothing is resolved until injectMembers runs.
  public HotPageFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  // Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
  public static MembersInjector<HotPageFragment> create(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new HotPageFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, facilityUIManagerProvider);
  }

  @Override
  public void injectMembers(HotPageFragment instance) {
    // Base fields are set first and in this order; if any provider's get() throws, the fields
    // after it stay unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    injectFacilityUIManager(instance, facilityUIManagerProvider.get());
  }

  // Assigns the field directly, so facilityUIManager on HotPageFragment cannot be private; public
  // and static so the field can be injected without an injector instance.
  public static void injectFacilityUIManager(HotPageFragment instance,
      FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }
}
