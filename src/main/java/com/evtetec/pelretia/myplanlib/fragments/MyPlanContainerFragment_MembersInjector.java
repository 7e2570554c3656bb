/*
 * Fills the dependency fields of a MyPlanContainerFragment for Dagger: the constructor or the
 * static create factory stores seventeen Provider objects, and injectMembers later pulls one value
 * from each and writes it into the fragment. The writes happen in three layers: first the
 * BaseFragment fields through BaseFragment_MembersInjector's static setters, then the
 * MyPlanContainerBaseFragment fields through that injector's setters, and last the fragment's own
 * fields through the public static setters at the end of this class. The stored providers are the
 * only state, so one injector instance can fill any number of fragments.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanContainerFragment_MembersInjector implements MembersInjector<MyPlanContainerFragment> {
  /**
   * Each Provider field is kept for the injector's lifetime and is only queried inside
   * injectMembers, so a dependency is resolved on each injection rather than when the injector is
   * built.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * One provider feeds two fields, the one set through MyPlanContainerBaseFragment_MembersInjector
   * and this fragment's myplanAnalyticsHelper; get() is called once for each, so whether both
   * fields hold the same object depends on how the supplied provider scopes its value.
   */
  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<MyPlanNavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<MyPlanEnvironment> environmentProvider;

  private final Provider<HybridWebViewManager> hybridWebviewManagerProvider;

  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  private final Provider<MyPlanNetworkReachabilityManager> myplanNetworkReachabilityManagerProvider;

  private final Provider<MyPlanManager> myplanManagerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider;

  private final Provider<LoginAccountManager> loginAccountManagerProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building the injector creates no
   * dependency objects; the parameter order must stay aligned with create and with the assignments
   * below.
   */
  public MyPlanContainerFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlanNavigationEntriesProvider> navigationEntriesProvider,
      Provider<MyPlanEnvironment> environmentProvider,
      Provider<HybridWebViewManager> hybridWebviewManagerProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<MyPlanNetworkReachabilityManager> myplanNetworkReachabilityManagerProvider,
      Provider<MyPlanManager> myplanManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider = myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.environmentProvider = environmentProvider;
    this.hybridWebviewManagerProvider = hybridWebviewManagerProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.myplanNetworkReachabilityManagerProvider = myplanNetworkReachabilityManagerProvider;
    this.myplanManagerProvider = myplanManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
    this.loginAccountManagerProvider = loginAccountManagerProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; it adds no
   * checks, so a null provider is accepted here and only fails with NullPointerException when
   * injectMembers calls get() on it.
   */
  public static MembersInjector<MyPlanContainerFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlanNavigationEntriesProvider> navigationEntriesProvider,
      Provider<MyPlanEnvironment> environmentProvider,
      Provider<HybridWebViewManager> hybridWebviewManagerProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<MyPlanNetworkReachabilityManager> myplanNetworkReachabilityManagerProvider,
      Provider<MyPlanManager> myplanManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    return new MyPlanContainerFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider, viewModelFactoryProvider, vendomaticProvider, navigationEntriesProvider, environmentProvider, hybridWebviewManagerProvider, calendarDataManagerProvider, myplanNetworkReachabilityManagerProvider, myplanManagerProvider, acpUtilsProvider, hybridNavigationEntriesProvider, loginAccountManagerProvider);
  }

  /**
   * Resolves and assigns every dependency in a fixed order: BaseFragment fields, then
   * MyPlanContainerBaseFragment fields, then this fragment's own fields, so the inherited fields
   * already hold values when the fragment-specific ones are set. If one provider's get() throws,
   * every field after it in this sequence stays unset.
   */
  @Override
  public void injectMembers(MyPlanContainerFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The navigation listener is requested a second time, separately from the BaseFragment call
    // above; the two fields only share one instance if the provider returns the same object on
    // each get().
    MyPlanContainerBaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    MyPlanContainerBaseFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider.get());
    // From here on the setters of this class write the fragment's own fields directly, which
    // requires those fields to be non-private and visible from this package.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVendomatic(instance, vendomaticProvider.get());
    // Second get() on the shared analytics provider, after the one used for
    // MyPlanContainerBaseFragment_MembersInjector two lines earlier.
    injectMyplanAnalyticsHelper(instance, myPlansAnalyticsHelperAndMyplanAnalyticsHelperProvider.get());
    injectNavigationEntriesProvider(instance, navigationEntriesProvider.get());
    injectEnvironment(instance, environmentProvider.get());
    injectHybridWebviewManager(instance, hybridWebviewManagerProvider.get());
    injectCalendarDataManager(instance, calendarDataManagerProvider.get());
    injectMyplanNetworkReachabilityManager(instance, myplanNetworkReachabilityManagerProvider.get());
    injectMyplanManager(instance, myplanManagerProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectHybridNavigationEntriesProvider(instance, hybridNavigationEntriesProvider.get());
    injectLoginAccountManager(instance, loginAccountManagerProvider.get());
  }

  /**
   * Public and static in the same way as the BaseFragment_MembersInjector setters called above, so
   * other code can set this single field with an already resolved value without building an
   * injector; like every setter below it dereferences instance, so a null fragment throws
   * NullPointerException.
   */
  public static void injectViewModelFactory(MyPlanContainerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVendomatic(MyPlanContainerFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  /**
   * Sets myplanAnalyticsHelper on the fragment; injectMembers supplies it from the same provider
   * that feeds MyPlanContainerBaseFragment_MembersInjector.injectMyPlansAnalyticsHelper.
   */
  public static void injectMyplanAnalyticsHelper(MyPlanContainerFragment instance,
      MyPlansAnalyticsHelper myplanAnalyticsHelper) {
    instance.myplanAnalyticsHelper = myplanAnalyticsHelper;
  }

  public static void injectNavigationEntriesProvider(MyPlanContainerFragment instance,
      MyPlanNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectEnvironment(MyPlanContainerFragment instance,
      MyPlanEnvironment environment) {
    instance.environment = environment;
  }

  /**
   * The field name uses a lower-case v in Webview while the type is HybridWebViewManager; a rename
   * of the fragment field has to be matched here by name.
   */
  public static void injectHybridWebviewManager(MyPlanContainerFragment instance,
      HybridWebViewManager hybridWebviewManager) {
    instance.hybridWebviewManager = hybridWebviewManager;
  }

  public static void injectCalendarDataManager(MyPlanContainerFragment instance,
      CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }

  public static void injectMyplanNetworkReachabilityManager(MyPlanContainerFragment instance,
      MyPlanNetworkReachabilityManager myplanNetworkReachabilityManager) {
    instance.myplanNetworkReachabilityManager = myplanNetworkReachabilityManager;
  }

  public static void injectMyplanManager(MyPlanContainerFragment instance,
      MyPlanManager myplanManager) {
    instance.myplanManager = myplanManager;
  }

  public static void injectAcpUtils(MyPlanContainerFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectHybridNavigationEntriesProvider(MyPlanContainerFragment instance,
      HybridNavigationEntriesProvider hybridNavigationEntriesProvider) {
    instance.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
  }

  /**
   * Last setter in the injection order; a failure from any earlier provider means this field is
   * never assigned.
   */
  public static void injectLoginAccountManager(MyPlanContainerFragment instance,
      LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
