package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassReviewAndConfirmFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailMapActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanEarlyEntryTermsAndConditionActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassCancelEntitlementActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanTogglePanelBaseActivity;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassMultipleRedemptionsFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailViewFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassRedemptionFragment;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Wires the base activity and fragment fields and the feature-specific fields for the FastPass and
 * My Plan screens. Every provider field below is read with get() at injection time, so whether two
 * screens share an instance depends on how each provider is scoped.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * The provider fields are not final and are dereferenced without null checks, so all of them
   * must be assigned before any inject call reaches an injector.
   */
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  /**
   * The sticky bus from this provider fills the bus field of every base activity and fragment. The
   * plain Bus in provideBusProvider is a separate binding that only the wait-times task receives.
   */
  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;

  /**
   * Raw Class binding. Its value is handed unchanged to FastPassDetailActivity, so it must name a
   * type that activity can use as its assign-friend target.
   */
  private Provider<Class> provideAssignFriendActivityClassProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  /**
   * The only reader of this plain Bus is getWaitTimesUpdateTask. Screens get the sticky bus
   * instead, so code that switches buses has to keep the two bindings apart.
   */
  private Provider<Bus> provideBusProvider;

  /**
   * Time is shared by the review-and-confirm fragments and by SchedulesFilter. Changing this
   * binding shifts both the confirm screens and schedule filtering.
   */
  private Provider<Time> provideTimeProvider;

  private Provider<FacilityUIManager> providesFacilityManagerProvider;

  private Provider<FastPassFriendManager> provideFastPassFriendManagerProvider;

  private Provider<FastPassReviewAndConfirmAnalyticsHelper>
      fastPassReviewAndConfirmAnalyticsHelperProvider;

  private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

  /**
   * Inner (non-static) class, so it reads the outer component's provider fields and cannot exist
   * without a built DaggerSHDRComponent.
   */
  private final class FastPassUIComponentImpl implements FastPassUIComponent {
    /**
     * Each injector sets the base-class fields first, then the fields of the feature base class,
     * then those of the concrete class. That order follows the class hierarchy, so a later call
     * that writes the same field wins.
     */
    private FastPassCreationReviewAndConfirmFragment injectFastPassCreationReviewAndConfirmFragment(
        FastPassCreationReviewAndConfirmFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // From here the three review-and-confirm injectors are line-for-line identical. A field
      // added to the shared review-and-confirm base needs the same call in all three.
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(
          fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return fragment;
    }

    /**
     * Same field set and order as the creation variant above. Only the fragment type differs.
     */
    private FastPassModifyExperienceReviewAndConfirmFragment
        injectFastPassModifyExperienceReviewAndConfirmFragment(
            FastPassModifyExperienceReviewAndConfirmFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(
          fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return fragment;
    }

    /**
     * Same field set and order as the creation variant. Keep all three in step.
     */
    private FastPassModifyReviewAndConfirmFragment injectFastPassModifyReviewAndConfirmFragment(
        FastPassModifyReviewAndConfirmFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectTime(
          fragment, DaggerSHDRComponent.this.provideTimeProvider.get());
      FastPassReviewAndConfirmFragment_MembersInjector.injectFastPassReviewAndConfirmAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.fastPassReviewAndConfirmAnalyticsHelperProvider.get());
      return fragment;
    }

    /**
     * Activities use the BaseActivity injector, which unlike the fragment path also takes a
     * navigation listener. The detail activity then gets the intent provider and the assign-friend
     * class.
     */
    private FastPassDetailActivity injectFastPassDetailActivity(FastPassDetailActivity activity) {
      BaseActivity_MembersInjector.injectBus(
          activity, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(
          activity, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      // Only activity injectors pass a navigation listener. Fragments here never receive one.
      BaseActivity_MembersInjector.injectNavigationListener(
          activity, DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(
          activity, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(
          activity, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassDetailActivity_MembersInjector.injectIntentProvider(
          activity, DaggerSHDRComponent.this.provideFastPassIntentProvider.get());
      FastPassDetailActivity_MembersInjector.injectAssignFriendActivityClass(
          activity, DaggerSHDRComponent.this.provideAssignFriendActivityClassProvider.get());
      return activity;
    }

    /**
     * Two injectors fill fields of the shared choose-party base before this class's own two fields
     * are set.
     */
    private FastPassManagePartyFragment injectFastPassManagePartyFragment(
        FastPassManagePartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(
          fragment, DaggerSHDRComponent.this.provideProfileManagerProvider.get());
      // The authentication manager is passed three times for this fragment, once through each
      // injector, and each call reads the provider again.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      FastPassManagePartyFragment_MembersInjector.injectFastPassCreateFpChoosePartyAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideChoosePartyAnalyticsHelperProvider.get());
      // Second analytics-free field for this class. It repeats the authentication manager already
      // set through the base and choose-party injectors.
      FastPassManagePartyFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      return fragment;
    }

    /**
     * Unlike the manage-party fragment, this one gets no choose-party base fields. Only the base
     * fields and one analytics helper are set.
     */
    private FastPassModifyPartyFragment injectFastPassModifyPartyFragment(
        FastPassModifyPartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // The analytics helper here comes from a component method rather than a provider field, so
      // it is obtained fresh on each injection unless that method caches it.
      FastPassModifyPartyFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(
          fragment, getFastPassModifyPartyAnalyticsHelper());
      return fragment;
    }

    /**
     * Duplicated-guest screen: friend manager and FastPass manager are set through its own
     * injector, not through the add-a-guest base used by the two fragments below.
     */
    private FastPassAddADuplicatedGuestFragment injectFastPassAddADuplicatedGuestFragment(
        FastPassAddADuplicatedGuestFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassFriendManager(
          fragment, DaggerSHDRComponent.this.provideFastPassFriendManagerProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      // Base analytics come from the same component method the add-a-guest fragments use, so all
      // three share one way of building it.
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectBaseAnalytics(
          fragment, getFastPassBaseAnalytics());
      return fragment;
    }

    /**
     * The add-a-guest base fields (base analytics, friend manager, add-a-guest analytics) are set
     * before the create-party fragment's own FastPass manager.
     */
    private FastPassAddAGuestForCreatePartyFragment injectFastPassAddAGuestForCreatePartyFragment(
        FastPassAddAGuestForCreatePartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      // Identical in the manage-party variant below. A field added to the add-a-guest base needs
      // the same call in both.
      FastPassAddAGuestFragment_MembersInjector.injectBaseAnalytics(
          fragment, getFastPassBaseAnalytics());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassFriendManager(
          fragment, DaggerSHDRComponent.this.provideFastPassFriendManagerProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassAddAGuestAnalytics(
          fragment, DaggerSHDRComponent.this.fastPassAddAGuestAnalyticsProvider.get());
      FastPassAddAGuestForCreatePartyFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      return fragment;
    }

    /**
     * Mirrors the create-party injector exactly. Only the concrete class injector for the FastPass
     * manager differs.
     */
    private FastPassAddAGuestForManagePartyFragment injectFastPassAddAGuestForManagePartyFragment(
        FastPassAddAGuestForManagePartyFragment fragment) {
      BaseFragment_MembersInjector.injectBus(
          fragment, DaggerSHDRComponent.this.provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(
          fragment, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(
          fragment, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(
          fragment, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectBaseAnalytics(
          fragment, getFastPassBaseAnalytics());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassFriendManager(
          fragment, DaggerSHDRComponent.this.provideFastPassFriendManagerProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassAddAGuestAnalytics(
          fragment, DaggerSHDRComponent.this.fastPassAddAGuestAnalyticsProvider.get());
      FastPassAddAGuestForManagePartyFragment_MembersInjector.injectFastPassManager(
          fragment, DaggerSHDRComponent.this.provideFastPassManagerProvider.get());
      return fragment;
    }
  }

  /**
   * Inner class as well, sharing the outer component's providers. Each inject method only forwards
   * to the matching per-type injector.
   */
  private final class MyPlanUIComponentImpl implements MyPlanUIComponent {
    /**
     * Builds a new task on every call and never caches it. It takes the facility manager and the
     * plain, non-sticky bus.
     */
    private WaitTimesUpdateTask getWaitTimesUpdateTask() {
      return new WaitTimesUpdateTask(
          DaggerSHDRComponent.this.providesFacilityManagerProvider.get(),
          DaggerSHDRComponent.this.provideBusProvider.get());
    }

    /**
     * New filter per call, built on the same Time binding the review-and-confirm fragments
     * receive.
     */
    private SchedulesFilter getSchedulesFilter() {
      return new SchedulesFilter(DaggerSHDRComponent.this.provideTimeProvider.get());
    }

    /**
     * Overloads are chosen by the argument's static type. A subclass passed as its base type gets
     * only the base type's injection.
     */
    @Override
    public void inject(MyPlanActivity myPlanActivity) {
      injectMyPlanActivity(myPlanActivity);
    }

    @Override
    public void inject(MyPlanDetailActivity myPlanDetailActivity) {
      injectMyPlanDetailActivity(myPlanDetailActivity);
    }

    @Override
    public void inject(MyPlanRedemptionActivity myPlanRedemptionActivity) {
      injectMyPlanRedemptionActivity(myPlanRedemptionActivity);
    }

    @Override
    public void inject(MyPlanChangeDateActivity myPlanChangeDateActivity) {
      injectMyPlanChangeDateActivity(myPlanChangeDateActivity);
    }

    @Override
    public void inject(MyPlanDetailMapActivity myPlanDetailMapActivity) {
      injectMyPlanDetailMapActivity(myPlanDetailMapActivity);
    }

    @Override
    public void inject(MyPlanOrderHistoryActivity myPlanOrderHistoryActivity) {
      injectMyPlanOrderHistoryActivity(myPlanOrderHistoryActivity);
    }

    @Override
    public void inject(MyPlanFastPassCancelEntitlementActivity myPlanCancelFPActivity) {
      injectMyPlanFastPassCancelEntitlementActivity(myPlanCancelFPActivity);
    }

    @Override
    public void inject(MyPlanEarlyEntryTermsAndConditionActivity earlyEntryTermsActivity) {
      injectMyPlanEarlyEntryTermsAndConditionActivity(earlyEntryTermsActivity);
    }

    @Override
    public void inject(
        MyPlanFastPassMultipleRedemptionsActivity myPlanFastPassMultipleRedemptionsActivity) {
      injectMyPlanFastPassMultipleRedemptionsActivity(myPlanFastPassMultipleRedemptionsActivity);
    }

    /**
     * Takes the toggle-panel base type, so any subclass passed through this overload is injected
     * as that base.
     */
    @Override
    public void inject(MyPlanTogglePanelBaseActivity myPlanTogglePanelBaseActivity) {
      injectMyPlanTogglePanelBaseActivity(myPlanTogglePanelBaseActivity);
    }

    @Override
    public void inject(MyPlanFragment myPlanFragment) {
      injectMyPlanFragment(myPlanFragment);
    }

    /**
     * The only DLR-prefixed entry point in this component. It follows the same delegate-only
     * pattern as the others.
     */
    @Override
    public void inject(DLRFastPassMultipleRedemptionsFragment dlrFastPassMultipleRedemptionsFragment) {
      injectDLRFastPassMultipleRedemptionsFragment(dlrFastPassMultipleRedemptionsFragment);
    }

    @Override
    public void inject(MyPlanFastPassDetailViewFragment myPlanFastPassDetailViewFragment) {
      injectMyPlanFastPassDetailViewFragment(myPlanFastPassDetailViewFragment);
    }

    @Override
    public void inject(MyPlanFastPassRedemptionFragment myPlanFastPassRedemptionFragment) {
      injectMyPlanFastPassRedemptionFragment(myPlanFastPassRedemptionFragment);
    }
  }
}
