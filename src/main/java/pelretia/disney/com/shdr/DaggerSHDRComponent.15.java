package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per dependency and fills FastPass fragments from them. Which provider backs
 * each field, and whether it returns a shared or fresh object, is decided where the field is
 * assigned, not here.
 */
public final class DaggerSHDRComponent implements SHDRComponent {

  /**
   * None of these provider fields is final. Each must be assigned before any fragment is injected,
   * because the inject methods call get() on them with no null check and would throw
   * NullPointerException.
   */
  private Provider<Time> provideTimeProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<CommonsMapConfiguration> provideMapConstantsProvider;

  private Provider<LocationMonitor> provideLocationMonitorProvider;

  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

  private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;

  private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;

  // Injects the FastPass fragments from the component's providers.
  private final class FastPassUIComponentImpl implements FastPassUIComponent {

    /**
     * Fills the base fragment members first and then the itinerary-specific ones. The instance
     * passed in is returned unchanged, so a caller can inject and use it in one expression.
     */
    private FastPassViewItineraryFragment injectFastPassViewItineraryFragment(
        FastPassViewItineraryFragment instance) {
      // Every get() is a separate call, even for the same type in different methods. Whether two
      // fragments end up with the same object depends only on the provider behind the field.
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassViewItineraryFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassViewItineraryFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      return instance;
    }

    /**
     * This is the only fragment here that also receives the location monitor, the map
     * configuration and the when/where analytics helper besides the manager and time.
     */
    private FastPassWhereAndWhenFragment injectFastPassWhereAndWhenFragment(
        FastPassWhereAndWhenFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      // The when/where analytics helper comes from a method call made for each injection, not from
      // one of the provider fields declared above.
      FastPassWhereAndWhenFragment_MembersInjector.injectFastPassWhenWhereAnalyticsHelper(instance, getFastPassWhenWhereAnalyticsHelper());
      FastPassWhereAndWhenFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectCommonsMapConfiguration(instance, DaggerSHDRComponent.this.provideMapConstantsProvider.get());
      FastPassWhereAndWhenFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * The four resolve-conflicts fragments get the same base-level sequence. Nothing specific to a
     * subclass is injected, so a member added to one of those subclasses needs its own line in
     * that subclass's method.
     */
    private FastPassResolveOfferConflictsFragment injectFastPassResolveOfferConflictsFragment(
        FastPassResolveOfferConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // These three members belong to the shared resolve-conflicts base, so all four conflict
      // fragments receive the same kinds of objects from the same providers.
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    private FastPassResolveManagePartyConflictsFragment injectFastPassResolveManagePartyConflictsFragment(
        FastPassResolveManagePartyConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    private FastPassResolveParkConflictsFragment injectFastPassResolveParkConflictsFragment(
        FastPassResolveParkConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    private FastPassResolveTicketConflictsFragment injectFastPassResolveTicketConflictsFragment(
        FastPassResolveTicketConflictsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(instance, DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(instance, DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
      return instance;
    }

    /**
     * Both check-availability fragments use the FastPassCheckAvailabilityFragment injector and get
     * identical members. The lock-offer one lives in the time_and_experience package but takes its
     * availability members from that injector, not the time-and-experience one.
     */
    private FastPassLockOfferCheckAvailabilityFragment injectFastPassLockOfferCheckAvailabilityFragment(
        FastPassLockOfferCheckAvailabilityFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // Like the when/where helper, this analytics helper is obtained through a method call for
      // each injection rather than a stored provider.
      FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance, getFastPassCheckAvailabilityAnalyticsHelper());
      FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    private FastPassManagePartyCheckAvailabilityFragment injectFastPassManagePartyCheckAvailabilityFragment(
        FastPassManagePartyCheckAvailabilityFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance, getFastPassCheckAvailabilityAnalyticsHelper());
      FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * Time-and-experience fragments receive the whole park entry map, keyed by String, through
     * injectParkMapEntry. The map is passed as the provider returns it; any lookup by key happens
     * inside the fragment.
     */
    private FastPassTimeAndExperienceFragment injectFastPassTimeAndExperienceFragment(
        FastPassTimeAndExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(instance, DaggerSHDRComponent.this.provideParkEntriesProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(instance, DaggerSHDRComponent.this.fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * Builds on the time-and-experience sequence and then adds the one member this subclass
     * declares itself.
     */
    private FastPassReplaceExperienceFragment injectFastPassReplaceExperienceFragment(
        FastPassReplaceExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(instance, DaggerSHDRComponent.this.provideParkEntriesProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(instance, DaggerSHDRComponent.this.fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      // The subclass holds its own Time member apart from the base one, so both are set. Each
      // comes from a separate get(), so they are the same object only if the provider returns the
      // same instance twice.
      FastPassReplaceExperienceFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      return instance;
    }

    /**
     * Detail fragments take manager and time from the base-detail injector. The detail-view
     * analytics helper is the only member FastPassTimeDetailFragment adds.
     */
    private FastPassTimeDetailFragment injectFastPassTimeDetailFragment(
        FastPassTimeDetailFragment instance) {
      // Base members are set before subclass members in every method here, following the class
      // hierarchy. Keep that order when adding lines, so every fragment reaches the same state in
      // the same sequence.
      BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(instance, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassTimeDetailFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, DaggerSHDRComponent.this.fastPassDetailViewAnalyticsHelperProvider.get());
      return instance;
    }
  }
}
