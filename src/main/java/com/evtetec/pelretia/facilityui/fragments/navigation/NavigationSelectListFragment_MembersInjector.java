/*
 * Sets the dependency fields of a NavigationSelectListFragment from seven providers held since
 * construction. Five of the fields belong to the base fragment and are set through
 * BaseFragment_MembersInjector, and the other two are the fragment's own and are set by the static
 * helpers below. Providers are only asked for values inside injectMembers, so nothing is fetched
 * until a fragment is actually injected. Whether the fragment gets a shared or a fresh object
 * depends on how each provider is bound.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationSelectListFragment_MembersInjector implements MembersInjector<NavigationSelectListFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider;

  public NavigationSelectListFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.naviAnalyticsTrackerProvider = naviAnalyticsTrackerProvider;
  }

  /**
   * Same as calling the constructor. It returns the MembersInjector interface so callers do not
   * depend on the concrete class.
   */
  public static MembersInjector<NavigationSelectListFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    return new NavigationSelectListFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, naviAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(NavigationSelectListFragment instance) {
    // Base-fragment fields are set first and the fragment's own two fields last. Each provider's
    // get() is called once per injected fragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNaviAnalyticsTracker(instance, naviAnalyticsTrackerProvider.get());
  }

  /**
   * Static so a single field can be set without building a whole injector. It writes the field
   * directly, so viewModelFactory must not be private and the fragment must stay in this package.
   */
  public static void injectViewModelFactory(NavigationSelectListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like injectViewModelFactory, this assigns the field directly, with the same visibility and
   * package needs.
   */
  public static void injectNaviAnalyticsTracker(NavigationSelectListFragment instance,
      FinderNaviAnalyticsTracker naviAnalyticsTracker) {
    instance.naviAnalyticsTracker = naviAnalyticsTracker;
  }
}
