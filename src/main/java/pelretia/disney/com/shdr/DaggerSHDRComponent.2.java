package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClient;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClient;
import com.evtetec.pelretia.facility.business.ReportWriter;
import com.evtetec.pelretia.facility.business.ScheduleApiClient;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideScheduleParserHandlerFactory;
import com.evtetec.pelretia.facilityui.business.FacilityStatusStrategy;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFastPassServiceAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideGuestServicesConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelAddressAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHowToGetFPAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMealPeriodsAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMerchandiseAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePhotoPassConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePriceRangeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePromotionAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRecreationConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRestroomsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideScheduleAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShoppingConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShowTimesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideSpasConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideThrillAdapterFactory;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.message_center.service.business.MessageApiClient;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.midichlorian.InvocationCallableFactory;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.MyPlanConfiguration;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideMyPlanViewModelFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideTabFragmentViewModelFactory;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClient;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.TicketSalesGeolocationConfiguration;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.analytics.FeedbackConfig;
import com.evtetec.pelretia.park.analytics.FeedbackHandler;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideHuabeiPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideInternationalPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.shdr.deeplink.HuaweiReportListener;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClient;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassEnvironment;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.StickyEventBus;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import pelretia.disney.com.shdr.dashboard.adapter.MyPlanCardDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;
import pelretia.disney.com.shdr.settings.SHDREnvironment;

