package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.FastPassUpperBaseChoosePartyFragment_MembersInjector;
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
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment_MembersInjector;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * The component keeps one Provider per dependency, and the inner FastPass component reads them
 * through DaggerSHDRComponent.this. Every field must be assigned before any inject method runs, or
 * the get() call on it throws a NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

  private Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;

  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  /**
   * This is a different type from provideFastPassManagerProvider. The choose-party fragment
   * receives both, at different class levels.
   */
  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;

  /**
   * Despite its name, this provider supplies the PremiumUpsellExperiencesManager that the
   * choose-an-experience fragment receives.
   */
  private Provider<PremiumUpsellExperiencesManager> provideDPACoreManagerProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

  private Provider<FastPassFriendManager> provideFastPassFriendManagerProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  /**
   * This provider supplies PremiumOfferPropertiesUtils rather than a manager. Both the experience
   * list and the detail view receive it.
   */
  private Provider<PremiumOfferPropertiesUtils> provideSHDRPremiumOfferCorePropertiesManagerProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Time> provideTimeProvider;

  /**
   * The fragments' injectors call this the single-action manager, but its type is
   * DLRFastPassInteractionEnforcementManager.
   */
  private Provider<DLRFastPassInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider;

  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;

  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;

  private Provider<FastPassSorter> providesFastPassSorterProvider;

  private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;

  private Provider<List<Property>> providesPropertiesProvider;

  private Provider<Vendomatic> vendomaticProvider;

  // Injects the DLR FastPass fragments with providers held by the outer component.
  private final class DLRFastPassUIComponentImpl implements DLRFastPassUIComponent {

    /**
     * Fills the fragment from the BaseFragment level down to the manage-party level and returns
     * the instance it was given. Each get() is a fresh request to its provider, so whether
     * fragments share one object depends on how that provider was built.
     */
    private FastPassAddAGuestForManagePartyFragment injectFastPassAddAGuestForManagePartyFragment(FastPassAddAGuestForManagePartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // Base analytics comes from a method call on each injection rather than from a provider
      // field.
      FastPassAddAGuestFragment_MembersInjector.injectBaseAnalytics(fragment, getFastPassBaseAnalytics());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassFriendManager(fragment, DaggerSHDRComponent.this.provideFastPassFriendManagerProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassAddAGuestAnalytics(fragment, DaggerSHDRComponent.this.fastPassAddAGuestAnalyticsProvider.get());
      // The manage-party level takes the general FastPassManager, not the DLR one.
      FastPassAddAGuestForManagePartyFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      return fragment;
    }

    /**
     * Injection runs from the BaseFragment level through the two shared choose-party levels to the
     * DLR-specific fields. Keep base-class calls ahead of subclass calls when adding new ones.
     */
    private DLRFastPassChoosePartyFragment injectDLRFastPassChoosePartyFragment(DLRFastPassChoosePartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(fragment, DaggerSHDRComponent.this.provideProfileManagerProvider.get());
      // The authentication manager is requested three times for this fragment: at the BaseFragment
      // level, here, and again at the DLR level. Each request is a separate get() call on the same
      // provider.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectNetworkReachabilityController(fragment, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      // This is the same injector method name as on the FastPassBaseChooseParty level, but with a
      // different type. This level receives the DLRFastPassManager, while the level above receives
      // the general FastPassManager, so swapping the two providers would still look plausible but
      // feed the wrong manager.
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectDlrFeatureToggle(fragment, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectTime(fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectSingleActionManager(fragment, DaggerSHDRComponent.this.providesDLRFastPassSingleActionManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectSorter(fragment, DaggerSHDRComponent.this.providesFastPassSorterProvider.get());
      return fragment;
    }

    /**
     * This fragment has no intermediate levels: the four BaseFragment fields come first, then its
     * own six.
     */
    private DLRFastPassChooseDateAndParkFragment injectDLRFastPassChooseDateAndParkFragment(DLRFastPassChooseDateAndParkFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectDlrFeatureToggle(fragment, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectTime(fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectNetworkReachabilityController(fragment, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectSingleActionManager(fragment, DaggerSHDRComponent.this.providesDLRFastPassSingleActionManagerProvider.get());
      return fragment;
    }

    /**
     * Injects the experience list fragment. It is the fragment here that receives the Vendomatic
     * config and the premium upsell dependencies.
     */
    private DLRFastPassChooseAnExperienceFragment injectDLRFastPassChooseAnExperienceFragment(DLRFastPassChooseAnExperienceFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectSingleActionManager(fragment, DaggerSHDRComponent.this.providesDLRFastPassSingleActionManagerProvider.get());
      // The analytics helper is requested a second time for this class's own field, in addition to
      // the BaseFragment one.
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectNetworkReachabilityController(fragment, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectDlrFeatureToggle(fragment, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectTime(fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectPremiumUpsellExperiencesManager(fragment, DaggerSHDRComponent.this.provideDPACoreManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectPremiumOfferPropertiesUtils(fragment, DaggerSHDRComponent.this.provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectVendomatic(fragment, DaggerSHDRComponent.this.vendomaticProvider.get());
      // The ACP utilities come from an outer-component method rather than a provider field. The
      // review-and-confirm fragment obtains them the same way.
      DLRFastPassChooseAnExperienceFragment_MembersInjector.injectAcpUtils(fragment, DaggerSHDRComponent.this.getACPUtils());
      return fragment;
    }

    /**
     * Injects the review-and-confirm fragment. Its analytics come from the review-and-confirm
     * helper provider, not from the add-guest one.
     */
    private DLRFastPassReviewAndConfirmFragment injectDLRFastPassReviewAndConfirmFragment(DLRFastPassReviewAndConfirmFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectTime(fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectDlrFeatureToggle(fragment, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(fragment, DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectNetworkReachabilityController(fragment, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassReviewAndConfirmFragment_MembersInjector.injectAcpUtils(fragment, DaggerSHDRComponent.this.getACPUtils());
      return fragment;
    }

    /**
     * Injects the detail view, which takes the widest set of dependencies here: facility and
     * schedule data, park entries, properties and location rules.
     */
    private DLRFastPassDetailViewFragment injectDLRFastPassDetailViewFragment(DLRFastPassDetailViewFragment fragment) {
      BaseFragment_MembersInjector.injectBus(fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // The list of all facility types is passed as a whole. The FacilityTypeContainer further
      // down comes from its own provider.
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityTypes(fragment, DaggerSHDRComponent.this.provideAllFacilityTypesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSingleActionManager(fragment, DaggerSHDRComponent.this.providesDLRFastPassSingleActionManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectReachabilityManager(fragment, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      // This injector names the feature toggle plainly "toggle"; it is the same
      // DLRFastPassFeatureToggle provider the other fragments use.
      DLRFastPassDetailViewFragment_MembersInjector.injectToggle(fragment, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectTime(fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFastPassManager(fragment, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSorter(fragment, DaggerSHDRComponent.this.providesFastPassSorterProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityDAO(fragment, DaggerSHDRComponent.this.provideFacilityDAOProvider.get());
      // The park entries arrive as a map keyed by String, taken as supplied by the provider.
      DLRFastPassDetailViewFragment_MembersInjector.injectParkEntryMap(fragment, DaggerSHDRComponent.this.provideParkEntriesProvider.get());
      // The view-area and schedule DAOs are obtained through outer-component methods, not provider
      // fields.
      DLRFastPassDetailViewFragment_MembersInjector.injectViewAreaDAO(fragment, DaggerSHDRComponent.this.getViewAreaDAO());
      // The wait-times task and the schedules filter are resolved by calls on this inner
      // component.
      DLRFastPassDetailViewFragment_MembersInjector.injectWaitTimesUpdateTask(fragment, getWaitTimesUpdateTask());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacetCategoryConfig(fragment, DaggerSHDRComponent.this.providesFacetCategoriesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectSchedulesFilter(fragment, getSchedulesFilter());
      DLRFastPassDetailViewFragment_MembersInjector.injectScheduleDAO(fragment, DaggerSHDRComponent.this.getScheduleDAO());
      DLRFastPassDetailViewFragment_MembersInjector.injectPremiumOfferPropertiesUtils(fragment, DaggerSHDRComponent.this.provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityTypeContainer(fragment, DaggerSHDRComponent.this.facilityTypeContainerProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectProperties(fragment, DaggerSHDRComponent.this.providesPropertiesProvider.get());
      DLRFastPassDetailViewFragment_MembersInjector.injectFacilityLocationRule(fragment, DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get());
      return fragment;
    }
  }
}
