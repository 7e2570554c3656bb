package pelretia.disney.com.shdr;

import android.content.Context;
import android.location.LocationManager;
import android.view.accessibility.AccessibilityManager;
import androidx.lifecycle.ViewModelProvider;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceEnvironment;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodEnvironment;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.commons.TakeOverManager_Factory;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClientImpl_Factory;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManagerImpl_Factory;
import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment;
import com.evtetec.pelretia.commons.sync.SyncAdapter;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosApiSessionStore_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClient;
import com.evtetec.pelretia.facility.business.ScheduleApiStreamClientImpl_Factory;
import com.evtetec.pelretia.facility.business.ScheduleParserHandlerImpl_Factory;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.business.WaitTimesApiClientImpl_Factory;
import com.evtetec.pelretia.facility.dao.ScheduleDAO_Factory;
import com.evtetec.pelretia.facility.dao.ScheduleUpdateDAO_Factory;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.business.RefurbishmentStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.RenewStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.TemporarilyCloseStrategy_Factory;
import com.evtetec.pelretia.facilityui.business.TimesGuideStatusStrategy_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.TourPricesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.TourTimesDelegateAdapter_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourPricesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourTimesAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideToursConfigFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesAgeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesCuisineFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesThrillFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.RecreationDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.ShopDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.SpaDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.config.TourDetailConfig_Factory;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.WaitTimeViewProviderImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.model.SimplifiedChineseFinderItemSorter_Factory;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideTopBarViewModelFactory;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClientImpl_Factory;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.ctas.TodayCTA;
import com.evtetec.pelretia.park.dashboard.ctas.TravelGuideCTA;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;
import com.evtetec.pelretia.park.manager.SplashAnimationManagerlmpl_Factory;
import com.evtetec.pelretia.park.splash.SplashAnimationHelper;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideWechatPaymentTypeResFactory;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.service.authentication.UserMinimumProfileProvider_Factory;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.business.UserApiClientImpl_Factory;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManagerImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManagerImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClientImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRPremiumOfferPropertiesUtils_Factory;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClientImpl_Factory;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl_Factory;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl_Factory;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;
import pelretia.disney.com.shdr.cta.PhotoPassCTAProviderImpl;
import pelretia.disney.com.shdr.cta.StandbyPassCTAProvider_Factory;
import pelretia.disney.com.shdr.dashboard.ctas.SHDRGetFastPassCTA;
import pelretia.disney.com.shdr.dashboard.manager.SHDRDashboardManagerImpl_Factory;
import pelretia.disney.com.shdr.settings.SHDRConfig;
import pelretia.disney.com.shdr.sync.SyncOperations_Factory;

