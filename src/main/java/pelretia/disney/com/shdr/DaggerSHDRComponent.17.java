package pelretia.disney.com.shdr;
import androidx.lifecycle.ViewModelProvider;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailMapActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassCancelEntitlementActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassCancelEntitlementActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanTogglePanelBaseActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.ActionSheetFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanDetailMapFragment;
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponRedemptionFragment;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryRedemptionFragment;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryTermsAndConditionFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementFragment;
import com.evtetec.pelretia.myplanlib.fragments.hotel.MyPlanHotelDetailFragment;
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketAndPassQRCodeFragment;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;

/**
 * Component that holds one Provider per binding and hands the values to MyPlan screens through the
 * MembersInjector helpers. Every Provider field has to be assigned before the first inject call,
 * since each helper calls get() on it directly and a null field throws NullPointerException there.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * Providers are read at injection time, not when the component is built. Each screen gets
   * whatever get() returns at the moment it is injected.
   */
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<MyPlanManager> provideMyPlanManagerProvider;
  private Provider<CalendarDataManager> provideBCalendarDataManagerProvider;
  private Provider<BarcodeImageGenerator> provideBarcodeImageGeneratorProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<MyPlanNavigationEntriesProvider>
      provideSHDRNavigationEntriesProvider;
  private Provider<Vendomatic> vendomaticProvider;
  private Provider<MyPlanEnvironment> providesMyPlanEnvironmentProvider;
  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;
  private Provider<MyPlanNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider2;
  private Provider<Time> provideTimeProvider;
  private Provider<MyPlansAnalyticsHelper> provideMyPlansAnalyticsHelperProvider;
  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  /**
   * Inner (non-static) class, so it reads the enclosing component's Provider fields instead of
   * holding its own copies.
   */
  private final class MyPlanUIComponentImpl implements MyPlanUIComponent {

    /**
     * Each overload only forwards to a helper for that exact type. Java picks the overload from
     * the static type at the call site, so a fragment must be passed as its own class, not as a
     * supertype.
     */
    @Override
    public void inject(MyPlanFastPassCancelEntitlementFragment myPlanFastPassCancelEntitlementFragment) {
      injectMyPlanFastPassCancelEntitlementFragment(myPlanFastPassCancelEntitlementFragment);
    }

    @Override
    public void inject(MyPlanEarlyEntryRedemptionFragment myPlanQRCodeFragment) {
      injectMyPlanEarlyEntryRedemptionFragment(myPlanQRCodeFragment);
    }

    @Override
    public void inject(MyPlanEarlyEntryTermsAndConditionFragment myPlanQRCodeFragment) {
      injectMyPlanEarlyEntryTermsAndConditionFragment(myPlanQRCodeFragment);
    }

    @Override
    public void inject(MyPlanChangeDateFragment changeDateFragment) {
      injectMyPlanChangeDateFragment(changeDateFragment);
    }

    @Override
    public void inject(ActionSheetFragment actionSheetFragment) {
      injectActionSheetFragment(actionSheetFragment);
    }

    @Override
    public void inject(
        MyPlanTicketsAndPassesDetailFragment myPlanTicketsAndPassesDetailFragment) {
      injectMyPlanTicketsAndPassesDetailFragment(myPlanTicketsAndPassesDetailFragment);
    }

    @Override
    public void inject(MyPlanEarlyEntryDetailFragment myPlanEarlyEntryDetailFragment) {
      injectMyPlanEarlyEntryDetailFragment(myPlanEarlyEntryDetailFragment);
    }

    @Override
    public void inject(MyPlanHotelDetailFragment myPlanHotelDetailFragment) {
      injectMyPlanHotelDetailFragment(myPlanHotelDetailFragment);
    }

    @Override
    public void inject(MyPlanDetailMapFragment myPlanDetailMapFragment) {
      injectMyPlanDetailMapFragment(myPlanDetailMapFragment);
    }

    @Override
    public void inject(MyPlanOrderHistoryFragment myPlanOrderHistoryFragment) {
      injectMyPlanOrderHistoryFragment(myPlanOrderHistoryFragment);
    }

    @Override
    public void inject(MyPlanTicketAndPassQRCodeFragment myPlanTicketAndPassQRCodeFragment) {
      injectMyPlanTicketAndPassQRCodeFragment(myPlanTicketAndPassQRCodeFragment);
    }

    @Override
    public void inject(MyPlanCouponDetailFragment myPlanCouponDetailFragment) {
      injectMyPlanCouponDetailFragment(myPlanCouponDetailFragment);
    }

    @Override
    public void inject(MyPlanCouponRedemptionFragment myPlanCouponRedemptionFragment) {
      injectMyPlanCouponRedemptionFragment(myPlanCouponRedemptionFragment);
    }

    /**
     * Order of setters follows the class hierarchy: BaseActivity members first, then
     * MyPlanTogglePanelBaseActivity, then MyPlanActivity's own. This matches how supertype members
     * are injected before subtype members. New fields belong in the group of the class that
     * declares them. Returns the same instance so the call can be chained.
     */
    private MyPlanActivity injectMyPlanActivity(MyPlanActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // Shared by every MyPlan activity below, so each one extends MyPlanTogglePanelBaseActivity
      // and needs this line after the BaseActivity group.
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanActivity_MembersInjector.injectViewModelFactory(instance, provideViewModelFactoryProvider.get());
      MyPlanActivity_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      // The MyPlansAnalyticsHelper is set a second time here, on MyPlanActivity's own field. get()
      // is called separately for each line. Both fields hold the same object only if that provider
      // returns a single instance.
      MyPlanActivity_MembersInjector.injectMyplanAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      MyPlanActivity_MembersInjector.injectEnvironment(instance, providesMyPlanEnvironmentProvider.get());
      MyPlanActivity_MembersInjector.injectHybridWebviewManager(instance, provideHybridWebViewManagerProvider.get());
      MyPlanActivity_MembersInjector.injectCalendarDataManager(instance, provideBCalendarDataManagerProvider.get());
      MyPlanActivity_MembersInjector.injectMyplanNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanActivity_MembersInjector.injectMyplanManager(instance, provideMyPlanManagerProvider.get());
      // Not taken from a Provider field. getACPUtils() is called on every injection, so each
      // activity receives the value produced at that call.
      MyPlanActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Same base and toggle-panel order as MyPlanActivity, followed by the four members
     * MyPlanDetailActivity declares itself.
     */
    private MyPlanDetailActivity injectMyPlanDetailActivity(MyPlanDetailActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      // Time comes from its provider, so anything that reads the clock in this screen uses
      // whatever that binding supplies.
      MyPlanDetailActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanDetailActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      MyPlanDetailActivity_MembersInjector.injectNetworkHandler(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanDetailActivity_MembersInjector.injectEnvironment(instance, providesMyPlanEnvironmentProvider.get());
      return instance;
    }

    /**
     * Mirrors the detail activity's set of members and adds the BarcodeImageGenerator used by this
     * screen.
     */
    private MyPlanRedemptionActivity injectMyPlanRedemptionActivity(MyPlanRedemptionActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanRedemptionActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanRedemptionActivity_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      MyPlanRedemptionActivity_MembersInjector.injectNetworkHandler(instance, providesNetworkReachabilityHandlerProvider2.get());
      // Only this activity among those shown receives a BarcodeImageGenerator. Adding a barcode to
      // another screen needs a matching line in its helper.
      MyPlanRedemptionActivity_MembersInjector.injectBarcodeImageGenerator(instance, provideBarcodeImageGeneratorProvider.get());
      return instance;
    }

    /**
     * Beyond the base members, this activity needs only the reachability manager. It is injected
     * through the setter named for a network reachability controller.
     */
    private MyPlanChangeDateActivity injectMyPlanChangeDateActivity(MyPlanChangeDateActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanChangeDateActivity_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider2.get());
      return instance;
    }

    /**
     * No members of its own are set. The map activity receives only what BaseActivity and
     * MyPlanTogglePanelBaseActivity declare, so any new field there must also be added here.
     */
    private MyPlanDetailMapActivity injectMyPlanDetailMapActivity(MyPlanDetailMapActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Needs MyPlanManager, the SHDR navigation entries, reachability, Vendomatic and the ACP utils
     * on top of the shared base members.
     */
    private MyPlanOrderHistoryActivity injectMyPlanOrderHistoryActivity(MyPlanOrderHistoryActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanOrderHistoryActivity_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanOrderHistoryActivity_MembersInjector.injectMyPlanNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      MyPlanOrderHistoryActivity_MembersInjector.injectMyPlanNetworkReachabilityManager(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanOrderHistoryActivity_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      // Like MyPlanActivity, receives a fresh getACPUtils() result rather than a Provider value.
      MyPlanOrderHistoryActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Base and toggle-panel members come first, then the five members
     * MyPlanFastPassCancelEntitlementActivity declares.
     */
    private MyPlanFastPassCancelEntitlementActivity injectMyPlanFastPassCancelEntitlementActivity(MyPlanFastPassCancelEntitlementActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      // The activity receives the List from provideAllFacilityTypesProvider as get() returns it.
      // Changes made to that list through the activity reach any other holder of the same list
      // object.
      MyPlanFastPassCancelEntitlementActivity_MembersInjector.injectFacilityTypes(instance, provideAllFacilityTypesProvider.get());
      MyPlanFastPassCancelEntitlementActivity_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanFastPassCancelEntitlementActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanFastPassCancelEntitlementActivity_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanFastPassCancelEntitlementActivity_MembersInjector.injectShdrNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      return instance;
    }
  }
}
