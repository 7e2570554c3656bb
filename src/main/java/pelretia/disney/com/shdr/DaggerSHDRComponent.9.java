package pelretia.disney.com.shdr;
import com.evtetec.shdr.geo_location.GeoLocationModule_ProvidePOIApiClientFactory;
import com.evtetec.shdr.geo_location.GeoLocationUtil_Factory;
import com.evtetec.shdr.geo_location.service.POIApiClientImp_Factory;
import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.shdr.support_lib.acp.DashboardRecommendationManagerImpl_Factory;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClientImpl_Factory;
import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProfileManagerFactory;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl_Factory;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl_Creator_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosApiSessionStore_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIModule_ProvideTosApiClientFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideBCalendarDataManagerFactory;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClientImpl_Factory;
import com.evtetec.pelretia.park.ParkActivityLifecycleCallbacks;
import com.evtetec.pelretia.park.ParkActivityLifecycleCallbacks_Factory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideBulkHttpClientAdapterFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideHarmonyResourceDownloaderFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideLegalNavigationFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideOrderHistoryNavigationEntryFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideProfileInfoNavigationEntryFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideProfilePluginProviderFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideShoppingCartManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideTicketSalesAvailabilityFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideUserInboxNavigationEntryFactory;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.dashboard.DashboardModule;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.BookHotelsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BookHotelsCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.BuyPassesCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyTicketsCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.DisneyConciergeServicesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.DisneyConciergeServicesCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.EarlyParkEntryPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.EarlyParkEntryPassCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.HarmonyCTA;
import com.evtetec.pelretia.park.dashboard.ctas.HarmonyCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ParkHoursCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.PassActiveCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.PassRenewCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.PassUpgradeCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.TodayCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.TravelGuideCTA_Factory;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManagerImpl_Factory;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter_Factory;
import com.evtetec.pelretia.park.manager.HarmonyResourceDownloaderImpl_Factory;
import com.evtetec.pelretia.park.model.DeepLinkValidator;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideAddressValidationApiClientFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideAddressValidationManagerFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideDynamicCountryApiClientFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideDynamicCountryManagerFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvidePaymentApiClientFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvidePaymentManagerFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideProfileManagerFactory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvidesAvatarSorterFactory;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManagerImpl_Factory;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManagerImpl_Factory;
import com.evtetec.pelretia.profile_ui.manager.PaymentManagerImpl_Factory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCallsImpl_Factory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerImpl_Factory;
import com.evtetec.pelretia.profile_ui.model.DefaultAvatarSorter_Factory;
import com.evtetec.pelretia.service.business.AddressValidationApiClient;
import com.evtetec.pelretia.service.business.AddressValidationApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.DynamicCountryApiClient;
import com.evtetec.pelretia.service.business.DynamicCountryApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.PaymentApiClientImpl_Factory;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate_Factory;
import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor_Factory;
import com.evtetec.pelretia.shdr.push_lib.di.PushModule_ProvidePushApiClientFactory;
import com.evtetec.pelretia.shdr.push_lib.di.PushModule_ProvidePushManagerFactory;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClientImpl_Factory;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import java.util.List;

import javax.inject.Provider;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesDashboardManagerFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesMyPlansSectionFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesParkHoursSectionFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesSpotlightSectionFactory;
import pelretia.disney.com.shdr.dashboard.ctas.ParkHoursCTAProvider;
import pelretia.disney.com.shdr.dashboard.ctas.ParkHoursCTAProvider_Factory;
import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;
import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA_Factory;
import pelretia.disney.com.shdr.dashboard.ctas.SHDRGetFastPassCTA_Factory;
import pelretia.disney.com.shdr.dashboard.manager.SHDRDashboardManagerImpl_Factory;
import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl_Factory;

