package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProgressDialogManagerFactory;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment_MembersInjector;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingPartyActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingPartyActivity_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.DCSMapFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.DCSMapFragment_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment_MembersInjector;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;

/**
 * Wires the app graph and holds the linking, profile, ticket-sales and dated-ticket-sales
 * components as inner classes, so all of them read the same provider fields kept here. Every
 * injection calls get() again, so whether two targets share an object depends on how each provider
 * is scoped, not on this class.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * Held as a module instance, not a provider: getProgressDialogManager asks this module directly
   * on every call.
   */
  private TicketSalesUIModule ticketSalesUIModule;

  /**
   * Every base activity and fragment receives this sticky bus. The plain Bus below is a separate
   * binding, used in this class only for UpgradeHelper.
   */
  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<Context> providesContextProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<TicketSalesHostContext> provideTicketSalesHostContextProvider;

  private Provider<TicketSalesConfigManager> provideTicketSalesConfigManagerProvider;

  /**
   * A second ProfileManager type, from the sales library and distinct from the profile UI one
   * above; the trailing 2 only keeps the field names apart. Order linking fragments get the
   * profile UI type, while TicketSalesUIComponentImpl returns this one.
   */
  private Provider<com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager>
      provideProfileManagerProvider2;

  private Provider<MessageControllerBuilderFactory> provideMessageControllerBuilderFactoryProvider;

  private Provider<LinkingConfiguration> provideTicketsAndPassesLinkingConfigurationProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<FacilityConfig> provideFacilityConfigProvider;

  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  private Provider<DatedTicketSalesCheckoutManager> provideDatedTicketSalesCheckoutManagerProvider;

  private Provider<DatedTicketSalesFragmentDataManager>
      provideDatedTicketSalesFragmentManagerProvider;

  private Provider<PaymentMethodsManager> providePaymentMethodsManagerProvider;

  private Provider<GuestPhotoManager> provideGuestPhotoManagerProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

  private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;

  private Provider<SchedulesAndWaitTimesWrapper> providesSchedulesAndWaitTimesWrapperProvider;

  /**
   * Not static, so the injectors reach the outer providers through DaggerSHDRComponent.this. It
   * keeps no state of its own.
   */
  private final class EntitlementLinkingComponentImpl implements EntitlementLinkingComponent {

    @Override
    public void inject(OrderLinkingActivity activity) {
      injectOrderLinkingActivity(activity);
    }

    @Override
    public void inject(OrderLinkingBaseFragment fragment) {
      injectOrderLinkingBaseFragment(fragment);
    }

    @Override
    public void inject(OrderLinkingPartyActivity activity) {
      injectOrderLinkingPartyActivity(activity);
    }

    @Override
    public void inject(DCSMapFragment fragment) {
      injectDCSMapFragment(fragment);
    }

    @Override
    public void inject(DCSMapActivity activity) {
      injectDCSMapActivity(activity);
    }

    /**
     * Base class members are filled first and subclass members after. Every injector in this file
     * follows that order.
     */
    private EntitlementLinkingActivity injectEntitlementLinkingActivity(
        EntitlementLinkingActivity instance) {
      BaseActivity_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseActivity_MembersInjector.injectNavigationListener(
          instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());

      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseActivity_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      EntitlementLinkingActivity_MembersInjector.injectLinkingConfiguration(
          instance, DaggerSHDRComponent.this.provideTicketsAndPassesLinkingConfigurationProvider.get());

      // The authentication manager is set twice, once for the base activity and once for the
      // subclass field. Both values come from one provider, so they are the same object only if
      // that provider is scoped.
      EntitlementLinkingActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      return instance;
    }

    private EntitlementLinkingBaseFragment injectEntitlementLinkingBaseFragment(
        EntitlementLinkingBaseFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      // getGuestImageHttpClient is called on each injection rather than read from a provider
      // field.
      EntitlementLinkingBaseFragment_MembersInjector.injectClient(
          instance, DaggerSHDRComponent.this.getGuestImageHttpClient());

      EntitlementLinkingBaseFragment_MembersInjector.injectGuestPhotoManager(
          instance, DaggerSHDRComponent.this.provideGuestPhotoManagerProvider.get());
      return instance;
    }

    /**
     * Same shape as injectEntitlementLinkingActivity, except that the subclass injector names its
     * setter injectConfiguration.
     */
    private OrderLinkingActivity injectOrderLinkingActivity(OrderLinkingActivity instance) {
      BaseActivity_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseActivity_MembersInjector.injectNavigationListener(
          instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());

      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseActivity_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      OrderLinkingActivity_MembersInjector.injectConfiguration(
          instance, DaggerSHDRComponent.this.provideTicketsAndPassesLinkingConfigurationProvider.get());

      OrderLinkingActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      return instance;
    }

    private OrderLinkingBaseFragment injectOrderLinkingBaseFragment(
        OrderLinkingBaseFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      // This is the profile UI ProfileManager, not the sales library one returned by
      // TicketSalesUIComponentImpl.
      OrderLinkingBaseFragment_MembersInjector.injectProfileManager(
          instance, DaggerSHDRComponent.this.provideProfileManagerProvider.get());

      OrderLinkingBaseFragment_MembersInjector.injectClient(
          instance, DaggerSHDRComponent.this.getGuestImageHttpClient());
      return instance;
    }

    private OrderLinkingPartyActivity injectOrderLinkingPartyActivity(
        OrderLinkingPartyActivity instance) {
      BaseActivity_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseActivity_MembersInjector.injectNavigationListener(
          instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());

      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseActivity_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      OrderLinkingPartyActivity_MembersInjector.injectLinkingConfiguration(
          instance, DaggerSHDRComponent.this.provideTicketsAndPassesLinkingConfigurationProvider.get());

      OrderLinkingPartyActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      // Among the linking activities, only the party activity also receives Time.
      OrderLinkingPartyActivity_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * The fragment is filled as a finder-map fragment first, then given its own facility DAO and
     * facility type list.
     */
    private DCSMapFragment injectDCSMapFragment(DCSMapFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      FinderMapFragment_MembersInjector.injectFacetCategoryConfig(
          instance, DaggerSHDRComponent.this.providesFacetCategoriesProvider.get());

      FinderMapFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());

      FinderMapFragment_MembersInjector.injectFacilityLocationRule(
          instance, DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get());

      // The status rule and the schedule DAO come from outer methods that are called once per
      // injection.
      FinderMapFragment_MembersInjector.injectFacilityStatusRule(
          instance, DaggerSHDRComponent.this.getFacilityStatusRule());

      FinderMapFragment_MembersInjector.injectParkHours(
          instance, DaggerSHDRComponent.this.provideParkHourEntriesProvider.get());

      FinderMapFragment_MembersInjector.injectScheduleDAO(
          instance, DaggerSHDRComponent.this.getScheduleDAO());

      FinderMapFragment_MembersInjector.injectFacilityConfig(
          instance, DaggerSHDRComponent.this.provideFacilityConfigProvider.get());

      FinderMapFragment_MembersInjector.injectSchedulesAndWaitTimesWrapper(
          instance, DaggerSHDRComponent.this.providesSchedulesAndWaitTimesWrapperProvider.get());

      DCSMapFragment_MembersInjector.injectFacilityDAO(
          instance, DaggerSHDRComponent.this.provideFacilityDAOProvider.get());

      DCSMapFragment_MembersInjector.injectFacilityTypes(
          instance, DaggerSHDRComponent.this.provideAllFacilityTypesProvider.get());
      return instance;
    }

    private DCSMapActivity injectDCSMapActivity(DCSMapActivity instance) {
      BaseActivity_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseActivity_MembersInjector.injectNavigationListener(
          instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());

      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseActivity_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      DCSMapActivity_MembersInjector.injectConfiguration(
          instance, DaggerSHDRComponent.this.provideTicketsAndPassesLinkingConfigurationProvider.get());
      return instance;
    }
  }

  /**
   * Delegates to the outer component's LoginFragment injector and keeps no state of its own.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }
  }

  private final class TicketSalesUIComponentImpl implements TicketSalesUIComponent {
    /**
     * Builds a new UpgradeHelper on each call, so every BaseSelectionFragment gets its own helper
     * over the shared remote config, bus and context. The arguments go in this order: remote
     * config manager, plain Bus, context.
     */
    private UpgradeHelper getUpgradeHelper() {
      return new UpgradeHelper(
          provideVendomaticManagerProvider.get(), provideBusProvider.get(), providesContextProvider.get());
    }

    @Override
    public TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      // Wraps the shared analytics helper in a new object on each call. Callers should not rely on
      // two calls returning the same wrapper.
      return new TicketSalesAnalyticsHelper(provideAnalyticsHelperProvider.get());
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      // Calls the module method directly with no provider in between, so nothing is cached here
      // and each call may return a new result.
      return TicketSalesUIModule_ProvideProgressDialogManagerFactory.proxyProvideProgressDialogManager(
          DaggerSHDRComponent.this.ticketSalesUIModule);
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      // Creates a new instance on each call, bound to the context from providesContextProvider.
      return new NetworkUtils(providesContextProvider.get());
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider2.get();
    }

    @Override
    public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public TicketSalesHostContext getHostContext() {
      return provideTicketSalesHostContextProvider.get();
    }

    @Override
    public void inject(BaseSelectionFragment fragment) {
      injectBaseSelectionFragment(fragment);
    }

    private BaseSelectionFragment injectBaseSelectionFragment(BaseSelectionFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());

      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());

      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());

      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());

      // The helper comes from getUpgradeHelper rather than a provider, so no other fragment shares
      // it.
      BaseSelectionFragment_MembersInjector.injectUpgradeHelper(
          instance, getUpgradeHelper());
      return instance;
    }
  }

  /**
   * Every getter passes straight through and returns whatever the outer provider yields at call
   * time.
   */
  private final class DatedTicketSalesUIComponentImpl implements DatedTicketSalesUIComponent {
    @Override
    public DatedTicketSalesCheckoutManager getDatedTicketSalesCheckoutManager() {
      return provideDatedTicketSalesCheckoutManagerProvider.get();
    }

    @Override
    public DatedTicketSalesFragmentDataManager getDatedTicketSalesFragmentDataManager() {
      return provideDatedTicketSalesFragmentManagerProvider.get();
    }

    @Override
    public PaymentMethodsManager getPaymentMethodsManager() {
      return providePaymentMethodsManagerProvider.get();
    }
  }
}
