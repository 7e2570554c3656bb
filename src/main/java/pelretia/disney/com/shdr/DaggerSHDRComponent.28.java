package pelretia.disney.com.shdr;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one Provider per dependency. The nested FastPass component reads these fields on every
 * injection, so it sees whichever provider is assigned at call time rather than a copy taken
 * earlier.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * None of these fields is final or initialized here, so each starts as null. Each must be
   * assigned before any inject method below runs, or that method throws NullPointerException at
   * the matching get() call.
   */
  private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<Class> provideAssignFriendActivityClassProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;
  private Provider<LocationMonitor> provideLocationMonitorProvider;
  private Provider<CommonsMapConfiguration> provideMapConstantsProvider;
  /**
   * The whole park-entry map, keyed by String, goes to the time-and-experience fragments in one
   * call. No lookup is done here, so an empty map passes through unchanged.
   */
  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;
  private Provider<ProfileManager> provideProfileManagerProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  /** Pushes the component's shared providers into FastPass fragments and activities. */
  private final class DLRFastPassUIComponentImpl implements DLRFastPassUIComponent {

    /**
     * Fills the activity's members and returns it. The BaseActivity calls run first because
     * javax.inject sets supertype members before subtype members. Only the activity receives a
     * navigation listener; none of the fragments below do.
     */
    private FastPassCreateFastPassActivity injectFastPassCreateFastPassActivity(
        FastPassCreateFastPassActivity instance) {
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
      // Activity-specific members follow the shared BaseActivity ones, keeping the supertype-first
      // order.
      FastPassCreateFastPassActivity_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassCreateFastPassActivity_MembersInjector.injectIntentProvider(
          instance, DaggerSHDRComponent.this.provideFastPassIntentProvider.get());
      FastPassCreateFastPassActivity_MembersInjector.injectAssignFriendActivityClass(
          instance, DaggerSHDRComponent.this.provideAssignFriendActivityClassProvider.get());
      // Returning the same object lets a caller inject and keep using the instance in one
      // expression.
      return instance;
    }

    /**
     * The detail fragment gets its manager and Time through the detail base injector, then its own
     * analytics helper.
     */
    private FastPassNonStandardDetailFragment injectFastPassNonStandardDetailFragment(
        FastPassNonStandardDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      // This helper comes from a method call made on each injection, not from a stored provider
      // field.
      FastPassNonStandardDetailFragment_MembersInjector
          .injectNonStandardDetailAnalyticsHelper(
              instance, getFastPassNonStandardDetailAnalyticsHelper());
      return instance;
    }

    /**
     * The choose-party fragment receives an AuthenticationManager twice, once for BaseFragment and
     * once for the choose-party base.
     */
    private FastPassChoosePartyFragment injectFastPassChoosePartyFragment(
        FastPassChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(
          instance, DaggerSHDRComponent.this.provideProfileManagerProvider.get());
      // This is a second, separate get() call. The two references point to one object only if the
      // provider hands out a shared instance.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      FastPassChoosePartyFragment_MembersInjector.injectFastPassChoosePartyAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideChoosePartyAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The itinerary fragment takes no screen-specific analytics helper, only the shared
     * BaseFragment one.
     */
    private FastPassViewItineraryFragment injectFastPassViewItineraryFragment(
        FastPassViewItineraryFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassViewItineraryFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassViewItineraryFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      return instance;
    }

    /**
     * The where-and-when fragment has the widest set: location monitor, map configuration, Time
     * and a helper built by method call.
     */
    private FastPassWhereAndWhenFragment injectFastPassWhereAndWhenFragment(
        FastPassWhereAndWhenFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      // The helper is obtained by a method call on each injection rather than read from a provider
      // field.
      FastPassWhereAndWhenFragment_MembersInjector.injectFastPassWhenWhereAnalyticsHelper(
          instance, getFastPassWhenWhereAnalyticsHelper());
      FastPassWhereAndWhenFragment_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectCommonsMapConfiguration(
          instance, DaggerSHDRComponent.this.provideMapConstantsProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * The lock-offer fragment takes its availability members through the check-availability
     * injector. Its helper comes from a method call, and Time comes from the shared provider.
     */
    private FastPassLockOfferCheckAvailabilityFragment
        injectFastPassLockOfferCheckAvailabilityFragment(
            FastPassLockOfferCheckAvailabilityFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(
          instance, getFastPassCheckAvailabilityAnalyticsHelper());
      FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * The replace-experience fragment receives Time twice, once through the time-and-experience
     * base and once through its own injector. Each comes from a separate get() call.
     */
    private FastPassReplaceExperienceFragment injectFastPassReplaceExperienceFragment(
        FastPassReplaceExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // The full park-entry map is handed over as one value. Any lookup by key happens in the
      // fragment.
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(
          instance, DaggerSHDRComponent.this.provideParkEntriesProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(
          instance, DaggerSHDRComponent.this.fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      // This repeats the Time injection for the subclass's own member. If the provider does not
      // return a shared instance, the two members may hold different Time objects.
      FastPassReplaceExperienceFragment_MembersInjector.injectTime(
          instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * This is the first of four resolve-conflict methods whose bodies differ only in the instance
     * type. A member that the shared base gains is filled only where a call for it is written, so
     * all four methods must list it.
     */
    private FastPassResolveManagePartyConflictsFragment
        injectFastPassResolveManagePartyConflictsFragment(
            FastPassResolveManagePartyConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // This call fetches the helper separately for each fragment. Whether the four fragments
      // share one helper depends on the provider's binding.
      FastPassBaseResolveConflictsFragment_MembersInjector
          .injectFastPassResolveConflictsAnalyticsHelper(
              instance,
              DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider
                  .get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    /**
     * The body matches the manage-party variant, so keep both in step when the resolve-conflicts
     * base changes.
     */
    private FastPassResolveOfferConflictsFragment injectFastPassResolveOfferConflictsFragment(
        FastPassResolveOfferConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector
          .injectFastPassResolveConflictsAnalyticsHelper(
              instance,
              DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider
                  .get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    /**
     * The body matches the other resolve-conflict methods: BaseFragment members first, then
     * analytics helper, manager and location monitor.
     */
    private FastPassResolveParkConflictsFragment injectFastPassResolveParkConflictsFragment(
        FastPassResolveParkConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector
          .injectFastPassResolveConflictsAnalyticsHelper(
              instance,
              DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider
                  .get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    /**
     * This is the last of the four identical resolve-conflict bodies; it is ordered the same way
     * as the others.
     */
    private FastPassResolveTicketConflictsFragment injectFastPassResolveTicketConflictsFragment(
        FastPassResolveTicketConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(
          instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector
          .injectFastPassResolveConflictsAnalyticsHelper(
              instance,
              DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider
                  .get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(
          instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(
          instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }
  }
}
