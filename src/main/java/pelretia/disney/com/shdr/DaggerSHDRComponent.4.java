package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusStrategy;
import com.evtetec.pelretia.facilityui.business.WeatherCloseStrategy_Factory;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.DashboardModule;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideAboutAndPrivacyAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideAnchorPointDelegateAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideCTASectionAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideExperienceAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideHarmonyAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideLicenseDelegateAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideLoaderAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideProfileInfoAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideRefreshControlsAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideReminderMiddleAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideReminderTopAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideSpotlightAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideSubtitleAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideTitleSectionAdapterFactory;
import com.evtetec.pelretia.park.dashboard.DashboardModule_ProvideWelcomeToAdapterFactory;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.CTADelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.HarmonyDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter_Factory;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LoaderDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.PopularExperienceDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SpotlightDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SubtitleDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.ctas.DisneyConciergeServicesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.EarlyParkEntryPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.model.DeepLinkValidator;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesDashboardConfigFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvidesMakePlansSectionFactory;
import pelretia.disney.com.shdr.dashboard.adapter.MyPlanCardDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.adapter.MyPlanSHDREmptyDelegateAdapter;
import pelretia.disney.com.shdr.dashboard.ctas.MakePlansCTAProvider;
import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;
import pelretia.disney.com.shdr.dashboard.ctas.SHDRGetFastPassCTA;
import pelretia.disney.com.shdr.maps.SHDRBaiduMapProvider;

