package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationUtil_Factory;
import com.evtetec.shdr.support_lib.acp.ACPAPIClientImpl_Factory;
import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.shdr.support_lib.acp.DashboardRecommendationManagerImpl_Factory;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClientImpl_Factory;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.EventLocationMonitor_Factory;
import com.evtetec.pelretia.database.DisneyAndroidSqliteOpenHelper_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl_Creator_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClientImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassFriendApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassMyPlanApiClientImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassParkHoursApiClientImpl_Factory;
import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClientImpl_Factory;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManagerImpl_Factory;
import com.evtetec.pelretia.facility.business.FacilityDeltaApiClientImpl_Factory;
import com.evtetec.pelretia.facility.business.FacilityDeltaDecoder_Factory;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClientImpl_Factory;
import com.evtetec.pelretia.facility.dao.BuildingLocationDAO_Factory;
import com.evtetec.pelretia.facility.dao.CharacterDAO_Factory;
import com.evtetec.pelretia.facility.dao.FacilityLocationDAO_Factory;
import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO_Factory;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker_Factory;
import com.evtetec.pelretia.facilityui.business.ClosedStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.ComingSoonStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.ConventionStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DefaultFacetStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DiningFacetStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DownStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningPlansDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.EventDatesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityCTADelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHeaderDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImageDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityScheduleDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityTitleDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAndCTADelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.HotelAddressDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.CharacterDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DetailScreenConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DiningDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.EventDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.GuestServiceDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.HotelDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManagerImpl_Factory;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManagerImpl;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManagerImpl_Factory;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClientImpl_Factory;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManagerImpl_Factory;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClientImpl_Factory;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManagerImpl_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient_Factory;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClientImpl_Factory;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel_Factory;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl;
import com.evtetec.pelretia.park.dashboard.DashboardModule;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.ctas.BookHotelsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyPassesCTA_Factory;
import com.evtetec.pelretia.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.DisneyConciergeServicesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.EarlyParkEntryPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.HarmonyCTA;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManagerImpl_Factory;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter;
import com.evtetec.pelretia.park.httpclient.HttpUrlCustomConnectionClientAdapter_Factory;
import com.evtetec.pelretia.park.httpclient.authentication.AuthenticatorHandler_Factory;
import com.evtetec.pelretia.park.manager.HarmonyResourceDownloaderImpl_Factory;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManagerImpl_Factory;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManagerImpl_Factory;
import com.evtetec.pelretia.service.business.AddressValidationApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.DynamicCountryApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl_Factory;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClientImpl_Factory;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.LexAssemblerApiClient_Factory;
import java.util.Map;

import javax.inject.Provider;

import pelretia.disney.com.shdr.cta.DiningCTAProviderImpl_Factory;
import pelretia.disney.com.shdr.cta.FastPassCTAProvider_Factory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl_Factory;

