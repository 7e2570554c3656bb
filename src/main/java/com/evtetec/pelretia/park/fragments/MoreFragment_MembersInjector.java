/*
 * Dagger members injector that fills a MoreFragment's fields from seven providers. The
 * constructor, or create, only stores them, and injectMembers calls each provider once per
 * injection. The first five values go through BaseFragment_MembersInjector; the view model factory
 * and the MoreAdapter are written by this class's two static setters, which can also be called
 * directly.
 */
package com.evtetec.pelretia.park.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.morescreen.adapters.MoreAdapter;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {

  /**
   * This and the next four providers feed BaseFragment_MembersInjector; the last two feed this
   * fragment's own fields.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Called on every injection, so whether fragments share one adapter depends on the scope of its
   * binding.
   */
  private final Provider<MoreAdapter> moreAdapterProvider;

  /**
   * Stores the seven providers without calling them.
   */
  public MoreFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MoreAdapter> moreAdapterProvider) {

    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
	this.authenticationManagerProvider = authenticationManagerProvider;
	this.crashHelperProvider = crashHelperProvider;
	this.navigationListenerProvider = navigationListenerProvider;
	this.viewModelFactoryProvider = viewModelFactoryProvider;
	this.moreAdapterProvider = moreAdapterProvider;
  }

  /**
   * Static entry point typed as the MembersInjector interface; returns a new injector on each call
   * with the providers in constructor order.
   */
  public static MembersInjector<MoreFragment> create(Provider<StickyEventBus> busProvider,
		  Provider<AnalyticsHelper> analyticsHelperProvider,
		  Provider<AuthenticationManager> authenticationManagerProvider,
          Provider<CrashHelper> crashHelperProvider,
          Provider<Navigator.NavigationListener> navigationListenerProvider,
		  Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
		  Provider<MoreAdapter> moreAdapterProvider) {

		  return new MoreFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider,
        crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider,
        moreAdapterProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // The base fragment values are set first, then the two values that belong to MoreFragment
    // itself.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The view model factory is resolved and set before the adapter.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMoreAdapter(instance, moreAdapterProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must be visible from this package.
   */
  public static void injectViewModelFactory(MoreFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same direct assignment for the adapter; it is the last field that injectMembers sets.
   */
  public static void injectMoreAdapter(MoreFragment instance,
                                       MoreAdapter moreAdapter) {
	  instance.moreAdapter = moreAdapter;
  }
}
