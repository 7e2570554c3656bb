package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassReviewAndConfirmFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.squareup.otto.StickyEventBus;
import java.util.Map;

import javax.inject.Provider;

/*
 * The inner component implementation injects members into several FastPass fragments,
 * wiring each fragment's dependencies from the outer class's providers.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
	/**
	 * Non-static inner class, so each instance belongs to one outer DaggerSHDRComponent and reads
	 * that component's provider fields through DaggerSHDRComponent.this. Fragments injected here
	 * share whatever those providers hand out.
	 */
	private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

		/**
		 * Fills the injectable fields of a manage-party conflicts fragment and returns the same
		 * instance it was given. Every provider below is read at call time, so all of them must be
		 * assigned on the outer component before this runs, or the get() call throws
		 * NullPointerException.
		 */
		private FastPassResolveManagePartyConflictsFragment injectFastPassResolveManagePartyConflictsFragment(
				FastPassResolveManagePartyConflictsFragment fragment) {
			// BaseFragment fields are set first, then the fields of the more specific base
			// classes. Each inject method in this class keeps that order.
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			// These three fields come from the resolve-conflicts base class. The park and ticket
			// variants below receive the same seven values from the same providers.
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(fragment,
					DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
			// Returning the argument lets the caller inject and use the fragment in one
			// expression; no new fragment is created.
			return fragment;
		}

		/**
		 * Same wiring as the manage-party conflicts fragment. If a field is added to the
		 * resolve-conflicts base class, add it to all three conflicts methods.
		 */
		private FastPassResolveParkConflictsFragment injectFastPassResolveParkConflictsFragment(
				FastPassResolveParkConflictsFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(fragment,
					DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
			return fragment;
		}

		/**
		 * Third conflicts fragment with identical wiring to the two above.
		 */
		private FastPassResolveTicketConflictsFragment injectFastPassResolveTicketConflictsFragment(
				FastPassResolveTicketConflictsFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassResolveConflictsAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideFastPassResolveConflictsAnalyticsHelperProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(fragment,
					DaggerSHDRComponent.this.provideLocationMonitorProvider.get());
			return fragment;
		}

		/**
		 * Although this fragment's package is time_and_experience, it is wired through
		 * FastPassCheckAvailabilityFragment_MembersInjector, so it gets the check-availability
		 * fields, not the time-and-experience ones.
		 */
		private FastPassLockOfferCheckAvailabilityFragment injectFastPassLockOfferCheckAvailabilityFragment(
				FastPassLockOfferCheckAvailabilityFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			// The availability analytics helper comes from
			// getFastPassCheckAvailabilityAnalyticsHelper() rather than from a provider field on
			// the outer class. The manage-party check-availability method uses the same source.
			FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(fragment,
					getFastPassCheckAvailabilityAnalyticsHelper());
			FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassCheckAvailabilityFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			return fragment;
		}

		/**
		 * Wires three levels in order: BaseFragment, then the time-and-experience base class, then
		 * this class's own injector.
		 */
		private FastPassReplaceExperienceFragment injectFastPassReplaceExperienceFragment(
				FastPassReplaceExperienceFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			// The park entries arrive as a Map<String, ParkEntry> from provideParkEntriesProvider.
			// The same map provider feeds the plain time-and-experience fragment.
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(fragment,
					DaggerSHDRComponent.this.provideParkEntriesProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			// Time is set twice: once above for the time-and-experience base field, and once here
			// for this class's own field. Each comes from a separate get() on provideTimeProvider.
			// Keep both on the same provider so the two levels see the same source.
			FastPassReplaceExperienceFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			return fragment;
		}

		/**
		 * Same base-level wiring as the replace-experience fragment, but without the extra
		 * class-specific Time field.
		 */
		private FastPassTimeAndExperienceFragment injectFastPassTimeAndExperienceFragment(
				FastPassTimeAndExperienceFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(fragment,
					DaggerSHDRComponent.this.provideParkEntriesProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
			FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			return fragment;
		}

		/**
		 * Wired exactly like the lock-offer fragment, through the check-availability injector. A
		 * change to check-availability fields needs updating in both places.
		 */
		private FastPassManagePartyCheckAvailabilityFragment injectFastPassManagePartyCheckAvailabilityFragment(
				FastPassManagePartyCheckAvailabilityFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(fragment,
					getFastPassCheckAvailabilityAnalyticsHelper());
			FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassCheckAvailabilityFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			return fragment;
		}

		/**
		 * Detail-base fields (manager and time) are set before the field that belongs only to the
		 * time-detail class.
		 */
		private FastPassTimeDetailFragment injectFastPassTimeDetailFragment(FastPassTimeDetailFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassBaseDetailFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			// Only this detail fragment takes a FastPassDetailViewAnalyticsHelper. No other method
			// in this class reads fastPassDetailViewAnalyticsHelperProvider.
			FastPassTimeDetailFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassDetailViewAnalyticsHelperProvider.get());
			return fragment;
		}

		/**
		 * Creation, modify-experience and modify review-and-confirm fragments share one wiring:
		 * BaseFragment fields, then the review-and-confirm base fields. Keep the three methods in
		 * step.
		 */
		private FastPassCreationReviewAndConfirmFragment injectFastPassCreationReviewAndConfirmFragment(
				FastPassCreationReviewAndConfirmFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
			return fragment;
		}

		/**
		 * Identical to the creation review-and-confirm wiring.
		 */
		private FastPassModifyExperienceReviewAndConfirmFragment injectFastPassModifyExperienceReviewAndConfirmFragment(
				FastPassModifyExperienceReviewAndConfirmFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
			return fragment;
		}

		/**
		 * Identical to the other two review-and-confirm methods.
		 */
		private FastPassModifyReviewAndConfirmFragment injectFastPassModifyReviewAndConfirmFragment(
				FastPassModifyReviewAndConfirmFragment fragment) {
			BaseFragment_MembersInjector.injectBus(fragment,
					DaggerSHDRComponent.this.provideStickyBusProvider.get());
			BaseFragment_MembersInjector.injectAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
			BaseFragment_MembersInjector.injectAuthenticationManager(fragment,
					DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
			BaseFragment_MembersInjector.injectCrashHelper(fragment,
					DaggerSHDRComponent.this.provideCrashHelperProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(fragment,
					DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectTime(fragment,
					DaggerSHDRComponent.this.provideTimeProvider.get());
			FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(fragment,
					DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
			return fragment;
		}
	}

    /**
     * These providers are not final. Every inject method dereferences them, so each must be
     * assigned before any fragment is injected. Each fragment receives whatever get() returns at
     * the moment of injection.
     */
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;
    private Provider<FastPassManager> provideFastPassManagerProvider;
    private Provider<Time> provideTimeProvider;
    private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;
    private Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;
    /**
     * Keyed by String. It is injected as a whole map into the time-and-experience fragments, and
     * no lookup is done here.
     */
    private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;
    private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;
    private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;
    private Provider<LocationMonitor> provideLocationMonitorProvider;
}
