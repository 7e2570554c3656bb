package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyResolveTicketConflictsFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyTermsAndConditionFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyTermsAndConditionFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnNetworkTouchListener;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnNetworkTouchListener_MembersInjector;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawPastDetailActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawPastDetailActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.WallPaperActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.WallPaperActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment;
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;
import java.util.List;

import javax.inject.Provider;

/**
 * Root component for the app graph. The two nested subcomponents read these provider fields
 * through DaggerSHDRComponent.this and never hold their own copies. Each field must be assigned
 * before any subcomponent method runs, because every inject and getter calls get() on it directly
 * and would throw a NullPointerException on a field that is still null.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor> networkConnectMonitorProvider2;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<FacialPassManager> provideFacialPassManagerProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  /**
   * Bound to HarmonyProfileManager, not ProfileManager. HarmonyChoosePartyFragment receives both
   * types, from this provider and from provideProfileManagerProvider.
   */
  private Provider<HarmonyProfileManager> provideFastPassProfileManagerProvider2;
  private Provider<HarmonyNavigationEntriesProvider> provideHarmonyNavigationEntriesProvider;
  private Provider<LocationMonitor> provideLocationMonitorProvider;
  private Provider<ProfileManager> provideProfileManagerProvider;
  /**
   * Every BaseActivity and BaseFragment below gets its bus from this StickyEventBus provider. The
   * plain Bus provider is used only for UpgradeHelper.
   */
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;
  private Provider<HarmonyApiClient> providerHarmonyApiClientProvider;
  private Provider<HarmonyManager> providerHarmonyManagerProvider;
  private Provider<Context> providesContextProvider;
  private Provider<HarmonyInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider3;
  private Provider<List<FastPassParks>> providesFastPassParksProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<HarmonyNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider3;
  private Provider<HarmonySorter> providesSHDRCoreFastPassSorterProvider;

  /**
   * Members injection for the harmony_ui screens. Each inject method fills the base class members
   * (BaseFragment or BaseActivity) first and the subclass members after. Then it returns the same
   * instance it was given, so a caller can inject and use it in one expression.
   */
  private final class HarmonyUIComponentImpl implements HarmonyUIComponent {

    /**
     * A fragment gets bus, analytics, authentication and crash helpers from BaseFragment. After
     * those come its own FacilityDAO and ACP utils.
     */
    private LuckyDrawPastFragment injectLuckyDrawPastFragment(LuckyDrawPastFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      LuckyDrawPastFragment_MembersInjector.injectFacilityDAO(instance, DaggerSHDRComponent.this.provideFacilityDAOProvider.get());
      // getACPUtils() is called once per injection. LuckyDrawPastDetailActivity, WallPaperActivity
      // and HarmonyTermsAndConditionFragment each make their own call as well.
      LuckyDrawPastFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Unlike the fragments, the activity base also takes a NavigationListener. The order of the
     * base calls differs from the fragments: authentication and navigation come before analytics.
     */
    private LuckyDrawPastDetailActivity injectLuckyDrawPastDetailActivity(LuckyDrawPastDetailActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      LuckyDrawPastDetailActivity_MembersInjector.injectFacilityDAO(instance, DaggerSHDRComponent.this.provideFacilityDAOProvider.get());
      LuckyDrawPastDetailActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    private WallPaperActivity injectWallPaperActivity(WallPaperActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      WallPaperActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * This screen has the most dependencies in the graph. Keep it in step with every member
     * HarmonyChoosePartyFragment and HarmonyBaseChoosePartyFragment declare.
     */
    private HarmonyChoosePartyFragment injectHarmonyChoosePartyFragment(HarmonyChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // These fields belong to the shared HarmonyBaseChoosePartyFragment. They are filled before
      // the subclass fields, so the subclass fields assigned next win where the names overlap.
      HarmonyBaseChoosePartyFragment_MembersInjector.injectHarmonyManager(instance, DaggerSHDRComponent.this.providerHarmonyManagerProvider.get());
      HarmonyBaseChoosePartyFragment_MembersInjector.injectProfileManager(instance, DaggerSHDRComponent.this.provideProfileManagerProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectNetworkReachabilityController(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider3.get());
      // Second profile manager, this one of type HarmonyProfileManager. The base class already
      // received a ProfileManager above, and the two come from different providers.
      HarmonyChoosePartyFragment_MembersInjector.injectProfileManager(instance, DaggerSHDRComponent.this.provideFastPassProfileManagerProvider2.get());
      // AuthenticationManager is injected again for the subclass field through a separate get()
      // call. Both fields hold the same object only if that binding returns the same instance each
      // time.
      HarmonyChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectSorter(instance, DaggerSHDRComponent.this.providesSHDRCoreFastPassSorterProvider.get());
      // Monitor and reachability manager are injected as a pair here, in
      // HarmonyNotSoFastChoosePartyFragment and in OnNetworkTouchListener. A screen that takes one
      // of them also takes the other.
      HarmonyChoosePartyFragment_MembersInjector.injectMonitor(instance, DaggerSHDRComponent.this.networkConnectMonitorProvider2.get());
      HarmonyChoosePartyFragment_MembersInjector.injectSingleActionManager(instance, DaggerSHDRComponent.this.providesDLRFastPassSingleActionManagerProvider3.get());
      HarmonyChoosePartyFragment_MembersInjector.injectFastPassParks(instance, DaggerSHDRComponent.this.providesFastPassParksProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectHarmonyApiClient(instance, DaggerSHDRComponent.this.providerHarmonyApiClientProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectNavigationEntriesProvider(instance, DaggerSHDRComponent.this.provideHarmonyNavigationEntriesProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectNavigationListener(instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      HarmonyChoosePartyFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * This fragment uses only the base fragment members plus the location monitor from
     * HarmonyBaseResolveConflictsFragment.
     */
    private HarmonyResolveTicketConflictsFragment injectHarmonyResolveTicketConflictsFragment(HarmonyResolveTicketConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      HarmonyBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    private HarmonyChoosePartyActivity injectHarmonyChoosePartyActivity(HarmonyChoosePartyActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      HarmonyChoosePartyActivity_MembersInjector.injectNavigationEntriesProvider(instance, DaggerSHDRComponent.this.provideHarmonyNavigationEntriesProvider.get());
      return instance;
    }

    /**
     * This fragment shares the location-monitor base with the ticket-conflicts fragment. It adds
     * its own sorter, network pair, time source and API client.
     */
    private HarmonyNotSoFastChoosePartyFragment injectHarmonyNotSoFastChoosePartyFragment(HarmonyNotSoFastChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      HarmonyBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      HarmonyNotSoFastChoosePartyFragment_MembersInjector.injectSorter(instance, DaggerSHDRComponent.this.providesSHDRCoreFastPassSorterProvider.get());
      HarmonyNotSoFastChoosePartyFragment_MembersInjector.injectNetworkReachabilityManager(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider3.get());
      HarmonyNotSoFastChoosePartyFragment_MembersInjector.injectMonitor(instance, DaggerSHDRComponent.this.networkConnectMonitorProvider2.get());
      HarmonyNotSoFastChoosePartyFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      HarmonyNotSoFastChoosePartyFragment_MembersInjector.injectHarmonyApiClient(instance, DaggerSHDRComponent.this.providerHarmonyApiClientProvider.get());
      return instance;
    }

    /**
     * A listener rather than a screen, so it has no base class members. Only the network monitor
     * and reachability manager are set.
     */
    private OnNetworkTouchListener injectOnNetworkTouchListener(OnNetworkTouchListener instance) {
      OnNetworkTouchListener_MembersInjector.injectMonitor(instance, DaggerSHDRComponent.this.networkConnectMonitorProvider2.get());
      OnNetworkTouchListener_MembersInjector.injectReachabilityManager(instance, DaggerSHDRComponent.this.providesNetworkReachabilityHandlerProvider3.get());
      return instance;
    }

    private HarmonyTermsAndConditionFragment injectHarmonyTermsAndConditionFragment(HarmonyTermsAndConditionFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      HarmonyTermsAndConditionFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }
  }

  /**
   * Subcomponent for the facial pass screens. Each public inject method forwards to a matching
   * private inject method.
   */
  private final class FacialPassComponentImpl implements FacialPassComponent {
    /**
     * Builds a new UpgradeHelper on every call, so no instance is shared between screens. The
     * constructor arguments are, in order, the remote config manager, the plain Bus (not the
     * sticky one) and the Context.
     */
    private UpgradeHelper getUpgradeHelper() {
      return new UpgradeHelper(DaggerSHDRComponent.this.provideVendomaticManagerProvider.get(), DaggerSHDRComponent.this.provideBusProvider.get(), DaggerSHDRComponent.this.providesContextProvider.get());
    }

    @Override
    public void inject(PrivacyPolicyActivity activity) {
      injectPrivacyPolicyActivity(activity);
    }

    @Override
    public void inject(PassSelectActivity activity) {
      injectPassSelectActivity(activity);
    }

    @Override
    public void inject(OptInFacialRecognitionActivity activity) {
      injectOptInFacialRecognitionActivity(activity);
    }

    @Override
    public void inject(FacialWebViewActivity activity) {
      injectFacialWebViewActivity(activity);
    }

    /**
     * Asks the provider again on every call. Callers see one shared manager only if that binding
     * supplies a single instance.
     */
    @Override
    public FacialPassManager getFacialPassManager() {
      return DaggerSHDRComponent.this.provideFacialPassManagerProvider.get();
    }
  }
}
