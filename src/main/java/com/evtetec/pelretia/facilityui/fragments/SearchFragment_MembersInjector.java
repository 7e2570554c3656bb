/*
 * Fills the injectable fields of a SearchFragment from six providers held by one injector
 * instance, which is built through create or the constructor and reused across fragments. Five
 * values go through BaseFragment_MembersInjector's static setters, and the view-model factory is
 * set on the fragment's own field by this class. Each injectMembers call asks every provider for a
 * value anew, so sharing between fragments depends on each provider's scope.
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

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * The only provider for a field the fragment declares itself; the other five feed the base
   * setters.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs.
   */
  public SearchFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {  
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory equal to the constructor, with the same positional argument order.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider);
  }



  /**
   * Resolves the five base values first and the view-model factory last, calling each provider's
   * get once per fragment.
   */
  @Override
  public void injectMembers(SearchFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain assignment with no check, so a null factory is stored as is; the field must not be
   * private since it is set from this class.
   */
  public static void injectViewModelFactory(SearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