/**
 * Implements SHDRComponent by holding one provider per dependency it can hand out. The class is
 * final, so a binding can only be changed by assigning a different provider to its field, not by
 * subclassing. None of the fields has an initializer, so each one is null until it is assigned,
 * and calling get() on it before that throws a NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
	private Provider<InvocationCache> provideInvocationCacheProvider;
	private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;
	private Provider<DisneySqliteOpenHelperWrapper> provideSqliteOpenHelperWrapperProvider;
	/**
	 * Holds a ResourceDownloader. The type itself carries no Harmony restriction.
	 */
	private Provider<ResourceDownloader> provideHarmonyResourceDownloaderProvider;
	private Provider<LocationMonitor> provideLocationMonitorProvider;
	private Provider<InvocationCallableFactory> provideInvocationCallableFactoryProvider;
	private Provider<GsonBuilder> provideGsonBuilderProvider;
	private Provider<Gson> provideGsonProvider;
	/**
	 * Holds a HarmonyProfileManager, not a fast-pass type. The SHDR fast-pass profile manager is
	 * in provideFastPassProfileManagerProvider, without the "2". Look dependencies up here by
	 * type, not by field name.
	 */
	private Provider<HarmonyProfileManager> provideFastPassProfileManagerProvider2;
	private Provider<ProfileEnvironment> provideProfileEnvironmentProvider;
	private Provider<HarmonyEnvironment> provideHarmonyEnvironmentProvider;
	private Provider<PushEnvironment> providePushEnvironmentProvider;
	private Provider<FastPassParkHoursApiClient> provideParkHoursApiClientProvider;
	private Provider<FastPassParkHoursManager> provideFastPassParkHoursManagerProvider;
	private Provider<GuestPhotoAnalyticsHelper> provideGuestPhotoAnalyticsHelperProvider;
	private Provider<ReportWriter> provideSyncReportWriterProvider;
	/**
	 * Holds a PremiumOfferPropertiesUtils, not a manager class.
	 */
	private Provider<PremiumOfferPropertiesUtils> provideSHDRPremiumOfferCorePropertiesManagerProvider;
	/**
	 * Holds the DLR fast-pass DLRFastPassNavigationEntriesProvider type, whatever the SHDR prefix
	 * in the field name suggests.
	 */
	private Provider<DLRFastPassNavigationEntriesProvider> provideSHDRFastPassNavigationEntriesProvider;
	private Provider<SHDRFastPassProfileManager> provideFastPassProfileManagerProvider;
	private Provider<SHDREnvironment> provideSHDREnvironmentProvider;
	private Provider<SHDRFastPassEnvironment> provideSHDRFastPassEnvironmentProvider;
	private Provider<SHDRFastPassAnalyticsHelper> provideSHDRFastPassAnalyticsHelperProvider;
	/**
	 * From here through the adapter factories below, each field is typed as its concrete module
	 * factory class instead of Provider. Assigning any other Provider implementation to one of
	 * them means changing the field type first, or it will not compile.
	 */
	private FacilityDetailModule_ProvideGuestServicesConfigFactory provideGuestServicesConfigProvider;
	private FacilityDetailModule_ProvideSpasConfigFactory provideSpasConfigProvider;
	private FacilityDetailModule_ProvideRestroomsConfigFactory provideRestroomsConfigProvider;
	private FacilityDetailModule_ProvideRecreationConfigFactory provideRecreationConfigProvider;
	private FacilityDetailModule_ProvidePhotoPassConfigFactory providePhotoPassConfigProvider;
	private FacilityDetailModule_ProvideHotelsConfigFactory provideHotelsConfigProvider;
	private FacilityDetailModule_ProvideShoppingConfigFactory provideShoppingConfigProvider;
	/**
	 * Holds a CommonsMapConfiguration, despite "Constants" in the field name.
	 */
	private Provider<CommonsMapConfiguration> provideMapConstantsProvider;
	private FacilityDetailModule_ProvideMealPeriodsAdapterFactory provideMealPeriodsAdapterProvider;
	private FacilityDetailModule_ProvidePriceRangeAdapterFactory providePriceRangeAdapterProvider;
	private FacilityDetailModule_ProvidePromotionAdapterFactory providePromotionAdapterProvider;
	private FacilityDetailModule_ProvideHotelAddressAdapterFactory provideHotelAddressAdapterProvider;
	private FacilityDetailModule_ProvideMerchandiseAdapterFactory provideMerchandiseAdapterProvider;
	private FacilityDetailModule_ProvideHowToGetFPAdapterFactory provideHowToGetFPAdapterProvider;
	private FacilityDetailModule_ProvideShowTimesAdapterFactory provideShowTimesAdapterProvider;
	private FacilityDetailModule_ProvideScheduleAdapterFactory provideScheduleAdapterProvider;
	private FacilityDetailModule_ProvideThrillAdapterFactory provideThrillAdapterProvider;
	private FacilityDetailModule_ProvideFastPassServiceAdapterFactory provideFastPassServiceAdapterProvider;
	private Provider<PromotionDelegateAdapter.PromotionNavigationEntry> providePromotionNavigationEntryProvider;
	private Provider<LegalNavigation> provideLegalNavigationProvider;
	private Provider<HybridWebViewApiClient> provideHybridWebViewApiClientProvider;
	private Provider<ScheduleApiClient> provideScheduleApiClientProvider;
	private Provider<ProfileConfiguration> provideProfileConfigurationProvider;
	private Provider<MessageApiClient> provideMessageApiClientProvider;
	/**
	 * A Guava Multimap, so one FacilityType can map to several facet categories. A type with no
	 * entries yields an empty collection from get(), never null.
	 */
	private Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> provideFiltersFacetCategoriesProvider;
	/**
	 * Being a Set, each FacilityType appears at most once, however many times it is added.
	 */
	private Provider<Set<FacilityType>> provideListViewFacilitiesProvider;
	private Provider<MessageCenterManager> provideMessageCenterManagerProvider;
	private Provider<KuangServiceApiClient> provideKuangServiceApiClientProvider;
	private Provider<OkHttpClient> provideOkHttpClientProvider;
	private Provider<HttpApiClient> provideHttpApiClientProvider;
	private Provider<PaymentApiClient> providePaymentApiClientProvider;
	private Provider<GuestPhotoEnvironment> provideGuestPhotoEnvironmentProvider;
	private Provider<GuestPhotoApiClient> provideGuestPhotoApiClientProvider;
	private Provider<GuestPhotoManager> provideGuestPhotoManagerProvider;
	private Provider<FriendsAndFamilyApiClient> provideFriendsAndFamilyApiClientProvider;
	/**
	 * Holds a FastPassFriendApiClient. The profile-service FriendsAndFamilyApiClient is a
	 * different field and a different type.
	 */
	private Provider<FastPassFriendApiClient> provideIFriendApiClientProvider;
	private Provider<TicketSalesConfigManager> provideTicketSalesConfigManagerProvider;
	private Provider<ItineraryApiClient> provideItineraryApiClientProvider;
	/**
	 * Keyed by String. Map.get returns null for a key that is not present, so callers must handle
	 * unknown parks.
	 */
	private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;
	private Provider<List<ParkSection>> provideParkSectionsProvider;
	private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;
	private Provider<Settings> provideSettingsProvider;
	private Provider<FinderDetailDPAUpSellManager> provideFinderDetailDPAUpSellManagerProvider;
	/**
	 * Typed as the concrete factory class, like the facility detail fields above, so only that
	 * class can be assigned here.
	 */
	private FacilityUIModule_ProvideScheduleParserHandlerFactory provideScheduleParserHandlerProvider;
	private Provider<ParkHoursManager> provideParkHoursManagerProvider;
	private Provider<MenuApiClient> provideMenuApiClientProvider;
	private Provider<ParkCalendarApiClient> provideParkCalendarApiClientProvider;
	private Provider<PaymentMethodsManager> providePaymentMethodsManagerProvider;
	private Provider<MyPlanApiClient> provideMyPlanApiClientProvider;
	private Provider<SHDRFastPassApiClient> provideSHDRFastPassApiClientProvider;
	private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
	private Provider<RemoteConfigApiClient> provideRemoteConfigApiClientProvider;
	private Provider<ProfilePluginProvider> provideProfilePluginProvider;
	private Provider<HybridWebViewEnvironment> provideHybridWebViewEnvironmentProvider;
	private Provider<ProfileManagerAsyncApiCalls> provideProfileManagerAsyncApiCallsProvider;
	private Provider<ProfileManager> provideProfileManagerProvider;
	/**
	 * Holds the PaymentMethodsApiClient. The PaymentMethodsManager is in
	 * providePaymentMethodsManagerProvider.
	 */
	private Provider<PaymentMethodsApiClient> providePaymentMethodsProvider;
	private Provider<PaymentManager> providePaymentManagerProvider;
	private Provider<HarmonyNavigationEntriesProvider> provideHarmonyNavigationEntriesProvider;
	private Provider<ShoppingCartApiClient> provideShoppingCartApiClientProvider;
	private Provider<ShoppingCartManager> provideShoppingCartManagerProvider;
	/**
	 * Holds a TicketSalesGeolocationConfiguration. GeoLocationConfiguration, in
	 * provideGeoLocationConfigurationProvider, is a separate type.
	 */
	private Provider<TicketSalesGeolocationConfiguration> provideTicketSalesConfigurationProvider;
	/**
	 * A List, so the order of strategies and any duplicates are kept exactly as supplied.
	 */
	private Provider<List<FacilityStatusStrategy>> provideStrategiesForStatusProvider;
	private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;
	/**
	 * This is the sales-library ProfileManager. It is written fully qualified because the imported
	 * profile_ui ProfileManager, held in provideProfileManagerProvider, already uses the simple
	 * name. The "2" suffix only keeps the two field names apart, so check the type argument before
	 * rewiring either one.
	 */
	private Provider<com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager> provideProfileManagerProvider2;
	/**
	 * Holds a CountryRestriction, not a ticket-sales type.
	 */
	private Provider<CountryRestriction> provideTicketSalesAvailabilityProvider;
	private Provider<HybridConfiguration> provideHybridConfigurationProvider;
	/**
	 * A List, so entries keep their supplied order, and the same entry may appear more than once.
	 */
	private Provider<List<LegalEntry>> providePrivacyAndLegalEntriesProvider;
	private Provider<PersistenceManager> providePersistenceManagerProvider;
	/**
	 * Keyed by String like provideParkEntriesProvider, but it holds MyPlanParkEntry values. The
	 * two maps are separate objects, and a key in one does not imply a key in the other.
	 */
	private Provider<Map<String, MyPlanParkEntry>> provideMyPlanParkEntriesProvider;
	private Provider<MessageControllerBuilderFactory> provideMessageControllerBuilderFactoryProvider;
	private Provider<MyPlanConfiguration> provideMyPlanConfigurationProvider;
	/**
	 * Holds a MyPlanNavigationEntriesProvider even though the field name says SHDR.
	 */
	private Provider<MyPlanNavigationEntriesProvider> provideSHDRNavigationEntriesProvider;
	private Provider<TicketSalesHostContext> provideTicketSalesHostContextProvider;
	private Provider<FinderActivity.FinderConfiguration> provideFinderConfigurationProvider;
	private Provider<HuaweiReportListener> provideHuaweiReportListenerProvider;
	private Provider<SplashAnimationManager> provideSplashAnimationManagerProvider;
	/**
	 * Holds LuckyDrawHistoryActivity.SplashEntry. It is unrelated in type to
	 * SplashAnimationManager in the field above.
	 */
	private Provider<LuckyDrawHistoryActivity.SplashEntry> provideSplashNavigationEntryProvider;
	private Provider<FeedbackConfig> provideFeedbackConfigurationProvider;
	private Provider<FeedbackHandler> provideFeedbackHandlerProvider;
	private Provider<PushManager> providePushManagerProvider;
	private Provider<PushApiClient> providePushApiClientProvider;
	private Provider<MyPlanManager> provideMyPlanManagerProvider;
	private Provider<MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry> provideMyPlanCardNavigationEntryProvider;
	private Provider<MyPlansAnalyticsHelper> provideMyPlansAnalyticsHelperProvider;
	private Provider<LinkManager> provideLinkManagerProvider;
	private Provider<HybridNavigationEntriesProvider> provideHybridNavigationEntriesProvider;
	private Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> provideProfileInfoNavigationEntryProvider;
	private Provider<ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry> provideOrderHistoryNavigationEntryProvider;
	private Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> provideGetStandbyPassNavigationEntryProvider;
	/**
	 * PremiumFastPassCTA.FastPassNavigationEntry and GetFastPassCTA.FastPassNavigationEntry, on
	 * the next line, share a simple name. Only the enclosing class tells them apart, so always
	 * write the nested form.
	 */
	private Provider<PremiumFastPassCTA.FastPassNavigationEntry> providePremiumFastPassNavigationEntryProvider;
	private Provider<GetFastPassCTA.FastPassNavigationEntry> provideGetFastPassNavigationEntryProvider;
	/**
	 * Declared as HashMap rather than Map, so a provider typed Provider<Map<String, HybridAction>>
	 * cannot be assigned here without a change of type.
	 */
	private Provider<HashMap<String, HybridAction>> provideHybridActionsProvider;
	private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;
	/**
	 * These three payment-type fields are also concrete factory types, not Provider, and the same
	 * rule applies when replacing one.
	 */
	private PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory provideBrinetecInstallmentPaymentTypeResProvider;
	private PaymentModule_ProvideHuabeiPaymentTypeResFactory provideHuabeiPaymentTypeResProvider;
	private PaymentModule_ProvideInternationalPaymentTypeResFactory provideInternationalPaymentTypeResProvider;
	private Provider<GeoLocationServiceEnvironment> provideGeoLocationServiceEnvironmentProvider;
	private Provider<POIApiClient> providePOIApiClientProvider;
	private Provider<GeoLocationConfiguration> provideGeoLocationConfigurationProvider;
	/**
	 * Concrete factory type. Only an instance of this class, or a subclass of it, can be assigned.
	 */
	private MyPlanUIModule_ProvideMyPlanViewModelFactory provideMyPlanViewModelProvider;
	private Provider<ProxyFactory> provideProxyFactoryProvider;
	private Provider<StickyEventBus> provideStickyBusProvider;
	/**
	 * Concrete factory type, the same as provideMyPlanViewModelProvider.
	 */
	private MyPlanUIModule_ProvideTabFragmentViewModelFactory provideTabFragmentViewModelProvider;
}
