package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPAPIClientImpl_Factory;
import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.pelretia.analytics.AnalyticsEnvironment;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsListener;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.config.Vendomatic_Factory;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClientImpl_Factory;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManagerImpl_Factory;
import com.evtetec.pelretia.commons.di.CommonsModule_ProvideBusFactory;
import com.evtetec.pelretia.commons.di.CommonsModule_ProvideReachabilityMonitorFactory;
import com.evtetec.pelretia.commons.di.CommonsModule_ProvideRemoteConfigApiClientFactory;
import com.evtetec.pelretia.commons.di.CommonsModule_ProvideStickyBusFactory;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker_Factory;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker_Factory;
import com.evtetec.pelretia.commons.monitor.EventLocationMonitor_Factory;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.sync.SyncAdapter_Factory;
import com.evtetec.pelretia.database.DisneyAndroidSqliteOpenHelper_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassApiClientFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClientImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassMyPlanApiClientImpl_Factory;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facility.business.FacilityDeltaApiClientImpl_Factory;
import com.evtetec.pelretia.facility.business.FacilityDeltaDecoder_Factory;
import com.evtetec.pelretia.facility.business.ScheduleApiStreamClientImpl_Factory;
import com.evtetec.pelretia.facility.business.ScheduleParserHandlerImpl_Factory;
import com.evtetec.pelretia.facility.business.WaitTimesApiClientImpl_Factory;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO_Factory;
import com.evtetec.pelretia.facility.dao.MealPeriodUpdateDAO_Factory;
import com.evtetec.pelretia.facility.dao.ScheduleUpdateDAO_Factory;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideScheduleApiClientFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideScheduleParserHandlerFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideSqliteOpenHelperFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.midichlorian.InvocationCallableFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideACPAPIClientFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideAnalyticsHelperFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideAnalyticsListenerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideAuthenticationManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideDecoderFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideFeedbackConfigurationFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideFeedbackHandlerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideInvocationCacheFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideInvocationCallableFactoryFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideLocationMonitorFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideProxyFactoryFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideSplashAnimationManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvideWaitTimesApiClientFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesLocaleFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesLocationManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesNavigationListenerFactory;
import com.evtetec.pelretia.park.analytics.FeedbackConfig;
import com.evtetec.pelretia.park.analytics.FeedbackHandler;
import com.evtetec.pelretia.park.httpclient.HttpUrlCustomConnectionClientAdapter_Factory;
import com.evtetec.pelretia.park.httpclient.authentication.AuthenticatorHandler_Factory;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationManager_Factory;
import com.evtetec.pelretia.park.manager.SplashAnimationManagerlmpl_Factory;
import com.evtetec.pelretia.park.splash.SplashAnimationHelper_Factory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvidCupQuickpassPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideAlipayPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideDomesticPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideHuabeiPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideInternationalPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideWechatPaymentTypeResFactory;
import com.evtetec.pelretia.service.authentication.UserMinimumProfileProvider_Factory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClientImpl_Factory;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import pelretia.disney.com.shdr.settings.SHDRConfig_Factory;
import pelretia.disney.com.shdr.sync.SyncOperations_Factory;