/*
 * Dagger component that wires the SHDR dependencies, including the dashboard delegate adapters
 * and their collaborators.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<Context> providesContextProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
  private Provider<LocationMonitor> provideLocationMonitorProvider;
  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<PersistenceManager> providePersistenceManagerProvider;
  private Provider<ACPEnvironment> providesACPEnvironmentProvider;
  private Provider<DisneyLocale> providesLocaleProvider;
  private Provider<GeoLocationServiceEnvironment> provideGeoLocationServiceEnvironmentProvider;
  private Provider<GeoLocationConfiguration> provideGeoLocationConfigurationProvider;
  private Provider<POIApiClient> providePOIApiClientProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private Provider<DisneyConciergeServicesCTA> disneyConciergeServicesCTAProvider;
  private Provider<EarlyParkEntryPassCTA> earlyParkEntryPassCTAProvider;
  private Provider<GetStandbyPassCTA> getStandbyPassCTAProvider;
  private Provider<ProfileInfoDelegateAdapter.UserInboxNavigationEntry> provideUserInboxNavigationEntryProvider;
  private Provider<Vendomatic> vendomaticProvider;
  private Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> provideProfileInfoNavigationEntryProvider;
  private Provider<ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry> provideOrderHistoryNavigationEntryProvider;
  private WeatherCloseStrategy_Factory weatherCloseStrategyProvider;
  private Provider<MapConfiguration> providesMapConstantsProvider;
  private Provider<List<FacilityStatusStrategy>> provideStrategiesForStatusProvider;
  private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;
  private Provider<MyPlanManager> provideMyPlanManagerProvider;
  private Provider<MyPlansAnalyticsHelper> provideMyPlansAnalyticsHelperProvider;
  private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  private Provider<SHDRGetFastPassCTA> sHDRGetFastPassCTAProvider;
  private Provider<PremiumFastPassCTA> premiumFastPassCTAProvider;
  private Provider<Settings> provideSettingsProvider;
  private Provider<DeepLinkValidator> provideDeepLinkValidatorProvider;
  private Provider<SchedulesAndWaitTimesWrapper> providesSchedulesAndWaitTimesWrapperProvider;
  private Provider<SHDRMyPlanSelectionUpdateTask> providesMyPlanSelectionUpdateTaskProvider;
  private Provider<NavigationEntriesProvider> providesNavigationEntriesProvider;
  private Provider<DashboardSectionConfiguration> providesParkHoursSectionProvider;
  private Provider<DashboardSectionConfiguration> providesSpotlightSectionProvider;
  private Provider<DashboardSectionConfiguration> providesMyPlansSectionProvider;
  private Provider<DashboardSectionConfiguration> providesPopularExperiencesSectionProvider;
  private Provider<MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry> provideMyPlanCardNavigationEntryProvider;
  /**
   * The module instances are kept because the module methods used below take the module as their
   * first argument, rather than being called statically.
   */
  private DashboardConfigurationModule dashboardConfigurationModule;
  private DashboardModule dashboardModule;
  private SHDRModule sHDRModule;

  /**
   * The only way in is through Builder, since this constructor is private. The five initialize
   * steps fill the provider and module fields in this fixed order, and every getter below reads
   * those fields, so none of them may be called before the last step has run.
   */
  private DaggerSHDRComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
    initialize3(builder);
    initialize4(builder);
    initialize5(builder);
  }

  /**
   * Returns a fresh Builder on each call, so separate components built from it share no fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new tile provider on every call; nothing here caches it.
   */
  private BaiduOnlineTileProvider getBaiduOnlineTileProvider() {
    return new BaiduOnlineTileProvider(providesMapConstantsProvider.get());
  }

  /**
   * Each call wraps the current list from the strategies provider in a new rule. Map providers and
   * popular-experience adapters therefore never share a rule instance through this method.
   */
  private FacilityStatusRule getFacilityStatusRule() {
    return new FacilityStatusRule(provideStrategiesForStatusProvider.get());
  }

  /**
   * The map constants are requested twice here: once directly and once through the tile provider.
   * Whether both calls return the same object depends on how that provider is scoped.
   */
  private SHDRBaiduMapProvider getSHDRBaiduMapProvider() {
    return new SHDRBaiduMapProvider(providesMapConstantsProvider.get(), getBaiduOnlineTileProvider(), providesSchedulesAndWaitTimesWrapperProvider.get(), getFacilityStatusRule(), provideAnalyticsHelperProvider.get(), providesContextProvider.get(), vendomaticProvider.get());
  }

  /**
   * Any BaseMapProvider requested from this component is the SHDR Baidu provider handed through
   * the module method.
   */
  private BaseMapProvider getBaseMapProvider() {
    return SHDRModule_ProvidesDisneyMapProviderFactory.proxyProvidesDisneyMapProvider(sHDRModule, getSHDRBaiduMapProvider());
  }

  private ACPUtils getACPUtils() {
    return new ACPUtils(providePersistenceManagerProvider.get(), providesACPEnvironmentProvider.get());
  }

  private ScheduleDAO getScheduleDAO() {
    return new ScheduleDAO(provideSqliteOpenHelperProvider.get(), provideTimeProvider.get());
  }

  /**
   * Builds a new GeoLocationUtil on every call. The dashboard config, the inclement weather
   * adapter and the harmony adapter each receive their own instance.
   */
  private GeoLocationUtil getGeoLocationUtil() {
    return new GeoLocationUtil(providePOIApiClientProvider.get(), provideGeoLocationServiceEnvironmentProvider.get(), provideGeoLocationConfigurationProvider.get(), provideLocationMonitorProvider.get());
  }

  /**
   * The CTA order is fixed here: fast pass, premium fast pass, early park entry, standby pass,
   * then concierge services. Reordering the arguments only compiles if the constructor's parameter
   * types allow it, and it changes which CTA lands in which slot.
   */
  private MakePlansCTAProvider getMakePlansCTAProvider() {
    return new MakePlansCTAProvider(sHDRGetFastPassCTAProvider.get(), premiumFastPassCTAProvider.get(), earlyParkEntryPassCTAProvider.get(), getStandbyPassCTAProvider.get(), disneyConciergeServicesCTAProvider.get());
  }

  /**
   * This supplies the make plans section, which getDashboardConfig passes as its third section
   * argument.
   */
  private DashboardSectionConfiguration getNamedDashboardSectionConfiguration() {
    return DashboardConfigurationModule_ProvidesMakePlansSectionFactory.proxyProvidesMakePlansSection(dashboardConfigurationModule, providesContextProvider.get(), getMakePlansCTAProvider(), dashboardLinkCategoryProvider.get());
  }

  /**
   * All five section arguments share the type DashboardSectionConfiguration, so swapping two of
   * them still compiles. The order must stay park hours, spotlight, make plans, my plans, popular
   * experiences to match the module method's parameters.
   */
  private DashboardConfig getDashboardConfig() {
    return DashboardConfigurationModule_ProvidesDashboardConfigFactory.proxyProvidesDashboardConfig(dashboardConfigurationModule, providesContextProvider.get(), getACPUtils(), provideSettingsProvider.get(), getGeoLocationUtil(), provideAuthenticationManagerProvider.get(), providesParkHoursSectionProvider.get(), providesSpotlightSectionProvider.get(), getNamedDashboardSectionConfiguration(), providesMyPlansSectionProvider.get(), providesPopularExperiencesSectionProvider.get());
  }

  private TitleDelegateAdapter getTitleDelegateAdapter() {
    return new TitleDelegateAdapter(providesContextProvider.get());
  }

  /**
   * Every numbered getter below returns the plain DelegateAdapter type. The module method it calls
   * is the only thing that tells one dashboard slot from another, so moving an adapter to a
   * different module method moves it to a different slot.
   */
  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter() {
    return DashboardModule_ProvideTitleSectionAdapterFactory.proxyProvideTitleSectionAdapter(dashboardModule, getTitleDelegateAdapter());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter2() {
    // CTADelegateAdapter takes no dependencies, so a new one is built on each call.
    return DashboardModule_ProvideCTASectionAdapterFactory.proxyProvideCTASectionAdapter(dashboardModule, new CTADelegateAdapter());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter3() {
    return DashboardModule_ProvideSubtitleAdapterFactory.proxyProvideSubtitleAdapter(dashboardModule, new SubtitleDelegateAdapter());
  }

  private AboutAndPrivacyDelegateAdapter getAboutAndPrivacyDelegateAdapter() {
    return new AboutAndPrivacyDelegateAdapter(dashboardLinkCategoryProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter4() {
    return DashboardModule_ProvideAboutAndPrivacyAdapterFactory.proxyProvideAboutAndPrivacyAdapter(dashboardModule, getAboutAndPrivacyDelegateAdapter());
  }

  /**
   * Both the reminder top and reminder middle slots use this method, so each slot gets its own
   * adapter instance with its own GeoLocationUtil and ACPUtils.
   */
  private InclementWeatherRefundDelegateAdapter getInclementWeatherRefundDelegateAdapter() {
    return new InclementWeatherRefundDelegateAdapter(providesContextProvider.get(), provideTimeProvider.get(), providesLocaleProvider.get(), providesNavigationEntriesProvider.get(), getGeoLocationUtil(), getACPUtils(), provideAuthenticationManagerProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter5() {
    return DashboardModule_ProvideReminderTopAdapterFactory.proxyProvideReminderTopAdapter(dashboardModule, getInclementWeatherRefundDelegateAdapter());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter6() {
    return DashboardModule_ProvideReminderMiddleAdapterFactory.proxyProvideReminderMiddleAdapter(dashboardModule, getInclementWeatherRefundDelegateAdapter());
  }

  private LicenseDelegateAdapter getLicenseDelegateAdapter() {
    // The adapter is passed through injectLicenseDelegateAdapter before it is returned. Building
    // it with the factory method alone skips that step.
    return injectLicenseDelegateAdapter(LicenseDelegateAdapter_Factory.newLicenseDelegateAdapter(dashboardLinkCategoryProvider.get()));
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter7() {
    return DashboardModule_ProvideLicenseDelegateAdapterFactory.proxyProvideLicenseDelegateAdapter(dashboardModule, getLicenseDelegateAdapter());
  }

  private ProfileInfoDelegateAdapter getProfileInfoDelegateAdapter() {
    // The three navigation entries share one outer type but fill different constructor positions:
    // profile info, user inbox and order history. Keep that order if the constructor changes.
    return new ProfileInfoDelegateAdapter(provideAuthenticationManagerProvider.get(), vendomaticProvider.get(), provideProfileInfoNavigationEntryProvider.get(), dashboardLinkCategoryProvider.get(), provideUserInboxNavigationEntryProvider.get(), provideOrderHistoryNavigationEntryProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter8() {
    return DashboardModule_ProvideProfileInfoAdapterFactory.proxyProvideProfileInfoAdapter(dashboardModule, getProfileInfoDelegateAdapter());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter9() {
    return DashboardModule_ProvideLoaderAdapterFactory.proxyProvideLoaderAdapter(dashboardModule, new LoaderDelegateAdapter());
  }

  private SpotlightDelegateAdapter getSpotlightDelegateAdapter() {
    // This getter reads the deep link validator, which no other adapter in this component
    // receives.
    return new SpotlightDelegateAdapter(providesNavigationEntriesProvider.get(), providesContextProvider.get(), providesACPEnvironmentProvider.get(), dashboardLinkCategoryProvider.get(), provideDeepLinkValidatorProvider.get(), provideAnalyticsHelperProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter10() {
    return DashboardModule_ProvideSpotlightAdapterFactory.proxyProvideSpotlightAdapter(dashboardModule, getSpotlightDelegateAdapter());
  }

  private HarmonyDelegateAdapter getHarmonyDelegateAdapter() {
    return new HarmonyDelegateAdapter(providesContextProvider.get(), getGeoLocationUtil(), getACPUtils(), dashboardLinkCategoryProvider.get(), provideAnalyticsHelperProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter11() {
    return DashboardModule_ProvideHarmonyAdapterFactory.proxyProvideHarmonyAdapter(dashboardModule, getHarmonyDelegateAdapter());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter12() {
    return DashboardModule_ProvideWelcomeToAdapterFactory.proxyProvideWelcomeToAdapter(dashboardModule, new WelcomeToDelegateAdapter());
  }

  /**
   * Unlike its neighbours, the anchor point adapter comes from a provider field rather than being
   * constructed here. Whether each call yields a new instance depends on how that field was set
   * up.
   */
  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter13() {
    return DashboardModule_ProvideAnchorPointDelegateAdapterFactory.proxyProvideAnchorPointDelegateAdapter(dashboardModule, anchorPointDelegateAdapterProvider.get());
  }

  private RefreshDelegateAdapter getRefreshDelegateAdapter() {
    // The refresh adapter is built with the My Plan selection update task and the reachability
    // monitor, which no other adapter here receives.
    return new RefreshDelegateAdapter(providesContextProvider.get(), providesMyPlanSelectionUpdateTaskProvider.get(), provideAnalyticsHelperProvider.get(), provideReachabilityMonitorProvider.get(), provideTimeProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter14() {
    return DashboardModule_ProvideRefreshControlsAdapterFactory.proxyProvideRefreshControlsAdapter(dashboardModule, getRefreshDelegateAdapter());
  }

  private PopularExperienceDelegateAdapter getPopularExperienceDelegateAdapter() {
    // getFacilityStatusRule is called once per adapter, so each popular-experience adapter holds
    // its own rule.
    return new PopularExperienceDelegateAdapter(providesContextProvider.get(), providesACPEnvironmentProvider.get(), provideFacilityDAOProvider.get(), provideAnalyticsHelperProvider.get(), getFacilityStatusRule(), facilityTypeContainerProvider.get(), providesSchedulesAndWaitTimesWrapperProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter15() {
    return DashboardModule_ProvideExperienceAdapterFactory.proxyProvideExperienceAdapter(dashboardModule, getPopularExperienceDelegateAdapter());
  }

  private MyPlanSHDREmptyDelegateAdapter getMyPlanSHDREmptyDelegateAdapter() {
    return new MyPlanSHDREmptyDelegateAdapter(providesContextProvider.get());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter16() {
    // The empty My Plan adapter is wrapped by dashboardConfigurationModule, not dashboardModule
    // like the other numbered getters. Its slot is therefore defined by that module.
    return DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory.proxyProvideMyPlanSHDREmptyDelegateAdapter(dashboardConfigurationModule, getMyPlanSHDREmptyDelegateAdapter());
  }

  private MyPlanCardDelegateAdapter getMyPlanCardDelegateAdapter() {
    // Nine dependencies are passed positionally. Authentication, the sticky event bus and the
    // context come last, after the My Plan and facility collaborators. This adapter is returned
    // as-is, with no module wrapper.
    return new MyPlanCardDelegateAdapter(provideMyPlanCardNavigationEntryProvider.get(), provideMyPlansAnalyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), provideMyPlanManagerProvider.get(), provideFacilityDAOProvider.get(), provideHybridWebViewManagerProvider.get(), provideAuthenticationManagerProvider.get(), provideStickyBusProvider.get(), providesContextProvider.get());
  }

}
