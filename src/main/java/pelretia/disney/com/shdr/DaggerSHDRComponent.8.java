package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.TakeOverManager_Factory;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassRedemptionTakeOverAction_Factory;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClientImpl_Factory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideABTestingHelperFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideFacilityDetailsProviderFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideParkCalendarApiClientFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideParkHoursManagerFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvidesFinderDetailConfigurationFactory;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker_Factory;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningPlansDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.EventDatesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityCTADelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDisneyFastPassServiceDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHeaderDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImageDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImportInfoDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityRowDetailDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityScheduleDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityTitleDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAndCTADelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.TourPricesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.TourTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.CharacterDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DetailScreenConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DiningDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.EventDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideActivityTypeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAgeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAttractionsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCTAAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCharactersConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDescriptionAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDetailInfoAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningPlansAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiscountsAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertainmentConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEventDatesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEventsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacetHeightAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityHeaderAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityImageAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityTitleAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFastPassServiceAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideGuestServicesConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHowToGetFPAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMealPeriodsAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePhotoPassConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePriceRangeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePromotionAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRecreationConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRestroomsConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideScheduleAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShoppingConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShowTimesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideSpasConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourPricesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourTimesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideToursConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.GuestServiceDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.HotelDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.PhotoPassDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.RecreationDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.ShopDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.SpaDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.TourDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper_Factory;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.httpclient.OAuthApiClient_Factory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesAccessibilityManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesExcludedClassesFactory;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import java.util.Map;

import javax.inject.Provider;

import pelretia.disney.com.shdr.cta.DiningCTAProviderImpl_Factory;
import pelretia.disney.com.shdr.cta.FastPassCTAProvider_Factory;
import pelretia.disney.com.shdr.cta.PremiumFastPassProvider_Factory;
import pelretia.disney.com.shdr.cta.StandbyPassCTAProvider_Factory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory;

