/*
 * Sets the injectable fields of an already constructed BaymaxFinderListFragment from ten
 * providers. create and the constructor only store providers, and nothing is resolved until
 * injectMembers runs. injectMembers first fills the five fields inherited from the base fragment
 * through BaseFragment_MembersInjector, then the fragment's own five through the static inject
 * methods below. Each provider is read once per injectMembers call, right before its field is
 * written, so repeating the injection on the same fragment fetches every value again.
 */
package com.evtetec.pelretia.facilityui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaymaxFinderListFragment_MembersInjector implements MembersInjector<BaymaxFinderListFragment> {
  /**
   * This provider and the next four feed inherited fields, which are written by
   * BaseFragment_MembersInjector, not by this class.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * This provider and the four after it feed fields declared on BaymaxFinderListFragment and
   * written by the static methods here.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FacilityUIManager> facilityManagerProvider;

  private final Provider<FinderListAdapter> finderListAdapterProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Keeps the providers without calling any of them, so building the injector costs nothing and
   * cannot fail on a missing value.
   */
  public BaymaxFinderListFragment_MembersInjector(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<FinderListAdapter> finderListAdapterProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.facilityManagerProvider = facilityManagerProvider;
    this.finderListAdapterProvider = finderListAdapterProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector; arguments are passed to the constructor in
   * exactly the order received.
   */
  public static MembersInjector<BaymaxFinderListFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<FinderListAdapter> finderListAdapterProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    return new BaymaxFinderListFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, facilityManagerProvider, finderListAdapterProvider, facilityTypeContainerProvider, facilityConfigProvider);
  }

  @Override
  public void injectMembers(BaymaxFinderListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // From here on every field belongs to BaymaxFinderListFragment itself, and each write goes
    // through a public static method so other injectors can reuse it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFacilityManager(instance, facilityManagerProvider.get());
    injectFinderListAdapter(instance, finderListAdapterProvider.get());
    injectFacilityTypeContainer(instance, facilityTypeContainerProvider.get());
    injectFacilityConfig(instance, facilityConfigProvider.get());
  }

  /**
   * Each static inject method writes exactly one field and performs no check, so a null argument
   * simply clears that field.
   */
  public static void injectViewModelFactory(BaymaxFinderListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFacilityManager(BaymaxFinderListFragment instance,
      FacilityUIManager facilityManager) {
    instance.facilityManager = facilityManager;
  }

  public static void injectFinderListAdapter(BaymaxFinderListFragment instance,
      FinderListAdapter finderListAdapter) {
    instance.finderListAdapter = finderListAdapter;
  }

  public static void injectFacilityTypeContainer(BaymaxFinderListFragment instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }

  /**
   * FacilityConfig is resolved in this package because it is not imported. Whether this fragment
   * and the filter fragment end up sharing one FacilityConfig object depends only on what their
   * providers return.
   */
  public static void injectFacilityConfig(BaymaxFinderListFragment instance,
      FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }
}
