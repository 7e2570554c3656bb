package pelretia.disney.com.shdr;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassReviewAndConfirmFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component that hands out the SHDR bindings. Every provider field below is non-final and is
 * dereferenced by the inject methods with no null check, so all of them must be assigned before
 * the first injection runs, or that call throws NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

  private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

  private Provider<FastPassReviewAndConfirmAnalyticsHelper>
      fastPassReviewAndConfirmAnalyticsHelperProvider;

  private Provider<FastPassTimeAndExperiencesAnalyticsHelper>
      fastPassTimeAndExperiencesAnalyticsHelperProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<Class> provideAssignFriendActivityClassProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<FastPassFriendManager> provideFastPassFriendManagerProvider;

  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  /**
   * Feeds the map that FastPassBaseTimeAndExperienceFragment receives through injectParkMapEntry.
   */
  private Provider<Map<String, ParkEntry>> provideParkEntriesProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  /**
   * Non-static inner class, so it reads the enclosing component's provider fields directly.
   * Fragments and activities injected here therefore share exactly the bindings of the outer
   * component.
   */
  private final class DLRFastPassUIComponentImpl implements DLRFastPassUIComponent {
    /**
     * Members are set superclass first (BaseFragment), then the intermediate base, so inherited
     * fields are filled before subclass fields. Each call asks its provider again. Whether two
     * fragments get the same object depends on the provider, not on this method. Returns the
     * argument so callers can inject and use the instance in one expression.
     */
    private FastPassTimeAndExperienceFragment injectFastPassTimeAndExperienceFragment(
        FastPassTimeAndExperienceFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectParkMapEntry(instance, provideParkEntriesProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectFastPassAnalyticsHelper(instance, fastPassTimeAndExperiencesAnalyticsHelperProvider.get());
      FastPassBaseTimeAndExperienceFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * Check-availability fragment: its analytics helper comes from a method call rather than a
     * stored provider, so a new call is made for every fragment injected.
     */
    private FastPassManagePartyCheckAvailabilityFragment injectFastPassManagePartyCheckAvailabilityFragment(
        FastPassManagePartyCheckAvailabilityFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance, getFastPassCheckAvailabilityAnalyticsHelper());
      FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassCheckAvailabilityFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * Detail fragment: FastPassBaseDetailFragment members are injected before the
     * FastPassTimeDetailFragment field, following the class hierarchy.
     */
    private FastPassTimeDetailFragment injectFastPassTimeDetailFragment(
        FastPassTimeDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassTimeDetailFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, fastPassDetailViewAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The three review-and-confirm fragments below share
     * FastPassReviewAndConfirmFragment_MembersInjector and receive identical dependencies. A
     * member added to that shared base has to be injected in all three methods.
     */
    private FastPassCreationReviewAndConfirmFragment injectFastPassCreationReviewAndConfirmFragment(
        FastPassCreationReviewAndConfirmFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(instance, fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return instance;
    }

    private FastPassModifyExperienceReviewAndConfirmFragment injectFastPassModifyExperienceReviewAndConfirmFragment(
        FastPassModifyExperienceReviewAndConfirmFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(instance, fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return instance;
    }

    private FastPassModifyReviewAndConfirmFragment injectFastPassModifyReviewAndConfirmFragment(
        FastPassModifyReviewAndConfirmFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(instance, fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Activities go through BaseActivity_MembersInjector, which also takes the navigation
     * listener; fragments never receive it.
     */
    private FastPassDetailActivity injectFastPassDetailActivity(FastPassDetailActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassDetailActivity_MembersInjector.injectIntentProvider(instance, provideFastPassIntentProvider.get());
      // Raw Class binding; it is passed through unchanged to the activity.
      FastPassDetailActivity_MembersInjector.injectAssignFriendActivityClass(instance, provideAssignFriendActivityClassProvider.get());
      return instance;
    }

    /**
     * Manage-party fragment.
     */
    private FastPassManagePartyFragment injectFastPassManagePartyFragment(
        FastPassManagePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(instance, provideProfileManagerProvider.get());
      // The authentication manager is injected three times, once per class level (BaseFragment,
      // FastPassBaseChoosePartyFragment, FastPassManagePartyFragment), because each level has its
      // own setter. Each call invokes get() separately, so the three fields hold one object only
      // if the provider returns a shared instance. Dropping any one call leaves that level's field
      // unset.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      FastPassManagePartyFragment_MembersInjector.injectFastPassCreateFpChoosePartyAnalyticsHelper(instance, provideChoosePartyAnalyticsHelperProvider.get());
      FastPassManagePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      return instance;
    }

    /**
     * Modify-party fragment receives only the BaseFragment members plus one analytics helper. It
     * gets no FastPassManager or Time here.
     */
    private FastPassModifyPartyFragment injectFastPassModifyPartyFragment(
        FastPassModifyPartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassModifyPartyFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, getFastPassModifyPartyAnalyticsHelper());
      return instance;
    }

    /**
     * Duplicated-guest fragment: it has its own injector for the friend manager, the FastPass
     * manager and the base analytics, rather than the FastPassAddAGuestFragment injector.
     */
    private FastPassAddADuplicatedGuestFragment injectFastPassAddADuplicatedGuestFragment(
        FastPassAddADuplicatedGuestFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassFriendManager(instance, provideFastPassFriendManagerProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      // Same base analytics source as the add-guest fragment below; both get it from
      // getFastPassBaseAnalytics(), one call per injection.
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectBaseAnalytics(instance, getFastPassBaseAnalytics());
      return instance;
    }

    /**
     * Add-guest-for-create-party fragment: the FastPassAddAGuestFragment members are injected
     * before the subclass's own FastPassManager, keeping superclass-before-subclass order.
     */
    private FastPassAddAGuestForCreatePartyFragment injectFastPassAddAGuestForCreatePartyFragment(
        FastPassAddAGuestForCreatePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectBaseAnalytics(instance, getFastPassBaseAnalytics());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassFriendManager(instance, provideFastPassFriendManagerProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassAddAGuestAnalytics(instance, fastPassAddAGuestAnalyticsProvider.get());
      FastPassAddAGuestForCreatePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      return instance;
    }

  }
}