/**
 * Implements SHDRComponent by holding one provider per binding. A field wrapped with
 * DoubleCheck.provider hands out a single instance, created lazily on the first get() and shared
 * from then on. A field holding a bare factory builds a fresh object on every get().
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private ACPAPIClientImpl_Factory aCPAPIClientImplProvider;

  private ACPUtils_Factory aCPUtilsProvider;

  private Provider<AnalyticsReachabilityTracker> analyticsReachabilityTrackerProvider;

  private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider;

  private AuthenticationApiClient_Factory authenticationApiClientProvider;

  private AuthenticatorHandler_Factory authenticatorHandlerProvider;

  private DLRFastPassApiClientImpl_Factory dLRFastPassApiClientImplProvider;

  private DLRFastPassMyPlanApiClientImpl_Factory dLRFastPassMyPlanApiClientImplProvider;

  private DisneyAndroidSqliteOpenHelper_Factory disneyAndroidSqliteOpenHelperProvider;

  private EventLocationMonitor_Factory eventLocationMonitorProvider;

  private FacilityDeltaApiClientImpl_Factory facilityDeltaApiClientImplProvider;

  private FacilityDeltaDecoder_Factory facilityDeltaDecoderProvider;

  private FacilityUpdateDAO_Factory facilityUpdateDAOProvider;

  private FriendsAndFamilyApiClientImpl_Factory friendsAndFamilyApiClientImplProvider;

  private HttpUrlCustomConnectionClientAdapter_Factory httpUrlCustomConnectionClientAdapterProvider;

  private ItineraryApiClientImpl_Factory itineraryApiClientImplProvider;

  private Provider<Map<PaymentType, PaymentTypeRes>> mapOfPaymentTypeAndPaymentTypeResProvider;

  private MealPeriodUpdateDAO_Factory mealPeriodUpdateDAOProvider;

  private OAuthApiClient_Factory oAuthApiClientProvider;

  private ParkAuthenticationManager_Factory parkAuthenticationManagerProvider;

  private PaymentModule paymentModule;

  private PaymentModule_ProvidCupQuickpassPaymentTypeResFactory providCupQuickpassPaymentTypeResProvider;

  private PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory providICBCDomesticCardPaymentTypeResProvider;

  private Provider<ACPAPIClient> provideACPAPIClientProvider;

  private PaymentModule_ProvideAlipayPaymentTypeResFactory provideAlipayPaymentTypeResProvider;

  private Provider<AnalyticsEnvironment> provideAnalyticsEnvironmentProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AnalyticsListener> provideAnalyticsListenerProvider;

  private Provider<AuthEnvironment> provideAuthenticationEnvironmentProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<BarcodeImageGenerator> provideBarcodeImageGeneratorProvider;

  private Provider<BookingEnvironment> provideBookingEnvironmentProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<CommonsEnvironment> provideCommonsEnvironmentProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<DLRFastPassEnvironment> provideDLRFastPassEnvironmentProvider;

  private Provider<Decoder> provideDecoderProvider;

  private PaymentModule_ProvideDomesticPaymentTypeResFactory provideDomesticPaymentTypeResProvider;

  private Provider<FacialPassEnvironment> provideFacialPassEnvironmentProvider;

  private Provider<FacilityConfig> provideFacilityConfigProvider;

  private Provider<FacilityEnvironment> provideFacilityEnvironmentProvider;

  private Provider<DLRFastPassApiClient> provideFastPassApiClientProvider;

  private Provider<FastPassMyPlanApiClient> provideFastPassMyPlanApiClientProvider;

  private Provider<FeedbackConfig> provideFeedbackConfigurationProvider;

  private Provider<FeedbackHandler> provideFeedbackHandlerProvider;

  private Provider<FriendsAndFamilyApiClient> provideFriendsAndFamilyApiClientProvider;

  private Provider<GeoLocationConfiguration> provideGeoLocationConfigurationProvider;

  private Provider<GsonBuilder> provideGsonBuilderProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<HttpApiClient> provideHttpApiClientProvider;

  private PaymentModule_ProvideHuabeiPaymentTypeResFactory provideHuabeiPaymentTypeResProvider;

  private PaymentModule_ProvideInternationalPaymentTypeResFactory provideInternationalPaymentTypeResProvider;

  private Provider<InvocationCache> provideInvocationCacheProvider;

  private Provider<InvocationCallableFactory> provideInvocationCallableFactoryProvider;

  private Provider<ItineraryApiClient> provideItineraryApiClientProvider;

  private Provider<LocationMonitor> provideLocationMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Each create(...) call takes the current value of the provider fields passed to it. A field
   * must therefore be assigned before any line that passes it on. If a step moves above one of its
   * inputs, that input is still null when it is taken, and the fault only shows on the first
   * get(). The order below follows this dependency chain and is not alphabetical.
   */
  private void initialize(final Builder builder) {
    // Context comes first because nearly every later provider takes it, directly or through locale
    // and settings.
    this.providesContextProvider =
        DoubleCheck.provider(SHDRModule_ProvidesContextFactory.create(builder.sHDRModule));
    this.providesLocaleProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvidesLocaleFactory.create(
                builder.parkLibModule, providesContextProvider));
    // Settings depend on context and locale. Most of the environments below (commons, auth, ACP,
    // profile, facility, remote config, booking, facial pass, SHDR) are derived from this one
    // settings instance.
    this.provideSettingsProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideSettingsFactory.create(
                builder.sHDRModule, providesContextProvider, providesLocaleProvider));
    // The bus is a singleton. The reachability monitor, the sticky bus, the event location monitor
    // and the analytics reachability tracker all receive this same instance.
    this.provideBusProvider = DoubleCheck.provider(CommonsModule_ProvideBusFactory.create());
    this.provideCommonsEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideCommonsEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.provideReachabilityMonitorProvider =
        DoubleCheck.provider(
            CommonsModule_ProvideReachabilityMonitorFactory.create(
                providesContextProvider, provideBusProvider, provideCommonsEnvironmentProvider));
    // The sticky bus is built from the shared Bus provider, and the authenticator handler and the
    // invocation callable factory both take it.
    this.provideStickyBusProvider =
        DoubleCheck.provider(CommonsModule_ProvideStickyBusFactory.create(provideBusProvider));
    // The OkHttp client is built from settings, so settings must exist before any network
    // provider.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideOkHttpClientFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    // This adapter is not scoped, but its only consumer below is the HttpApiClient singleton. That
    // singleton calls get() once, so in practice one adapter, wrapping the one OkHttpClient, backs
    // all HTTP traffic.
    this.httpUrlCustomConnectionClientAdapterProvider =
        HttpUrlCustomConnectionClientAdapter_Factory.create(provideOkHttpClientProvider);
    this.provideDecoderProvider =
        DoubleCheck.provider(ParkLibModule_ProvideDecoderFactory.create(builder.parkLibModule));
    // The HttpApiClient singleton combines the adapter, the decoder, settings and locale. The
    // authentication and profile clients take it directly, and the others reach it through
    // OAuthApiClient.
    this.provideHttpApiClientProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideHttpApiClientFactory.create(
                builder.sHDRModule,
                httpUrlCustomConnectionClientAdapterProvider,
                provideDecoderProvider,
                provideSettingsProvider,
                providesLocaleProvider));
    this.provideAuthenticationEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideAuthenticationEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.authenticationApiClientProvider =
        AuthenticationApiClient_Factory.create(
            provideHttpApiClientProvider, provideAuthenticationEnvironmentProvider);
    // One Vendomatic instance is shared by navigation entries, SHDRConfig, sync operations and the
    // remote config manager.
    this.vendomaticProvider =
        DoubleCheck.provider(Vendomatic_Factory.create(providesContextProvider));
    this.providePersistenceManagerProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidePersistenceManagerFactory.create(
                builder.sHDRModule, providesContextProvider));
    this.providesACPEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesACPEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    // ACPUtils is not scoped. Each get() builds a new one over the shared persistence manager and
    // ACP environment.
    this.aCPUtilsProvider =
        ACPUtils_Factory.create(providePersistenceManagerProvider, providesACPEnvironmentProvider);
    this.provideAlipayPaymentTypeResProvider =
        PaymentModule_ProvideAlipayPaymentTypeResFactory.create(builder.paymentModule);
    this.provideDomesticPaymentTypeResProvider =
        PaymentModule_ProvideDomesticPaymentTypeResFactory.create(builder.paymentModule);
    this.provideWechatPaymentTypeResProvider =
        PaymentModule_ProvideWechatPaymentTypeResFactory.create(builder.paymentModule);
    this.provideInternationalPaymentTypeResProvider =
        PaymentModule_ProvideInternationalPaymentTypeResFactory.create(builder.paymentModule);
    this.provideHuabeiPaymentTypeResProvider =
        PaymentModule_ProvideHuabeiPaymentTypeResFactory.create(builder.paymentModule);
    this.provideBrinetecInstallmentPaymentTypeResProvider =
        PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory.create(builder.paymentModule);
    this.providCupQuickpassPaymentTypeResProvider =
        PaymentModule_ProvidCupQuickpassPaymentTypeResFactory.create(builder.paymentModule);
    this.providICBCDomesticCardPaymentTypeResProvider =
        PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory.create(builder.paymentModule);
    // The map is sized for the eight entries below, one per PaymentType constant. Its values are
    // the bare payment factories, so each get() on the map calls every factory again and returns
    // newly built PaymentTypeRes objects, not cached ones.
    this.mapOfPaymentTypeAndPaymentTypeResProvider =
        MapFactory.builder(8)
            .put(PaymentType.ALIPAY, provideAlipayPaymentTypeResProvider)
            .put(PaymentType.DOMESTIC_CARD, provideDomesticPaymentTypeResProvider)
            .put(PaymentType.WECHATPAY, provideWechatPaymentTypeResProvider)
            .put(PaymentType.INTERNATIONAL_CARD, provideInternationalPaymentTypeResProvider)
            .put(PaymentType.ALIPAY_HUABEI, provideHuabeiPaymentTypeResProvider)
            .put(PaymentType.BRINETEC_INSTALLMENT, provideBrinetecInstallmentPaymentTypeResProvider)
            .put(PaymentType.CUP_QUICKPASS, providCupQuickpassPaymentTypeResProvider)
            .put(PaymentType.ICBC_DOMESTIC_CARD, providICBCDomesticCardPaymentTypeResProvider)
            .build();
    this.sHDRNavigationEntriesProviderImplProvider =
        SHDRNavigationEntriesProviderImpl_Factory.create(
            providesContextProvider,
            provideSettingsProvider,
            vendomaticProvider,
            aCPUtilsProvider,
            mapOfPaymentTypeAndPaymentTypeResProvider);
    // The navigation entries implementation is unscoped, but it is only reached through this
    // singleton, so it is built once.
    this.providesNavigationEntriesProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesNavigationEntriesProviderFactory.create(
                builder.sHDRModule, sHDRNavigationEntriesProviderImplProvider));
    this.provideBarcodeImageGeneratorProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideBarcodeImageGeneratorFactory.create(
                builder.sHDRModule, providesContextProvider));
    // One SHDRConfig instance feeds the app configuration, the facility services configuration,
    // the map constants, the geo-location configuration and the facility config. All five
    // therefore read from the same object.
    this.sHDRConfigProvider =
        DoubleCheck.provider(
            SHDRConfig_Factory.create(
                providesContextProvider,
                providesNavigationEntriesProvider,
                provideBarcodeImageGeneratorProvider,
                vendomaticProvider,
                provideSettingsProvider));
    this.providesAppConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesAppConfigurationFactory.create(
                builder.sHDRModule, sHDRConfigProvider));
    // The authenticator handler needs the app configuration. That comes from SHDRConfig, which
    // needs the navigation entries, which in turn need the payment map. So the whole payment block
    // above has to stay ahead of the authentication chain that starts here.
    this.authenticatorHandlerProvider =
        AuthenticatorHandler_Factory.create(
            provideStickyBusProvider, providesAppConfigurationProvider);
    // The profile environment singleton is reused by the minimum profile client, the friends and
    // family client and the my-plan client.
    this.provideProfileEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideProfileEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.userMinimumProfileProvider =
        UserMinimumProfileProvider_Factory.create(
            provideHttpApiClientProvider, provideProfileEnvironmentProvider);
    // The park authentication manager is unscoped, but the singleton wrapper below calls get()
    // only once. That call creates the authentication API client, the handler and the profile
    // provider.
    this.parkAuthenticationManagerProvider =
        ParkAuthenticationManager_Factory.create(
            providesContextProvider,
            authenticationApiClientProvider,
            authenticatorHandlerProvider,
            userMinimumProfileProvider);
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideAuthenticationManagerFactory.create(
                builder.parkLibModule, parkAuthenticationManagerProvider));
    this.providesNavigationListenerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvidesNavigationListenerFactory.create(
                builder.parkLibModule,
                providesContextProvider,
                provideAuthenticationManagerProvider));
    // Analytics reads the authentication manager, so the analytics providers can only be built
    // after the authentication chain above.
    this.provideAnalyticsEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideAnalyticsEnvironmentFactory.create(
                builder.sHDRModule, provideAuthenticationManagerProvider));
    this.provideCrashHelperProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideCrashHelperFactory.create(
                builder.sHDRModule, providesContextProvider));
    this.provideFeedbackHandlerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideFeedbackHandlerFactory.create(
                builder.parkLibModule, providesContextProvider));
    this.provideGsonBuilderProvider =
        DoubleCheck.provider(SHDRModule_ProvideGsonBuilderFactory.create(builder.sHDRModule));
    this.provideGsonProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideGsonFactory.create(builder.sHDRModule, provideGsonBuilderProvider));
    this.provideFeedbackConfigurationProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideFeedbackConfigurationFactory.create(
                builder.parkLibModule, providesContextProvider, provideGsonProvider));
    this.provideAnalyticsListenerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideAnalyticsListenerFactory.create(
                builder.parkLibModule,
                provideFeedbackHandlerProvider,
                provideFeedbackConfigurationProvider,
                provideAuthenticationManagerProvider));
    this.provideAnalyticsHelperProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideAnalyticsHelperFactory.create(
                builder.parkLibModule,
                provideAnalyticsEnvironmentProvider,
                provideCrashHelperProvider,
                provideAnalyticsListenerProvider));
    // The SQLite helper depends on locale as well as context, so locale must be built before it.
    this.provideSqliteOpenHelperProvider =
        DoubleCheck.provider(
            FacilityUIModule_ProvideSqliteOpenHelperFactory.create(
                builder.facilityUIModule, providesContextProvider, providesLocaleProvider));
    // OAuthApiClient is not scoped, so every client built from it gets its own instance. In the
    // code shown these are the facility delta, schedule, remote config, splash, ACP, wait times,
    // itinerary, fast pass and friends clients. All of them still share the single authentication
    // manager and HttpApiClient.
    this.oAuthApiClientProvider =
        OAuthApiClient_Factory.create(
            provideAuthenticationManagerProvider, provideHttpApiClientProvider);
    this.disneyAndroidSqliteOpenHelperProvider =
        DisneyAndroidSqliteOpenHelper_Factory.create(provideSqliteOpenHelperProvider);
    // This singleton wrapper is shared by the facility, schedule and meal period DAOs, so all of
    // them work on one helper.
    this.provideSqliteOpenHelperWrapperProvider =
        DoubleCheck.provider(
            FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory.create(
                builder.facilityUIModule, disneyAndroidSqliteOpenHelperProvider));
    this.provideSyncReportWriterProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideSyncReportWriterFactory.create(
                builder.sHDRModule, providesContextProvider));
    this.providesFacilityServicesConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesFacilityServicesConfigurationFactory.create(
                builder.sHDRModule, sHDRConfigProvider));
    // Not scoped. The delta decoder and the delta API client each get their own FacilityUpdateDAO,
    // and both sit on the same SQLite helper wrapper singleton.
    this.facilityUpdateDAOProvider =
        FacilityUpdateDAO_Factory.create(
            provideSqliteOpenHelperWrapperProvider,
            provideSyncReportWriterProvider,
            provideCrashHelperProvider,
            providesFacilityServicesConfigurationProvider);
    this.facilityDeltaDecoderProvider =
        FacilityDeltaDecoder_Factory.create(
            facilityUpdateDAOProvider, provideSyncReportWriterProvider, provideCrashHelperProvider);
    this.provideFacilityEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideFacilityEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.facilityDeltaApiClientImplProvider =
        FacilityDeltaApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            facilityUpdateDAOProvider,
            facilityDeltaDecoderProvider,
            provideFacilityEnvironmentProvider,
            providesLocaleProvider);
    // One time source is shared by the meal period DAO, schedule parsing, sync operations,
    // itinerary and both fast pass clients, so all of them see the same clock.
    this.provideTimeProvider =
        DoubleCheck.provider(SHDRModule_ProvideTimeFactory.create(builder.sHDRModule));
    this.provideInvocationCacheProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideInvocationCacheFactory.create(builder.parkLibModule));
    this.provideInvocationCallableFactoryProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideInvocationCallableFactoryFactory.create(
                builder.parkLibModule, provideStickyBusProvider, provideInvocationCacheProvider));
    // The proxy factory is a singleton built from the invocation callable factory, which shares
    // the sticky bus and the invocation cache. Every API client below that receives
    // provideProxyFactoryProvider along with its implementation therefore uses this same factory,
    // cache and bus.
    this.provideProxyFactoryProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideProxyFactoryFactory.create(
                builder.parkLibModule, provideInvocationCallableFactoryProvider));
    this.scheduleUpdateDAOProvider =
        ScheduleUpdateDAO_Factory.create(provideSqliteOpenHelperWrapperProvider);
    this.mealPeriodUpdateDAOProvider =
        MealPeriodUpdateDAO_Factory.create(
            provideSqliteOpenHelperWrapperProvider, provideTimeProvider);
    this.scheduleParserHandlerImplProvider =
        ScheduleParserHandlerImpl_Factory.create(
            scheduleUpdateDAOProvider, mealPeriodUpdateDAOProvider, provideTimeProvider);
    // Left unscoped: each get() goes through the module method with a fresh
    // ScheduleParserHandlerImpl.
    this.provideScheduleParserHandlerProvider =
        FacilityUIModule_ProvideScheduleParserHandlerFactory.create(
            builder.facilityUIModule, scheduleParserHandlerImplProvider);
    this.scheduleApiStreamClientImplProvider =
        ScheduleApiStreamClientImpl_Factory.create(
            oAuthApiClientProvider,
            provideScheduleParserHandlerProvider,
            provideFacilityEnvironmentProvider,
            provideTimeProvider,
            providesLocaleProvider);
    // The schedule API client singleton wraps the streaming implementation through the proxy
    // factory. Sync operations take this proxied client, not the implementation.
    this.provideScheduleApiClientProvider =
        DoubleCheck.provider(
            FacilityUIModule_ProvideScheduleApiClientFactory.create(
                builder.facilityUIModule,
                provideProxyFactoryProvider,
                scheduleApiStreamClientImplProvider));
    // Sync operations need the facility delta client, the schedule client and analytics, so those
    // must all be built first.
    this.syncOperationsProvider =
        SyncOperations_Factory.create(
            facilityDeltaApiClientImplProvider,
            provideTimeProvider,
            provideScheduleApiClientProvider,
            provideAnalyticsHelperProvider,
            providesContextProvider,
            vendomaticProvider);
    // Sync operations are wrapped in a singleton here. The sync adapter further down receives this
    // one instance.
    this.providesSyncOperationsProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesSyncOperationsFactory.create(
                builder.sHDRModule, syncOperationsProvider));
    this.providesMapConstantsProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesMapConstantsFactory.create(builder.sHDRModule, sHDRConfigProvider));
    this.provideGeoLocationConfigurationProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideGeoLocationConfigurationFactory.create(
                builder.sHDRModule, sHDRConfigProvider));
    // Depends only on the analytics helper singleton, so it reports through the same helper as
    // everything else.
    this.analyticsTimeTrackerProvider =
        DoubleCheck.provider(AnalyticsTimeTracker_Factory.create(provideAnalyticsHelperProvider));
    this.providesLocationManagerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvidesLocationManagerFactory.create(
                builder.parkLibModule, providesContextProvider));
    this.eventLocationMonitorProvider =
        EventLocationMonitor_Factory.create(provideBusProvider, providesLocationManagerProvider);
    // The event location monitor is unscoped, but it is only reached through this singleton, so
    // one monitor on the shared bus is created.
    this.provideLocationMonitorProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideLocationMonitorFactory.create(
                builder.parkLibModule, eventLocationMonitorProvider));
    this.providesRemoteConfigEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvidesRemoteConfigEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.remoteConfigApiClientImplProvider =
        RemoteConfigApiClientImpl_Factory.create(
            providesRemoteConfigEnvironmentProvider, oAuthApiClientProvider);
    this.provideRemoteConfigApiClientProvider =
        DoubleCheck.provider(
            CommonsModule_ProvideRemoteConfigApiClientFactory.create(
                provideProxyFactoryProvider, remoteConfigApiClientImplProvider));
    this.remoteConfigManagerImplProvider =
        RemoteConfigManagerImpl_Factory.create(
            provideRemoteConfigApiClientProvider, vendomaticProvider);
    // The remote config manager and its API client both go through the shared proxy factory.
    this.provideVendomaticManagerProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideVendomaticManagerFactory.create(
                builder.sHDRModule,
                provideProxyFactoryProvider,
                remoteConfigManagerImplProvider));
    // This tracker listens on the same bus and uses the same reachability and location monitors as
    // the rest of the app.
    this.analyticsReachabilityTrackerProvider =
        DoubleCheck.provider(
            AnalyticsReachabilityTracker_Factory.create(
                providesContextProvider,
                provideBusProvider,
                provideReachabilityMonitorProvider,
                provideLocationMonitorProvider,
                provideAnalyticsHelperProvider));
    this.splashAnimationHelperProvider =
        DoubleCheck.provider(
            SplashAnimationHelper_Factory.create(
                providesContextProvider, providesAppConfigurationProvider));
    this.splashAnimationManagerlmplProvider =
        SplashAnimationManagerlmpl_Factory.create(oAuthApiClientProvider, provideSettingsProvider);
    this.provideSplashAnimationManagerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideSplashAnimationManagerFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                splashAnimationManagerlmplProvider));
    this.aCPAPIClientImplProvider =
        ACPAPIClientImpl_Factory.create(
            oAuthApiClientProvider,
            providePersistenceManagerProvider,
            providesACPEnvironmentProvider);
    this.provideACPAPIClientProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideACPAPIClientFactory.create(
                builder.parkLibModule, provideProxyFactoryProvider, aCPAPIClientImplProvider));
    this.provideFacialPassEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideFacialPassEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    // The sync adapter is a singleton over the single sync operations instance.
    this.syncAdapterProvider =
        DoubleCheck.provider(
            SyncAdapter_Factory.create(providesContextProvider, providesSyncOperationsProvider));
    this.waitTimesApiClientImplProvider =
        WaitTimesApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideFacilityEnvironmentProvider, providesLocaleProvider);
    this.provideWaitTimesApiClientProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideWaitTimesApiClientFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                waitTimesApiClientImplProvider));
    this.provideBookingEnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideBookingEnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    this.itineraryApiClientImplProvider =
        ItineraryApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideBookingEnvironmentProvider, provideTimeProvider);
    this.provideItineraryApiClientProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideItineraryApiClientFactory.create(
                builder.sHDRModule, itineraryApiClientImplProvider, provideProxyFactoryProvider));
    this.provideFacilityConfigProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideFacilityConfigFactory.create(builder.sHDRModule, sHDRConfigProvider));
    this.provideSHDREnvironmentProvider =
        DoubleCheck.provider(
            SHDRModule_ProvideSHDREnvironmentFactory.create(
                builder.sHDRModule, provideSettingsProvider));
    // The fast pass environment is derived from the SHDR environment, not from settings directly,
    // so the SHDR environment must be assigned first.
    this.provideDLRFastPassEnvironmentProvider =
        DoubleCheck.provider(
            FastPassModule_ProvideDLRFastPassEnvironmentFactory.create(
                builder.fastPassModule, provideSHDREnvironmentProvider));
    // This client receives the proxied singleton wait times and itinerary clients, not their
    // implementations. Those two must be assigned above this line.
    this.dLRFastPassApiClientImplProvider =
        DLRFastPassApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            provideWaitTimesApiClientProvider,
            provideItineraryApiClientProvider,
            provideFacilityConfigProvider,
            provideDLRFastPassEnvironmentProvider,
            provideTimeProvider);
    this.provideFastPassApiClientProvider =
        DoubleCheck.provider(
            DLRFastPassUIModule_ProvideFastPassApiClientFactory.create(
                builder.dLRFastPassUIModule,
                provideProxyFactoryProvider,
                dLRFastPassApiClientImplProvider));
    this.friendsAndFamilyApiClientImplProvider =
        FriendsAndFamilyApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideProfileEnvironmentProvider);
    this.provideFriendsAndFamilyApiClientProvider =
        DoubleCheck.provider(
            EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory.create(
                builder.entitlementLinkingModule,
                provideProxyFactoryProvider,
                friendsAndFamilyApiClientImplProvider));
    // The my-plan client uses the profile environment, not the fast pass environment.
    this.dLRFastPassMyPlanApiClientImplProvider =
        DLRFastPassMyPlanApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideProfileEnvironmentProvider, provideTimeProvider);
    this.provideFastPassMyPlanApiClientProvider =
        DoubleCheck.provider(
            DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory.create(
                builder.dLRFastPassUIModule,
                provideProxyFactoryProvider,
                dLRFastPassMyPlanApiClientImplProvider));
  }
}
