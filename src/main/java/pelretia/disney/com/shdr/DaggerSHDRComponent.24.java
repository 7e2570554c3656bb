package pelretia.disney.com.shdr;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceFragment_MembersInjector;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;

/**
 * Component that fills the SHDR FastPass screens' fields from the providers below. The fields are
 * not final, so each must be assigned before any inject method runs, or the matching get() call
 * throws a NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<DLRFastPassNavigationEntriesProvider> provideSHDRFastPassNavigationEntriesProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;
  private Provider<List<DLRFacilityType>> provideAllDLRFacilityTypesProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;
  private Provider<FastPassEnvironment> providesFastPassEnvironmentProvider;
  private Provider<NetworkConnectMonitor> networkConnectMonitorProvider;
  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;
  private Provider<FastPassSorter> providesFastPassSorterProvider;
  private Provider<List<FastPassParks>> providesFastPassParksProvider;
  private Provider<SchedulesAndWaitTimesWrapper> providesSchedulesAndWaitTimesWrapperProvider;
  private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<LocationMonitor> provideLocationMonitorProvider;
  private Provider<SHDRFastPassAnalyticsHelper> provideSHDRFastPassAnalyticsHelperProvider;
  /**
   * Despite the name, this provider yields an SHDRFastPassManager. It is separate from
   * provideDLRFastPassManagerProvider, which yields a DLRFastPassManager. The two are not
   * interchangeable.
   */
  private Provider<SHDRFastPassManager> provideDLRFastPassManagerProvider2;

  /**
   * Non-static so the inject methods read the enclosing component's provider fields. Every screen
   * injected here shares those providers.
   */
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

    /**
     * Fills the fields the fragment and its base classes declare, then returns the same instance
     * so a caller can use the result directly. Fields are set outermost class first: BaseFragment,
     * then FastPassBaseResolveConflictsFragment, then the fragment itself.
     */
    private DLRFastPassNotSoFastParkDateFragment injectDLRFastPassNotSoFastParkDateFragment(DLRFastPassNotSoFastParkDateFragment instance) {
      // get() is called once per field. Whether two fields receive the same object depends on how
      // each provider is scoped, not on this method.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // These three setters are for the resolve-conflicts base class. Screens that do not extend
      // it receive none of them.
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectSorter(instance, providesFastPassSorterProvider.get());
      return instance;
    }

    /**
     * This fragment has no resolve-conflicts base, so it gets only the BaseFragment fields plus
     * its own two.
     */
    private DLRFastPassNoInventoryFragment injectDLRFastPassNoInventoryFragment(DLRFastPassNoInventoryFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The fragment's own analytics field is filled from the same provider as the BaseFragment
      // one, so both fields are set, not only one.
      DLRFastPassNoInventoryFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      DLRFastPassNoInventoryFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    private DLRFastPassNotSoFastTimeExperienceFragment injectDLRFastPassNotSoFastTimeExperienceFragment(DLRFastPassNotSoFastTimeExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectSorter(instance, providesFastPassSorterProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * Activities go through BaseActivity_MembersInjector. Unlike fragments, they also receive the
     * navigation listener.
     */
    private DLRFastPassDetailViewActivity injectDLRFastPassDetailViewActivity(DLRFastPassDetailViewActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectFacilityTypes(instance, provideAllDLRFacilityTypesProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // This is the DLRFastPassManager provider, not provideDLRFastPassManagerProvider2.
      DLRFastPassDetailViewActivity_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider.get());
      // The SHDR navigation entries provider is handed over as the
      // DLRFastPassNavigationEntriesProvider type that the field declares.
      DLRFastPassDetailViewActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRFastPassNavigationEntriesProvider.get());
      return instance;
    }

    /**
     * The landing activity mixes both families. It takes the DLR manager and reachability handler,
     * plus SHDR-specific analytics, the network monitor and the FastPass environment.
     */
    private SHDRPremiumLandingActivity injectSHDRPremiumLandingActivity(SHDRPremiumLandingActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectNetworkHandler(instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRFastPassNavigationEntriesProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // The activity's own analytics field takes SHDRFastPassAnalyticsHelper. The BaseActivity
      // field above takes the general AnalyticsHelper from a different provider.
      SHDRPremiumLandingActivity_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      SHDRPremiumLandingActivity_MembersInjector.injectFastPassEnvironment(instance, providesFastPassEnvironmentProvider.get());
      // These utilities come from component methods rather than held providers, so each injection
      // calls the method again.
      SHDRPremiumLandingActivity_MembersInjector.injectShdrPremiumReviewAndPurcharUtils(instance, getSHDRPremiumReviewAndPurcharUtils());
      SHDRPremiumLandingActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Premium fragments add SHDRPremiumBaseFragment fields between the BaseFragment ones and their
     * own.
     */
    private SHDRPremiumSelectExperienceFragment injectSHDRPremiumSelectExperienceFragment(SHDRPremiumSelectExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      // Uses provideDLRFastPassManagerProvider2, which yields an SHDRFastPassManager. This differs
      // from the landing activity, which takes the DLR manager.
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectFastpassManager(instance, provideDLRFastPassManagerProvider2.get());
      // The remote config manager comes from provideVendomaticManagerProvider; no other provider
      // supplies a RemoteConfigManager.
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectShdrFastPassRemoteConfigManager(instance, provideVendomaticManagerProvider.get());
      // As on the landing activity, the SHDR analytics helper fills the fragment's own field,
      // while BaseFragment keeps the general one.
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectSchedulesAndWaitTimesWrapper(instance, providesSchedulesAndWaitTimesWrapperProvider.get());
      // The injected park list is whatever the provider returns. This method neither copies nor
      // checks it.
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectFastPassParks(instance, providesFastPassParksProvider.get());
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectUpgradeHelper(instance, getUpgradeHelper());
      SHDRPremiumSelectExperienceFragment_MembersInjector.injectSorter(instance, providesFastPassSorterProvider.get());
      return instance;
    }
  }
}
