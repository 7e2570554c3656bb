package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.squareup.otto.StickyEventBus;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one Provider per binding and hands out instances through two inner components. Every field
 * here must be assigned before either inner component is used: a null field throws
 * NullPointerException at the first get().
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * Each get() on these fields asks the binding again. Whether two calls return the same object
   * depends on how that binding is scoped, not on anything in this class.
   */
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;

  private Provider<List<DLRFacilityType>> provideAllDLRFacilityTypesProvider;

  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;

  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<DLRFastPassNavigationEntriesProvider>
      provideSHDRFastPassNavigationEntriesProvider;

  private Provider<PremiumOfferPropertiesUtils> provideSHDRPremiumOfferCorePropertiesManagerProvider;

  private Provider<DLRFastPassNetworkReachabilityManager>
      providesNetworkReachabilityHandlerProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<LocationMonitor> provideLocationMonitorProvider;

  private Provider<FastPassResolveConflictsAnalyticsHelper>
      provideFastPassResolveConflictsAnalyticsHelperProvider;

  private Provider<FastPassSorter> providesFastPassSorterProvider;

  private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;

  private Provider<TicketsAndPassesEnvironment> provideTicketsAndPassesEnvironmentProvider;

  private Provider<LinkManager> provideLinkManagerProvider;

  /**
   * An inner (non-static) class, so it reads the enclosing component's provider fields directly.
   * It shares their scope instead of holding copies.
   */
  private final class DLRFastPassUIComponentImpl implements DLRFastPassUIComponent {
    /**
     * Members declared on the shared activity base are filled first, then the landing-activity
     * members. Every field is set before the instance is returned.
     */
    private DLRFastPassLandingActivity injectDLRFastPassLandingActivity(
        DLRFastPassLandingActivity instance) {
      // Base-activity members first, in the same order as the detail view activity. Keep both
      // methods in step when a base member is added.
      BaseActivity_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectNetworkHandler(instance,
          DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectDlrParkEntryMap(instance, DaggerSHDRComponent.this.provideParkEntriesProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectDlrFeatureToggle(instance, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFacilityTypes(instance, DaggerSHDRComponent.this.provideAllDLRFacilityTypesProvider.get());
      // A second get() for the analytics helper; the base-class field and this field are the same
      // object only if the binding is scoped.
      DLRFastPassLandingActivity_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectOpenHelper(instance, DaggerSHDRComponent.this.provideSqliteOpenHelperProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      DLRFastPassLandingActivity_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectNavigationEntriesProvider(instance,
          DaggerSHDRComponent.this.provideSHDRFastPassNavigationEntriesProvider.get());
      // The auth manager is fetched again for the subclass field, separately from the base-class
      // injection above.
      DLRFastPassLandingActivity_MembersInjector.injectAuthManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      DLRFastPassLandingActivity_MembersInjector.injectSHDRPremiumOfferPropertiesUtils(instance, DaggerSHDRComponent.this.provideSHDRPremiumOfferCorePropertiesManagerProvider.get());
      return instance;
    }

    /**
     * Three layers are filled in order: base-fragment members, resolve-conflicts base members,
     * then this fragment's own fields.
     */
    private DLRFastPassNotSoFastChoosePartyFragment injectDLRFastPassNotSoFastChoosePartyFragment(
        DLRFastPassNotSoFastChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // The resolve-conflicts members take the FastPassManager binding. This fragment's own
      // fastPassManager takes the separate DLRFastPassManager binding below. The two bindings have
      // different types and must not be swapped.
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance,
          DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance,
          DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectDlrFeatureToggle(instance, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectNetworkReachabilityManager(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      // This is the DLR-specific manager, distinct from the FastPassManager set on the
      // resolve-conflicts layer above.
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassNotSoFastChoosePartyFragment_MembersInjector.injectSorter(instance, DaggerSHDRComponent.this.providesFastPassSorterProvider.get());
      return instance;
    }

    /**
     * Same three layers as the choose-party fragment. This fragment's own layer sets no analytics
     * helper and no DLR fast pass manager, only the toggle, time, reachability manager and sorter.
     */
    private DLRFastPassNotSoFastParkDateFragment injectDLRFastPassNotSoFastParkDateFragment(
        DLRFastPassNotSoFastParkDateFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance,
          DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance,
          DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectDlrFeatureToggle(instance, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectNetworkReachabilityManager(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassNotSoFastParkDateFragment_MembersInjector.injectSorter(instance, DaggerSHDRComponent.this.providesFastPassSorterProvider.get());
      return instance;
    }

    /**
     * Only base-fragment members and this fragment's own analytics helper and time are set. No
     * resolve-conflicts members are injected here.
     */
    private DLRFastPassNoInventoryFragment injectDLRFastPassNoInventoryFragment(
        DLRFastPassNoInventoryFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      DLRFastPassNoInventoryFragment_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      DLRFastPassNoInventoryFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * Same three layers as the other not-so-fast fragments. The own-layer order differs: time is
     * set last. The order is not significant unless an injector method has side effects.
     */
    private DLRFastPassNotSoFastTimeExperienceFragment injectDLRFastPassNotSoFastTimeExperienceFragment(
        DLRFastPassNotSoFastTimeExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance,
          DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance,
          DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectDlrFeatureToggle(instance, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectNetworkReachabilityManager(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectSorter(instance, DaggerSHDRComponent.this.providesFastPassSorterProvider.get());
      DLRFastPassNotSoFastTimeExperienceFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * Filled like the landing activity: base-activity members first, then its own. It receives the
     * navigation entries provider and DLR fast pass manager, but no database helper or park entry
     * map.
     */
    private DLRFastPassDetailViewActivity injectDLRFastPassDetailViewActivity(
        DLRFastPassDetailViewActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance,
          DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // Facility types, toggle and reachability controller come from the same bindings the landing
      // activity uses, under different member names.
      DLRFastPassDetailViewActivity_MembersInjector.injectFacilityTypes(instance, DaggerSHDRComponent.this.provideAllDLRFacilityTypesProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectToggle(instance, DaggerSHDRComponent.this.providesDLRFeatureToggleProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectNetworkReachabilityController(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideDLRFastPassManagerProvider.get());
      DLRFastPassDetailViewActivity_MembersInjector.injectNavigationEntriesProvider(instance,
          DaggerSHDRComponent.this.provideSHDRFastPassNavigationEntriesProvider.get());
      return instance;
    }
  }

  /**
   * Exposes selected bindings of the enclosing component to the entitlement-linking screens. Each
   * getter performs a fresh get(), so callers should not assume a cached value unless the binding
   * is scoped.
   */
  private final class EntitlementLinkingComponentImpl implements EntitlementLinkingComponent {
    @Override
    public TicketsAndPassesEnvironment getTicketsAndPassesEnvironment() {
      return DaggerSHDRComponent.this.provideTicketsAndPassesEnvironmentProvider.get();
    }

    @Override
    public LinkManager getTicketsAndPassesLinkManager() {
      return DaggerSHDRComponent.this.provideLinkManagerProvider.get();
    }

    @Override
    public HybridWebViewManager getHybridWebViewManager() {
      return DaggerSHDRComponent.this.provideHybridWebViewManagerProvider.get();
    }

    /**
     * The unqualified field name resolves to the enclosing component's time provider, the same one
     * the other getters reach through the explicit outer reference.
     */
    @Override
    public Time getTime() {
      return provideTimeProvider.get();
    }

    /**
     * Delegates to the injection routine for the activity; the interface method itself returns
     * nothing.
     */
    @Override
    public void inject(EntitlementLinkingActivity entitlementLinkingActivity) {
      injectEntitlementLinkingActivity(entitlementLinkingActivity);
    }

    @Override
    public void inject(EntitlementLinkingBaseFragment entitlementLinkingBaseFragment) {
      injectEntitlementLinkingBaseFragment(entitlementLinkingBaseFragment);
    }

    /**
     * Builds a new client on every call, passing whatever auth manager the provider returns at
     * that moment.
     */
    private GuestImageHttpClient getGuestImageHttpClient() {
      return new GuestImageHttpClient(provideAuthenticationManagerProvider
          .get());
    }
  }
}
