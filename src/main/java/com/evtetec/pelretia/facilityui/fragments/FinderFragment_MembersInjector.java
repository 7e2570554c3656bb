/*
 * Fills the injectable fields of a FinderFragment from seven providers held by one injector
 * instance. The injector is built once, through the constructor or create, and can then inject any
 * number of fragments. Five values go through BaseFragment_MembersInjector's static setters, and
 * the view-model factory and facility config are set on the fragment's own fields by the two
 * setters below. Those two fields are assigned directly from this class, so they must not be
 * private and the fragment must stay in this package. Each injectMembers call asks every provider
 * for a value anew, so whether fragments share an object depends on how each provider is scoped.
 */
package com.evtetec.pelretia.facilityui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinderFragment_MembersInjector implements MembersInjector<FinderFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * FacilityConfig has no import, so it is the type of that name in this same package.
   */
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Only stores the providers; no provider is called until injectMembers runs, so building the
   * injector never creates a dependency.
   */
  public FinderFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityConfig> facilityConfigProvider) {  
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  /**
   * Static factory equal to the constructor; the arguments are positional, so swapping two
   * providers of the same declared type would not be caught by the compiler.
   */
  public static MembersInjector<FinderFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    return new FinderFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, facilityConfigProvider);
  }



  /**
   * Calls get on each provider exactly once per fragment, in the order written: the five values
   * shared with the base fragment first, then the view-model factory, then the config.
   */
  @Override
  public void injectMembers(FinderFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFacilityConfig(instance, facilityConfigProvider.get());
  }

  /**
   * Static so a value obtained elsewhere can be set without building an injector; it assigns
   * whatever is passed, null included.
   */
  public static void injectViewModelFactory(FinderFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same as injectViewModelFactory but for the config field; it performs no check on the value.
   */
  public static void injectFacilityConfig(FinderFragment instance,
      FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }
}