/**
 * Dagger component for the SHDR app. Each field holds the provider for one binding. Fields wrapped
 * in DoubleCheck.provider build their object on the first get() and then return that same instance
 * for the life of this component; the cache uses double-checked locking, so concurrent first calls
 * still build it only once. Bare *_Factory fields are unscoped: every get() builds a new instance.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private ACPUtils_Factory aCPUtilsProvider;
  private AddressValidationApiClientImpl_Factory addressValidationApiClientImplProvider;
  private AddressValidationManagerImpl_Factory addressValidationManagerImplProvider;
  private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;
  private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;
  private Provider<BookHotelsCTA> bookHotelsCTAProvider;
  private BuyPassesCTA_Factory buyPassesCTAProvider;
  private Provider<BuyTicketsCTA> buyTicketsCTAProvider;
  private Provider<CalendarDataManagerImpl> calendarDataManagerImplProvider;
  private DatedTicketSalesCheckoutManagerImpl_Creator_Factory creatorProvider;
  private DashboardConfigurationModule dashboardConfigurationModule;
  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private DashboardManagerImpl_Factory dashboardManagerImplProvider;
  private DashboardModule dashboardModule;
  private DashboardRecommendationManagerImpl_Factory dashboardRecommendationManagerImplProvider;
  private Provider<DeepLinkDelegate> deepLinkDelegateProvider;
  private DeepLinkIntentProviderImpl_Factory deepLinkIntentProviderImplProvider;
  private Provider<DisneyConciergeServicesCTA> disneyConciergeServicesCTAProvider;
  private DynamicCountryApiClientImpl_Factory dynamicCountryApiClientImplProvider;
  private DynamicCountryManagerImpl_Factory dynamicCountryManagerImplProvider;
  private Provider<EarlyParkEntryPassCTA> earlyParkEntryPassCTAProvider;
  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private Provider<FinderActivityPresenter> finderActivityPresenterProvider;
  private GeoLocationUtil_Factory geoLocationUtilProvider;
  private Provider<GetStandbyPassCTA> getStandbyPassCTAProvider;
  private Provider<HarmonyCTA> harmonyCTAProvider;
  private HarmonyResourceDownloaderImpl_Factory harmonyResourceDownloaderImplProvider;
  private KuangServiceApiClientImpl_Factory kuangServiceApiClientImplProvider;
  private Provider<NetworkConnectMonitor> networkConnectMonitorProvider;
  private OAuthApiClient_Factory oAuthApiClientProvider;
  private POIApiClientImp_Factory pOIApiClientImpProvider;
  private Provider<ParkActivityLifecycleCallbacks> parkActivityLifecycleCallbacksProvider;
  private Provider<ParkHoursCTA> parkHoursCTAProvider;
  /**
   * Holds a ParkHoursCTAProvider, which is a different type from the ParkHoursCTA held by
   * parkHoursCTAProvider. The "2" only keeps the two field names apart.
   */
  private Provider<ParkHoursCTAProvider> parkHoursCTAProvider2;
  private PassActiveCTA_Factory passActiveCTAProvider;
  private PassRenewCTA_Factory passRenewCTAProvider;
  private PassUpgradeCTA_Factory passUpgradeCTAProvider;
  private PaymentApiClientImpl_Factory paymentApiClientImplProvider;
  private PaymentManagerImpl_Factory paymentManagerImplProvider;
  private Provider<PremiumFastPassCTA> premiumFastPassCTAProvider;
  private ProfileManagerAsyncApiCallsImpl_Factory profileManagerAsyncApiCallsImplProvider;
  private ProfileManagerImpl_Factory profileManagerImplProvider;
  /**
   * Holds the base_sales_ui_lib ProfileManagerImpl factory. The profile_ui class of the same
   * simple name is in profileManagerImplProvider.
   */
  private com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManagerImpl_Factory profileManagerImplProvider2;
  private Provider<ABTestingHelper> provideABTestingHelperProvider;
  private Provider<ACPAPIClient> provideACPAPIClientProvider;
  private Provider<List<LegalEntry>> provideAboutLegalEntriesProvider;
  private Provider<AddressValidationApiClient> provideAddressValidationApiClientProvider;
  private Provider<AddressValidationManager> provideAddressValidationManagerProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<CalendarDataManager> provideBCalendarDataManagerProvider;
  private Provider<BulkHttpApiClient> provideBulkHttpClientAdapterProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<CommonsEnvironment> provideCommonsEnvironmentProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<DeepLinkValidator> provideDeepLinkValidatorProvider;
  private Provider<DeeplinkConfig> provideDeeplinkConfigProvider;
  private Provider<DynamicCountryApiClient> provideDynamicCountryApiClientProvider;
  private Provider<DynamicCountryManager> provideDynamicCountryManagerProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  private Provider<FinderActivity.FinderConfiguration> provideFinderConfigurationProvider;

  /**
   * Continues component setup and needs fields assigned before it runs, such as
   * provideBusProvider, providesContextProvider, oAuthApiClientProvider and vendomaticProvider.
   * Each create() call keeps the provider reference it is given at that moment, so a field that is
   * still null here stays null inside the factory. Every field must be assigned before the first
   * statement that passes it on, which is what fixes the order of the statements below.
   */
  private void initialize4(final Builder builder) {
    // Assigned first in this method because networkConnectMonitorProvider, just below, takes it as
    // an argument.
    this.providesNetworkReachabilityHandlerProvider =
        DoubleCheck.provider(
            DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory.create(
                builder.dLRFastPassUIModule,
                provideBusProvider,
                provideReachabilityMonitorProvider));

    this.networkConnectMonitorProvider =
        DoubleCheck.provider(
            NetworkConnectMonitor_Factory.create(
                providesContextProvider, providesNetworkReachabilityHandlerProvider));

    this.provideFinderConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideFinderConfigurationFactory.create(builder.sHDRModule, sHDRConfigProvider));

    // Must come after networkConnectMonitorProvider and provideFinderConfigurationProvider, since
    // it captures both. Moving it above them would hand the factory null providers.
    this.parkActivityLifecycleCallbacksProvider =
        DoubleCheck.provider(
            ParkActivityLifecycleCallbacks_Factory.create(
                provideAnalyticsHelperProvider,
                provideBusProvider,
                provideCrashHelperProvider,
                providesAppConfigurationProvider,
                provideABTestingHelperProvider,
                analyticsAccessibilityTrackerProvider,
                providesExcludedClassesProvider,
                provideReachabilityMonitorProvider,
                takeOverManagerProvider,
                networkConnectMonitorProvider,
                provideFinderConfigurationProvider,
                provideACPAPIClientProvider));

    this.providesInstallTutorialPagesProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesInstallTutorialPagesFactory.create(builder.sHDRModule));

    this.providesUpgradeTutorialPagesProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesUpgradeTutorialPagesFactory.create(builder.sHDRModule));

    this.provideLegalNavigationProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideLegalNavigationFactory.create(
                builder.parkLibModule, providesContextProvider, provideAnalyticsHelperProvider));

    // This factory is unscoped and is only passed to the module's provide method below. The
    // proxy-wrapped result in provideDynamicCountryApiClientProvider is what callers share.
    this.dynamicCountryApiClientImplProvider =
        DynamicCountryApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideProfileEnvironmentProvider);

    // Same pattern as the other client and manager bindings here: the module gets the proxy
    // factory plus the raw Impl factory, and its result is cached once per component.
    this.provideDynamicCountryApiClientProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideDynamicCountryApiClientFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                dynamicCountryApiClientImplProvider));

    this.dynamicCountryManagerImplProvider =
        DynamicCountryManagerImpl_Factory.create(provideDynamicCountryApiClientProvider);

    this.provideDynamicCountryManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideDynamicCountryManagerFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                dynamicCountryManagerImplProvider));

    // Same module instance that the builder passed to the dashboard factories in this method. It
    // is kept on the component so it can be called directly.
    this.dashboardConfigurationModule = builder.dashboardConfigurationModule;

    this.pOIApiClientImpProvider =
        POIApiClientImp_Factory.create(providesContextProvider, oAuthApiClientProvider);

    // Must be assigned before geoLocationUtilProvider, which captures it further down.
    this.providePOIApiClientProvider =
        DoubleCheck.provider(
            GeoLocationModule_ProvidePOIApiClientFactory.create(
                builder.geoLocationModule,
                provideProxyFactoryProvider,
                pOIApiClientImpProvider));

    this.provideGeoLocationServiceEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideGeoLocationServiceEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));

    this.travelGuideCTAProvider =
        DoubleCheck.provider(
            TravelGuideCTA_Factory.create(
                provideAnalyticsHelperProvider,
                providesNavigationEntriesProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider));

    this.todayCTAProvider =
        DoubleCheck.provider(
            TodayCTA_Factory.create(
                providesContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.parkHoursCTAProvider =
        DoubleCheck.provider(
            ParkHoursCTA_Factory.create(
                providesContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.buyTicketsCTAProvider =
        DoubleCheck.provider(
            BuyTicketsCTA_Factory.create(
                providesContextProvider,
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider));

    this.bookHotelsCTAProvider =
        DoubleCheck.provider(
            BookHotelsCTA_Factory.create(
                provideAnalyticsHelperProvider,
                providesNavigationEntriesProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider,
                providesContextProvider));

    // Unlike the CTAs around it, this one is not wrapped in DoubleCheck. Each get() creates a new
    // BuyPassesCTA.
    this.buyPassesCTAProvider =
        BuyPassesCTA_Factory.create(
            providesNavigationEntriesProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider,
            provideSettingsProvider,
            vendomaticProvider);

    this.provideTicketSalesConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideTicketSalesConfigurationFactory.create(
                builder.sHDRModule, sHDRConfigProvider));

    // Depends on provideTicketSalesConfigurationProvider, assigned just above. The pass CTAs, the
    // deep link intent provider and parkHoursCTAProvider2 all capture this one cached availability
    // instance.
    this.provideTicketSalesAvailabilityProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideTicketSalesAvailabilityFactory.create(
                builder.parkLibModule,
                providesContextProvider,
                provideTicketSalesConfigurationProvider));

    // Unscoped, like passActiveCTAProvider and passRenewCTAProvider below. Each get() returns a
    // fresh CTA.
    this.passUpgradeCTAProvider =
        PassUpgradeCTA_Factory.create(
            providesNavigationEntriesProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider,
            provideTicketSalesAvailabilityProvider,
            vendomaticProvider);

    this.passActiveCTAProvider =
        PassActiveCTA_Factory.create(
            providesNavigationEntriesProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider,
            provideTicketSalesAvailabilityProvider,
            providesAppConfigurationProvider,
            vendomaticProvider);

    this.passRenewCTAProvider =
        PassRenewCTA_Factory.create(
            providesNavigationEntriesProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider,
            provideTicketSalesAvailabilityProvider,
            vendomaticProvider);

    this.harmonyCTAProvider =
        DoubleCheck.provider(
            HarmonyCTA_Factory.create(
                provideAnalyticsHelperProvider,
                providesNavigationEntriesProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider,
                providesContextProvider));

    // Receives a mix of scoped and unscoped CTA providers. The travel guide, today, park hours,
    // buy tickets, book hotels and Harmony CTAs come back as the same instance on every get(). The
    // buy passes, pass upgrade, pass active and pass renew CTAs come back new each time. All
    // eleven arguments must already be assigned, which is why this statement follows them.
    this.parkHoursCTAProvider2 =
        DoubleCheck.provider(
            ParkHoursCTAProvider_Factory.create(
                travelGuideCTAProvider,
                todayCTAProvider,
                parkHoursCTAProvider,
                buyTicketsCTAProvider,
                bookHotelsCTAProvider,
                buyPassesCTAProvider,
                passUpgradeCTAProvider,
                passActiveCTAProvider,
                passRenewCTAProvider,
                provideTicketSalesAvailabilityProvider,
                harmonyCTAProvider));

    this.providesParkHoursSectionProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvidesParkHoursSectionFactory.create(
                builder.dashboardConfigurationModule,
                providesContextProvider,
                parkHoursCTAProvider2));

    // Unscoped, and passed only into SHDRDashboardManagerImpl_Factory. A new DashboardManagerImpl
    // is built whenever a SHDRDashboardManagerImpl is built. It captures
    // providesMapConstantsProvider, which is a different field from provideMapConstantsProvider
    // assigned later; the two names differ only by the "s".
    this.dashboardManagerImplProvider =
        DashboardManagerImpl_Factory.create(
            providesContextProvider,
            provideFacilityDAOProvider,
            provideLocationMonitorProvider,
            providesMapConstantsProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider);

    // aCPUtilsProvider is an unscoped factory. The recommendation manager and
    // SHDRDashboardManagerImpl therefore each receive their own ACPUtils instance rather than a
    // shared one.
    this.dashboardRecommendationManagerImplProvider =
        DashboardRecommendationManagerImpl_Factory.create(aCPUtilsProvider);

    this.sHDRDashboardManagerImplProvider =
        SHDRDashboardManagerImpl_Factory.create(
            dashboardManagerImplProvider,
            providesContextProvider,
            provideTimeProvider,
            provideAuthenticationManagerProvider,
            provideFacilityDAOProvider,
            provideMyPlanManagerProvider,
            provideMyPlanParkEntriesProvider,
            dashboardLinkCategoryProvider,
            vendomaticProvider,
            provideHybridWebViewManagerProvider,
            dashboardRecommendationManagerImplProvider,
            aCPUtilsProvider,
            provideAnalyticsHelperProvider);

    // The only cached dashboard manager. The spotlight, my plans and popular experiences sections
    // below all capture it, so they share one instance. It must be assigned before those three
    // statements.
    this.providesDashboardManagerProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvidesDashboardManagerFactory.create(
                builder.dashboardConfigurationModule,
                provideProxyFactoryProvider,
                sHDRDashboardManagerImplProvider));

    this.providesSpotlightSectionProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvidesSpotlightSectionFactory.create(
                builder.dashboardConfigurationModule,
                providesContextProvider,
                providesDashboardManagerProvider));

    this.sHDRGetFastPassCTAProvider =
        DoubleCheck.provider(
            SHDRGetFastPassCTA_Factory.create(
                providesContextProvider,
                provideGetFastPassNavigationEntryProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider));

    this.premiumFastPassCTAProvider =
        DoubleCheck.provider(
            PremiumFastPassCTA_Factory.create(
                providesContextProvider,
                providePremiumFastPassNavigationEntryProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider));

    this.earlyParkEntryPassCTAProvider =
        DoubleCheck.provider(
            EarlyParkEntryPassCTA_Factory.create(
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                provideMyPlanManagerProvider,
                vendomaticProvider));

    this.getStandbyPassCTAProvider =
        DoubleCheck.provider(
            GetStandbyPassCTA_Factory.create(
                providesContextProvider,
                provideGetStandbyPassNavigationEntryProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                vendomaticProvider));

    this.disneyConciergeServicesCTAProvider =
        DoubleCheck.provider(
            DisneyConciergeServicesCTA_Factory.create(
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider,
                provideMyPlanManagerProvider,
                vendomaticProvider,
                aCPUtilsProvider));

    this.providesMyPlansSectionProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvidesMyPlansSectionFactory.create(
                builder.dashboardConfigurationModule,
                providesContextProvider,
                providesDashboardManagerProvider,
                dashboardLinkCategoryProvider,
                providesNavigationEntriesProvider));

    this.providesPopularExperiencesSectionProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory.create(
                builder.dashboardConfigurationModule,
                providesContextProvider,
                providesDashboardManagerProvider));

    this.providesPaymentConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesPaymentConfigurationFactory.create(
                builder.sHDRModule, provideSettingsProvider));

    // Captures providesMyPlansSectionProvider, so it has to stay below the assignment of that
    // field.
    this.providesMyPlanSelectionUpdateTaskProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesMyPlanSelectionUpdateTaskFactory.create(
                builder.sHDRModule,
                providesMyPlansSectionProvider,
                provideAuthenticationManagerProvider,
                provideBusProvider,
                provideMyPlanManagerProvider,
                providesContextProvider));

    this.providesLocationFilterItemListProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesLocationFilterItemListFactory.create(builder.sHDRModule));

    this.finderActivityPresenterProvider =
        DoubleCheck.provider(
            FinderActivityPresenter_Factory.create(
                providesContextProvider, provideAuthenticationManagerProvider));

    // Unscoped. Each DeepLinkIntentProviderImpl built from the factory below gets its own
    // GeoLocationUtil. It needs the POI client and the geolocation environment, both assigned
    // earlier in this method.
    this.geoLocationUtilProvider =
        GeoLocationUtil_Factory.create(
            providePOIApiClientProvider,
            provideGeoLocationServiceEnvironmentProvider,
            provideGeoLocationConfigurationProvider,
            provideLocationMonitorProvider);

    // Unscoped and captured twice, here for the deeplink config and later for the deep link
    // validator. Each of those two bindings ends up holding a separate DeepLinkIntentProviderImpl
    // instance.
    this.deepLinkIntentProviderImplProvider =
        DeepLinkIntentProviderImpl_Factory.create(
            provideAnalyticsHelperProvider,
            providesNavigationEntriesProvider,
            provideTicketSalesAvailabilityProvider,
            provideAuthenticationManagerProvider,
            providesContextProvider,
            facilityTypeContainerProvider,
            provideFacilityDAOProvider,
            geoLocationUtilProvider,
            aCPUtilsProvider);

    this.provideDeeplinkConfigProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideDeeplinkConfigFactory.create(
                builder.sHDRModule, deepLinkIntentProviderImplProvider));

    // Wraps the cached DeeplinkConfig, so it must follow provideDeeplinkConfigProvider.
    this.deepLinkDelegateProvider =
        DoubleCheck.provider(
            DeepLinkDelegate_Factory.create(provideDeeplinkConfigProvider));

    // The push API client must be assigned before the push manager, which captures it.
    this.providePushApiClientProvider =
        DoubleCheck.provider(
            PushModule_ProvidePushApiClientFactory.create(
                builder.pushModule, oAuthApiClientProvider, providePushEnvironmentProvider));

    this.providePushManagerProvider =
        DoubleCheck.provider(
            PushModule_ProvidePushManagerFactory.create(
                builder.pushModule, providesContextProvider, providePushApiClientProvider));

    this.providesKuangServiceEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesKuangServiceEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));

    // Built from the Kuang service environment assigned just above.
    this.kuangServiceApiClientImplProvider =
        KuangServiceApiClientImpl_Factory.create(
            providesKuangServiceEnvironmentProvider, oAuthApiClientProvider);

    this.provideKuangServiceApiClientProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideKuangServiceApiClientFactory.create(
                builder.sHDRModule,
                provideProxyFactoryProvider,
                kuangServiceApiClientImplProvider));

    this.shoppingCartApiClientImplProvider =
        ShoppingCartApiClientImpl_Factory.create(
            oAuthApiClientProvider, providesMyPlanEnvironmentProvider);

    this.provideShoppingCartApiClientProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideShoppingCartApiClientFactory.create(
                builder.sHDRModule,
                provideProxyFactoryProvider,
                shoppingCartApiClientImplProvider));

    // Unscoped Impl factory. The cached ShoppingCartManager comes from the park lib module binding
    // below.
    this.shoppingCartManagerImplProvider =
        ShoppingCartManagerImpl_Factory.create(provideShoppingCartApiClientProvider);

    this.provideShoppingCartManagerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideShoppingCartManagerFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                shoppingCartManagerImplProvider));

    this.harmonyResourceDownloaderImplProvider =
        HarmonyResourceDownloaderImpl_Factory.create(
            providesContextProvider, aCPUtilsProvider, providePersistenceManagerProvider);

    this.provideHarmonyResourceDownloaderProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideHarmonyResourceDownloaderFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                harmonyResourceDownloaderImplProvider));

    this.paymentApiClientImplProvider =
        PaymentApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideUserApiClientProvider, provideProfileEnvironmentProvider);

    this.providePaymentApiClientProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvidePaymentApiClientFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                paymentApiClientImplProvider));

    this.provideProfileConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideProfileConfigurationFactory.create(
                builder.sHDRModule, sHDRConfigProvider));

    // Needs providePaymentApiClientProvider and provideProfileConfigurationProvider. Both are
    // assigned just above, so this statement cannot move higher.
    this.profileManagerAsyncApiCallsImplProvider =
        ProfileManagerAsyncApiCallsImpl_Factory.create(
            provideUserApiClientProvider,
            providePaymentApiClientProvider,
            provideProfileConfigurationProvider);

    this.provideProfileManagerAsyncApiCallsProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                profileManagerAsyncApiCallsImplProvider));

    // Must be assigned before profileManagerImplProvider, which captures it.
    this.provideMapConstantsProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideMapConstantsFactory.create(builder.sHDRModule, sHDRConfigProvider));

    this.profileManagerImplProvider =
        ProfileManagerImpl_Factory.create(
            providesContextProvider,
            provideProfileManagerAsyncApiCallsProvider,
            provideUserApiClientProvider,
            providePaymentApiClientProvider,
            provideAuthenticationManagerProvider,
            provideInvocationCacheProvider,
            provideProfileEnvironmentProvider,
            provideTimeProvider,
            provideProfileConfigurationProvider,
            provideMapConstantsProvider,
            provideLocationMonitorProvider);

    this.provideProfileManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideProfileManagerFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                profileManagerImplProvider));

    // Same module instance that the builder holds. It is kept on the component for direct use.
    this.dashboardModule = builder.dashboardModule;

    this.provideProfileInfoNavigationEntryProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideProfileInfoNavigationEntryFactory.create(builder.parkLibModule));

    this.provideUserInboxNavigationEntryProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideUserInboxNavigationEntryFactory.create(builder.parkLibModule));

    this.provideOrderHistoryNavigationEntryProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideOrderHistoryNavigationEntryFactory.create(
                builder.parkLibModule, providesNavigationEntriesProvider));

    this.provideDeepLinkValidatorProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideDeepLinkValidatorFactory.create(
                builder.sHDRModule, deepLinkIntentProviderImplProvider));

    // Takes no dependencies. DoubleCheck still limits it to one adapter per component.
    this.anchorPointDelegateAdapterProvider =
        DoubleCheck.provider(AnchorPointDelegateAdapter_Factory.create());

    this.calendarDataManagerImplProvider =
        DoubleCheck.provider(CalendarDataManagerImpl_Factory.create(providesContextProvider));

    // The calendar manager implementation is already cached. This module binding adds a second
    // cache around the module's result.
    this.provideBCalendarDataManagerProvider =
        DoubleCheck.provider(
            MyPlanUIModule_ProvideBCalendarDataManagerFactory.create(
                builder.myPlanUIModule, calendarDataManagerImplProvider));

    this.provideMyPlanCardNavigationEntryProvider =
        DoubleCheck.provider(
            DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory.create(
                builder.dashboardConfigurationModule,
                providesContextProvider,
                providesNavigationEntriesProvider,
                provideBCalendarDataManagerProvider,
                aCPUtilsProvider));

    this.provideAboutLegalEntriesProvider =
        DoubleCheck.provider(SHDRModule_ProvideAboutLegalEntriesFactory.create(builder.sHDRModule));

    this.providePrivacyAndLegalEntriesProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidePrivacyAndLegalEntriesFactory.create(builder.sHDRModule));

    this.paymentManagerImplProvider =
        PaymentManagerImpl_Factory.create(providePaymentApiClientProvider);

    this.providePaymentManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvidePaymentManagerFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                paymentManagerImplProvider));

    // Must come before addressValidationApiClientImplProvider, which captures it.
    this.provideBulkHttpClientAdapterProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideBulkHttpClientAdapterFactory.create(
                builder.parkLibModule,
                oAuthApiClientProvider,
                provideHttpApiClientProvider,
                provideCommonsEnvironmentProvider));

    this.addressValidationApiClientImplProvider =
        AddressValidationApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            provideBulkHttpClientAdapterProvider,
            provideProfileEnvironmentProvider);

    this.provideAddressValidationApiClientProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideAddressValidationApiClientFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                addressValidationApiClientImplProvider));

    this.addressValidationManagerImplProvider =
        AddressValidationManagerImpl_Factory.create(provideAddressValidationApiClientProvider);

    this.provideAddressValidationManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideAddressValidationManagerFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                addressValidationManagerImplProvider));

    // The avatar sorter factory is created inline because nothing else in this method needs it.
    // The module's result is cached once.
    this.providesAvatarSorterProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvidesAvatarSorterFactory.create(
                builder.profileUIModule, DefaultAvatarSorter_Factory.create()));

    this.provideProfilePluginProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideProfilePluginProviderFactory.create(builder.parkLibModule));

    // This one cached implementation is shared through the TicketSalesUIModule binding below.
    this.ticketSalesConfigManagerImplProvider =
        DoubleCheck.provider(
            TicketSalesConfigManagerImpl_Factory.create(providesContextProvider));

    this.provideTicketSalesConfigManagerProvider =
        DoubleCheck.provider(
            TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory.create(
                builder.ticketSalesUIModule, ticketSalesConfigManagerImplProvider));

    // Same module instance that the ticket sales factories above were given.
    this.ticketSalesUIModule = builder.ticketSalesUIModule;

    // Written with its full package name because ProfileManagerImpl_Factory from profile_ui is
    // already imported under that simple name.
    this.profileManagerImplProvider2 =
        com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManagerImpl_Factory.create(
            provideUserApiClientProvider, providePaymentApiClientProvider);

    this.provideProfileManagerProvider2 =
        DoubleCheck.provider(
            TicketSalesUIModule_ProvideProfileManagerFactory.create(
                builder.ticketSalesUIModule,
                provideProxyFactoryProvider,
                profileManagerImplProvider2));

    this.provideMessageControllerBuilderFactoryProvider =
        DoubleCheck.provider(
            TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory.create(
                builder.ticketSalesUIModule));

    this.provideTicketSalesHostContextProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideTicketSalesHostContextFactory.create(
                builder.sHDRModule, providesContextProvider, providesNavigationEntriesProvider));

    this.provideTosEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideTosEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));

    this.tosApiClientImplProvider =
        TosApiClientImpl_Factory.create(oAuthApiClientProvider, provideTosEnvironmentProvider);

    // Captures tosApiClientImplProvider, assigned just above. The checkout creator below depends
    // on this cached client.
    this.provideTosApiClientProvider =
        DoubleCheck.provider(
            DatedTicketSalesUIModule_ProvideTosApiClientFactory.create(
                builder.datedTicketSalesUIModule, provideProxyFactoryProvider, tosApiClientImplProvider));

    // Unscoped. Each get() returns a new Creator, and all of them share the one cached TOS API
    // client.
    this.creatorProvider =
        DatedTicketSalesCheckoutManagerImpl_Creator_Factory.create(provideTosApiClientProvider);

    // Unscoped. Each get() builds a separate TosApiSessionStore, so anything meant to be shared
    // between callers is not held by one instance here.
    this.tosApiSessionStoreProvider = TosApiSessionStore_Factory.create(providesContextProvider);
  }
}
