/*
 * Fills the dependency fields of a map fragment from eight javax.inject providers, following
 * Dagger's MembersInjector contract. The providers are handed in once, through create or the
 * constructor, and kept. Each injectMembers call then pulls one value from every provider and
 * writes it into the given fragment. Five values go to base-fragment fields through
 * BaseFragment_MembersInjector's static helpers, and the other three are written by this class's
 * own static inject methods.
 */
package com.evtetec.pelretia.facilityui.maps;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisneyMapFragment_MembersInjector implements MembersInjector<DisneyMapFragment> {
  /**
   * Providers are held rather than resolved up front, so each value is fetched only when
   * injectMembers runs. Whether two calls yield the same object depends on how the provider is
   * bound.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityNavigationManager> facilityNavigationManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DisneyMapFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityNavigationManagerProvider = facilityNavigationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory that only forwards to the constructor. The eight provider types are all
   * distinct, so passing the arguments in the wrong order fails to compile instead of wiring the
   * wrong field.
   */
  public static MembersInjector<DisneyMapFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DisneyMapFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider,
        acpUtilsProvider,
        facilityNavigationManagerProvider,
        viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DisneyMapFragment instance) {
    // Base-class fields are filled first, then this fragment's own. The writes do not read one
    // another, so the order only decides which provider is asked first. If a get call throws,
    // fields set before it stay set and later ones keep their previous values.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(
        instance, navigationListenerProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectFacilityNavigationManager(instance, facilityNavigationManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null from the provider is stored as is.
   * Direct access compiles only because the fragment's field is not private and the fragment sits
   * in this package.
   */
  public static void injectAcpUtils(DisneyMapFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectFacilityNavigationManager(
      DisneyMapFragment instance, FacilityNavigationManager facilityNavigationManager) {
    instance.facilityNavigationManager = facilityNavigationManager;
  }

  public static void injectViewModelFactory(
      DisneyMapFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