/**
 * Each field holds the Provider or factory for one binding of SHDRComponent. Several bindings
 * share a type, so only the field name tells them apart. Swapping two same-typed fields still
 * compiles but hands out the wrong object.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
    private Provider<TicketsAndPassesApiClient> provideTicketsAndPassesApiClientProvider;
    private Provider<TicketsAndPassesEnvironment> provideTicketsAndPassesEnvironmentProvider;
    private Provider<LinkingConfiguration> provideTicketsAndPassesLinkingConfigurationProvider;
    private Provider<TicketsAndPassesTmsApiClient> provideTicketsAndPassesTmsApiClientProvider;
    private Provider<Time> provideTimeProvider;
    /**
     * Typed as the concrete factory class, not as Provider<...>, like the other *_Factory fields
     * below. Replacing it with another factory class changes the field's declared type, not just
     * its value.
     */
    private MyPlanUIModule_ProvideTopBarViewModelFactory provideTopBarViewModelProvider;
    private Provider<TosApiClient> provideTosApiClientProvider;
    private Provider<TosEnvironment> provideTosEnvironmentProvider;
    private FacilityDetailModule_ProvideTourPricesAdapterFactory provideTourPricesAdapterProvider;
    private FacilityDetailModule_ProvideTourTimesAdapterFactory provideTourTimesAdapterProvider;
    private FacilityDetailModule_ProvideToursConfigFactory provideToursConfigProvider;
    private Provider<UserApiClient> provideUserApiClientProvider;
    /**
     * The bound type is the nested ProfileInfoDelegateAdapter.UserInboxNavigationEntry, not
     * ProfileInfoDelegateAdapter itself.
     */
    private Provider<ProfileInfoDelegateAdapter.UserInboxNavigationEntry> provideUserInboxNavigationEntryProvider;
    /**
     * Despite its name, this provides a RemoteConfigManager. Vendomatic is bound separately
     * through vendomaticProvider, so changing one binding leaves the other as it is.
     */
    private Provider<RemoteConfigManager> provideVendomaticManagerProvider;
    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;
    private FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory provideWaitTimeAndCTAAdapterProvider;
    private FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory provideWaitTimeAndFPAdapterProvider;
    private Provider<WaitTimesApiClient> provideWaitTimesApiClientProvider;
    private PaymentModule_ProvideWechatPaymentTypeResFactory provideWechatPaymentTypeResProvider;
    private Provider<HarmonyApiClient> providerHarmonyApiClientProvider;
    private Provider<HarmonyManager> providerHarmonyManagerProvider;
    private Provider<ACPEnvironment> providesACPEnvironmentProvider;
    private Provider<AccessibilityManager> providesAccessibilityManagerProvider;
    private FacilityDetailModule_ProvidesAgeFacetAdapterFactory providesAgeFacetAdapterProvider;
    private Provider<AppConfiguration> providesAppConfigurationProvider;
    private Provider<AvatarSorter> providesAvatarSorterProvider;
    private Provider<CTAProvider> providesCTAsProvider;
    private Provider<Context> providesContextProvider;
    private FacilityDetailModule_ProvidesCuisineFacetAdapterFactory providesCuisineFacetAdapterProvider;
    /**
     * This and the next two fields share one base name and differ only by suffix. Each has its own
     * type: DLR fast pass, My Plan and Harmony interaction enforcement. The suffix, not the name,
     * picks the manager.
     */
    private Provider<DLRFastPassInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider;
    /**
     * Suffix 2 is the My Plan manager type, not a second DLR fast pass manager.
     */
    private Provider<MyPlanFastPassInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider2;
    /**
     * Suffix 3 is the Harmony manager type.
     */
    private Provider<HarmonyInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider3;
    private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;
    private Provider<DashboardManager> providesDashboardManagerProvider;
    private FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory providesDiningExperienceDelegateAdapterProvider;
    private FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory providesEntertainmentFacetAdapterProvider;
    /**
     * The wildcard bound admits only BaseActivity subclasses, so a class outside that hierarchy
     * cannot be put in this set.
     */
    private Provider<Set<Class<? extends BaseActivity>>> providesExcludedClassesProvider;
    private FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory providesExpTypeFacetAdapterProvider;
    private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
    private Provider<FacialPassConfiguration> providesFacialPassConfigurationProvider;
    private Provider<FacilityUIManager> providesFacilityManagerProvider;
    private Provider<FacilitySearchApiClient> providesFacilitySearchProvider;
    private Provider<FacilityServicesConfiguration> providesFacilityServicesConfigurationProvider;
    private Provider<FastPassEnvironment> providesFastPassEnvironmentProvider;
    /**
     * A List of FastPassParks, distinct from the List<Property> and List<LocationFilterItem>
     * bindings below. The element type keeps them apart.
     */
    private Provider<List<FastPassParks>> providesFastPassParksProvider;
    private Provider<FastPassSorter> providesFastPassSorterProvider;
    private Provider<FinderDetailConfiguration> providesFinderDetailConfigurationProvider;
    private Provider<FinderItemSorter> providesFinderItemSorterProvider;
    private Provider<GuestPhotoNetworkReachabilityManager> providesGuestPhotoNetworkReachabilityManagerProvider;
    /**
     * Same declared type as providesUpgradeTutorialPagesProvider. Install pages and upgrade pages
     * are told apart only by field name.
     */
    private Provider<ArrayList<TutorialPage>> providesInstallTutorialPagesProvider;
    private Provider<KuangServiceEnvironment> providesKuangServiceEnvironmentProvider;
    private Provider<DisneyLocale> providesLocaleProvider;
    /**
     * java.util.List written out in full is the same type as the imported List used on other
     * fields.
     */
    private Provider<java.util.List<LocationFilterItem>> providesLocationFilterItemListProvider;
    private Provider<LocationManager> providesLocationManagerProvider;
    private Provider<MapConfiguration> providesMapConstantsProvider;
    private FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory providesMerchandiseFacetAdapterProvider;
    private Provider<MyPlanEnvironment> providesMyPlanEnvironmentProvider;
    private Provider<SHDRMyPlanSelectionUpdateTask> providesMyPlanSelectionUpdateTaskProvider;
    private Provider<MyPlanSorter> providesMyPlanSorterProvider;
    /**
     * One of four DashboardSectionConfiguration providers: my plans, park hours, popular
     * experiences and spotlight. All share a type, so each section is selected by field name.
     */
    private Provider<DashboardSectionConfiguration> providesMyPlansSectionProvider;
    private Provider<NavigationEntriesProvider> providesNavigationEntriesProvider;
    private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
    /**
     * This and the next two fields repeat the pattern above. One base name is suffixed 2 and 3,
     * and each carries a different reachability manager type: DLR fast pass, My Plan and Harmony.
     */
    private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;
    private Provider<MyPlanNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider2;
    private Provider<HarmonyNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider3;
    private Provider<DashboardSectionConfiguration> providesParkHoursSectionProvider;
    private Provider<PaymentConfiguration> providesPaymentConfigurationProvider;
    private Provider<PaymentMethodEnvironment> providesPaymentMethodEnvProvider;
    private Provider<PhotoPassCTAProviderImpl> providesPhotoPassCTAProvider;
    private Provider<DashboardSectionConfiguration> providesPopularExperiencesSectionProvider;
    private Provider<List<Property>> providesPropertiesProvider;
    private Provider<RemoteConfigEnvironment> providesRemoteConfigEnvironmentProvider;
    /**
     * The bound type is HarmonySorter, whatever the field name suggests. FastPassSorter is bound
     * separately through providesFastPassSorterProvider.
     */
    private Provider<HarmonySorter> providesSHDRCoreFastPassSorterProvider;
    private Provider<SchedulesAndWaitTimesWrapper> providesSchedulesAndWaitTimesWrapperProvider;
    private Provider<DashboardSectionConfiguration> providesSpotlightSectionProvider;
    private Provider<SyncOperationsGroup> providesSyncOperationsProvider;
    private Provider<TakeOverManager.TakeOverActions> providesTakeOverActionsProvider;
    private FacilityDetailModule_ProvidesThrillFacetAdapterFactory providesThrillFacetAdapterProvider;
    /**
     * Same declared type as providesInstallTutorialPagesProvider, so the two must not be swapped.
     */
    private Provider<ArrayList<TutorialPage>> providesUpgradeTutorialPagesProvider;
    private FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory providesactivityTypeFacetAdapterProvider;
    private RecreationDetailConfig_Factory recreationDetailConfigProvider;
    private RefurbishmentStrategy_Factory refurbishmentStrategyProvider;
    /**
     * This factory and remoteConfigManagerImplProvider are held apart from
     * provideVendomaticManagerProvider, which is typed only by the RemoteConfigManager interface.
     */
    private RemoteConfigApiClientImpl_Factory remoteConfigApiClientImplProvider;
    private RemoteConfigManagerImpl_Factory remoteConfigManagerImplProvider;
    private RenewStatusStrategy_Factory renewStatusStrategyProvider;
    private Provider<SHDRConfig> sHDRConfigProvider;
    private SHDRCoreFastPassManagerImpl_Factory sHDRCoreFastPassManagerImplProvider;
    private SHDRDashboardManagerImpl_Factory sHDRDashboardManagerImplProvider;
    private SHDRFastPassApiClientImpl_Factory sHDRFastPassApiClientImplProvider;
    private SHDRFastPassManagerImpl_Factory sHDRFastPassManagerImplProvider;
    private SHDRFastPassProfileManagerImpl_Factory sHDRFastPassProfileManagerImplProvider;
    private Provider<SHDRGetFastPassCTA> sHDRGetFastPassCTAProvider;
    /**
     * Holds the module object itself, not a Provider, so nothing is obtained from it by calling
     * get().
     */
    private SHDRModule sHDRModule;
    private SHDRNavigationEntriesProviderImpl_Factory sHDRNavigationEntriesProviderImplProvider;
    private SHDRPremiumOfferPropertiesUtils_Factory sHDRPremiumOfferPropertiesUtilsProvider;
    private ScheduleApiStreamClientImpl_Factory scheduleApiStreamClientImplProvider;
    private ScheduleDAO_Factory scheduleDAOProvider;
    private ScheduleParserHandlerImpl_Factory scheduleParserHandlerImplProvider;
    private ScheduleUpdateDAO_Factory scheduleUpdateDAOProvider;
    private ShopDetailConfig_Factory shopDetailConfigProvider;
    private ShoppingCartApiClientImpl_Factory shoppingCartApiClientImplProvider;
    private ShoppingCartManagerImpl_Factory shoppingCartManagerImplProvider;
    private SimplifiedChineseFinderItemSorter_Factory simplifiedChineseFinderItemSorterProvider;
    private SpaDetailConfig_Factory spaDetailConfigProvider;
    private Provider<SplashAnimationHelper> splashAnimationHelperProvider;
    private SplashAnimationManagerlmpl_Factory splashAnimationManagerlmplProvider;
    private StandbyPassCTAProvider_Factory standbyPassCTAProvider;
    private Provider<SyncAdapter> syncAdapterProvider;
    private SyncOperations_Factory syncOperationsProvider;
    private TakeOverManager_Factory takeOverManagerProvider;
    private TemporarilyCloseStrategy_Factory temporarilyCloseStrategyProvider;
    /**
     * Bound as the concrete TicketSalesConfigManagerImpl, not an interface type, so users of this
     * binding see the implementation class.
     */
    private Provider<TicketSalesConfigManagerImpl> ticketSalesConfigManagerImplProvider;
    /**
     * Like sHDRModule, this is a module instance rather than a Provider.
     */
    private TicketSalesUIModule ticketSalesUIModule;
    private TicketsAndPassesApiClientImpl_Factory ticketsAndPassesApiClientImplProvider;
    private TicketsAndPassesTmsApiClientImpl_Factory ticketsAndPassesTmsApiClientImplProvider;
    private TimesGuideStatusStrategy_Factory timesGuideStatusStrategyProvider;
    private Provider<TodayCTA> todayCTAProvider;
    private TosApiClientImpl_Factory tosApiClientImplProvider;
    private TosApiSessionStore_Factory tosApiSessionStoreProvider;
    private TourDetailConfig_Factory tourDetailConfigProvider;
    private TourPricesDelegateAdapter_Factory tourPricesDelegateAdapterProvider;
    private TourTimesDelegateAdapter_Factory tourTimesDelegateAdapterProvider;
    private Provider<TravelGuideCTA> travelGuideCTAProvider;
    private UserApiClientImpl_Factory userApiClientImplProvider;
    private UserMinimumProfileProvider_Factory userMinimumProfileProvider;
    /**
     * Supplies Vendomatic itself, separate from the RemoteConfigManager held in
     * provideVendomaticManagerProvider.
     */
    private Provider<Vendomatic> vendomaticProvider;
    private ViewAreaDAO_Factory viewAreaDAOProvider;
    private WaitTimeViewProviderImpl_Factory waitTimeViewProviderImplProvider;
    private WaitTimesApiClientImpl_Factory waitTimesApiClientImplProvider;
}