/**
 * Holds one provider per dependency that the SHDRComponent graph can hand out. The class is final,
 * so callers can only reach these bindings through the SHDRComponent interface, never through a
 * subclass.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
    /**
     * Fields typed as Provider<T> accept any Provider implementation, including a wrapper that
     * caches or delays creation. The fields typed as a concrete _Factory class below can hold only
     * that exact factory, so wrapping one means first changing its declared type to Provider<T>.
     */
    private Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider;
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    /**
     * This and the other _Factory-typed fields are the factories themselves, not the objects they
     * build. Code that needs the object has to call get() on the factory.
     */
    private DiningFacetStrategy_Factory diningFacetStrategyProvider;
    private DefaultFacetStrategy_Factory defaultFacetStrategyProvider;
    private FacilityWaitTimeAndCTADelegateAdapter_Factory facilityWaitTimeAndCTADelegateAdapterProvider;
    private DiningMealPeriodsDelegateAdapter_Factory diningMealPeriodsDelegateAdapterProvider;
    private DiningPlansDelegateAdapter_Factory diningPlansDelegateAdapterProvider;
    private Provider<BuyTicketsCTA> buyTicketsCTAProvider;
    private Provider<EarlyParkEntryPassCTA> earlyParkEntryPassCTAProvider;
    private Provider<DisneyConciergeServicesCTA> disneyConciergeServicesCTAProvider;
    private Provider<HarmonyCTA> harmonyCTAProvider;
    private Provider<BookHotelsCTA> bookHotelsCTAProvider;
    private FindOnMapProviderImpl_Factory findOnMapProviderImplProvider;
    private CallToBookCTAProviderImpl_Factory callToBookCTAProviderImplProvider;
    private DiningCTAProviderImpl_Factory diningCTAProviderImplProvider;
    /**
     * The field is named after FastPassCTAProvider, but it holds that class's factory, not a
     * FastPassCTAProvider instance.
     */
    private FastPassCTAProvider_Factory fastPassCTAProvider;
    private FacilityCTADelegateAdapter_Factory facilityCTADelegateAdapterProvider;
    private FacilityDescriptionDelegateAdapter_Factory facilityDescriptionDelegateAdapterProvider;
    private FacilityFacetHeightDelegateAdapter_Factory facilityFacetHeightDelegateAdapterProvider;
    private FacilityScheduleDelegateAdapter_Factory facilityScheduleDelegateAdapterProvider;
    private FacilityHowToGetFPDelegateAdapter_Factory facilityHowToGetFPDelegateAdapterProvider;
    private FacilityImageDelegateAdapter_Factory facilityImageDelegateAdapterProvider;
    private FacilityShowTimesDelegateAdapter_Factory facilityShowTimesDelegateAdapterProvider;
    private EntertainmentDurationDelegateAdapter_Factory entertainmentDurationDelegateAdapterProvider;
    private FacilityAccessibilityInfoDelegateAdapter_Factory facilityAccessibilityInfoDelegateAdapterProvider;
    private FacilityDiscountsDelegateAdapter_Factory facilityDiscountsDelegateAdapterProvider;
    private FacilityTitleDelegateAdapter_Factory facilityTitleDelegateAdapterProvider;
    private FacilityHeaderDelegateAdapter_Factory facilityHeaderDelegateAdapterProvider;
    private FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider;
    private EventDatesDelegateAdapter_Factory eventDatesDelegateAdapterProvider;
    /**
     * Keyed by facility type. Because it is a Map, each facility type maps to at most one
     * DetailScreenConfig, and a second entry for the same type replaces the first. The provider
     * yields the whole map, not one config per call.
     */
    private Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> mapOfFacilityTypesAndDetailScreenConfigProvider;
    /**
     * Declared next to the map of detail configs it sits beside in this graph. Reordering or
     * renaming the fields has no effect on behaviour, because Java gives fields no initialisation
     * order unless they have initialisers.
     */
    private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;
    private FacilityStatusRule_Factory facilityStatusRuleProvider;
    private ClosedStatusStrategy_Factory closedStatusStrategyProvider;
    private ConventionStatusStrategy_Factory conventionStatusStrategyProvider;
    private ComingSoonStatusStrategy_Factory comingSoonStatusStrategyProvider;
    private DownStatusStrategy_Factory downStatusStrategyProvider;
    private DiningDetailConfig_Factory diningDetailConfigProvider;
    private HotelDetailConfig_Factory hotelDetailConfigProvider;
    private GuestServiceDetailConfig_Factory guestServiceDetailConfigProvider;
    private EventDetailConfig_Factory eventDetailConfigProvider;
    private CharacterDetailConfig_Factory characterDetailConfigProvider;
    private HotelAddressDelegateAdapter_Factory hotelAddressDelegateAdapterProvider;
    private ACPAPIClientImpl_Factory aCPAPIClientImplProvider;
    private ACPUtils_Factory aCPUtilsProvider;
    private ActionSheetViewModel_Factory actionSheetViewModelProvider;
    private AddressValidationApiClientImpl_Factory addressValidationApiClientImplProvider;
    private AddressValidationManagerImpl_Factory addressValidationManagerImplProvider;
    private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;
    private Provider<AnalyticsReachabilityTracker> analyticsReachabilityTrackerProvider;
    private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider;
    private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;
    private AnnualPassBlockoutManagerImpl_Factory annualPassBlockoutManagerImplProvider;
    private AuthenticationApiClient_Factory authenticationApiClientProvider;
    private AuthenticatorHandler_Factory authenticatorHandlerProvider;
    private BlockoutManagerImpl_Factory blockoutManagerImplProvider;
    private BuildingLocationDAO_Factory buildingLocationDAOProvider;
    private BuyPassesCTA_Factory buyPassesCTAProvider;
    private Provider<CalendarDataManagerImpl> calendarDataManagerImplProvider;
    private CharacterAppearanceDelegateAdapter_Factory characterAppearanceDelegateAdapterProvider;
    private CharacterDAO_Factory characterDAOProvider;
    /**
     * The name says only "creator". Its type shows it is the factory for
     * DatedTicketSalesCheckoutManagerImpl_Creator, which is separate from
     * datedTicketSalesCheckoutManagerImplProvider further down.
     */
    private DatedTicketSalesCheckoutManagerImpl_Creator_Factory creatorProvider;
    private DLRFastPassApiClientImpl_Factory dLRFastPassApiClientImplProvider;
    /**
     * Unlike the sibling DLR fast pass API client fields, this one is a plain
     * Provider<DLRFastPassFriendApiClientImpl>. Any Provider implementation fits here, so do not
     * assume it can be downcast to a _Factory type.
     */
    private Provider<DLRFastPassFriendApiClientImpl> dLRFastPassFriendApiClientImplProvider;
    private DLRFastPassManagerImpl_Factory dLRFastPassManagerImplProvider;
    private DLRFastPassMyPlanApiClientImpl_Factory dLRFastPassMyPlanApiClientImplProvider;
    private DLRFastPassParkHoursApiClientImpl_Factory dLRFastPassParkHoursApiClientImplProvider;
    /**
     * Stored as a module object, not as a provider, so it is the module instance itself. Any
     * binding it supplies can only come from calls on this object, and the field must be non-null
     * before any such binding is requested.
     */
    private DashboardConfigurationModule dashboardConfigurationModule;
    /**
     * The field name matches the DashboardLinkCategoryProvider type name, but the value is a
     * javax.inject Provider of that type. Call get() to obtain a DashboardLinkCategoryProvider.
     */
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
    private DashboardManagerImpl_Factory dashboardManagerImplProvider;
    /**
     * Like dashboardConfigurationModule, this field holds the module instance itself rather than a
     * provider for one of its bindings.
     */
    private DashboardModule dashboardModule;
    private DashboardRecommendationManagerImpl_Factory dashboardRecommendationManagerImplProvider;
    private DatedTicketSalesCheckoutManagerImpl_Factory datedTicketSalesCheckoutManagerImplProvider;
    private DatedTicketSalesFragmentDataManagerImpl_Factory datedTicketSalesFragmentDataManagerImplProvider;
    private Provider<DeepLinkDelegate> deepLinkDelegateProvider;
    private DeepLinkIntentProviderImpl_Factory deepLinkIntentProviderImplProvider;
    /**
     * Despite the name, this holds the factory for
     * FacilityDetailsProvider.DefaultFacilityDetailsProvider, not a provider instance. Call get()
     * on it to obtain the DefaultFacilityDetailsProvider.
     */
    private FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory defaultFacilityDetailsProvider;
    private DisneyAndroidSqliteOpenHelper_Factory disneyAndroidSqliteOpenHelperProvider;
    private DynamicCountryApiClientImpl_Factory dynamicCountryApiClientImplProvider;
    private DynamicCountryManagerImpl_Factory dynamicCountryManagerImplProvider;
    private EventLocationMonitor_Factory eventLocationMonitorProvider;
    private FacialPassApiClientImpl_Factory facialPassApiClientImplProvider;
    private FacialPassManagerImpl_Factory facialPassManagerImplProvider;
    private FacilityDeltaApiClientImpl_Factory facilityDeltaApiClientImplProvider;
    private FacilityDeltaDecoder_Factory facilityDeltaDecoderProvider;
    private FacilityLocationDAO_Factory facilityLocationDAOProvider;
    private FacilityPriceRangeDelegateAdapter_Factory facilityPriceRangeDelegateAdapterProvider;
    private FacilitySearchApiClientImpl_Factory facilitySearchApiClientImplProvider;
    private FacilityUIAnalyticsTracker_Factory facilityUIAnalyticsTrackerProvider;
    private FacilityUIManagerImpl_Factory facilityUIManagerImplProvider;
    private FacilityUpdateDAO_Factory facilityUpdateDAOProvider;
    private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;
    private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;
    private FastPassFriendManagerImpl_Factory fastPassFriendManagerImplProvider;
    private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;
    /**
     * This is a Provider<FastPassParkHoursManagerImpl>, while the DLR park hours API client above
     * is held as its concrete _Factory. Keep this asymmetry in mind when exchanging one field type
     * for the other.
     */
    private Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerImplProvider;
    private Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;
    private Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider;
    private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;
    private Provider<FinderActivityPresenter> finderActivityPresenterProvider;
    private FinderDetailDPAUpSellManagerImpl_Factory finderDetailDPAUpSellManagerImplProvider;
    private FriendsAndFamilyApiClientImpl_Factory friendsAndFamilyApiClientImplProvider;
    private GeoLocationUtil_Factory geoLocationUtilProvider;
    private Provider<GetStandbyPassCTA> getStandbyPassCTAProvider;
    private GuestPhotoApiClientImpl_Factory guestPhotoApiClientImplProvider;
    private GuestPhotoManagerImpl_Factory guestPhotoManagerImplProvider;
    private HarmonyApiClientImpl_Factory harmonyApiClientImplProvider;
    private HarmonyManagerImpl_Factory harmonyManagerImplProvider;
    private HarmonyProfileManagerImpl_Factory harmonyProfileManagerImplProvider;
    private HarmonyResourceDownloaderImpl_Factory harmonyResourceDownloaderImplProvider;
    private HttpUrlCustomConnectionClientAdapter_Factory httpUrlCustomConnectionClientAdapterProvider;
    private HybridWebViewApiClientImpl_Factory hybridWebViewApiClientImplProvider;
    private HybridWebViewManagerImpl_Factory hybridWebViewManagerImplProvider;
    private ItineraryApiClientImpl_Factory itineraryApiClientImplProvider;
    private KuangServiceApiClientImpl_Factory kuangServiceApiClientImplProvider;
    private LexAssemblerApiClient_Factory lexAssemblerApiClientProvider;
}
