package pelretia.disney.com.shdr;

import androidx.lifecycle.ViewModel;
import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsModule_ProvideViewModelFactoryFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideDLRFastPassManagerFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClientImpl_Factory;
import com.evtetec.pelretia.facility.business.MenuApiClientImpl_Factory;
import com.evtetec.pelretia.facility.dao.BuildingLocationDAO_Factory;
import com.evtetec.pelretia.facility.dao.CharacterDAO_Factory;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.FacilityLocationDAO_Factory;
import com.evtetec.pelretia.facility.dao.MealPeriodDAO_Factory;
import com.evtetec.pelretia.facility.dao.ProductDAO_Factory;
import com.evtetec.pelretia.facility.dao.ScheduleDAO_Factory;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideFacilityDAOFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideMenuApiClientFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvideStrategiesForStatusFactory;
import com.evtetec.pelretia.facilityui.FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker_Factory;
import com.evtetec.pelretia.facilityui.business.ClosedStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.ComingSoonStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.ConventionStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DefaultFacetStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DiningFacetStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.DownStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule_Factory;
import com.evtetec.pelretia.facilityui.business.OperatingStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.RefurbishmentStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.RenewStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.TemporarilyCloseStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.TimesGuideStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.WeatherCloseStrategy_Factory;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.HotelAddressDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideActivityTypeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAgeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCuisineAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningExpAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertaimentTypeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideExperienceTypeAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityLocationRuleFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelAddressAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMerchandiseAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideThrillAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesAgeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesCuisineFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesThrillFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.WaitTimeViewProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer_Factory;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.SimplifiedChineseFinderItemSorter_Factory;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule_ProvideHybridWebViewApiClientFactory;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule_ProvideHybridWebViewManagerFactory;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClientImpl_Factory;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideActionSheetViewModelFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideMyPlanConfigurationFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideMyPlanManagerFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideMyPlanViewModelFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideTabFragmentViewModelFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideTopBarViewModelFactory;
import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetItemsProvider;
import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetItemsProvider_Factory;
import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel;
import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel_Factory;
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabViewModel;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClientImpl_Factory;
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel;
import com.evtetec.pelretia.myplanlib.views.topbar.TopBarViewModel;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesFacilityManagerFactory;
import com.evtetec.pelretia.park.ParkLibModule_ProvidesFacilitySearchFactory;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider_Factory;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule_ProvideUserApiClientFactory;
import com.evtetec.pelretia.service.business.UserApiClientImpl_Factory;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import pelretia.disney.com.shdr.cta.DiningCTAProviderImpl_Factory;
import pelretia.disney.com.shdr.cta.PremiumFastPassProvider_Factory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory;

