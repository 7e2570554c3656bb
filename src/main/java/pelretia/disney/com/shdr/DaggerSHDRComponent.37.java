package pelretia.disney.com.shdr;
import androidx.lifecycle.ViewModelProvider;
import com.evtetec.shdr.geo_location.GeoLocationModule;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.sync.SyncAdapter;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIModule;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule;
import com.evtetec.pelretia.facialpass.di.FacialPassModule;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIModule;
import com.evtetec.pelretia.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.pelretia.facilityui.fragments.BlockoutCalendarFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkInfoTodayFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FacilityDetailModule;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoUIModule;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule;
import com.evtetec.pelretia.message_center.di.MessageCenterModule;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule;
import com.evtetec.pelretia.park.ParkLibModule;
import com.evtetec.pelretia.park.dashboard.DashboardModule;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule;
import com.evtetec.pelretia.shdr.push_lib.di.PushModule;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule;
import com.squareup.otto.StickyEventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.List;

import javax.inject.Provider;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;

/**
 * The component keeps only the five modules below, plus the providers that the subcomponent
 * implementations and CommonsComponentImpl read. The remaining modules exist only inside the
 * Builder.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private SHDRModule sHDRModule;

  private PaymentModule paymentModule;

  private DashboardConfigurationModule dashboardConfigurationModule;

  private DashboardModule dashboardModule;

  private TicketSalesUIModule ticketSalesUIModule;

  private Provider<SyncAdapter> syncAdapterProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<FacilityUIManager> providesFacilityManagerProvider;

  private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;

  private Provider<List<ParkHoursHeader.Filter>> provideBlockoutFiltersProvider;

  private Provider<ParkHoursManager> provideParkHoursManagerProvider;

  private Provider<FacilityConfig> provideFacilityConfigProvider;

  private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;

  private Provider<Vendomatic> vendomaticProvider;

  /**
   * A non-static inner class, so it reads the enclosing component's providers. Fragments injected
   * through it get their values from the same providers as the parent graph.
   */
  private final class FacilityUIComponentImpl implements FacilityUIComponent {

    private FinderFilterFragment injectFinderFilterFragment(FinderFilterFragment instance) {
      // BaseFragment members are set before the FinderFilterFragment ones, because Dagger injects
      // supertype members before subtype members. Keep that order if fields are added.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, provideCrashHelperProvider.get());
      FinderFilterFragment_MembersInjector.injectFacilityUIManager(
          instance, providesFacilityManagerProvider.get());
      return instance;
    }

    private ParkInfoTodayFragment injectParkInfoTodayFragment(ParkInfoTodayFragment instance) {
      // The base members go in first, as in the other inject methods. Subclass fields set after
      // them may rely on the bus and helpers already being present.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, provideCrashHelperProvider.get());
      ParkInfoTodayFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // Wrapped in DoubleCheck.lazy, so the facility manager is not resolved when the fragment is
      // injected but on the first Lazy.get(). That same Lazy then returns the first value on every
      // later call. Every other field here is resolved right away.
      ParkInfoTodayFragment_MembersInjector.injectFacilityManagerLazy(
          instance, DoubleCheck.lazy(providesFacilityManagerProvider));
      ParkInfoTodayFragment_MembersInjector.injectParkHoursManager(
          instance, provideParkHoursManagerProvider.get());
      ParkInfoTodayFragment_MembersInjector.injectFacilityConfig(
          instance, provideFacilityConfigProvider.get());
      ParkInfoTodayFragment_MembersInjector.injectParkHours(
          instance, provideParkHourEntriesProvider.get());
      ParkInfoTodayFragment_MembersInjector.injectScheduleDAO(instance, getScheduleDAO());
      ParkInfoTodayFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      return instance;
    }

    private BlockoutCalendarFragment injectBlockoutCalendarFragment(
        BlockoutCalendarFragment instance) {
      // Same supertype-first order as the other fragments. The Time, blockout manager and filter
      // list are set only after the four BaseFragment members.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, provideCrashHelperProvider.get());
      BlockoutCalendarFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      BlockoutCalendarFragment_MembersInjector.injectAnnualPassBlockoutManager(
          instance, provideAnnualPassBlockoutManagerProvider.get());
      BlockoutCalendarFragment_MembersInjector.injectBlockoutItems(
          instance, provideBlockoutFiltersProvider.get());
      return instance;
    }
  }

  /**
   * Each getter calls get() on the parent's provider every time. Whether callers share one
   * instance depends on how that provider is scoped, not on this class.
   */
  private final class CommonsComponentImpl implements CommonsComponent {
    @Override
    public StickyEventBus getStickyEventBus() {
      return provideStickyBusProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public Navigator.NavigationListener getNavigationListener() {
      return providesNavigationListenerProvider.get();
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public CrashHelper getCrashHelper() {
      return provideCrashHelperProvider.get();
    }

    @Override
    public SyncAdapter getSyncAdapter() {
      return syncAdapterProvider.get();
    }

    @Override
    public ReachabilityMonitor getReachabilityMonitor() {
      return provideReachabilityMonitorProvider.get();
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      return provideViewModelFactoryProvider.get();
    }
  }

  /**
   * Collects module instances for build(). The private constructor means a Builder cannot be
   * created with new from outside this class.
   */
  public static final class Builder {
    private SHDRModule sHDRModule;

    private PaymentModule paymentModule;

    private FacilityUIModule facilityUIModule;

    private ParkLibModule parkLibModule;

    private FastPassModule fastPassModule;

    private DLRFastPassUIModule dLRFastPassUIModule;

    private EntitlementLinkingModule entitlementLinkingModule;

    private ProfileUIModule profileUIModule;

    private MyPlanUIModule myPlanUIModule;

    private HybridModule hybridModule;

    private FacilityDetailModule facilityDetailModule;

    private DashboardConfigurationModule dashboardConfigurationModule;

    private GeoLocationModule geoLocationModule;

    private PushModule pushModule;

    private DashboardModule dashboardModule;

    private TicketSalesUIModule ticketSalesUIModule;

    private DatedTicketSalesUIModule datedTicketSalesUIModule;

    private GuestPhotoUIModule guestPhotoUIModule;

    private SHDRFastPassUIModule sHDRFastPassUIModule;

    private MessageCenterModule messageCenterModule;

    private FacialPassModule facialPassModule;

    private HarmonyUIModule harmonyUIModule;

    private Builder() {}

    public SHDRComponent build() {
      // Only SHDRModule and ParkLibModule have no fallback. If either is unset, build() fails with
      // IllegalStateException naming the module's canonical class, before anything is constructed.
      if (sHDRModule == null) {
        throw new IllegalStateException(SHDRModule.class.getCanonicalName() + " must be set");
      }
      if (parkLibModule == null) {
        throw new IllegalStateException(ParkLibModule.class.getCanonicalName() + " must be set");
      }
      // Every other module that is left unset is replaced by its no-argument instance. This means
      // the component constructor never receives a null module.
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      if (facilityUIModule == null) {
        this.facilityUIModule = new FacilityUIModule();
      }
      if (fastPassModule == null) {
        this.fastPassModule = new FastPassModule();
      }
      if (dLRFastPassUIModule == null) {
        this.dLRFastPassUIModule = new DLRFastPassUIModule();
      }
      if (entitlementLinkingModule == null) {
        this.entitlementLinkingModule = new EntitlementLinkingModule();
      }
      if (profileUIModule == null) {
        this.profileUIModule = new ProfileUIModule();
      }
      if (myPlanUIModule == null) {
        this.myPlanUIModule = new MyPlanUIModule();
      }
      if (hybridModule == null) {
        this.hybridModule = new HybridModule();
      }
      if (facilityDetailModule == null) {
        this.facilityDetailModule = new FacilityDetailModule();
      }
      if (dashboardConfigurationModule == null) {
        this.dashboardConfigurationModule = new DashboardConfigurationModule();
      }
      if (geoLocationModule == null) {
        this.geoLocationModule = new GeoLocationModule();
      }
      if (pushModule == null) {
        this.pushModule = new PushModule();
      }
      if (dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      if (ticketSalesUIModule == null) {
        this.ticketSalesUIModule = new TicketSalesUIModule();
      }
      if (datedTicketSalesUIModule == null) {
        this.datedTicketSalesUIModule = new DatedTicketSalesUIModule();
      }
      if (guestPhotoUIModule == null) {
        this.guestPhotoUIModule = new GuestPhotoUIModule();
      }
      if (sHDRFastPassUIModule == null) {
        this.sHDRFastPassUIModule = new SHDRFastPassUIModule();
      }
      if (messageCenterModule == null) {
        this.messageCenterModule = new MessageCenterModule();
      }
      if (facialPassModule == null) {
        this.facialPassModule = new FacialPassModule();
      }
      if (harmonyUIModule == null) {
        this.harmonyUIModule = new HarmonyUIModule();
      }
      // Each call builds a new component from the modules currently held. A second build() on the
      // same Builder reuses those same module instances.
      return new DaggerSHDRComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null cannot mean
     * "use the default". To get the default for an optional module, leave it unset.
     */
    public Builder sHDRModule(SHDRModule sHDRModule) {
      this.sHDRModule = Preconditions.checkNotNull(sHDRModule);
      return this;
    }

    public Builder parkLibModule(ParkLibModule parkLibModule) {
      this.parkLibModule = Preconditions.checkNotNull(parkLibModule);
      return this;
    }

    /**
     * ProfileUIModule is the only optional module with a setter. All the other optional modules
     * are always the default instances created in build().
     */
    public Builder profileUIModule(ProfileUIModule profileUIModule) {
      this.profileUIModule = Preconditions.checkNotNull(profileUIModule);
      return this;
    }
  }
}
