package pelretia.disney.com.shdr;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumBundleDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumBundleDetailViewFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment_MembersInjector;
import com.squareup.otto.StickyEventBus;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Wires dependency providers into SHDR fragments, activities and listeners by injecting their members.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * Every Provider field must be assigned before any inject method runs, because each inject
   * method calls get() on these fields and a null field throws NullPointerException at that point.
   */
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;

  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<NetworkConnectMonitor> networkConnectMonitorProvider;

  private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;

  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<List<DLRFacilityType>> provideAllDLRFacilityTypesProvider;

  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private Provider<List<Property>> providesPropertiesProvider;

  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;

  private Provider<DLRFastPassNavigationEntriesProvider> provideSHDRFastPassNavigationEntriesProvider;

  private Provider<SHDRFastPassAnalyticsHelper> provideSHDRFastPassAnalyticsHelperProvider;

  private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;

  private Provider<FastPassSorter> providesFastPassSorterProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<LocationMonitor> provideLocationMonitorProvider;

  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  /**
   * Despite its name, this holds the SHDRFastPassManager provider, while
   * provideDLRFastPassManagerProvider holds the DLRFastPassManager; the landing activity receives
   * both, so swapping them changes which manager each layer sees.
   */
  private Provider<SHDRFastPassManager> provideDLRFastPassManagerProvider2;

  private Provider<SHDRFastPassProfileManager> provideFastPassProfileManagerProvider;

  private Provider<PaymentMethodsManager> providePaymentMethodsManagerProvider;

  private Provider<PremiumOfferPropertiesUtils> provideSHDRPremiumOfferCorePropertiesManagerProvider;

  /**
   * Each inject method sets members on an instance the caller already built and returns that same
   * instance, so the call can be used inline.
   */
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

    /**
     * Members are set from the base fragment outward: base fragment, then resolve-conflicts
     * fragment, then this fragment. The base layer gets the general AnalyticsHelper and this
     * fragment's layer gets the SHDR FastPass analytics helper.
     */
    private SHDRPremiumNotSoFastChoosePartyFragment injectSHDRPremiumNotSoFastChoosePartyFragment(SHDRPremiumNotSoFastChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // This fragment takes its members through FastPassBaseResolveConflictsFragment, so the
      // general FastPassManager is injected here and the SHDR manager is injected separately
      // below.
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, provideLocationMonitorProvider.get());
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectSorter(instance, providesFastPassSorterProvider.get());
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      // This takes the SHDRFastPassManager from provideDLRFastPassManagerProvider2, not the DLR
      // manager.
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider2.get());
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumNotSoFastChoosePartyFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * The activity is filled in three layers: base activity, DLR landing activity, then SHDR
     * landing activity. Several values go to more than one layer. The authentication manager is
     * set twice, the general analytics helper three times and the navigation entries provider
     * twice, each time from the same provider.
     */
    private SHDRFastPassLandingActivity injectSHDRFastPassLandingActivity(SHDRFastPassLandingActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The DLR layer gets both the DLR FastPass manager (below) and, at the SHDR layer, the SHDR
      // manager from the second provider.
      DLRFastPassLandingActivity_MembersInjector.injectNetworkHandler(instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectDlrParkEntryMap(instance, provideParkEntriesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFacilityTypes(instance, provideAllDLRFacilityTypesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectOpenHelper(instance, provideSqliteOpenHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider.get());
      // The view area DAO comes from a method on the outer component at injection time, not from a
      // held Provider field.
      DLRFastPassLandingActivity_MembersInjector.injectViewAreaDAO(instance, DaggerSHDRComponent.this.getViewAreaDAO());
      DLRFastPassLandingActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRFastPassNavigationEntriesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectAuthManager(instance, provideAuthenticationManagerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectSHDRPremiumOfferPropertiesUtils(instance, provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      // This reuses the provider already injected at the DLR layer, so both layers get their
      // navigation entries from one source.
      SHDRFastPassLandingActivity_MembersInjector.injectShdrNavigationEntriesProvider(instance, provideSHDRFastPassNavigationEntriesProvider.get());
      // This handler and the review-and-purchase utils come from factory methods on this inner
      // component, not from Provider fields.
      SHDRFastPassLandingActivity_MembersInjector.injectFinishActivityHandler(instance, getFinishActivityHandler());
      SHDRFastPassLandingActivity_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      SHDRFastPassLandingActivity_MembersInjector.injectPaymentMethodsManager(instance, providePaymentMethodsManagerProvider.get());
      SHDRFastPassLandingActivity_MembersInjector.injectProfileManager(instance, provideFastPassProfileManagerProvider.get());
      SHDRFastPassLandingActivity_MembersInjector.injectShdrFastPassManager(instance, provideDLRFastPassManagerProvider2.get());
      SHDRFastPassLandingActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      SHDRFastPassLandingActivity_MembersInjector.injectShdrPremiumReviewAndPurcharUtils(instance, getSHDRPremiumReviewAndPurcharUtils());
      SHDRFastPassLandingActivity_MembersInjector.injectAcpUtils(instance, DaggerSHDRComponent.this.getACPUtils());
      return instance;
    }

    /**
     * This listener gets only the network monitor and the reachability manager. It has no bus,
     * analytics or authentication members because it is not a fragment or activity.
     */
    private com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener injectOnNetworkTouchListener(com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener instance) {
      OnNetworkTouchListener_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      OnNetworkTouchListener_MembersInjector.injectReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      return instance;
    }

    /**
     * Base fragment members come first, then the SHDR premium base fragment members, then this
     * fragment's own. The general AnalyticsHelper goes to the base layer and the SHDR FastPass
     * analytics helper to this fragment.
     */
    private SHDRPremiumBundleDetailViewFragment injectSHDRPremiumBundleDetailViewFragment(SHDRPremiumBundleDetailViewFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The premium base layer gets both network members: the reachability manager and the connect
      // monitor.
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectFacilityTypeContainer(instance, facilityTypeContainerProvider.get());
      // The ACP utils and the schedule DAO come from methods on the outer component at each
      // injection. The upgrade helper, schedules filter and review-and-purchase utils come from
      // this inner component's own methods.
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectAcpUtils(instance, DaggerSHDRComponent.this.getACPUtils());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectFacilityTypes(instance, provideAllFacilityTypesProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectShdrPremiumReviewAndPurcharUtils(instance, getSHDRPremiumReviewAndPurcharUtils());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectUpgradeHelper(instance, getUpgradeHelper());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectScheduleDAO(instance, DaggerSHDRComponent.this.getScheduleDAO());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectProperties(instance, providesPropertiesProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectFacetCategoryConfig(instance, providesFacetCategoriesProvider.get());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectSchedulesFilter(instance, getSchedulesFilter());
      SHDRPremiumBundleDetailViewFragment_MembersInjector.injectFacilityLocationRule(instance, provideFacilityLocationRuleProvider.get());
      return instance;
    }

    /**
     * This uses the same base and premium base layers as the bundle detail fragment. It then adds
     * only the SHDR analytics helper and the payment type map.
     */
    private PaymentMethodFragment injectPaymentMethodFragment(PaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(instance, networkConnectMonitorProvider.get());
      PaymentMethodFragment_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      // This map, keyed by payment type, comes from a method on the outer component at injection
      // time, not from a held Provider field.
      PaymentMethodFragment_MembersInjector.injectPaymentResMap(instance, DaggerSHDRComponent.this.getMapOfPaymentTypeAndPaymentTypeRes());
      return instance;
    }
  }
}