/**
 * Component implementation holding one provider per binding. A provider wrapped in
 * DoubleCheck.provider returns the same instance on every get after the first. A bare factory
 * builds a new object on each get.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private ACPUtils_Factory aCPUtilsProvider;

  private ActionSheetViewModel_Factory actionSheetViewModelProvider;

  private BuildingLocationDAO_Factory buildingLocationDAOProvider;

  private CallToBookCTAProviderImpl_Factory callToBookCTAProviderImplProvider;

  private CharacterAppearanceDelegateAdapter_Factory characterAppearanceDelegateAdapterProvider;

  private CharacterDAO_Factory characterDAOProvider;

  private ClosedStatusStrategy_Factory closedStatusStrategyProvider;

  private ComingSoonStatusStrategy_Factory comingSoonStatusStrategyProvider;

  private ConventionStatusStrategy_Factory conventionStatusStrategyProvider;

  private DashboardConfigurationModule dashboardConfigurationModule;

  /**
   * Fields typed as Provider hold DoubleCheck wrappers and so yield one shared instance. Fields
   * typed as a concrete factory class are unscoped.
   */
  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private DefaultFacetStrategy_Factory defaultFacetStrategyProvider;

  private DiningCTAProviderImpl_Factory diningCTAProviderImplProvider;

  private DiningFacetStrategy_Factory diningFacetStrategyProvider;

  private DownStatusStrategy_Factory downStatusStrategyProvider;

  private FacilityAccessibilityInfoDelegateAdapter_Factory facilityAccessibilityInfoDelegateAdapterProvider;

  private FacilityLocationDAO_Factory facilityLocationDAOProvider;

  private FacilitySearchApiClientImpl_Factory facilitySearchApiClientImplProvider;

  private FacilityStatusRule_Factory facilityStatusRuleProvider;

  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private FacilityUIAnalyticsTracker_Factory facilityUIAnalyticsTrackerProvider;

  private FacilityUIManagerImpl_Factory facilityUIManagerImplProvider;

  private FindOnMapProviderImpl_Factory findOnMapProviderImplProvider;

  private HotelAddressDelegateAdapter_Factory hotelAddressDelegateAdapterProvider;

  private HybridWebViewApiClientImpl_Factory hybridWebViewApiClientImplProvider;

  private HybridWebViewManagerImpl_Factory hybridWebViewManagerImplProvider;

  private MealPeriodDAO_Factory mealPeriodDAOProvider;

  private MenuApiClientImpl_Factory menuApiClientImplProvider;

  private Provider<MyPlanActionSheetItemsProvider> myPlanActionSheetItemsProvider;

  private MyPlanApiClientImpl_Factory myPlanApiClientImplProvider;

  private MyPlanManagerImpl_Factory myPlanManagerImplProvider;

  /**
   * Built once in initialize2 and read only by the view model factory at 289.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> namedMapOfClassOfAndProviderOfViewModelProvider;

  private OAuthApiClient_Factory oAuthApiClientProvider;

  private OperatingStatusStrategy_Factory operatingStatusStrategyProvider;

  private PremiumFastPassProvider_Factory premiumFastPassProvider;

  private ProductDAO_Factory productDAOProvider;

  private FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory provideAccessibilityInfoAdapterProvider;

  private MyPlanUIModule_ProvideActionSheetViewModelFactory provideActionSheetViewModelProvider;

  private FacilityDetailModule_ProvideActivityTypeAdapterFactory provideActivityTypeAdapterProvider;

  private FacilityDetailModule_ProvideAgeAdapterFactory provideAgeAdapterProvider;

  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<Bus> provideBusProvider;

  private FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory provideCharacterAppearanceAdapterProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private FacilityDetailModule_ProvideCuisineAdapterFactory provideCuisineAdapterProvider;

  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;

  private FacilityDetailModule_ProvideDiningExpAdapterFactory provideDiningExpAdapterProvider;

  private FacilityDetailModule_ProvideEntertaimentTypeAdapterFactory provideEntertaimentTypeAdapterProvider;

  private FacilityDetailModule_ProvideExperienceTypeAdapterFactory provideExperienceTypeAdapterProvider;

  private Provider<FacilityConfig> provideFacilityConfigProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<FacilityEnvironment> provideFacilityEnvironmentProvider;

  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

  private Provider<DLRFastPassApiClient> provideFastPassApiClientProvider;

  private Provider<FastPassMyPlanApiClient> provideFastPassMyPlanApiClientProvider;

  // Wires up the facility, fast pass, my plan, hybrid web view and facility detail providers.
  private void initialize2(Builder builder) {
    // Every create call below captures the provider objects it is handed at that moment, so each
    // field must be assigned before any later line passes it on. A field still null when captured
    // would fail only later, on the first get. The facility DAO comes first because the fast pass
    // manager (246), the my plan manager (275) and the facility manager (305) all take it.
    this.provideFacilityDAOProvider = DoubleCheck.provider(FacilityUIModule_ProvideFacilityDAOFactory.create(builder.facilityUIModule, provideSqliteOpenHelperProvider, provideTimeProvider));
    this.provideAllFacilityTypesProvider = DoubleCheck.provider(SHDRModule_ProvideAllFacilityTypesFactory.create(builder.sHDRModule));
    // provideFacilityConfigProvider is used here but not assigned in this method, so it must be
    // set before this method is called. The same holds for the time, context, settings, bus, proxy
    // factory and SQLite helper providers used below.
    this.facilityTypeContainerProvider = DoubleCheck.provider(FacilityTypeContainer_Factory.create(provideAllFacilityTypesProvider, provideFacilityConfigProvider));
    this.providePushEnvironmentProvider = DoubleCheck.provider(SHDRModule_ProvidePushEnvironmentFactory.create(builder.sHDRModule, provideSettingsProvider));
    this.userApiClientImplProvider = UserApiClientImpl_Factory.create(oAuthApiClientProvider, provideHttpApiClientProvider, provideProfileEnvironmentProvider, providePushEnvironmentProvider, provideTimeProvider);
    // The unscoped user client factory from 239 is passed in with the proxy factory. Only this
    // cached module result is shared; the fast pass manager at 246 takes this one, not 239.
    this.provideUserApiClientProvider = DoubleCheck.provider(ProfileUIModule_ProvideUserApiClientFactory.create(builder.profileUIModule, provideProxyFactoryProvider, userApiClientImplProvider));
    this.viewAreaDAOProvider = ViewAreaDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.provideParkEntriesProvider = DoubleCheck.provider(FastPassModule_ProvideParkEntriesFactory.create(builder.fastPassModule));
    this.providesFacetCategoriesProvider = DoubleCheck.provider(SHDRModule_ProvidesFacetCategoriesFactory.create(builder.sHDRModule, providesContextProvider));
    this.providesFastPassEnvironmentProvider = DoubleCheck.provider(FastPassModule_ProvidesFastPassEnvironmentFactory.create(builder.fastPassModule, provideSHDREnvironmentProvider));
    this.providesFastPassSorterProvider = DoubleCheck.provider(SHDRModule_ProvidesFastPassSorterFactory.create(builder.sHDRModule));
    // This factory is left unscoped, so every get builds a new manager. The shared manager comes
    // from the cached module provider on the next line, which receives this factory together with
    // the proxy factory.
    this.sHDRCoreFastPassManagerImplProvider = SHDRCoreFastPassManagerImpl_Factory.create(provideFastPassApiClientProvider, provideFriendsAndFamilyApiClientProvider, provideFastPassMyPlanApiClientProvider, provideFacilityDAOProvider, facilityTypeContainerProvider, provideAuthenticationManagerProvider, provideUserApiClientProvider, viewAreaDAOProvider, provideParkEntriesProvider, providesFacetCategoriesProvider, provideTimeProvider, providesFastPassEnvironmentProvider, provideBusProvider, providesContextProvider, providesFastPassSorterProvider, provideCrashHelperProvider, providePersistenceManagerProvider);
    // Depends on the fast pass manager factory from 246 and must stay after it. The navigation
    // entries at 248 take this cached manager.
    this.provideDLRFastPassManagerProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideDLRFastPassManagerFactory.create(builder.dLRFastPassUIModule, provideProxyFactoryProvider, sHDRCoreFastPassManagerImplProvider));
    this.provideSHDRNavigationEntriesProvider = DoubleCheck.provider(FastPassModule_ProvideSHDRNavigationEntriesProviderFactory.create(builder.fastPassModule, providesContextProvider, providesNavigationEntriesProvider, provideDLRFastPassManagerProvider));
    // The chain from 248 to 250 has a fixed order: navigation entries feed the action sheet items,
    // which feed the my plan configuration. vendomaticProvider must already be assigned when this
    // line runs.
    this.myPlanActionSheetItemsProvider = DoubleCheck.provider(MyPlanActionSheetItemsProvider_Factory.create(providesContextProvider, vendomaticProvider, provideSHDRNavigationEntriesProvider));
    this.provideMyPlanConfigurationProvider = DoubleCheck.provider(MyPlanUIModule_ProvideMyPlanConfigurationFactory.create(builder.myPlanUIModule, myPlanActionSheetItemsProvider));
    // The dining facet strategy is assigned before the status strategies because the operating,
    // closed, times guide and default strategies take it. It is unscoped, so each of those
    // strategies gets its own instance.
    this.diningFacetStrategyProvider = DiningFacetStrategy_Factory.create(providesFacetCategoriesProvider);
    this.operatingStatusStrategyProvider = OperatingStatusStrategy_Factory.create(providesContextProvider, provideTimeProvider, diningFacetStrategyProvider);
    this.refurbishmentStrategyProvider = RefurbishmentStrategy_Factory.create(providesContextProvider);
    this.weatherCloseStrategyProvider = WeatherCloseStrategy_Factory.create(providesContextProvider);
    this.temporarilyCloseStrategyProvider = TemporarilyCloseStrategy_Factory.create(providesContextProvider);
    this.closedStatusStrategyProvider = ClosedStatusStrategy_Factory.create(providesContextProvider, provideTimeProvider, diningFacetStrategyProvider);
    this.downStatusStrategyProvider = DownStatusStrategy_Factory.create(providesContextProvider);
    this.comingSoonStatusStrategyProvider = ComingSoonStatusStrategy_Factory.create(providesContextProvider);
    this.renewStatusStrategyProvider = RenewStatusStrategy_Factory.create(providesContextProvider);
    this.timesGuideStatusStrategyProvider = TimesGuideStatusStrategy_Factory.create(providesContextProvider, provideTimeProvider, diningFacetStrategyProvider);
    this.conventionStatusStrategyProvider = ConventionStatusStrategy_Factory.create(providesContextProvider, provideTimeProvider);
    this.defaultFacetStrategyProvider = DefaultFacetStrategy_Factory.create(providesContextProvider, provideTimeProvider, diningFacetStrategyProvider);
    // All eleven status strategies must be assigned above this line. The result is wrapped in
    // DoubleCheck, so the module method runs once and its result is reused for every later caller
    // of the status rule.
    this.provideStrategiesForStatusProvider = DoubleCheck.provider(FacilityUIModule_ProvideStrategiesForStatusFactory.create(builder.facilityUIModule, operatingStatusStrategyProvider, refurbishmentStrategyProvider, weatherCloseStrategyProvider, temporarilyCloseStrategyProvider, closedStatusStrategyProvider, downStatusStrategyProvider, comingSoonStatusStrategyProvider, renewStatusStrategyProvider, timesGuideStatusStrategyProvider, conventionStatusStrategyProvider, defaultFacetStrategyProvider));
    this.facilityStatusRuleProvider = FacilityStatusRule_Factory.create(provideStrategiesForStatusProvider);
    this.providesSchedulesAndWaitTimesWrapperProvider = DoubleCheck.provider(FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory.create(builder.facilityUIModule, facilityStatusRuleProvider));
    // This comes after the strategy block because it needs the schedules and wait times wrapper
    // from 265. The action sheet, top bar and my plan view models below all take this cached
    // helper, so they share one instance.
    this.provideMyPlansAnalyticsHelperProvider = DoubleCheck.provider(MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory.create(builder.myPlanUIModule, provideAnalyticsHelperProvider, provideTimeProvider, providesSchedulesAndWaitTimesWrapperProvider));
    this.actionSheetViewModelProvider = ActionSheetViewModel_Factory.create(provideMyPlanConfigurationProvider, provideMyPlansAnalyticsHelperProvider);
    this.provideActionSheetViewModelProvider = MyPlanUIModule_ProvideActionSheetViewModelFactory.create(builder.myPlanUIModule, actionSheetViewModelProvider);
    this.provideTabFragmentViewModelProvider = MyPlanUIModule_ProvideTabFragmentViewModelFactory.create(builder.myPlanUIModule, providesContextProvider);
    this.provideTopBarViewModelProvider = MyPlanUIModule_ProvideTopBarViewModelFactory.create(builder.myPlanUIModule, provideMyPlansAnalyticsHelperProvider);
    this.providesMyPlanEnvironmentProvider = DoubleCheck.provider(FastPassModule_ProvidesMyPlanEnvironmentFactory.create(builder.fastPassModule, provideSHDREnvironmentProvider));
    this.providesFastPassParksProvider = DoubleCheck.provider(FastPassModule_ProvidesFastPassParksFactory.create(builder.fastPassModule));
    this.myPlanApiClientImplProvider = MyPlanApiClientImpl_Factory.create(oAuthApiClientProvider, providesMyPlanEnvironmentProvider, provideTimeProvider, providesContextProvider, providesFastPassParksProvider);
    // Both the settings provider and the unscoped client factory from 273 go in. Whatever the
    // module method returns is cached and then reused by the my plan manager at 275.
    this.provideMyPlanApiClientProvider = DoubleCheck.provider(SHDRModule_ProvideMyPlanApiClientFactory.create(builder.sHDRModule, provideProxyFactoryProvider, myPlanApiClientImplProvider, provideSettingsProvider));
    this.myPlanManagerImplProvider = MyPlanManagerImpl_Factory.create(provideMyPlanApiClientProvider, provideFacilityDAOProvider, viewAreaDAOProvider, provideAuthenticationManagerProvider, provideTimeProvider, provideBusProvider, providesContextProvider, provideCrashHelperProvider, providePersistenceManagerProvider);
    // The my plan manager is cached here. The my plan view model at 283 takes this provider, so
    // every view model instance shares one manager.
    this.provideMyPlanManagerProvider = DoubleCheck.provider(MyPlanUIModule_ProvideMyPlanManagerFactory.create(builder.myPlanUIModule, provideProxyFactoryProvider, myPlanManagerImplProvider));
    this.provideHybridWebViewEnvironmentProvider = DoubleCheck.provider(SHDRModule_ProvideHybridWebViewEnvironmentFactory.create(builder.sHDRModule, provideSettingsProvider));
    this.hybridWebViewApiClientImplProvider = HybridWebViewApiClientImpl_Factory.create(oAuthApiClientProvider, provideHybridWebViewEnvironmentProvider);
    this.provideHybridWebViewApiClientProvider = DoubleCheck.provider(HybridModule_ProvideHybridWebViewApiClientFactory.create(builder.hybridModule, provideProxyFactoryProvider, hybridWebViewApiClientImplProvider));
    this.hybridWebViewManagerImplProvider = HybridWebViewManagerImpl_Factory.create(provideAuthenticationManagerProvider, provideHybridWebViewApiClientProvider, provideBusProvider);
    // The hybrid web view client (279) must be assigned before the manager impl at 280, and that
    // impl before this wrapper.
    this.provideHybridWebViewManagerProvider = DoubleCheck.provider(HybridModule_ProvideHybridWebViewManagerFactory.create(builder.hybridModule, provideProxyFactoryProvider, hybridWebViewManagerImplProvider));
    this.provideMyPlanParkEntriesProvider = DoubleCheck.provider(FastPassModule_ProvideMyPlanParkEntriesFactory.create(builder.fastPassModule));
    // Unscoped, so each get builds a new MyPlanViewModel. It takes eleven inputs, including
    // aCPUtilsProvider and provideStickyBusProvider, which must already be assigned when this line
    // runs.
    this.provideMyPlanViewModelProvider = MyPlanUIModule_ProvideMyPlanViewModelFactory.create(builder.myPlanUIModule, provideStickyBusProvider, provideMyPlanManagerProvider, provideAuthenticationManagerProvider, provideHybridWebViewManagerProvider, provideMyPlansAnalyticsHelperProvider, provideMyPlanParkEntriesProvider, provideTimeProvider, provideFacilityDAOProvider, providesContextProvider, aCPUtilsProvider);
    // Keys are ViewModel classes and values are providers, so building this map creates no view
    // model. Only these four classes have entries, and the expected size of 4 matches the four
    // puts. A new view model for the shared factory at 289 needs its own put here, after its
    // provider has been assigned.
    this.namedMapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(4)
        .put(ActionSheetViewModel.class, provideActionSheetViewModelProvider)
        .put(MyPlanTabViewModel.class, provideTabFragmentViewModelProvider)
        .put(TopBarViewModel.class, provideTopBarViewModelProvider)
        .put(MyPlanViewModel.class, provideMyPlanViewModelProvider).build();
    // The factory is cached, but it holds the map of providers, not instances. Each request still
    // goes through the unscoped view model providers above and gets a new view model.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(CommonsModule_ProvideViewModelFactoryFactory.create(namedMapOfClassOfAndProviderOfViewModelProvider));
    // The module reference is kept on the component, since the builder is only a parameter of this
    // method.
    this.sHDRModule = builder.sHDRModule;
    // The DAOs from here to 296 are unscoped, so each get makes a new DAO. All of them use
    // whatever provideSqliteOpenHelperProvider returns. They are assigned here because the
    // facility manager at 305 takes them.
    this.scheduleDAOProvider = ScheduleDAO_Factory.create(provideSqliteOpenHelperProvider, provideTimeProvider);
    this.buildingLocationDAOProvider = BuildingLocationDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.characterDAOProvider = CharacterDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.mealPeriodDAOProvider = MealPeriodDAO_Factory.create(provideSqliteOpenHelperProvider, provideTimeProvider);
    this.productDAOProvider = ProductDAO_Factory.create(provideSqliteOpenHelperProvider, provideTimeProvider);
    this.facilityLocationDAOProvider = FacilityLocationDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.facilitySearchApiClientImplProvider = FacilitySearchApiClientImpl_Factory.create(oAuthApiClientProvider, provideFacilityDAOProvider, provideFacilityEnvironmentProvider, providesLocaleProvider);
    // The search client factory from 297 is wrapped by the park module and cached. It needs the
    // facility environment and locale providers to be assigned already.
    this.providesFacilitySearchProvider = DoubleCheck.provider(ParkLibModule_ProvidesFacilitySearchFactory.create(builder.parkLibModule, facilitySearchApiClientImplProvider));
    this.menuApiClientImplProvider = MenuApiClientImpl_Factory.create(oAuthApiClientProvider, provideFacilityEnvironmentProvider);
    this.provideMenuApiClientProvider = DoubleCheck.provider(FacilityUIModule_ProvideMenuApiClientFactory.create(builder.facilityUIModule, provideProxyFactoryProvider, menuApiClientImplProvider));
    this.providesPropertiesProvider = DoubleCheck.provider(SHDRModule_ProvidesPropertiesFactory.create(builder.sHDRModule));
    this.simplifiedChineseFinderItemSorterProvider = SimplifiedChineseFinderItemSorter_Factory.create(providesContextProvider, provideFacilityConfigProvider);
    // The Simplified Chinese sorter from 302 is passed in beside the locale, context and facility
    // config. The cached result is what the facility manager receives.
    this.providesFinderItemSorterProvider = DoubleCheck.provider(SHDRModule_ProvidesFinderItemSorterFactory.create(builder.sHDRModule, providesLocaleProvider, providesContextProvider, provideFacilityConfigProvider, simplifiedChineseFinderItemSorterProvider));
    this.provideFiltersFacetCategoriesProvider = DoubleCheck.provider(SHDRModule_ProvideFiltersFacetCategoriesFactory.create(builder.sHDRModule));
    // Takes twenty-one providers, and all of them must be assigned above this line.
    // provideWaitTimesApiClientProvider, provideRemoteConfigApiClientProvider and
    // vendomaticProvider are not set in this method, so they must be set before it is called.
    this.facilityUIManagerImplProvider = FacilityUIManagerImpl_Factory.create(providesContextProvider, provideTimeProvider, provideFacilityDAOProvider, scheduleDAOProvider, buildingLocationDAOProvider, characterDAOProvider, mealPeriodDAOProvider, productDAOProvider, facilityLocationDAOProvider, provideWaitTimesApiClientProvider, providesFacilitySearchProvider, provideMenuApiClientProvider, providesPropertiesProvider, facilityTypeContainerProvider, providesFinderItemSorterProvider, provideFiltersFacetCategoriesProvider, providesSchedulesAndWaitTimesWrapperProvider, provideFacilityConfigProvider, providesFacetCategoriesProvider, provideRemoteConfigApiClientProvider, vendomaticProvider);
    // Only this cached wrapper yields a shared facility manager; the impl factory at 305 on its
    // own would build a new one per get.
    this.providesFacilityManagerProvider = DoubleCheck.provider(ParkLibModule_ProvidesFacilityManagerFactory.create(builder.parkLibModule, provideProxyFactoryProvider, facilityUIManagerImplProvider));
    // The location rule is cached and built from the same properties provider that the facility
    // manager takes.
    this.provideFacilityLocationRuleProvider = DoubleCheck.provider(FacilityDetailModule_ProvideFacilityLocationRuleFactory.create(builder.facilityDetailModule, providesPropertiesProvider));
    // The tracker is unscoped. Each adapter or call to action built from it below gets its own
    // tracker instance.
    this.facilityUIAnalyticsTrackerProvider = FacilityUIAnalyticsTracker_Factory.create(provideAnalyticsHelperProvider, provideLocationMonitorProvider);
    // Each detail adapter from here to 330 is built in two steps: an inner factory, then a
    // facility detail module factory wrapping it. The inner one must be assigned first. None of
    // them are cached, so each get builds a new adapter.
    this.facilityAccessibilityInfoDelegateAdapterProvider = FacilityAccessibilityInfoDelegateAdapter_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideAccessibilityInfoAdapterProvider = FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory.create(builder.facilityDetailModule, facilityAccessibilityInfoDelegateAdapterProvider);
    this.hotelAddressDelegateAdapterProvider = HotelAddressDelegateAdapter_Factory.create(providesContextProvider);
    this.provideHotelAddressAdapterProvider = FacilityDetailModule_ProvideHotelAddressAdapterFactory.create(builder.facilityDetailModule, hotelAddressDelegateAdapterProvider);
    this.providesAgeFacetAdapterProvider = FacilityDetailModule_ProvidesAgeFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideAgeAdapterProvider = FacilityDetailModule_ProvideAgeAdapterFactory.create(builder.facilityDetailModule, providesAgeFacetAdapterProvider);
    this.providesCuisineFacetAdapterProvider = FacilityDetailModule_ProvidesCuisineFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideCuisineAdapterProvider = FacilityDetailModule_ProvideCuisineAdapterFactory.create(builder.facilityDetailModule, providesCuisineFacetAdapterProvider);
    this.providesEntertainmentFacetAdapterProvider = FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideEntertaimentTypeAdapterProvider = FacilityDetailModule_ProvideEntertaimentTypeAdapterFactory.create(builder.facilityDetailModule, providesEntertainmentFacetAdapterProvider);
    this.providesExpTypeFacetAdapterProvider = FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideExperienceTypeAdapterProvider = FacilityDetailModule_ProvideExperienceTypeAdapterFactory.create(builder.facilityDetailModule, providesExpTypeFacetAdapterProvider);
    this.providesMerchandiseFacetAdapterProvider = FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideMerchandiseAdapterProvider = FacilityDetailModule_ProvideMerchandiseAdapterFactory.create(builder.facilityDetailModule, providesMerchandiseFacetAdapterProvider);
    this.providesThrillFacetAdapterProvider = FacilityDetailModule_ProvidesThrillFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideThrillAdapterProvider = FacilityDetailModule_ProvideThrillAdapterFactory.create(builder.facilityDetailModule, providesThrillFacetAdapterProvider);
    this.providesactivityTypeFacetAdapterProvider = FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideActivityTypeAdapterProvider = FacilityDetailModule_ProvideActivityTypeAdapterFactory.create(builder.facilityDetailModule, providesactivityTypeFacetAdapterProvider);
    this.providesDiningExperienceDelegateAdapterProvider = FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory.create(builder.facilityDetailModule, providesContextProvider);
    this.provideDiningExpAdapterProvider = FacilityDetailModule_ProvideDiningExpAdapterFactory.create(builder.facilityDetailModule, providesDiningExperienceDelegateAdapterProvider);
    // The only detail adapter here that also takes the time provider.
    this.characterAppearanceDelegateAdapterProvider = CharacterAppearanceDelegateAdapter_Factory.create(providesContextProvider, provideTimeProvider);
    this.provideCharacterAppearanceAdapterProvider = FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory.create(builder.facilityDetailModule, characterAppearanceDelegateAdapterProvider);
    this.findOnMapProviderImplProvider = FindOnMapProviderImpl_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider, provideBusProvider);
    this.callToBookCTAProviderImplProvider = CallToBookCTAProviderImpl_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    // Uses the same cached schedules wrapper and status rule as the my plan analytics helper, so
    // both read from one wrapper instance.
    this.waitTimeViewProviderImplProvider = WaitTimeViewProviderImpl_Factory.create(providesSchedulesAndWaitTimesWrapperProvider, providesContextProvider, facilityStatusRuleProvider, provideTimeProvider);
    // The premium navigation entry and the link category provider (335) are cached. They must be
    // assigned before 336, which captures both.
    this.providePremiumFastPassNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
    this.dashboardLinkCategoryProvider = DoubleCheck.provider(DashboardLinkCategoryProvider_Factory.create(provideAuthenticationManagerProvider, provideAnalyticsHelperProvider));
    // Unscoped, so each get builds a new premium fast pass provider on top of the two cached
    // inputs above.
    this.premiumFastPassProvider = PremiumFastPassProvider_Factory.create(providesContextProvider, providePremiumFastPassNavigationEntryProvider, provideAnalyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
    this.diningCTAProviderImplProvider = DiningCTAProviderImpl_Factory.create(providesContextProvider, facilityUIAnalyticsTrackerProvider);
    // Cached, and built from aCPUtilsProvider, which must already be assigned when this line runs,
    // as at 283.
    this.providesPhotoPassCTAProvider = DoubleCheck.provider(SHDRModule_ProvidesPhotoPassCTAProviderFactory.create(builder.sHDRModule, aCPUtilsProvider));
  }
}
