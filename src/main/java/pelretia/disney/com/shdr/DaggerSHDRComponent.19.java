package pelretia.disney.com.shdr;

import androidx.lifecycle.ViewModelProvider;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.myplanlib.fragments.ActionSheetFragment;
import com.evtetec.pelretia.myplanlib.fragments.ActionSheetFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanDetailMapFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanDetailMapFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryDetailFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryRedemptionFragment;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryRedemptionFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryTermsAndConditionFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.fragments.hotel.MyPlanHotelDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.hotel.MyPlanHotelDetailFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment;
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Holds one Provider per dependency that the My Plan fragments need. None of these fields is final
 * or set here, so each must be assigned before any inject method runs, or the first get() on it
 * throws NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<BarcodeImageGenerator> provideBarcodeImageGeneratorProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<MyPlanFastPassInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider2;

  private Provider<MyPlanNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider2;

  private Provider<MyPlanManager> provideMyPlanManagerProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<MyPlanSorter> providesMyPlanSorterProvider;

  private Provider<Vendomatic> vendomaticProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<MyPlansAnalyticsHelper> provideMyPlansAnalyticsHelperProvider;

  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<CalendarDataManager> provideBCalendarDataManagerProvider;

  private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;

  private Provider<BlockoutManager> provideBlockoutManagerProvider;

  /**
   * Non-static inner class: every inject method reads the enclosing component's provider fields,
   * so an instance can exist only alongside a DaggerSHDRComponent.
   */
  private final class MyPlanUIComponentImpl implements MyPlanUIComponent {
    /**
     * Each get() runs once per field per call. A fragment shares an object with another fragment
     * only if the provider hands back the same one. If any get() throws, the fragment keeps
     * whatever fields were already set.
     */
    private MyPlanFastPassCancelEntitlementFragment injectMyPlanFastPassCancelEntitlementFragment(MyPlanFastPassCancelEntitlementFragment instance) {
      // BaseFragment fields are set before the subclass's own fields in every method that has
      // them. Keep that order when adding a field so base members are in place first.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // The field type is MyPlanFastPassInteractionEnforcementManager, but it goes into the
      // fragment's single-action-manager slot.
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectSingleActionManager(instance, providesDLRFastPassSingleActionManagerProvider2.get());
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectSorter(instance, providesMyPlanSorterProvider.get());
      MyPlanFastPassCancelEntitlementFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      // Returns the same instance it was given, so callers can inject and use the result in one
      // expression.
      return instance;
    }

    /**
     * Has the widest set of the fragments here. It is the only one that gets a
     * BarcodeImageGenerator, on top of the base fields and the early-entry, sorter, facility and
     * analytics dependencies.
     */
    private MyPlanEarlyEntryRedemptionFragment injectMyPlanEarlyEntryRedemptionFragment(MyPlanEarlyEntryRedemptionFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectSorter(instance, providesMyPlanSorterProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectBarcodeImageGenerator(instance, provideBarcodeImageGeneratorProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanEarlyEntryRedemptionFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      return instance;
    }

    /**
     * Gets only the four BaseFragment fields. Anything else the fragment needs must come from
     * elsewhere.
     */
    private MyPlanEarlyEntryTermsAndConditionFragment injectMyPlanEarlyEntryTermsAndConditionFragment(MyPlanEarlyEntryTermsAndConditionFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      return instance;
    }

    /**
     * Needs only the plan manager and Time beyond the base fields.
     */
    private MyPlanChangeDateFragment injectMyPlanChangeDateFragment(MyPlanChangeDateFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanChangeDateFragment_MembersInjector.injectMyplanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanChangeDateFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * Skips all BaseFragment injection. Bus, analytics, authentication and crash helper stay unset
     * by this method, and the fragment gets only its ViewModel factory.
     */
    private ActionSheetFragment injectActionSheetFragment(ActionSheetFragment instance) {
      // The factory is fetched on each call. Whether two sheets share one depends on
      // provideViewModelFactoryProvider.
      ActionSheetFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Draws on the calendar, blockout and hybrid web view dependencies, which no other fragment
     * here receives.
     */
    private MyPlanTicketsAndPassesDetailFragment injectMyPlanTicketsAndPassesDetailFragment(MyPlanTicketsAndPassesDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectCalendarDataManager(instance, provideBCalendarDataManagerProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectHybridWebViewManager(instance, provideHybridWebViewManagerProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectBlockoutManager(instance, provideBlockoutManagerProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      // The only dependency not read from a provider field. It comes from getACPUtils() on the
      // enclosing component, called once per injection.
      MyPlanTicketsAndPassesDetailFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Gets reachability, analytics, Time and Vendomatic, but no plan manager, unlike the
     * redemption fragment.
     */
    private MyPlanEarlyEntryDetailFragment injectMyPlanEarlyEntryDetailFragment(MyPlanEarlyEntryDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanEarlyEntryDetailFragment_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanEarlyEntryDetailFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanEarlyEntryDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanEarlyEntryDetailFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      return instance;
    }

    /**
     * Gets Time, Vendomatic and the My Plan analytics helper beyond the base fields.
     */
    private MyPlanHotelDetailFragment injectMyPlanHotelDetailFragment(MyPlanHotelDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanHotelDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanHotelDetailFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      MyPlanHotelDetailFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The only fragment that gets a FacilityLocationRule. It also gets FacilityDAO, a dependency
     * it shares only with the early-entry redemption fragment.
     */
    private MyPlanDetailMapFragment injectMyPlanDetailMapFragment(MyPlanDetailMapFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanDetailMapFragment_MembersInjector.injectFacilityLocationRule(instance, provideFacilityLocationRuleProvider.get());
      MyPlanDetailMapFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      MyPlanDetailMapFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The reachability object is the same provider's value that other fragments inject as a
     * controller. Here it goes into a field named as a manager.
     */
    private MyPlanOrderHistoryFragment injectMyPlanOrderHistoryFragment(MyPlanOrderHistoryFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanOrderHistoryFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanOrderHistoryFragment_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanOrderHistoryFragment_MembersInjector.injectNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanOrderHistoryFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      return instance;
    }
  }
}
