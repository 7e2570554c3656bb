package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassChooseAnExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassChooseAnExperienceFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment_MembersInjector;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.squareup.otto.StickyEventBus;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every Provider field below is dereferenced with no null check by the inject methods, so each
 * must be assigned before any screen is injected, or that injection fails with a
 * NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {

  /**
   * These fields are not final, so a binding can be replaced after construction; screens injected
   * afterwards get the new one, while those already injected keep theirs.
   */
  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<List<DLRFacilityType>> provideAllDLRFacilityTypesProvider;
  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;
  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<PremiumUpsellExperiencesManager> provideDPACoreManagerProvider;
  private Provider<PremiumOfferPropertiesUtils>
      provideSHDRPremiumOfferCorePropertiesManagerProvider;
  private Provider<FastPassSorter> providesFastPassSorterProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
  private Provider<Vendomatic> vendomaticProvider;
  private Provider<DLRFastPassInteractionEnforcementManager>
      providesDLRFastPassSingleActionManagerProvider;
  private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;
  private Provider<FastPassResolveConflictsAnalyticsHelper>
      provideFastPassResolveConflictsAnalyticsHelperProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<LocationMonitor> provideLocationMonitorProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;

  private Provider<DLRFastPassNavigationEntriesProvider>
      provideSHDRFastPassNavigationEntriesProvider;
  private Provider<List<Property>> providesPropertiesProvider;
  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;
  private Provider<FastPassReviewAndConfirmAnalyticsHelper>
      fastPassReviewAndConfirmAnalyticsHelperProvider;

  /**
   * The only screens this subcomponent fills are the five shown: one landing activity and four
   * fragments. A new screen needs its own inject method here.
   */
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

    /**
     * Base-class fields are set before subclass fields, following the JSR-330 rule that superclass
     * members are injected first. The same order is kept in every method below.
     */
    private DLRFastPassChooseAnExperienceFragment injectDLRFastPassChooseAnExperienceFragment(
        DLRFastPassChooseAnExperienceFragment instance) {
      // Each get() call is separate, so two fields share an object only if that Provider returns
      // the same instance every time.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectSingleActionManager(instance,
          providesDLRFastPassSingleActionManagerProvider.get());
      // The analytics helper goes into two fields, one on the base fragment and one on this class.
      // Both are set from separate get() calls on the same Provider.
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectNetworkReachabilityController(instance,
          providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectFastPassManager(instance,
          provideDLRFastPassManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectDlrFeatureToggle(instance,
          providesDLRFeatureToggleProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectTime(instance,
          provideTimeProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectPremiumUpsellExperiencesManager(instance,
          provideDPACoreManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectPremiumOfferPropertiesUtils(instance,
          provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectVendomatic(instance,
          vendomaticProvider.get());
      // ACPUtils comes from a method on the outer component rather than a Provider field. It is
      // built per call unless that method caches it.
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      // Returning the same instance it received lets a caller inject and use the object in one
      // expression. No copy is made.
      return instance;
    }

    /**
     * This is the largest injection and touches the most bindings, so a missing binding is most
     * likely to surface when this fragment opens.
     */
    private DLRFastPassDetailViewFragment injectDLRFastPassDetailViewFragment(
        DLRFastPassDetailViewFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // This fragment receives the general FacilityType list, while the landing activity receives
      // the DLRFacilityType list. The two are bound separately and are not interchangeable.
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityTypes(instance,
          provideAllFacilityTypesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSingleActionManager(instance,
          providesDLRFastPassSingleActionManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectReachabilityManager(instance,
          providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectToggle(instance,
          providesDLRFeatureToggleProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFastPassManager(instance,
          provideDLRFastPassManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSorter(instance,
          providesFastPassSorterProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityDAO(instance,
          provideFacilityDAOProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectParkEntryMap(instance,
          provideParkEntriesProvider.get());
      // The DAO and task values here come from outer component methods, not from Provider fields.
      DLRFastPassDetailViewFragment_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      DLRFastPassDetailViewFragment_MembersInjector.injectWaitTimesUpdateTask(instance,
          getWaitTimesUpdateTask());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacetCategoryConfig(instance,
          providesFacetCategoriesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSchedulesFilter(instance,
          getSchedulesFilter());
      DLRFastPassDetailViewFragment_MembersInjector.injectScheduleDAO(instance, getScheduleDAO());
      DLRFastPassDetailViewFragment_MembersInjector.injectPremiumOfferPropertiesUtils(instance,
          provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityTypeContainer(instance,
          facilityTypeContainerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectProperties(instance,
          providesPropertiesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityLocationRule(instance,
          provideFacilityLocationRuleProvider.get());
      return instance;
    }

    /**
     * Activities use BaseActivity_MembersInjector. Only this path sets a navigation listener,
     * which fragments never receive.
     */
    private DLRFastPassLandingActivity injectDLRFastPassLandingActivity(
        DLRFastPassLandingActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectNetworkHandler(instance,
          providesNetworkReachabilityHandlerProvider.get());
      // The park entry map is the same binding the detail fragment uses, so both screens read
      // entries from one source.
      DLRFastPassLandingActivity_MembersInjector.injectDlrParkEntryMap(instance, provideParkEntriesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFacilityTypes(instance,
          provideAllDLRFacilityTypesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectOpenHelper(instance,
          provideSqliteOpenHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFastPassManager(instance,
          provideDLRFastPassManagerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      DLRFastPassLandingActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      DLRFastPassLandingActivity_MembersInjector
          .injectNavigationEntriesProvider(instance, provideSHDRFastPassNavigationEntriesProvider.get());
      // The authentication manager is set twice, once through the base activity and once through
      // this class. Each comes from its own get() call.
      DLRFastPassLandingActivity_MembersInjector.injectAuthManager(instance,
          provideAuthenticationManagerProvider.get());
      // The SHDR premium offer utilities fill a field whose name is specific to this activity. It
      // is the same binding given to the choose and detail fragments.
      DLRFastPassLandingActivity_MembersInjector
          .injectSHDRPremiumOfferPropertiesUtils(instance, provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      return instance;
    }

    /**
     * This fragment extends the resolve-conflicts base, so that base's members are injected
     * between the BaseFragment members and this class's own.
     */
    private DLRFastPassNotSoFastChoosePartyFragment injectDLRFastPassNotSoFastChoosePartyFragment(
        DLRFastPassNotSoFastChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance,
          provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      // The resolve-conflicts base takes the general FastPassManager. This class below takes
      // DLRFastPassManager. The two are distinct bindings and both must be present.
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance,
          provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance,
          provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectDlrFeatureToggle(instance,
          providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectTime(instance,
          provideTimeProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectNetworkReachabilityManager(instance,
          providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectFastPassManager(instance,
          provideDLRFastPassManagerProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectSorter(instance,
          providesFastPassSorterProvider.get());
      return instance;
    }

    /**
     * The review fragment takes its own analytics helper type as well as the base AnalyticsHelper.
     * It also shares ACPUtils with the choose fragment.
     */
    private DLRFastPassReviewAndConfirmFragment injectDLRFastPassReviewAndConfirmFragment(
        DLRFastPassReviewAndConfirmFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(instance,
          provideDLRFastPassManagerProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectTime(instance,
          provideTimeProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectDlrFeatureToggle(instance,
          providesDLRFeatureToggleProvider.get());
      // The binding here is fastPassReviewAndConfirmAnalyticsHelperProvider, whose field name
      // lacks the provide prefix used elsewhere.
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(
          instance, fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectNetworkReachabilityController(
          instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectAcpUtils(
          instance, getACPUtils());
      return instance;
    }
  }
}