/**
 * Holds the provider graph for the SHDR component. Fields typed as a concrete _Factory create a
 * new object on each get(). Fields wrapped with DoubleCheck.provider return the same object for
 * the life of this component instance. DoubleCheck does its lazy first creation under a lock, so
 * concurrent first calls still share one instance.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private ACPUtils_Factory aCPUtilsProvider;

  private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;

  private AnnualPassBlockoutManagerImpl_Factory annualPassBlockoutManagerImplProvider;

  private CallToBookCTAProviderImpl_Factory callToBookCTAProviderImplProvider;

  private CharacterDetailConfig_Factory characterDetailConfigProvider;

  private DashboardConfigurationModule dashboardConfigurationModule;

  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory defaultFacilityDetailsProvider;

  private Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider;

  private DiningCTAProviderImpl_Factory diningCTAProviderImplProvider;

  private DiningDetailConfig_Factory diningDetailConfigProvider;

  private DiningMealPeriodsDelegateAdapter_Factory diningMealPeriodsDelegateAdapterProvider;

  private DiningPlansDelegateAdapter_Factory diningPlansDelegateAdapterProvider;

  private EntertainmentDurationDelegateAdapter_Factory entertainmentDurationDelegateAdapterProvider;

  private EventDatesDelegateAdapter_Factory eventDatesDelegateAdapterProvider;

  private EventDetailConfig_Factory eventDetailConfigProvider;

  private FacilityCTADelegateAdapter_Factory facilityCTADelegateAdapterProvider;

  private FacilityDescriptionDelegateAdapter_Factory facilityDescriptionDelegateAdapterProvider;

  private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

  private FacilityDiscountsDelegateAdapter_Factory facilityDiscountsDelegateAdapterProvider;

  private FacilityFacetHeightDelegateAdapter_Factory facilityFacetHeightDelegateAdapterProvider;

  private FacilityHeaderDelegateAdapter_Factory facilityHeaderDelegateAdapterProvider;

  private FacilityHowToGetFPDelegateAdapter_Factory facilityHowToGetFPDelegateAdapterProvider;

  private FacilityImageDelegateAdapter_Factory facilityImageDelegateAdapterProvider;

  private FacilityPriceRangeDelegateAdapter_Factory facilityPriceRangeDelegateAdapterProvider;

  private FacilityScheduleDelegateAdapter_Factory facilityScheduleDelegateAdapterProvider;

  private FacilityShowTimesDelegateAdapter_Factory facilityShowTimesDelegateAdapterProvider;

  private FacilityStatusRule_Factory facilityStatusRuleProvider;

  private FacilityTitleDelegateAdapter_Factory facilityTitleDelegateAdapterProvider;

  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private FacilityUIAnalyticsTracker_Factory facilityUIAnalyticsTrackerProvider;

  private FacilityWaitTimeAndCTADelegateAdapter_Factory facilityWaitTimeAndCTADelegateAdapterProvider;

  private FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider;

  private FastPassCTAProvider_Factory fastPassCTAProvider;

  private FindOnMapProviderImpl_Factory findOnMapProviderImplProvider;

  private FinderDetailDPAUpSellManagerImpl_Factory finderDetailDPAUpSellManagerImplProvider;

  private GuestServiceDetailConfig_Factory guestServiceDetailConfigProvider;

  private HotelDetailConfig_Factory hotelDetailConfigProvider;

  /**
   * Keyed by facility type. A type with no entry here has no detail screen config in this map.
   */
  private Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> mapOfFacilityTypesAndDetailScreenConfigProvider;

  /**
   * Keyed by the section strings set in initialize3. This provider is unscoped, and each get()
   * resolves every adapter provider in it.
   */
  private Provider<Map<String, DelegateAdapter>> mapOfStringAndDelegateAdapterProvider;

  private OAuthApiClient_Factory oAuthApiClientProvider;

  private ParkCalendarApiClientImpl_Factory parkCalendarApiClientImplProvider;

  private ParkHoursManagerImpl_Factory parkHoursManagerImplProvider;

  private PhotoPassDetailConfig_Factory photoPassDetailConfigProvider;

  private PremiumFastPassProvider_Factory premiumFastPassProvider;

  private PromotionDelegateAdapter_Factory promotionDelegateAdapterProvider;

  private Provider<ABTestingHelper> provideABTestingHelperProvider;

  private FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory provideAccessibilityInfoAdapterProvider;

  private FacilityDetailModule_ProvideActivityTypeAdapterFactory provideActivityTypeAdapterProvider;

  private FacilityDetailModule_ProvideAgeAdapterFactory provideAgeAdapterProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  @SuppressWarnings("unchecked")
  private void initialize3(final Builder builder) {
    this.provideGetFastPassNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
    this.fastPassCTAProvider = FastPassCTAProvider_Factory.create(providesContextProvider, provideGetFastPassNavigationEntryProvider, provideAnalyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
    this.provideGetStandbyPassNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
    this.standbyPassCTAProvider = StandbyPassCTAProvider_Factory.create(providesContextProvider, provideGetStandbyPassNavigationEntryProvider, provideAnalyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
    this.providesCTAsProvider = DoubleCheck.provider(SHDRModule_ProvidesCTAsFactory.create(builder.sHDRModule, findOnMapProviderImplProvider, callToBookCTAProviderImplProvider, waitTimeViewProviderImplProvider, facilityStatusRuleProvider, premiumFastPassProvider, diningCTAProviderImplProvider, providesPhotoPassCTAProvider, fastPassCTAProvider, providesSchedulesAndWaitTimesWrapperProvider, standbyPassCTAProvider));
    this.facilityCTADelegateAdapterProvider = FacilityCTADelegateAdapter_Factory.create(providesCTAsProvider);
    this.provideCTAAdapterProvider = FacilityDetailModule_ProvideCTAAdapterFactory.create(builder.facilityDetailModule, facilityCTADelegateAdapterProvider);
    this.providePromotionNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
    this.promotionDelegateAdapterProvider = PromotionDelegateAdapter_Factory.create(providesContextProvider, provideFacilityDAOProvider, facilityTypeContainerProvider, providePromotionNavigationEntryProvider, provideFacilityEnvironmentProvider, aCPUtilsProvider, provideAnalyticsHelperProvider);
    this.providePromotionAdapterProvider = FacilityDetailModule_ProvidePromotionAdapterFactory.create(builder.facilityDetailModule, promotionDelegateAdapterProvider);
    this.facilityWaitTimeAndCTADelegateAdapterProvider = FacilityWaitTimeAndCTADelegateAdapter_Factory.create(providesCTAsProvider);
    this.provideWaitTimeAndCTAAdapterProvider = FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory.create(builder.facilityDetailModule, facilityWaitTimeAndCTADelegateAdapterProvider);
    this.provideDetailInfoAdapterProvider = FacilityDetailModule_ProvideDetailInfoAdapterFactory.create(builder.facilityDetailModule, FacilityRowDetailDelegateAdapter_Factory.create());
    this.provideDescriptionNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
    this.facilityDescriptionDelegateAdapterProvider = FacilityDescriptionDelegateAdapter_Factory.create(aCPUtilsProvider, provideDescriptionNavigationEntryProvider);
    this.provideDescriptionAdapterProvider = FacilityDetailModule_ProvideDescriptionAdapterFactory.create(builder.facilityDetailModule, facilityDescriptionDelegateAdapterProvider);
    this.facilityDiscountsDelegateAdapterProvider = FacilityDiscountsDelegateAdapter_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideDiscountsAdapterProvider = FacilityDetailModule_ProvideDiscountsAdapterFactory.create(builder.facilityDetailModule, facilityDiscountsDelegateAdapterProvider);
    this.entertainmentDurationDelegateAdapterProvider = EntertainmentDurationDelegateAdapter_Factory.create(providesContextProvider);
    this.provideEntertaimentDurationAdapterProvider = FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory.create(builder.facilityDetailModule, entertainmentDurationDelegateAdapterProvider);
    this.facilityFacetHeightDelegateAdapterProvider = FacilityFacetHeightDelegateAdapter_Factory.create(providesContextProvider);
    this.provideFacetHeightAdapterProvider = FacilityDetailModule_ProvideFacetHeightAdapterFactory.create(builder.facilityDetailModule, facilityFacetHeightDelegateAdapterProvider);
    this.facilityHowToGetFPDelegateAdapterProvider = FacilityHowToGetFPDelegateAdapter_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideHowToGetFPAdapterProvider = FacilityDetailModule_ProvideHowToGetFPAdapterFactory.create(builder.facilityDetailModule, facilityHowToGetFPDelegateAdapterProvider);
    this.provideFastPassServiceAdapterProvider = FacilityDetailModule_ProvideFastPassServiceAdapterFactory.create(builder.facilityDetailModule, FacilityDisneyFastPassServiceDelegateAdapter_Factory.create());
    this.facilityImageDelegateAdapterProvider = FacilityImageDelegateAdapter_Factory.create(providesContextProvider);
    this.provideFacilityImageAdapterProvider = FacilityDetailModule_ProvideFacilityImageAdapterFactory.create(builder.facilityDetailModule, facilityImageDelegateAdapterProvider);
    this.facilityHeaderDelegateAdapterProvider = FacilityHeaderDelegateAdapter_Factory.create(providesContextProvider);
    this.provideFacilityHeaderAdapterProvider = FacilityDetailModule_ProvideFacilityHeaderAdapterFactory.create(builder.facilityDetailModule, facilityHeaderDelegateAdapterProvider);
    this.eventDatesDelegateAdapterProvider = EventDatesDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideEventDatesAdapterProvider = FacilityDetailModule_ProvideEventDatesAdapterFactory.create(builder.facilityDetailModule, eventDatesDelegateAdapterProvider);
    this.facilityShowTimesDelegateAdapterProvider = FacilityShowTimesDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideShowTimesAdapterProvider = FacilityDetailModule_ProvideShowTimesAdapterFactory.create(builder.facilityDetailModule, facilityShowTimesDelegateAdapterProvider);
    this.facilityScheduleDelegateAdapterProvider = FacilityScheduleDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideScheduleAdapterProvider = FacilityDetailModule_ProvideScheduleAdapterFactory.create(builder.facilityDetailModule, facilityScheduleDelegateAdapterProvider);
    // The title adapter reads the locale provider along with the status rule. Both must be set
    // before this line.
    this.facilityTitleDelegateAdapterProvider = FacilityTitleDelegateAdapter_Factory.create(facilityStatusRuleProvider, providesContextProvider, aCPUtilsProvider, providesLocaleProvider);
    this.provideFacilityTitleAdapterProvider = FacilityDetailModule_ProvideFacilityTitleAdapterFactory.create(builder.facilityDetailModule, facilityTitleDelegateAdapterProvider);
    this.tourPricesDelegateAdapterProvider = TourPricesDelegateAdapter_Factory.create(providesContextProvider);
    this.provideTourPricesAdapterProvider = FacilityDetailModule_ProvideTourPricesAdapterFactory.create(builder.facilityDetailModule, tourPricesDelegateAdapterProvider);
    this.tourTimesDelegateAdapterProvider = TourTimesDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideTourTimesAdapterProvider = FacilityDetailModule_ProvideTourTimesAdapterFactory.create(builder.facilityDetailModule, tourTimesDelegateAdapterProvider);
    this.facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider = FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory.create(providesContextProvider, facilityStatusRuleProvider, provideTimeProvider, providesSchedulesAndWaitTimesWrapperProvider);
    this.provideWaitTimeAndFPAdapterProvider = FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory.create(builder.facilityDetailModule, facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider);
    this.facilityPriceRangeDelegateAdapterProvider = FacilityPriceRangeDelegateAdapter_Factory.create(providesContextProvider);
    this.providePriceRangeAdapterProvider = FacilityDetailModule_ProvidePriceRangeAdapterFactory.create(builder.facilityDetailModule, facilityPriceRangeDelegateAdapterProvider);
    this.diningMealPeriodsDelegateAdapterProvider = DiningMealPeriodsDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideMealPeriodsAdapterProvider = FacilityDetailModule_ProvideMealPeriodsAdapterFactory.create(builder.facilityDetailModule, diningMealPeriodsDelegateAdapterProvider);
    this.diningPlansDelegateAdapterProvider = DiningPlansDelegateAdapter_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideDiningPlansAdapterProvider = FacilityDetailModule_ProvideDiningPlansAdapterFactory.create(builder.facilityDetailModule, diningPlansDelegateAdapterProvider);
    // This is the last adapter provider that the section map below reads. MapFactory keeps the
    // provider references it receives, so all 34 values must be assigned above this point. The 34
    // given to builder matches the 34 put calls; it sizes the backing map and does not cap it.
    this.provideFacilityImportInfoDelegateAdapterProvider = FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory.create(builder.facilityDetailModule, FacilityImportInfoDelegateAdapter_Factory.create());
    // Detail section keys mapped to the adapters that render them
    this.mapOfStringAndDelegateAdapterProvider = MapFactory.<String, DelegateAdapter>builder(34)
        .put("accessibility_section", provideAccessibilityInfoAdapterProvider)
        .put("address_section", provideHotelAddressAdapterProvider)
        .put("age_section", provideAgeAdapterProvider)
        .put("cuisine_section", provideCuisineAdapterProvider)
        .put("entertainment_type_section", provideEntertaimentTypeAdapterProvider)
        .put("experience", provideExperienceTypeAdapterProvider)
        .put("merchandise_section", provideMerchandiseAdapterProvider)
        .put("thrill_section", provideThrillAdapterProvider)
        .put("activity_type_section", provideActivityTypeAdapterProvider)
        .put("dining_exp_section", provideDiningExpAdapterProvider)
        .put("character_appereances_section", provideCharacterAppearanceAdapterProvider)
        .put("cta_section", provideCTAAdapterProvider)
        .put("promotion_section", providePromotionAdapterProvider)
        .put("wait_time_and_cta_section", provideWaitTimeAndCTAAdapterProvider)
        .put("row_detail", provideDetailInfoAdapterProvider)
        .put("description_section", provideDescriptionAdapterProvider)
        .put("discounts_section", provideDiscountsAdapterProvider)
        .put("entertainment_duration_section", provideEntertaimentDurationAdapterProvider)
        .put("height_section", provideFacetHeightAdapterProvider)
        .put("how_to_get_fp_section", provideHowToGetFPAdapterProvider)
        .put("disney_fastpass_service_section", provideFastPassServiceAdapterProvider)
        .put("image_section", provideFacilityImageAdapterProvider)
        .put("header_section", provideFacilityHeaderAdapterProvider)
        .put("events_date_section", provideEventDatesAdapterProvider)
        .put("performances_section", provideShowTimesAdapterProvider)
        .put("schedule_section", provideScheduleAdapterProvider)
        .put("title_section", provideFacilityTitleAdapterProvider)
        .put("tour_price_section", provideTourPricesAdapterProvider)
        .put("tour_times_section", provideTourTimesAdapterProvider)
        .put("wait_times_fast_pass_return_times_section", provideWaitTimeAndFPAdapterProvider)
        .put("price_range_section", providePriceRangeAdapterProvider)
        .put("meal_period_section", provideMealPeriodsAdapterProvider)
        .put("dining_plans_section", provideDiningPlansAdapterProvider)
        .put("important_info_section", provideFacilityImportInfoDelegateAdapterProvider)
        .build();
    this.defaultFacilityDetailsProvider = FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory.create(providesFacilityManagerProvider);
    this.provideAttractionDetailConfigProvider = DoubleCheck.provider(SHDRModule_ProvideAttractionDetailConfigFactory.create(builder.sHDRModule, sHDRConfigProvider, defaultFacilityDetailsProvider, providesSchedulesAndWaitTimesWrapperProvider));
    this.provideAttractionsConfigProvider = FacilityDetailModule_ProvideAttractionsConfigFactory.create(builder.facilityDetailModule, provideAttractionDetailConfigProvider);
    this.provideFacilityDetailsProvider = DoubleCheck.provider(FacilityUIModule_ProvideFacilityDetailsProviderFactory.create(builder.facilityUIModule, defaultFacilityDetailsProvider));
    this.characterDetailConfigProvider = CharacterDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideCharactersConfigProvider = FacilityDetailModule_ProvideCharactersConfigFactory.create(builder.facilityDetailModule, characterDetailConfigProvider);
    this.diningDetailConfigProvider = DiningDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideDiningConfigProvider = FacilityDetailModule_ProvideDiningConfigFactory.create(builder.facilityDetailModule, diningDetailConfigProvider);
    this.provideEntertainmentDetailConfigProvider = DoubleCheck.provider(SHDRModule_ProvideEntertainmentDetailConfigFactory.create(builder.sHDRModule, sHDRConfigProvider, defaultFacilityDetailsProvider, providesSchedulesAndWaitTimesWrapperProvider));
    this.provideEntertainmentConfigProvider = FacilityDetailModule_ProvideEntertainmentConfigFactory.create(builder.facilityDetailModule, provideEntertainmentDetailConfigProvider);
    this.eventDetailConfigProvider = EventDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideEventsConfigProvider = FacilityDetailModule_ProvideEventsConfigFactory.create(builder.facilityDetailModule, eventDetailConfigProvider);
    this.tourDetailConfigProvider = TourDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideToursConfigProvider = FacilityDetailModule_ProvideToursConfigFactory.create(builder.facilityDetailModule, tourDetailConfigProvider);
    this.shopDetailConfigProvider = ShopDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideShoppingConfigProvider = FacilityDetailModule_ProvideShoppingConfigFactory.create(builder.facilityDetailModule, shopDetailConfigProvider);
    this.hotelDetailConfigProvider = HotelDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideHotelsConfigProvider = FacilityDetailModule_ProvideHotelsConfigFactory.create(builder.facilityDetailModule, hotelDetailConfigProvider);
    this.spaDetailConfigProvider = SpaDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideSpasConfigProvider = FacilityDetailModule_ProvideSpasConfigFactory.create(builder.facilityDetailModule, spaDetailConfigProvider);
    this.recreationDetailConfigProvider = RecreationDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideRecreationConfigProvider = FacilityDetailModule_ProvideRecreationConfigFactory.create(builder.facilityDetailModule, recreationDetailConfigProvider);
    this.guestServiceDetailConfigProvider = GuestServiceDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.provideGuestServicesConfigProvider = FacilityDetailModule_ProvideGuestServicesConfigFactory.create(builder.facilityDetailModule, guestServiceDetailConfigProvider);
    this.photoPassDetailConfigProvider = PhotoPassDetailConfig_Factory.create(provideFacilityDetailsProvider);
    this.providePhotoPassConfigProvider = FacilityDetailModule_ProvidePhotoPassConfigFactory.create(builder.facilityDetailModule, photoPassDetailConfigProvider);
    // Restrooms reuse the guest service config factory, so RESTROOMS and GUEST_SERVICES get the
    // same config type. Because that factory is unscoped, each key still yields its own instance.
    // Changing the guest service config changes both entries.
    this.provideRestroomsConfigProvider = FacilityDetailModule_ProvideRestroomsConfigFactory.create(builder.facilityDetailModule, guestServiceDetailConfigProvider);
    this.mapOfFacilityTypesAndDetailScreenConfigProvider = MapFactory.<FacilityType.FacilityTypes, DetailScreenConfig>builder(13)
        .put(FacilityType.FacilityTypes.ATTRACTIONS, provideAttractionsConfigProvider)
        .put(FacilityType.FacilityTypes.CHARACTERS, provideCharactersConfigProvider)
        .put(FacilityType.FacilityTypes.DINING, provideDiningConfigProvider)
        .put(FacilityType.FacilityTypes.ENTERTAINMENT, provideEntertainmentConfigProvider)
        .put(FacilityType.FacilityTypes.EVENTS, provideEventsConfigProvider)
        .put(FacilityType.FacilityTypes.TOURS, provideToursConfigProvider)
        .put(FacilityType.FacilityTypes.SHOPPING, provideShoppingConfigProvider)
        .put(FacilityType.FacilityTypes.HOTELS, provideHotelsConfigProvider)
        .put(FacilityType.FacilityTypes.SPAS, provideSpasConfigProvider)
        .put(FacilityType.FacilityTypes.RECREATION, provideRecreationConfigProvider)
        .put(FacilityType.FacilityTypes.GUEST_SERVICES, provideGuestServicesConfigProvider)
        .put(FacilityType.FacilityTypes.PHOTO_PASS, providePhotoPassConfigProvider)
        .put(FacilityType.FacilityTypes.RESTROOMS, provideRestroomsConfigProvider)
        .build();
    // The wrapper receives both maps as providers. Because the section map is unscoped, each get()
    // on it builds all 34 adapters again. Wrapping the wrapper in DoubleCheck means that happens
    // once per component rather than once per injection. Any section key a detail config asks for
    // must exactly match one of the string keys above, or the map has no adapter for that section.
    this.facilityDetailScreenConfigsWrapperProvider = DoubleCheck.provider(FacilityDetailScreenConfigsWrapper_Factory.create(mapOfStringAndDelegateAdapterProvider, mapOfFacilityTypesAndDetailScreenConfigProvider));
    // Scoped, and built from the scoped wrapper. The next line wraps this configuration again
    // through FacilityUIModule, also scoped.
    this.defaultFinderDetailConfigurationProvider = DoubleCheck.provider(DefaultFinderDetailConfiguration_Factory.create(facilityDetailScreenConfigsWrapperProvider));
    this.providesFinderDetailConfigurationProvider = DoubleCheck.provider(FacilityUIModule_ProvidesFinderDetailConfigurationFactory.create(builder.facilityUIModule, defaultFinderDetailConfigurationProvider));
    this.finderDetailDPAUpSellManagerImplProvider = FinderDetailDPAUpSellManagerImpl_Factory.create(oAuthApiClientProvider, provideFacilityEnvironmentProvider);
    this.provideFinderDetailDPAUpSellManagerProvider = DoubleCheck.provider(FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory.create(builder.facilityUIModule, provideProxyFactoryProvider, finderDetailDPAUpSellManagerImplProvider));
    this.provideParkHourEntriesProvider = DoubleCheck.provider(SHDRModule_ProvideParkHourEntriesFactory.create(builder.sHDRModule));
    this.parkCalendarApiClientImplProvider = ParkCalendarApiClientImpl_Factory.create(oAuthApiClientProvider, provideFacilityEnvironmentProvider);
    this.provideParkCalendarApiClientProvider = DoubleCheck.provider(FacilityUIModule_ProvideParkCalendarApiClientFactory.create(builder.facilityUIModule, provideProxyFactoryProvider, parkCalendarApiClientImplProvider));
    this.parkHoursManagerImplProvider = ParkHoursManagerImpl_Factory.create(providesContextProvider, provideFacilityDAOProvider, scheduleDAOProvider, provideTimeProvider, provideParkHourEntriesProvider, provideParkCalendarApiClientProvider, provideFacilityConfigProvider, providesSchedulesAndWaitTimesWrapperProvider);
    this.provideParkHoursManagerProvider = DoubleCheck.provider(FacilityUIModule_ProvideParkHoursManagerFactory.create(builder.facilityUIModule, provideProxyFactoryProvider, parkHoursManagerImplProvider));
    this.annualPassBlockoutManagerImplProvider = AnnualPassBlockoutManagerImpl_Factory.create(providesContextProvider, scheduleDAOProvider);
    this.provideAnnualPassBlockoutManagerProvider = DoubleCheck.provider(FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory.create(builder.facilityUIModule, provideProxyFactoryProvider, annualPassBlockoutManagerImplProvider));
    this.provideBlockoutFiltersProvider = DoubleCheck.provider(SHDRModule_ProvideBlockoutFiltersFactory.create(builder.sHDRModule));
    this.provideCarouselFacilityTypesProvider = DoubleCheck.provider(SHDRModule_ProvideCarouselFacilityTypesFactory.create(builder.sHDRModule));
    this.provideListViewFacilitiesProvider = DoubleCheck.provider(SHDRModule_ProvideListViewFacilitiesFactory.create(builder.sHDRModule));
    // The A/B testing helper is assigned only here. Nothing earlier in this method reads it, and
    // any create call that passed it before this line would capture null.
    this.provideABTestingHelperProvider = DoubleCheck.provider(FacilityUIModule_ProvideABTestingHelperFactory.create(builder.facilityUIModule));
    this.providesAccessibilityManagerProvider = DoubleCheck.provider(ParkLibModule_ProvidesAccessibilityManagerFactory.create(builder.parkLibModule, providesContextProvider));
    this.analyticsAccessibilityTrackerProvider = DoubleCheck.provider(AnalyticsAccessibilityTracker_Factory.create(providesAccessibilityManagerProvider, provideAnalyticsHelperProvider, providesContextProvider));
    this.providesExcludedClassesProvider = DoubleCheck.provider(ParkLibModule_ProvidesExcludedClassesFactory.create(builder.parkLibModule));
    // The DLR redemption take-over action factory takes no dependencies and is created inline. The
    // action collection is scoped, so it is built once per component.
    this.providesTakeOverActionsProvider = DoubleCheck.provider(FastPassModule_ProvidesTakeOverActionsFactory.create(builder.fastPassModule, DLRFastPassRedemptionTakeOverAction_Factory.create()));
    this.takeOverManagerProvider = TakeOverManager_Factory.create(providesTakeOverActionsProvider, provideBusProvider);
  }
}
