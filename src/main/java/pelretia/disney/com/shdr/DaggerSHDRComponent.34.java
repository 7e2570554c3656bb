package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkActivityLifecycleCallbacks;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.activities.AboutActivity;
import com.evtetec.pelretia.park.activities.AboutActivity_MembersInjector;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity;
import com.evtetec.pelretia.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.pelretia.park.activities.PrivacyAndLegalSecondLevelActivity_MembersInjector;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.SplashActivity_MembersInjector;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity_MembersInjector;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.pelretia.park.fragments.AboutFragment;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.pelretia.park.fragments.SettingsFragment;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationService_MembersInjector;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.splash.SplashAnimationHelper;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. The nested ParkLibComponentImpl resolves every request against
 * these fields, so they form the single source both the accessors and the inject methods draw
 * from.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<ArrayList<CarouselFragment.CarouselItem>> provideCarouselFacilityTypesProvider;

  private Provider<Set<FacilityType>> provideListViewFacilitiesProvider;

  private Provider<ParkActivityLifecycleCallbacks> parkActivityLifecycleCallbacksProvider;

  private Provider<AppConfiguration> providesAppConfigurationProvider;

  private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;

  private Provider<SyncOperationsGroup> providesSyncOperationsProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<ArrayList<TutorialPage>> providesInstallTutorialPagesProvider;

  private Provider<ArrayList<TutorialPage>> providesUpgradeTutorialPagesProvider;

  private Provider<LegalNavigation> provideLegalNavigationProvider;

  private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider;

  private Provider<LocationMonitor> provideLocationMonitorProvider;

  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;

  private Provider<AnalyticsReachabilityTracker> analyticsReachabilityTrackerProvider;

  private Provider<SplashAnimationHelper> splashAnimationHelperProvider;

  private Provider<Settings> provideSettingsProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<SplashAnimationManager> provideSplashAnimationManagerProvider;

  private Provider<ACPAPIClient> provideACPAPIClientProvider;

  private Provider<FacilityUIManager> providesFacilityManagerProvider;

  private Provider<Bus> provideBusProvider;

  /**
   * Non-static inner class, so every accessor reads the enclosing component's provider fields
   * through DaggerSHDRComponent.this. Those fields must be set before any method here is called,
   * or the .get() calls fail with a NullPointerException.
   */
  private final class ParkLibComponentImpl implements ParkLibComponent {
    private WaitTimesUpdateTask_Factory waitTimesUpdateTaskProvider;

    private void initialize() {
      // The factory receives the Provider objects these outer fields hold at this moment. If
      // either outer field is still null here, or is reassigned afterwards, the factory keeps the
      // old reference. The outer providers must be assigned before initialize() runs.
      this.waitTimesUpdateTaskProvider =
          WaitTimesUpdateTask_Factory.create(
              DaggerSHDRComponent.this.providesFacilityManagerProvider,
              DaggerSHDRComponent.this.provideBusProvider);
    }

    /**
     * The accessors below return whatever the backing provider yields on each call. Whether a
     * caller gets a shared or fresh collection depends on that provider's binding, not on this
     * method.
     */
    @Override
    public ArrayList<CarouselFragment.CarouselItem> getCarouselItems() {
      return provideCarouselFacilityTypesProvider.get();
    }

    @Override
    public Set<FacilityType> getListViewFacilities() {
      return provideListViewFacilitiesProvider.get();
    }

    @Override
    public ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
      return parkActivityLifecycleCallbacksProvider.get();
    }

    @Override
    public AppConfiguration getAppConfig() {
      return providesAppConfigurationProvider.get();
    }

    @Override
    public AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker() {
      return analyticsAccessibilityTrackerProvider.get();
    }

    @Override
    public SyncOperationsGroup getSyncOperations() {
      return providesSyncOperationsProvider.get();
    }

    /**
     * Each public inject overload delegates to a private helper that returns the instance. The
     * return value is discarded here, and callers rely only on the side effect of the fields being
     * filled.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(TutorialSecondLevelActivity tutorialSecondLevelActivity) {
      injectTutorialSecondLevelActivity(tutorialSecondLevelActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
      injectAboutActivity(aboutActivity);
    }

    @Override
    public void inject(
        PrivacyAndLegalSecondLevelActivity privacyAndLegalSecondLevelActivity) {
      injectPrivacyAndLegalSecondLevelActivity(privacyAndLegalSecondLevelActivity);
    }

    @Override
    public void inject(ParkAuthenticationService parkAuthenticationService) {
      injectParkAuthenticationService(parkAuthenticationService);
    }

    @Override
    public void inject(FinderActivity finderActivity) {
      injectFinderActivity(finderActivity);
    }

    @Override
    public void inject(DashboardAnonymousFragment dashboardAnonymousFragment) {
      injectDashboardAnonymousFragment(dashboardAnonymousFragment);
    }

    @Override
    public void inject(DashboardAuthenticatedFragment dashboardAuthenticatedFragment) {
      injectDashboardAuthenticatedFragment(dashboardAuthenticatedFragment);
    }

    @Override
    public void inject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }

    @Override
    public void inject(PrivacyAndLegalViewFragment privacyAndLegalViewFragment) {
      injectPrivacyAndLegalViewFragment(privacyAndLegalViewFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(InteractionMiniProgramActivity interactionMiniProgramActivity) {
      injectInteractionMiniProgramActivity(interactionMiniProgramActivity);
    }

    /**
     * Sets the BaseActivity members first, then the SplashActivity-specific ones. Each value is
     * fetched from its Provider at injection time, so whether two activities share an instance
     * depends on that provider, not on this method.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // BaseActivity's bus comes from the sticky-bus provider, not from provideBusProvider, which
      // only feeds the wait-times task in initialize().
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
      SplashActivity_MembersInjector.injectTimeTracker(
          instance, DaggerSHDRComponent.this.analyticsTimeTrackerProvider.get());
      SplashActivity_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      // The RemoteConfigManager dependency is supplied by provideVendomaticManagerProvider.
      // Changing which provider backs RemoteConfigManager means changing this field.
      SplashActivity_MembersInjector.injectRemoteConfigManager(
          instance, DaggerSHDRComponent.this.provideVendomaticManagerProvider.get());
      SplashActivity_MembersInjector.injectReachabilityTracker(
          instance, DaggerSHDRComponent.this.analyticsReachabilityTrackerProvider.get());
      SplashActivity_MembersInjector.injectAppConfig(
          instance, DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
      SplashActivity_MembersInjector.injectSplashAnimationHelper(
          instance, DaggerSHDRComponent.this.splashAnimationHelperProvider.get());
      SplashActivity_MembersInjector.injectSettings(
          instance, DaggerSHDRComponent.this.provideSettingsProvider.get());
      SplashActivity_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      SplashActivity_MembersInjector.injectSplashAnimationManager(
          instance, DaggerSHDRComponent.this.provideSplashAnimationManagerProvider.get());
      SplashActivity_MembersInjector.injectAcpapiClient(
          instance, DaggerSHDRComponent.this.provideACPAPIClientProvider.get());
      // Returns the same instance it was given, with its fields now populated. No copy is made.
      return instance;
    }

    /**
     * Same BaseActivity members as the splash screen, plus the app config and two separate
     * tutorial page lists. The install and upgrade lists come from distinct providers even though
     * both have the type ArrayList<TutorialPage>.
     */
    private TutorialSecondLevelActivity injectTutorialSecondLevelActivity(
        TutorialSecondLevelActivity instance) {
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
      TutorialSecondLevelActivity_MembersInjector.injectAppConfig(
          instance, DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
      TutorialSecondLevelActivity_MembersInjector.injectInstallTutorialPages(
          instance, DaggerSHDRComponent.this.providesInstallTutorialPagesProvider.get());
      TutorialSecondLevelActivity_MembersInjector.injectUpgradeTutorialPages(
          instance, DaggerSHDRComponent.this.providesUpgradeTutorialPagesProvider.get());
      return instance;
    }

    /**
     * AboutActivity and PrivacyAndLegalSecondLevelActivity both take LegalNavigation from the same
     * provider. A change to that binding affects both screens.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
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
      AboutActivity_MembersInjector.injectAppConfig(
          instance, DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
      AboutActivity_MembersInjector.injectLegalNavigation(
          instance, DaggerSHDRComponent.this.provideLegalNavigationProvider.get());
      return instance;
    }

    private PrivacyAndLegalSecondLevelActivity injectPrivacyAndLegalSecondLevelActivity(
        PrivacyAndLegalSecondLevelActivity instance) {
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
      PrivacyAndLegalSecondLevelActivity_MembersInjector.injectLegalNavigation(
          instance, DaggerSHDRComponent.this.provideLegalNavigationProvider.get());
      return instance;
    }

    /**
     * Only the authentication manager is set here, so none of the BaseActivity members are
     * available to this service.
     */
    private ParkAuthenticationService injectParkAuthenticationService(
        ParkAuthenticationService instance) {
      ParkAuthenticationService_MembersInjector.injectAuthManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      return instance;
    }

    /**
     * Builds the view-type-to-delegate table for the dashboard. Each
     * getNamedMapOfIntegerAndProviderOfDelegateAdapterN call yields one DelegateAdapter value
     * despite the "Provider" in its name. ImmutableMap keeps insertion order, so iteration follows
     * the put order below, not key order.
     */
    private Map<Integer, DelegateAdapter> getNamedMapOfIntegerAndDelegateAdapter() {
      // Keys must be unique: ImmutableMap.Builder.build() throws IllegalArgumentException on a
      // duplicate key, so a new entry needs a key not already listed. The expected size of 18
      // matches the 18 puts and only presizes the builder, so adding an entry without raising it
      // still works.
      return ImmutableMap.<Integer, DelegateAdapter>builderWithExpectedSize(18)
          .put(15001, getNamedMapOfIntegerAndProviderOfDelegateAdapter())
          .put(15009, getNamedMapOfIntegerAndProviderOfDelegateAdapter2())
          .put(15002, getNamedMapOfIntegerAndProviderOfDelegateAdapter3())
          .put(15010, getNamedMapOfIntegerAndProviderOfDelegateAdapter4())
          .put(15025, getNamedMapOfIntegerAndProviderOfDelegateAdapter5())
          .put(15023, getNamedMapOfIntegerAndProviderOfDelegateAdapter6())
          .put(15013, getNamedMapOfIntegerAndProviderOfDelegateAdapter7())
          .put(15011, getNamedMapOfIntegerAndProviderOfDelegateAdapter8())
          .put(15000, getNamedMapOfIntegerAndProviderOfDelegateAdapter9())
          .put(15016, getNamedMapOfIntegerAndProviderOfDelegateAdapter10())
          .put(15024, getNamedMapOfIntegerAndProviderOfDelegateAdapter11())
          .put(15017, getNamedMapOfIntegerAndProviderOfDelegateAdapter12())
          .put(15019, getNamedMapOfIntegerAndProviderOfDelegateAdapter13())
          .put(15020, getNamedMapOfIntegerAndProviderOfDelegateAdapter14())
          .put(15022, getNamedMapOfIntegerAndProviderOfDelegateAdapter15())
          .put(15021, getNamedMapOfIntegerAndProviderOfDelegateAdapter16())
          .put(10013, getNamedMapOfIntegerAndProviderOfDelegateAdapter17())
          .put(15015, getNamedMapOfIntegerAndProviderOfDelegateAdapter18())
          .build();
    }

    /**
     * Builds a new DashboardAdapter on every call. The delegate map is rebuilt each time too, so
     * all 18 delegate getters run again per adapter.
     */
    private DashboardAdapter getDashboardAdapter() {
      return new DashboardAdapter(getNamedMapOfIntegerAndDelegateAdapter());
    }
  }
}
