package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingActivity;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingFragment;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity_MembersInjector;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponent;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Implements SHDRComponent by handing out dependencies through the Provider fields below. Every
 * injection calls get() again, so an object receives a new instance on each injection unless the
 * binding behind that Provider is scoped.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;

  private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

  private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;

  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;

  /**
   * Raw Class type: nothing at compile time checks which class the create-FastPass activity
   * receives as its assign-friend target.
   */
  private Provider<Class> provideAssignFriendActivityClassProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<PaymentConfiguration> providesPaymentConfigurationProvider;

  /**
   * Non-static inner class. It reads the outer component's Provider fields, so payment screens
   * share that component's bindings and cannot exist without it.
   */
  private final class PaymentComponentImpl implements PaymentComponent {
    @Override
    public void inject(BasePaymentActivity activity) {
      injectBasePaymentActivity(activity);
    }

    /**
     * Only the configuration is set here. BasePaymentActivity gets none of the bus, authentication
     * or analytics members that the FastPass activities receive.
     */
    private BasePaymentActivity injectBasePaymentActivity(BasePaymentActivity instance) {
      // get() runs once per injected activity, so two payment activities share one configuration
      // only if its binding is scoped.
      BasePaymentActivity_MembersInjector.injectConfiguration(instance, providesPaymentConfigurationProvider.get());
      return instance;
    }
  }

  /**
   * Non-static inner class, like PaymentComponentImpl. Each inject overload hands its screen to a
   * matching private method that sets that screen's fields in place.
   */
  private final class FastPassUIComponentImpl implements FastPassUIComponent {
    @Override
    public void inject(FastPassLandingActivity activity) {
      // The injector returns the instance, but the result is dropped. Injection works by mutating
      // the passed-in activity.
      injectFastPassLandingActivity(activity);
    }

    @Override
    public void inject(FastPassLandingFragment fragment) {
      injectFastPassLandingFragment(fragment);
    }

    @Override
    public void inject(FastPassDetailFragment fragment) {
      injectFastPassDetailFragment(fragment);
    }

    @Override
    public void inject(FastPassNonStandardDetailFragment fragment) {
      injectFastPassNonStandardDetailFragment(fragment);
    }

    @Override
    public void inject(FastPassChoosePartyFragment fragment) {
      injectFastPassChoosePartyFragment(fragment);
    }

    @Override
    public void inject(FastPassCreateFastPassActivity fastPassCreateFastPassActivity) {
      injectFastPassCreateFastPassActivity(fastPassCreateFastPassActivity);
    }

    @Override
    public void inject(FastPassViewItineraryFragment fastPassViewItineraryFragment) {
      injectFastPassViewItineraryFragment(fastPassViewItineraryFragment);
    }

    @Override
    public void inject(FastPassWhereAndWhenFragment fastPassWhereAndWhenFragment) {
      injectFastPassWhereAndWhenFragment(fastPassWhereAndWhenFragment);
    }

    @Override
    public void inject(FastPassResolveOfferConflictsFragment fastPassResolveOfferConflictsFragment) {
      injectFastPassResolveOfferConflictsFragment(fastPassResolveOfferConflictsFragment);
    }

    @Override
    public void inject(FastPassResolveManagePartyConflictsFragment fastPassResolveManagePartyConflictsFragment) {
      injectFastPassResolveManagePartyConflictsFragment(fastPassResolveManagePartyConflictsFragment);
    }

    @Override
    public void inject(FastPassResolveParkConflictsFragment fastPassResolveParkConflictsFragment) {
      injectFastPassResolveParkConflictsFragment(fastPassResolveParkConflictsFragment);
    }

    @Override
    public void inject(FastPassResolveTicketConflictsFragment fastPassResolveTicketConflictsFragment) {
      injectFastPassResolveTicketConflictsFragment(fastPassResolveTicketConflictsFragment);
    }

    @Override
    public void inject(FastPassLockOfferCheckAvailabilityFragment fastPassLockOfferCheckAvailabilityFragment) {
      injectFastPassLockOfferCheckAvailabilityFragment(fastPassLockOfferCheckAvailabilityFragment);
    }

    @Override
    public void inject(FastPassReplaceExperienceFragment fastPassReplaceExperienceFragment) {
      injectFastPassReplaceExperienceFragment(fastPassReplaceExperienceFragment);
    }

    @Override
    public void inject(FastPassTimeAndExperienceFragment fastPassTimeAndExperienceFragment) {
      injectFastPassTimeAndExperienceFragment(fastPassTimeAndExperienceFragment);
    }

    @Override
    public void inject(FastPassManagePartyCheckAvailabilityFragment fastPassManagePartyCheckAvailabilityFragment) {
      injectFastPassManagePartyCheckAvailabilityFragment(fastPassManagePartyCheckAvailabilityFragment);
    }

    @Override
    public void inject(FastPassTimeDetailFragment fastPassTimeDetailFragment) {
      injectFastPassTimeDetailFragment(fastPassTimeDetailFragment);
    }

    @Override
    public void inject(FastPassCreationReviewAndConfirmFragment fastPassCreationReviewAndConfirmFragment) {
      injectFastPassCreationReviewAndConfirmFragment(fastPassCreationReviewAndConfirmFragment);
    }

    @Override
    public void inject(FastPassModifyExperienceReviewAndConfirmFragment fastPassModifyExperienceReviewAndConfirmFragment) {
      injectFastPassModifyExperienceReviewAndConfirmFragment(fastPassModifyExperienceReviewAndConfirmFragment);
    }

    @Override
    public void inject(FastPassModifyReviewAndConfirmFragment fastPassModifyReviewAndConfirmFragment) {
      injectFastPassModifyReviewAndConfirmFragment(fastPassModifyReviewAndConfirmFragment);
    }

    @Override
    public void inject(FastPassDetailActivity fastPassDetailActivity) {
      injectFastPassDetailActivity(fastPassDetailActivity);
    }

    @Override
    public void inject(FastPassManagePartyFragment fastPassManagePartyFragment) {
      injectFastPassManagePartyFragment(fastPassManagePartyFragment);
    }

    @Override
    public void inject(FastPassModifyPartyFragment fastPassModifyPartyFragment) {
      injectFastPassModifyPartyFragment(fastPassModifyPartyFragment);
    }

    @Override
    public void inject(FastPassAddADuplicatedGuestFragment fastPassAddADuplicatedGuestFragment) {
      injectFastPassAddADuplicatedGuestFragment(fastPassAddADuplicatedGuestFragment);
    }

    @Override
    public void inject(FastPassAddAGuestForCreatePartyFragment fastPassAddAGuestForCreatePartyFragment) {
      injectFastPassAddAGuestForCreatePartyFragment(fastPassAddAGuestForCreatePartyFragment);
    }

    @Override
    public void inject(FastPassAddAGuestForManagePartyFragment fastPassAddAGuestForManagePartyFragment) {
      injectFastPassAddAGuestForManagePartyFragment(fastPassAddAGuestForManagePartyFragment);
    }

    /**
     * Builds a new helper on every call from the shared analytics helper and Time. Each
     * non-standard detail fragment therefore gets its own instance, while the other screens take
     * theirs from Provider fields.
     */
    private FastPassNonStandardDetailAnalyticsHelper getFastPassNonStandardDetailAnalyticsHelper() {
      return new FastPassNonStandardDetailAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    /**
     * Same construction pattern as the helper above: a new instance per call, sharing the
     * analytics helper and Time.
     */
    private FastPassWhenWhereAnalyticsHelper getFastPassWhenWhereAnalyticsHelper() {
      return new FastPassWhenWhereAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassCheckAvailabilityAnalyticsHelper getFastPassCheckAvailabilityAnalyticsHelper() {
      return new FastPassCheckAvailabilityAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassModifyPartyAnalyticsHelper getFastPassModifyPartyAnalyticsHelper() {
      return new FastPassModifyPartyAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    /**
     * Each call returns a new FastPassBaseAnalytics; nothing is cached between calls.
     */
    private FastPassBaseAnalytics getFastPassBaseAnalytics() {
      return new FastPassBaseAnalytics(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    /**
     * Sets the BaseActivity fields first, then the landing activity's own intent provider. Each
     * call only assigns a field, so no value depends on an earlier one.
     */
    private FastPassLandingActivity injectFastPassLandingActivity(FastPassLandingActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      // Only the activities receive a navigation listener. The fragment injectors below never set
      // one.
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassLandingActivity_MembersInjector.injectIntentProvider(instance, provideFastPassIntentProvider.get());
      return instance;
    }

    /**
     * Sets the BaseFragment fields, then the landing fragment's manager, Time and landing
     * analytics helper.
     */
    private FastPassLandingFragment injectFastPassLandingFragment(FastPassLandingFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassLandingFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      // This Time and the Time inside the analytics helpers come from separate get() calls. They
      // are the same object only if the binding is scoped.
      FastPassLandingFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassLandingFragment_MembersInjector.injectFastPassLandingAnalyticsHelper(instance, fastPassLandingAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The manager and Time go through FastPassBaseDetailFragment's injector, so any other fragment
     * on that base receives them the same way. Only the analytics helper is specific to this
     * fragment.
     */
    private FastPassDetailFragment injectFastPassDetailFragment(FastPassDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      FastPassDetailFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, fastPassDetailViewAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Same base-class steps as the detail fragment. The analytics helper here comes from a direct
     * construction rather than a Provider field.
     */
    private FastPassNonStandardDetailFragment injectFastPassNonStandardDetailFragment(FastPassNonStandardDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // A new helper per injection, so state in it does not carry over between instances of this
      // fragment.
      FastPassNonStandardDetailFragment_MembersInjector.injectNonStandardDetailAnalyticsHelper(instance, getFastPassNonStandardDetailAnalyticsHelper());
      return instance;
    }

    /**
     * Base fragment fields first, then the choose-party base fields, then this fragment's
     * analytics helper.
     */
    private FastPassChoosePartyFragment injectFastPassChoosePartyFragment(FastPassChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(instance, provideProfileManagerProvider.get());
      // The authentication manager is set a second time, on the choose-party base's own field.
      // Both fields are filled by separate get() calls and may hold different instances if the
      // binding is unscoped.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      FastPassChoosePartyFragment_MembersInjector.injectFastPassChoosePartyAnalyticsHelper(instance, provideChoosePartyAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Sets the BaseActivity fields, then three activity-specific members: the FastPass manager,
     * the intent provider and the assign-friend activity class.
     */
    private FastPassCreateFastPassActivity injectFastPassCreateFastPassActivity(FastPassCreateFastPassActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassCreateFastPassActivity_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassCreateFastPassActivity_MembersInjector.injectIntentProvider(instance, provideFastPassIntentProvider.get());
      // Whatever Class the provider returns is stored without a type check; see the raw
      // Provider<Class> field.
      FastPassCreateFastPassActivity_MembersInjector.injectAssignFriendActivityClass(instance, provideAssignFriendActivityClassProvider.get());
      return instance;
    }

  }
}
