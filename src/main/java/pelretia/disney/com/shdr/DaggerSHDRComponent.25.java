package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.FastPassUpperBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumDetailViewFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment_MembersInjector;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumTermsAndConditionFragment;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;

/**
 * Provider fields holding each binding this component supplies; every field must be assigned
 * before any inject method runs, or its get() call throws NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
  private Provider<List<Property>> providesPropertiesProvider;
  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;
  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<FastPassSorter> providesFastPassSorterProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<SHDRFastPassAnalyticsHelper> provideSHDRFastPassAnalyticsHelperProvider;
  private Provider<NetworkConnectMonitor> networkConnectMonitorProvider;
  private Provider<SHDRFastPassManager> provideDLRFastPassManagerProvider2;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<SHDRFastPassProfileManager> provideFastPassProfileManagerProvider;
  private Provider<ProfileManager> provideProfileManagerProvider;
  private Provider<DLRFastPassNetworkReachabilityManager>
      providesNetworkReachabilityHandlerProvider;
  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;
  private Provider<DLRFastPassInteractionEnforcementManager>
      providesDLRFastPassSingleActionManagerProvider;
  private Provider<PaymentMethodsManager> providePaymentMethodsManagerProvider;

  /**
   * Non-static inner class so its inject methods read the enclosing component's provider fields
   * directly; each instance keeps a reference to that component.
   */
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

    /**
     * Fills a choose-party fragment level by level, from the most general superclass down to the
     * concrete class, and returns the same instance.
     */
    private SHDRPremiumChoosePartyFragment injectSHDRPremiumChoosePartyFragment(
        SHDRPremiumChoosePartyFragment instance) {
      // Base fragment members come first so every later level builds on a fragment whose common
      // bus, analytics, authentication and crash members are already set.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // Each class level owns its own fast pass manager field, and each is fed from a different
      // provider: FastPassManager here, DLRFastPassManager next, SHDRFastPassManager last.
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(
          instance, provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(
          instance, provideProfileManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      // The same reachability provider feeds both this level and the concrete fragment below; each
      // get() call may yield a separate instance unless that binding is scoped.
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectNetworkReachabilityController(
          instance, providesNetworkReachabilityHandlerProvider.get());
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectFastPassManager(
          instance, provideDLRFastPassManagerProvider.get());
      // provideDLRFastPassManagerProvider2 supplies SHDRFastPassManager, not DLRFastPassManager,
      // despite sharing the DLR name with the provider used one level up.
      SHDRPremiumChoosePartyFragment_MembersInjector.injectFastPassManager(
          instance, provideDLRFastPassManagerProvider2.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectProfileManager(
          instance, provideFastPassProfileManagerProvider.get());
      // The authentication manager is requested a third time, once per class level, so all three
      // fields share one object only if the binding is scoped.
      SHDRPremiumChoosePartyFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectSorter(
          instance, providesFastPassSorterProvider.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectNetworkReachabilityController(
          instance, providesNetworkReachabilityHandlerProvider.get());
      // At this level the analytics field receives SHDRFastPassAnalyticsHelper, while the base
      // level above received the general AnalyticsHelper.
      SHDRPremiumChoosePartyFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectSingleActionManager(
          instance, providesDLRFastPassSingleActionManagerProvider.get());
      SHDRPremiumChoosePartyFragment_MembersInjector.injectPaymentMethodsManager(
          instance, providePaymentMethodsManagerProvider.get());
      return instance;
    }

    /**
     * Detail view fragment: base members, then the shared premium base members, then its own
     * facility, schedule and upgrade members.
     */
    private SHDRPremiumDetailViewFragment injectSHDRPremiumDetailViewFragment(
        SHDRPremiumDetailViewFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // Premium base members (reachability and network monitor) are shared by the detail view,
      // confirmation and review fragments, but not by choose party or terms.
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(
          instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectFacetCategoryConfig(
          instance, providesFacetCategoriesProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectFacilityTypes(
          instance, provideAllFacilityTypesProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectFacilityDAO(
          instance, provideFacilityDAOProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectFacilityTypeContainer(
          instance, facilityTypeContainerProvider.get());
      // Schedule DAO, wait-times task, schedules filter, ACP utils and upgrade helper come from
      // component methods rather than provider fields.
      SHDRPremiumDetailViewFragment_MembersInjector.injectScheduleDAO(
          instance, getScheduleDAO());
      SHDRPremiumDetailViewFragment_MembersInjector.injectWaitTimesUpdateTask(
          instance, getWaitTimesUpdateTask());
      SHDRPremiumDetailViewFragment_MembersInjector.injectSchedulesFilter(
          instance, getSchedulesFilter());
      SHDRPremiumDetailViewFragment_MembersInjector.injectTime(
          instance, provideTimeProvider.get());
      // This fragment holds both analytics helpers: the general one here and at the base level,
      // and the SHDR fast pass one next.
      SHDRPremiumDetailViewFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectShdrFastPassAnalyticsHelper(
          instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectAcpUtils(
          instance, getACPUtils());
      SHDRPremiumDetailViewFragment_MembersInjector.injectFacilityLocationRule(
          instance, provideFacilityLocationRuleProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectProperties(
          instance, providesPropertiesProvider.get());
      SHDRPremiumDetailViewFragment_MembersInjector.injectUpgradeHelper(
          instance, getUpgradeHelper());
      return instance;
    }

    /**
     * Confirmation fragment: base and premium base members, then the SHDR fast pass manager, time,
     * SHDR analytics, payment resources and ACP utils.
     */
    private SHDRPremiumConfirmationFragment injectSHDRPremiumConfirmationFragment(
        SHDRPremiumConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(
          instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider.get());
      SHDRPremiumConfirmationFragment_MembersInjector.injectFastPassManager(
          instance, provideDLRFastPassManagerProvider2.get());
      SHDRPremiumConfirmationFragment_MembersInjector.injectTime(
          instance, provideTimeProvider.get());
      SHDRPremiumConfirmationFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      // The payment resource map is obtained through a component method on every injection, the
      // same way the review fragment receives it.
      SHDRPremiumConfirmationFragment_MembersInjector.injectPaymentResMap(
          instance, getMapOfPaymentTypeAndPaymentTypeRes());
      SHDRPremiumConfirmationFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Review-and-purchase fragment: the confirmation set plus facility DAO, facility type
     * container and the review utility helper.
     */
    private SHDRPremiumReviewAndPurchaseFragment injectSHDRPremiumReviewAndPurchaseFragment(
        SHDRPremiumReviewAndPurchaseFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectReachabilityManager(
          instance, providesNetworkReachabilityHandlerProvider.get());
      SHDRPremiumBaseFragment_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectTime(
          instance, provideTimeProvider.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectFastPassManager(
          instance, provideDLRFastPassManagerProvider2.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectPaymentResMap(
          instance, getMapOfPaymentTypeAndPaymentTypeRes());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectFacilityDAO(
          instance, provideFacilityDAOProvider.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectFacilityTypeContainer(
          instance, facilityTypeContainerProvider.get());
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      // The injector and getter names are used exactly as declared; renaming either breaks this
      // call.
      SHDRPremiumReviewAndPurchaseFragment_MembersInjector.injectShdrPremiumReviewAndPurcharUtils(
          instance, getSHDRPremiumReviewAndPurcharUtils());
      return instance;
    }

    /**
     * Terms fragment needs only the base fragment members; it has no premium base or fast pass
     * dependencies.
     */
    private SHDRPremiumTermsAndConditionFragment injectSHDRPremiumTermsAndConditionFragment(
        SHDRPremiumTermsAndConditionFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      return instance;
    }
  }
}
