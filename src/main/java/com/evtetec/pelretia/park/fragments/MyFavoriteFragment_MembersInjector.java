/*
 * Fills the dependency fields of a MyFavoriteFragment under Dagger's MembersInjector contract,
 * using ten providers stored at construction. injectMembers fetches one value from each provider
 * and assigns it. It first sets the five fields inherited from BaseFragment through that class's
 * static setters, then five fields on MyFavoriteFragment itself through the static setters
 * declared below.
 */
package com.evtetec.pelretia.park.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.fragments.adapter.MyFavoriteAdapter;
import com.evtetec.pelretia.park.manager.MyFavoriteManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFavoriteFragment_MembersInjector implements MembersInjector<MyFavoriteFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * The adapter is supplied by injection like the services around it, so the fragment receives
   * whatever instance this provider yields at injection time.
   */
  private final Provider<MyFavoriteAdapter> myFavoriteAdapterProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MyFavoriteManager> myFavoriteManagerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<AssembleUpsellManager> assembleUpsellManagerProvider;

  /**
   * Only stores the ten providers and calls none of them. The parameter order is positional and
   * must match the order create uses.
   */
  public MyFavoriteFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyFavoriteAdapter> myFavoriteAdapterProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MyFavoriteManager> myFavoriteManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AssembleUpsellManager> assembleUpsellManagerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.myFavoriteAdapterProvider = myFavoriteAdapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.myFavoriteManagerProvider = myFavoriteManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.assembleUpsellManagerProvider = assembleUpsellManagerProvider;
  }

  /**
   * Static factory that forwards its ten providers unchanged to the constructor and returns the
   * result typed as the MembersInjector interface.
   */
  public static MembersInjector<MyFavoriteFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyFavoriteAdapter> myFavoriteAdapterProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MyFavoriteManager> myFavoriteManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AssembleUpsellManager> assembleUpsellManagerProvider) {
    return new MyFavoriteFragment_MembersInjector(
        busProvider, 
        analyticsHelperProvider, 
        authenticationManagerProvider, 
        crashHelperProvider, 
        navigationListenerProvider, 
        myFavoriteAdapterProvider, 
        viewModelFactoryProvider, 
        myFavoriteManagerProvider, 
        acpUtilsProvider, 
        assembleUpsellManagerProvider);
  }

  @Override
  public void injectMembers(MyFavoriteFragment instance) {
    // Base-class fields go first, so the BaseFragment state is complete before the fragment's own
    // collaborators arrive. One call makes ten get() calls in all, one per provider, in this
    // order.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // These five setters write fields declared on MyFavoriteFragment. No null check is made, so a
    // null from a provider is stored as is.
    injectMyFavoriteAdapter(instance, myFavoriteAdapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMyFavoriteManager(instance, myFavoriteManagerProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectAssembleUpsellManager(instance, assembleUpsellManagerProvider.get());
  }

  public static void injectMyFavoriteAdapter(MyFavoriteFragment instance,
      MyFavoriteAdapter myFavoriteAdapter) {
    instance.myFavoriteAdapter = myFavoriteAdapter;
  }

  /**
   * The view-model factory is assigned by this class's own setter and not by a base-class
   * injector, so this field must be visible from this package.
   */
  public static void injectViewModelFactory(MyFavoriteFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMyFavoriteManager(MyFavoriteFragment instance,
      MyFavoriteManager myFavoriteManager) {
    instance.myFavoriteManager = myFavoriteManager;
  }

  /**
   * Each setter is public and static, so it can be reused to set a single field without building
   * the whole injector. A repeated call replaces the earlier value.
   */
  public static void injectAcpUtils(MyFavoriteFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectAssembleUpsellManager(MyFavoriteFragment instance,
      AssembleUpsellManager assembleUpsellManager) {
    instance.assembleUpsellManager = assembleUpsellManager;
  }
}
