/*
 * Fills the fields of a HybridTabWebViewFragment from twelve providers. Five values go through the
 * base fragment's injector, six through the hybrid web view fragment's injector, and the view
 * model factory is set directly. Each injectMembers call resolves every provider again. The order
 * runs from the base class fields to this class's own, and a provider that throws stops injection
 * with the earlier fields already set.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import java.util.HashMap;

import javax.inject.Provider;

public final class HybridTabWebViewFragment_MembersInjector implements MembersInjector<HybridTabWebViewFragment> {
  /**
   * Each field is a provider rather than a value, so one injector can fill many fragments, each
   * with values resolved at that moment.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  /**
   * Supplies the map of string keys to HybridAction handlers that the web view fragment receives.
   */
  private final Provider<HashMap<String, HybridAction>> actionHashMapProvider;

  private final Provider<HybridWebViewEnvironment> environmentProvider;

  private final Provider<LoginAccountManager> loginAccountManagerProvider;

  private final Provider<HybridNavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * The one dependency this class injects itself, through injectViewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the providers without resolving any, so no dependency is created until injectMembers
   * runs.
   */
  public HybridTabWebViewFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<HashMap<String, HybridAction>> actionHashMapProvider,
      Provider<HybridWebViewEnvironment> environmentProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider,
      Provider<HybridNavigationEntriesProvider> navigationEntriesProvider,
      Provider<ACPUtils> acpUtilsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.actionHashMapProvider = actionHashMapProvider;
    this.environmentProvider = environmentProvider;
    this.loginAccountManagerProvider = loginAccountManagerProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that returns the injector typed as its MembersInjector interface; the
   * twelve providers must come in the constructor's order.
   */
  public static MembersInjector<HybridTabWebViewFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<HashMap<String, HybridAction>> actionHashMapProvider,
      Provider<HybridWebViewEnvironment> environmentProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider,
      Provider<HybridNavigationEntriesProvider> navigationEntriesProvider,
      Provider<ACPUtils> acpUtilsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HybridTabWebViewFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, geoLocationUtilProvider, actionHashMapProvider, environmentProvider, loginAccountManagerProvider, navigationEntriesProvider, acpUtilsProvider, viewModelFactoryProvider); 
  }

  @Override
  public void injectMembers(HybridTabWebViewFragment instance) {
    // Base fragment fields go first: event bus, analytics, authentication manager, crash helper
    // and navigation listener.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // Next come the web view fragment's fields, from the location helper to acpUtils. Each get may
    // build a new object or return a shared one, depending on the provider.
    HybridWebViewFragment_MembersInjector.injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    HybridWebViewFragment_MembersInjector.injectActionHashMap(instance, actionHashMapProvider.get());
    HybridWebViewFragment_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    HybridWebViewFragment_MembersInjector.injectLoginAccountManager(instance, loginAccountManagerProvider.get());
    HybridWebViewFragment_MembersInjector.injectNavigationEntriesProvider(instance, navigationEntriesProvider.get());
    HybridWebViewFragment_MembersInjector.injectAcpUtils(instance, acpUtilsProvider.get());
    // The fragment's own view model factory goes last, after all inherited fields are set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field straight onto the instance, so viewModelFactory must stay visible within this
   * package; calling it alone sets just this one field.
   */
  public static void injectViewModelFactory(HybridTabWebViewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
