package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponent;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyResolveTicketConflictsFragment;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyTermsAndConditionFragment;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnNetworkTouchListener;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawAnimActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawAnimActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawPastDetailActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawResultActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawResultActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.RAHarmonyEntryActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.RAHarmonyEntryActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.VoucherActivity;
import com.evtetec.pelretia.harmony_ui.ui.activities.VoucherActivity_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.activities.WallPaperActivity;
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawCurrentFragment;
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawCurrentFragment_MembersInjector;
import com.evtetec.pelretia.harmony_ui.ui.fragment.LuckyDrawPastFragment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.message_center.di.MessageCenterComponent;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter_MembersInjector;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponent;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.push_lib.di.PushComponent;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Root component for the app: owns one provider per binding below, and every subcomponent view it
 * hands out reads these same fields, so a binding resolves the same way in every feature module.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<HarmonyManager> providerHarmonyManagerProvider;

  private Provider<HarmonyEnvironment> provideHarmonyEnvironmentProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<LuckyDrawHistoryActivity.SplashEntry> provideSplashNavigationEntryProvider;

  private Provider<HarmonyNavigationEntriesProvider> provideHarmonyNavigationEntriesProvider;

  private Provider<BarcodeImageGenerator> provideBarcodeImageGeneratorProvider;

  private Provider<com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor> networkConnectMonitorProvider2;

  private Provider<LegalNavigation> provideLegalNavigationProvider;

  private Provider<Settings> provideSettingsProvider;

  /**
   * Resolves through the provider on each call, so whether callers share one Settings object
   * depends on how that provider is scoped, not on this getter.
   */
  @Override
  public Settings getSettings() {
    return provideSettingsProvider.get();
  }

  /**
   * Only the Time member of the application is filled here; any other field the application needs
   * must be set elsewhere.
   */
  @Override
  public void inject(SHDRApplication shdrApplication) {
    injectSHDRApplication(shdrApplication);
  }

  /**
   * Each getter below builds a fresh wrapper on every call rather than caching one. This is cheap
   * because the wrappers keep no state and delegate to the root's providers.
   */
  @Override
  public CommonsComponent getCommonsComponent() {
    return new CommonsComponentImpl();
  }

  @Override
  public FacilityUIComponent getFacilityUIComponent() {
    return new FacilityUIComponentImpl();
  }

  @Override
  public ParkLibComponent getParkLibComponent() {
    return new ParkLibComponentImpl();
  }

  @Override
  public ProfileComponent getProfileComponent() {
    return new ProfileComponentImpl();
  }

  @Override
  public TicketSalesUIComponent getTicketSalesComponent() {
    return new TicketSalesUIComponentImpl();
  }

  @Override
  public DatedTicketSalesUIComponent getDatedTicketSalesComponent() {
    return new DatedTicketSalesUIComponentImpl();
  }

  @Override
  public EntitlementLinkingComponent getTicketsAndPassesLinkingComponent() {
    return new EntitlementLinkingComponentImpl();
  }

  @Override
  public DLRFastPassUIComponent getDLRFastPassUIComponent() {
    return new DLRFastPassUIComponentImpl();
  }

  @Override
  public SHDRFastPassUIComponent getSHDRFastPassUIComponent() {
    return new SHDRFastPassUIComponentImpl();
  }

  @Override
  public MyPlanUIComponent getMyPlanUIComponent() {
    return new MyPlanUIComponentImpl();
  }

  @Override
  public FastPassUIComponent getFastPassUIComponent() {
    return new FastPassUIComponentImpl();
  }

  @Override
  public PaymentComponent getPaymentComponent() {
    return new PaymentComponentImpl();
  }

  @Override
  public DeeplinkComponent getDeeplinkComponent() {
    return new DeeplinkComponentImpl();
  }

  @Override
  public HybridWebViewComponent getHybridWebViewComponent() {
    return new HybridWebViewComponentImpl();
  }

  @Override
  public MessageCenterComponent getMessageCenterComponent() {
    return new MessageCenterComponentImpl();
  }

  @Override
  public PushComponent getPushComponent() {
    return new PushComponentImpl();
  }

  @Override
  public GuestPhotoComponent getGuestPhotoComponent() {
    return new GuestPhotoComponentImpl();
  }

  @Override
  public FacialPassComponent getFacialPassComponent() {
    return new FacialPassComponentImpl();
  }

  @Override
  public HarmonyUIComponent getHarmonyUIComponent() {
    return new HarmonyUIComponentImpl();
  }

  /**
   * Returns the same instance it was given, so calls can be chained; inject ignores the return
   * value.
   */
  private SHDRApplication injectSHDRApplication(SHDRApplication instance) {
    SHDRApplication_MembersInjector.injectTime(instance, provideTimeProvider.get());
    return instance;
  }

  private LicenseDelegateAdapter injectLicenseDelegateAdapter(LicenseDelegateAdapter instance) {
    LicenseDelegateAdapter_MembersInjector.injectLegalNavigation(
        instance, provideLegalNavigationProvider.get());
    return instance;
  }

  /**
   * Non-static inner class so it can reach the root's provider fields directly. Instances hold no
   * state of their own, which is why getHarmonyUIComponent can create a new one per call.
   */
  private final class HarmonyUIComponentImpl implements HarmonyUIComponent {
    @Override
    public void inject(RAHarmonyEntryActivity raHarmonyEntryActivity) {
      injectRAHarmonyEntryActivity(raHarmonyEntryActivity);
    }

    @Override
    public void inject(LuckyDrawAnimActivity luckyDrawAnimActivity) {
      injectLuckyDrawAnimActivity(luckyDrawAnimActivity);
    }

    @Override
    public void inject(LuckyDrawResultActivity luckyDrawResultActivity) {
      injectLuckyDrawResultActivity(luckyDrawResultActivity);
    }

    @Override
    public void inject(VoucherActivity voucherActivity) {
      injectVoucherActivity(voucherActivity);
    }

    @Override
    public void inject(LuckyDrawHistoryActivity luckyDrawHistoryActivity) {
      injectLuckyDrawHistoryActivity(luckyDrawHistoryActivity);
    }

    @Override
    public void inject(LuckyDrawCurrentFragment luckyDrawCurrentFragment) {
      injectLuckyDrawCurrentFragment(luckyDrawCurrentFragment);
    }

    @Override
    public void inject(LuckyDrawPastFragment luckyDrawPastFragment) {
      injectLuckyDrawPastFragment(luckyDrawPastFragment);
    }

    @Override
    public void inject(LuckyDrawPastDetailActivity luckyDrawPastDetailActivity) {
      injectLuckyDrawPastDetailActivity(luckyDrawPastDetailActivity);
    }

    @Override
    public void inject(WallPaperActivity wallPaperActivity) {
      injectWallPaperActivity(wallPaperActivity);
    }

    /**
     * Exposes the manager to code that is not injected. It comes from the same provider used for
     * the lucky draw screens, so sharing depends on that provider's scope.
     */
    @Override
    public HarmonyManager getHarmonyManager() {
      return providerHarmonyManagerProvider.get();
    }

    @Override
    public void inject(HarmonyChoosePartyFragment fragment) {
      injectHarmonyChoosePartyFragment(fragment);
    }

    @Override
    public void inject(HarmonyResolveTicketConflictsFragment fragment) {
      injectHarmonyResolveTicketConflictsFragment(fragment);
    }

    @Override
    public void inject(HarmonyChoosePartyActivity activity) {
      injectHarmonyChoosePartyActivity(activity);
    }

    @Override
    public void inject(HarmonyNotSoFastChoosePartyFragment activity) {
      injectHarmonyNotSoFastChoosePartyFragment(activity);
    }

    @Override
    public void inject(OnNetworkTouchListener onNetworkTouchListener) {
      injectOnNetworkTouchListener(onNetworkTouchListener);
    }

    @Override
    public void inject(HarmonyTermsAndConditionFragment fragment) {
      injectHarmonyTermsAndConditionFragment(fragment);
    }

    /**
     * Sets the five members every BaseActivity needs, then the ones this activity declares. Each
     * member stays unset until this runs, so it must be called before the activity reads any of
     * them.
     */
    private RAHarmonyEntryActivity injectRAHarmonyEntryActivity(RAHarmonyEntryActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(
          instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      RAHarmonyEntryActivity_MembersInjector.injectEnvironment(
          instance, provideHarmonyEnvironmentProvider.get());
      // ACP utils are obtained by a method call on each injection rather than from a stored
      // provider field.
      RAHarmonyEntryActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Same base activity members as the entry screen. The harmony manager comes from the shared
     * provider rather than a new object built here.
     */
    private LuckyDrawAnimActivity injectLuckyDrawAnimActivity(LuckyDrawAnimActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(
          instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      LuckyDrawAnimActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      LuckyDrawAnimActivity_MembersInjector.injectHarmonyManager(
          instance, providerHarmonyManagerProvider.get());
      return instance;
    }

    /**
     * Widest member set in this component: base activity members plus time, both DAOs, manager,
     * network monitor and both navigation sources. The history screen takes the same set except
     * ACP utils, so when a dependency is added to one of these two screens, check whether the
     * other needs it too.
     */
    private LuckyDrawResultActivity injectLuckyDrawResultActivity(LuckyDrawResultActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(
          instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      LuckyDrawResultActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      LuckyDrawResultActivity_MembersInjector.injectFacilityDAO(
          instance, provideFacilityDAOProvider.get());
      LuckyDrawResultActivity_MembersInjector.injectHarmonyManager(
          instance, providerHarmonyManagerProvider.get());
      // View area DAO comes from a method call, not a stored provider.
      LuckyDrawResultActivity_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      LuckyDrawResultActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      // Uses the harmony_ui create_party NetworkConnectMonitor, written out with its full package
      // name in the field type.
      LuckyDrawResultActivity_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider2.get());
      LuckyDrawResultActivity_MembersInjector.injectSplashEntry(
          instance, provideSplashNavigationEntryProvider.get());
      LuckyDrawResultActivity_MembersInjector.injectNavigationEntriesProvider(
          instance, provideHarmonyNavigationEntriesProvider.get());
      return instance;
    }

    /**
     * The barcode generator is the only member specific to the voucher screen.
     */
    private VoucherActivity injectVoucherActivity(VoucherActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(
          instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      VoucherActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
      VoucherActivity_MembersInjector.injectGenerator(
          instance, provideBarcodeImageGeneratorProvider.get());
      return instance;
    }

    /**
     * Same set as the result screen minus ACP utils.
     */
    private LuckyDrawHistoryActivity injectLuckyDrawHistoryActivity(
        LuckyDrawHistoryActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(
          instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      LuckyDrawHistoryActivity_MembersInjector.injectTime(instance, provideTimeProvider.get());
      LuckyDrawHistoryActivity_MembersInjector.injectFacilityDAO(
          instance, provideFacilityDAOProvider.get());
      LuckyDrawHistoryActivity_MembersInjector.injectHarmonyManager(
          instance, providerHarmonyManagerProvider.get());
      LuckyDrawHistoryActivity_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      LuckyDrawHistoryActivity_MembersInjector.injectMonitor(
          instance, networkConnectMonitorProvider2.get());
      LuckyDrawHistoryActivity_MembersInjector.injectSplashEntry(
          instance, provideSplashNavigationEntryProvider.get());
      LuckyDrawHistoryActivity_MembersInjector.injectNavigationEntriesProvider(
          instance, provideHarmonyNavigationEntriesProvider.get());
      return instance;
    }

    /**
     * Fragments get four base members, not five: BaseFragment has no navigation listener, unlike
     * BaseActivity. The order here also differs from the activity methods (analytics before
     * authentication). Each call only sets a field, so the order has no effect.
     */
    private LuckyDrawCurrentFragment injectLuckyDrawCurrentFragment(
        LuckyDrawCurrentFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, provideCrashHelperProvider.get());
      // The facility DAO and ACP utils are this fragment's own members.
      LuckyDrawCurrentFragment_MembersInjector.injectFacilityDAO(
          instance, provideFacilityDAOProvider.get());
      LuckyDrawCurrentFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }
  }
}
