package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.FinderActivity_MembersInjector;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter;
import com.evtetec.pelretia.park.fragments.AboutFragment;
import com.evtetec.pelretia.park.fragments.AboutFragment_MembersInjector;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment_MembersInjector;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment_MembersInjector;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment_MembersInjector;
import com.evtetec.pelretia.park.fragments.SettingsFragment;
import com.evtetec.pelretia.park.fragments.SettingsFragment_MembersInjector;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.squareup.otto.StickyEventBus;

import dagger.internal.DoubleCheck;
import java.util.List;

import javax.inject.Provider;

/**
 * The component keeps one Provider per binding. ParkLibComponentImpl reads these through
 * DaggerSHDRComponent.this. It must therefore stay a non-static inner class, or it loses access to
 * them.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
    private Provider<Settings> provideSettingsProvider;
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    private Provider<KuangServiceApiClient> provideKuangServiceApiClientProvider;
    private Provider<PushManager> providePushManagerProvider;
    private Provider<DeepLinkDelegate> deepLinkDelegateProvider;
    private Provider<FacilityUIManager> providesFacilityManagerProvider;
    private Provider<RemoteConfigManager> provideVendomaticManagerProvider;
    private Provider<DynamicCountryManager> provideDynamicCountryManagerProvider;
    private Provider<List<Property>> providesPropertiesProvider;
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
    private Provider<NavigationEntriesProvider> providesNavigationEntriesProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;
    private Provider<MapConfiguration> providesMapConstantsProvider;
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
    private Provider<SHDRMyPlanSelectionUpdateTask> providesMyPlanSelectionUpdateTaskProvider;
    private Provider<FacilityDAO> provideFacilityDAOProvider;
    private Provider<GeoLocationServiceEnvironment> provideGeoLocationServiceEnvironmentProvider;
    private Provider<GeoLocationConfiguration> provideGeoLocationConfigurationProvider;
    private Provider<POIApiClient> providePOIApiClientProvider;
    private Provider<PersistenceManager> providePersistenceManagerProvider;
    private Provider<ShoppingCartManager> provideShoppingCartManagerProvider;
    private Provider<LegalNavigation> provideLegalNavigationProvider;
    private Provider<PaymentConfiguration> providesPaymentConfigurationProvider;
    private Provider<ProfileManager> provideProfileManagerProvider;
    private Provider<ResourceDownloader> provideHarmonyResourceDownloaderProvider;
    private Provider<FinderActivity.FinderConfiguration> provideFinderConfigurationProvider;
    private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
    private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider;
    private Provider<AppConfiguration> providesAppConfigurationProvider;
    private Provider<FacilityConfig> provideFacilityConfigProvider;
    private Provider<Vendomatic> vendomaticProvider;
    /**
     * The next two fields have the same type and are told apart only by name. Each must stay wired
     * to its own fragment.
     */
    private Provider<List<LegalEntry>> providePrivacyAndLegalEntriesProvider;
    private Provider<List<LegalEntry>> provideAboutLegalEntriesProvider;
    private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;
    private Provider<SyncOperationsGroup> providesSyncOperationsProvider;
    private Provider<List<LocationFilterItem>> providesLocationFilterItemListProvider;
    private Provider<FinderActivityPresenter> finderActivityPresenterProvider;

    /*
     * Injects the finder activity and the dashboard, about, privacy and settings
     * fragments from the enclosing component's providers.
     */
    private final class ParkLibComponentImpl implements ParkLibComponent {
        /**
         * This is read only by injectFinderActivity, where it feeds the lazy wait-times member
         * instead of an eager get().
         */
        private WaitTimesUpdateTask_Factory waitTimesUpdateTaskProvider;

        /**
         * Dagger sets members of the superclass first. The five BaseActivity members therefore
         * come before the FinderActivity ones. Apart from the two Lazy members, every get() runs
         * now. A failure building any dependency surfaces during injection, not on first use.
         */
        private FinderActivity injectFinderActivity(FinderActivity activity) {
            BaseActivity_MembersInjector.injectBus(activity,
                    (StickyEventBus) DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(activity,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(activity,
                    (Navigator.NavigationListener) DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(activity,
                    (AnalyticsHelper) DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(activity,
                    (CrashHelper) DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            // DoubleCheck.lazy wraps the provider in a Dagger Lazy, so the facility manager is not
            // built while the activity is injected. The first get() on that Lazy builds it, and
            // later calls on the same Lazy return that instance. Each injected activity gets its
            // own Lazy.
            FinderActivity_MembersInjector.injectFacilityManagerLazy(activity,
                    DoubleCheck.lazy(DaggerSHDRComponent.this.providesFacilityManagerProvider));
            // The RemoteConfigManager comes from provideVendomaticManagerProvider. The Vendomatic
            // set further down comes from the separate vendomaticProvider, so the two are not
            // interchangeable.
            FinderActivity_MembersInjector.injectRemoteConfigManager(activity,
                    (RemoteConfigManager) DaggerSHDRComponent.this.provideVendomaticManagerProvider.get());
            FinderActivity_MembersInjector.injectDynamicCountryManager(activity,
                    (DynamicCountryManager) DaggerSHDRComponent.this.provideDynamicCountryManagerProvider.get());
            // The raw List cast drops the element type. Only the declared type of
            // providesPropertiesProvider ties this list to Property.
            FinderActivity_MembersInjector.injectProperties(activity,
                    (List) DaggerSHDRComponent.this.providesPropertiesProvider.get());
            FinderActivity_MembersInjector.injectSettings(activity,
                    (Settings) DaggerSHDRComponent.this.provideSettingsProvider.get());
            FinderActivity_MembersInjector.injectNavigationEntriesProvider(activity,
                    (NavigationEntriesProvider) DaggerSHDRComponent.this.providesNavigationEntriesProvider.get());
            FinderActivity_MembersInjector.injectAppConfig(activity,
                    (AppConfiguration) DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
            FinderActivity_MembersInjector.injectFinderConfiguration(activity,
                    (FinderActivity.FinderConfiguration) DaggerSHDRComponent.this.provideFinderConfigurationProvider.get());
            FinderActivity_MembersInjector.injectVendomatic(activity,
                    (Vendomatic) DaggerSHDRComponent.this.vendomaticProvider.get());
            FinderActivity_MembersInjector.injectAnalyticsTimeTracker(activity,
                    (AnalyticsTimeTracker) DaggerSHDRComponent.this.analyticsTimeTrackerProvider.get());
            // This is the second of only two lazy members; every other dependency here is fetched
            // eagerly. The Lazy comes from this inner class's waitTimesUpdateTaskProvider, not
            // from a field of the enclosing component.
            FinderActivity_MembersInjector.injectWaitTimesUpdateTaskLazy(activity,
                    DoubleCheck.lazy(waitTimesUpdateTaskProvider));
            FinderActivity_MembersInjector.injectReachabilityMonitor(activity,
                    (ReachabilityMonitor) DaggerSHDRComponent.this.provideReachabilityMonitorProvider.get());
            FinderActivity_MembersInjector.injectFacilityConfig(activity,
                    (FacilityConfig) DaggerSHDRComponent.this.provideFacilityConfigProvider.get());
            // The dashboard config comes from a component method, not a provider field. The
            // activity and both dashboard fragments obtain it through the same
            // getDashboardConfig() call.
            FinderActivity_MembersInjector.injectDashboardConfig(activity,
                    DaggerSHDRComponent.this.getDashboardConfig());
            FinderActivity_MembersInjector.injectPaymentConfiguration(activity,
                    (PaymentConfiguration) DaggerSHDRComponent.this.providesPaymentConfigurationProvider.get());
            // The activity and the authenticated dashboard both draw the plan selection task from
            // providesMyPlanSelectionUpdateTaskProvider.
            FinderActivity_MembersInjector.injectMyPlanSelectionUpdateTask(activity,
                    (SHDRMyPlanSelectionUpdateTask) DaggerSHDRComponent.this.providesMyPlanSelectionUpdateTaskProvider.get());
            FinderActivity_MembersInjector.injectMapConfiguration(activity,
                    (MapConfiguration) DaggerSHDRComponent.this.providesMapConstantsProvider.get());
            // As with the properties list, the element type here rests on the provider field's
            // declaration, List<LocationFilterItem>.
            FinderActivity_MembersInjector.injectLocationFilterItems(activity,
                    (List) DaggerSHDRComponent.this.providesLocationFilterItemListProvider.get());
            // The activity and the authenticated dashboard both draw the link category provider
            // from dashboardLinkCategoryProvider.
            FinderActivity_MembersInjector.injectLinkCategoryProvider(activity,
                    (DashboardLinkCategoryProvider) DaggerSHDRComponent.this.dashboardLinkCategoryProvider.get());
            FinderActivity_MembersInjector.injectFinderActivityPresenter(activity,
                    (FinderActivityPresenter) DaggerSHDRComponent.this.finderActivityPresenterProvider.get());
            FinderActivity_MembersInjector.injectDeepLinkDelegate(activity,
                    (DeepLinkDelegate) DaggerSHDRComponent.this.deepLinkDelegateProvider.get());
            FinderActivity_MembersInjector.injectPoiApiClient(activity,
                    (POIApiClient) DaggerSHDRComponent.this.providePOIApiClientProvider.get());
            FinderActivity_MembersInjector.injectGeoLocationServiceEnvironment(activity,
                    (GeoLocationServiceEnvironment) DaggerSHDRComponent.this.provideGeoLocationServiceEnvironmentProvider.get());
            FinderActivity_MembersInjector.injectGeoLocationConfiguration(activity,
                    (GeoLocationConfiguration) DaggerSHDRComponent.this.provideGeoLocationConfigurationProvider.get());
            // The geo-location util and the ACP utils come from component methods rather than
            // provider fields.
            FinderActivity_MembersInjector.injectGeoLocationUtil(activity,
                    DaggerSHDRComponent.this.getGeoLocationUtil());
            // ACP utils are set directly from the component method, with no cast and no provider.
            FinderActivity_MembersInjector.injectAcpUtils(activity, DaggerSHDRComponent.this.getACPUtils());
            FinderActivity_MembersInjector.injectPushManager(activity,
                    (PushManager) DaggerSHDRComponent.this.providePushManagerProvider.get());
            FinderActivity_MembersInjector.injectKuangServiceApiClient(activity,
                    (KuangServiceApiClient) DaggerSHDRComponent.this.provideKuangServiceApiClientProvider.get());
            // getFacilityPreferences() belongs to this inner class, not the enclosing component.
            FinderActivity_MembersInjector.injectFacilityPreferences(activity, getFacilityPreferences());
            FinderActivity_MembersInjector.injectPersistenceManager(activity,
                    (PersistenceManager) DaggerSHDRComponent.this.providePersistenceManagerProvider.get());
            FinderActivity_MembersInjector.injectShoppingCartManager(activity,
                    (ShoppingCartManager) DaggerSHDRComponent.this.provideShoppingCartManagerProvider.get());
            // This LicenseNavigation member is filled from provideLegalNavigationProvider. The
            // member name and the provider name differ.
            FinderActivity_MembersInjector.injectLicenseNavigation(activity,
                    (LegalNavigation) DaggerSHDRComponent.this.provideLegalNavigationProvider.get());
            FinderActivity_MembersInjector.injectFacilityDAO(activity,
                    (FacilityDAO) DaggerSHDRComponent.this.provideFacilityDAOProvider.get());
            // The resource downloader comes from provideHarmonyResourceDownloaderProvider.
            FinderActivity_MembersInjector.injectResourceDownloader(activity,
                    (ResourceDownloader) DaggerSHDRComponent.this.provideHarmonyResourceDownloaderProvider.get());
            FinderActivity_MembersInjector.injectFacilityTypeContainer(activity,
                    (FacilityTypeContainer) DaggerSHDRComponent.this.facilityTypeContainerProvider.get());
            // The same instance passed in is returned, after all members are set.
            return activity;
        }

        /**
         * The four BaseFragment members are set first, then the members specific to this fragment.
         */
        private DashboardAnonymousFragment injectDashboardAnonymousFragment(DashboardAnonymousFragment fragment) {
            BaseFragment_MembersInjector.injectBus(fragment,
                    (StickyEventBus) DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
                    (AnalyticsHelper) DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(fragment,
                    (CrashHelper) DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            DashboardAnonymousFragment_MembersInjector.injectProfileManager(fragment,
                    (ProfileManager) DaggerSHDRComponent.this.provideProfileManagerProvider.get());
            // The dashboard adapter comes from this inner class's getDashboardAdapter(). The
            // authenticated dashboard also uses that method.
            DashboardAnonymousFragment_MembersInjector.injectDashboardAdapter(fragment, getDashboardAdapter());
            DashboardAnonymousFragment_MembersInjector.injectDashboardConfig(fragment,
                    DaggerSHDRComponent.this.getDashboardConfig());
            DashboardAnonymousFragment_MembersInjector.injectAppConfig(fragment,
                    (AppConfiguration) DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
            // Of the fragments injected here, only the anonymous dashboard receives the login
            // account manager.
            DashboardAnonymousFragment_MembersInjector.injectLoginAccountManager(fragment,
                    DaggerSHDRComponent.this.getLoginAccountManager());
            return fragment;
        }

        /**
         * Beyond the base members and the shared adapter and config, this fragment also receives
         * section adapters, the link category provider, the plan selection task and the facility
         * DAO.
         */
        private DashboardAuthenticatedFragment injectDashboardAuthenticatedFragment(DashboardAuthenticatedFragment fragment) {
            BaseFragment_MembersInjector.injectBus(fragment,
                    (StickyEventBus) DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
                    (AnalyticsHelper) DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(fragment,
                    (CrashHelper) DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            DashboardAuthenticatedFragment_MembersInjector.injectDashboardConfig(fragment,
                    DaggerSHDRComponent.this.getDashboardConfig());
            DashboardAuthenticatedFragment_MembersInjector.injectDashboardAdapter(fragment, getDashboardAdapter());
            // These section adapters come from getNamedMapOfIntegerAndDelegateAdapter(). Only the
            // authenticated dashboard receives them.
            DashboardAuthenticatedFragment_MembersInjector.injectSectionAdapters(fragment,
                    getNamedMapOfIntegerAndDelegateAdapter());
            DashboardAuthenticatedFragment_MembersInjector.injectLinkCategoryProvider(fragment,
                    (DashboardLinkCategoryProvider) DaggerSHDRComponent.this.dashboardLinkCategoryProvider.get());
            DashboardAuthenticatedFragment_MembersInjector.injectMyPlanSelectionUpdateTask(fragment,
                    (SHDRMyPlanSelectionUpdateTask) DaggerSHDRComponent.this.providesMyPlanSelectionUpdateTaskProvider.get());
            DashboardAuthenticatedFragment_MembersInjector.injectFacilityDAO(fragment,
                    (FacilityDAO) DaggerSHDRComponent.this.provideFacilityDAOProvider.get());
            return fragment;
        }

        /**
         * Besides the four base members, this fragment receives one member, the about legal
         * entries.
         */
        private AboutFragment injectAboutFragment(AboutFragment fragment) {
            BaseFragment_MembersInjector.injectBus(fragment,
                    (StickyEventBus) DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
                    (AnalyticsHelper) DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(fragment,
                    (CrashHelper) DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            // About and privacy entries share the type List<LegalEntry> and differ only by
            // provider field. The compiler cannot catch a swap, so this fragment must keep
            // provideAboutLegalEntriesProvider.
            AboutFragment_MembersInjector.injectAboutLegalEntries(fragment,
                    (List) DaggerSHDRComponent.this.provideAboutLegalEntriesProvider.get());
            return fragment;
        }

        /**
         * Besides the four base members, this fragment receives one member, the privacy and legal
         * entries.
         */
        private PrivacyAndLegalViewFragment injectPrivacyAndLegalViewFragment(PrivacyAndLegalViewFragment fragment) {
            BaseFragment_MembersInjector.injectBus(fragment,
                    (StickyEventBus) DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
                    (AnalyticsHelper) DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(fragment,
                    (CrashHelper) DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            // This fragment must keep providePrivacyAndLegalEntriesProvider, not the about entries
            // provider of the same List<LegalEntry> type.
            PrivacyAndLegalViewFragment_MembersInjector.injectPrivacyAndLegalEntries(fragment,
                    (List) DaggerSHDRComponent.this.providePrivacyAndLegalEntriesProvider.get());
            return fragment;
        }

        /**
         * Only the seven members below are set. No BaseFragment_MembersInjector call runs for this
         * fragment, so it gets no bus, analytics or crash helper here. Its authentication manager
         * arrives through its own injector.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            SettingsFragment_MembersInjector.injectSettings(fragment,
                    (Settings) DaggerSHDRComponent.this.provideSettingsProvider.get());
            SettingsFragment_MembersInjector.injectAuthenticationManager(fragment,
                    (AuthenticationManager) DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            // Of the classes injected here, only the settings fragment receives the SQLite helper
            // and the sync operations group.
            SettingsFragment_MembersInjector.injectDisneySqlite(fragment,
                    (DisneySqliteOpenHelper) DaggerSHDRComponent.this.provideSqliteOpenHelperProvider.get());
            SettingsFragment_MembersInjector.injectAppConfiguration(fragment,
                    (AppConfiguration) DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
            SettingsFragment_MembersInjector.injectSyncOperationsGroup(fragment,
                    (SyncOperationsGroup) DaggerSHDRComponent.this.providesSyncOperationsProvider.get());
            SettingsFragment_MembersInjector.injectMapConfiguration(fragment,
                    (MapConfiguration) DaggerSHDRComponent.this.providesMapConstantsProvider.get());
            SettingsFragment_MembersInjector.injectGeoLocationConfiguration(fragment,
                    (GeoLocationConfiguration) DaggerSHDRComponent.this.provideGeoLocationConfigurationProvider.get());
            return fragment;
        }
    }
}
