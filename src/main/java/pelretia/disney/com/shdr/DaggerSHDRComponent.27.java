package pelretia.disney.com.shdr;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassChooseAnExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment;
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
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapFragment_MembersInjector;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Component that wires the SHDR and DLR FastPass screens. Each field supplies one dependency
 * through Provider.get(), so whether callers share an instance depends on how that provider was
 * bound, not on this class.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;
  private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<FacilityDAO> provideFacilityDAOProvider;
  private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;
  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<SHDRFastPassAnalyticsHelper> provideSHDRFastPassAnalyticsHelperProvider;
  /**
   * Base activities and fragments get their bus from this sticky provider. The plain Bus provider
   * below is only read when building a WaitTimesUpdateTask.
   */
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<Time> provideTimeProvider;
  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;
  private Provider<FacilityUIManager> providesFacilityManagerProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  /**
   * Non-static inner class, so it reads the outer component's provider fields directly. Those
   * fields must be assigned before any inject method here runs.
   */
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {

    /**
     * Fills the BaseFragment members first, then the PremiumDetailMapFragment members. Each call
     * to get() happens at injection time, so every fragment instance gets whatever the provider
     * yields at that moment.
     */
    private PremiumDetailMapFragment injectPremiumDetailMapFragment(PremiumDetailMapFragment instance) {
      // Uses the StickyEventBus provider even though the member is a bus. Switching this to
      // provideBusProvider would change which bus the fragment posts to and listens on.
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      PremiumDetailMapFragment_MembersInjector.injectFacilityLocationRule(instance, provideFacilityLocationRuleProvider.get());
      PremiumDetailMapFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      // This is a separate member from the AnalyticsHelper set through BaseFragment above. The
      // fragment ends up holding both the general helper and the SHDR-specific one.
      PremiumDetailMapFragment_MembersInjector.injectAnalyticsHelper(instance, provideSHDRFastPassAnalyticsHelperProvider.get());
      return instance;
    }
  }

  /**
   * Inner component for the shared and DLR FastPass screens. Each inject(...) override hands the
   * instance to a private inject method that sets its members in place.
   */
  private final class DLRFastPassUIComponentImpl implements DLRFastPassUIComponent {
    /**
     * The analytics helper factories below call new on every call. Two screens, or two injections
     * of the same screen, never share one of these helpers.
     */
    private FastPassNonStandardDetailAnalyticsHelper getFastPassNonStandardDetailAnalyticsHelper() {
        return new FastPassNonStandardDetailAnalyticsHelper( provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassWhenWhereAnalyticsHelper getFastPassWhenWhereAnalyticsHelper() {
        return new FastPassWhenWhereAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassCheckAvailabilityAnalyticsHelper getFastPassCheckAvailabilityAnalyticsHelper() {
        return new FastPassCheckAvailabilityAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassModifyPartyAnalyticsHelper getFastPassModifyPartyAnalyticsHelper() {
        return new FastPassModifyPartyAnalyticsHelper(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    private FastPassBaseAnalytics getFastPassBaseAnalytics() {
        return new FastPassBaseAnalytics(provideAnalyticsHelperProvider.get(), provideTimeProvider.get());
    }

    /**
     * Built from the facility manager and the plain, non-sticky Bus. A new task is created on
     * every call.
     */
    private WaitTimesUpdateTask getWaitTimesUpdateTask() {
        return new WaitTimesUpdateTask(providesFacilityManagerProvider.get(), provideBusProvider.get());
    }

    /**
     * New filter on every call, each holding whatever Time the provider returns.
     */
    private SchedulesFilter getSchedulesFilter() {
        return new SchedulesFilter(provideTimeProvider.get());
    }

    /**
     * The private inject methods return the instance, but these overrides discard it. The fragment
     * or activity passed in is changed in place.
     */
    @Override
    public void inject(FastPassLandingActivity activity) {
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
    public void inject(FastPassCreateFastPassActivity activity) {
        injectFastPassCreateFastPassActivity(activity);
    }

    @Override
    public void inject(FastPassViewItineraryFragment fragment) {
        injectFastPassViewItineraryFragment(fragment);
    }

    @Override
    public void inject(FastPassWhereAndWhenFragment fragment) {
        injectFastPassWhereAndWhenFragment(fragment);
    }

    @Override
    public void inject(FastPassResolveOfferConflictsFragment fragment) {
        injectFastPassResolveOfferConflictsFragment(fragment);
    }

    @Override
    public void inject(FastPassResolveManagePartyConflictsFragment fragment) {
        injectFastPassResolveManagePartyConflictsFragment(fragment);
    }

    @Override
    public void inject(FastPassResolveParkConflictsFragment fragment) {
        injectFastPassResolveParkConflictsFragment(fragment);
    }

    @Override
    public void inject(FastPassResolveTicketConflictsFragment fragment) {
        injectFastPassResolveTicketConflictsFragment(fragment);
    }

    @Override
    public void inject(FastPassLockOfferCheckAvailabilityFragment fragment) {
        injectFastPassLockOfferCheckAvailabilityFragment(fragment);
    }

    @Override
    public void inject(FastPassReplaceExperienceFragment fragment) {
        injectFastPassReplaceExperienceFragment(fragment);
    }

    @Override
    public void inject(FastPassTimeAndExperienceFragment fragment) {
        injectFastPassTimeAndExperienceFragment(fragment);
    }

    @Override
    public void inject(FastPassManagePartyCheckAvailabilityFragment fragment) {
        injectFastPassManagePartyCheckAvailabilityFragment(fragment);
    }

    @Override
    public void inject(FastPassTimeDetailFragment fragment) {
        injectFastPassTimeDetailFragment(fragment);
    }

    @Override
    public void inject(FastPassCreationReviewAndConfirmFragment fragment) {
        injectFastPassCreationReviewAndConfirmFragment(fragment);
    }

    @Override
    public void inject(FastPassModifyExperienceReviewAndConfirmFragment fragment) {
        injectFastPassModifyExperienceReviewAndConfirmFragment(fragment);
    }

    @Override
    public void inject(FastPassModifyReviewAndConfirmFragment fragment) {
        injectFastPassModifyReviewAndConfirmFragment(fragment);
    }

    @Override
    public void inject(FastPassDetailActivity activity) {
        injectFastPassDetailActivity(activity);
    }

    @Override
    public void inject(FastPassManagePartyFragment fragment) {
        injectFastPassManagePartyFragment(fragment);
    }

    @Override
    public void inject(FastPassModifyPartyFragment fragment) {
        injectFastPassModifyPartyFragment(fragment);
    }

    @Override
    public void inject(FastPassAddADuplicatedGuestFragment fragment) {
        injectFastPassAddADuplicatedGuestFragment(fragment);
    }

    @Override
    public void inject(FastPassAddAGuestForCreatePartyFragment fragment) {
        injectFastPassAddAGuestForCreatePartyFragment(fragment);
    }

    @Override
    public void inject(FastPassAddAGuestForManagePartyFragment fragment) {
        injectFastPassAddAGuestForManagePartyFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassChoosePartyFragment fragment) {
        injectDLRFastPassChoosePartyFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassChooseDateAndParkFragment fragment) {
        injectDLRFastPassChooseDateAndParkFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassChooseAnExperienceFragment fragment) {
        injectDLRFastPassChooseAnExperienceFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassReviewAndConfirmFragment fragment) {
        injectDLRFastPassReviewAndConfirmFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassDetailViewFragment fragment) {
        injectDLRFastPassDetailViewFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassLandingActivity activity) {
        injectDLRFastPassLandingActivity(activity);
    }

    @Override
    public void inject(DLRFastPassNotSoFastChoosePartyFragment fragment) {
        injectDLRFastPassNotSoFastChoosePartyFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassNotSoFastParkDateFragment fragment) {
        injectDLRFastPassNotSoFastParkDateFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassNoInventoryFragment fragment) {
        injectDLRFastPassNoInventoryFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassNotSoFastTimeExperienceFragment fragment) {
        injectDLRFastPassNotSoFastTimeExperienceFragment(fragment);
    }

    @Override
    public void inject(DLRFastPassDetailViewActivity activity) {
        injectDLRFastPassDetailViewActivity(activity);
    }

    /**
     * Reads the provider on every call rather than caching. Whether callers see the same toggle
     * object depends on the provider's binding.
     */
    @Override public DLRFastPassFeatureToggle getDLRFeatureToggle() {
      return providesDLRFeatureToggleProvider.get();
    }

    /**
     * Activity injection sets the BaseActivity members, then the landing-specific intent provider.
     * Unlike the fragments, activities also receive a navigation listener.
     */
    private FastPassLandingActivity injectFastPassLandingActivity(FastPassLandingActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      // Only the BaseActivity path sets a NavigationListener. The fragment paths in this class
      // never inject one.
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The intent provider is the only FastPassLandingActivity-specific member. Adding a member
      // to that activity means adding a matching line here.
      FastPassLandingActivity_MembersInjector.injectIntentProvider(instance, provideFastPassIntentProvider.get());
      return instance;
    }

    /**
     * Base fragment members come first, then the landing members. Each setter targets its own
     * field, so the order is a grouping, not a dependency between steps.
     */
    private FastPassLandingFragment injectFastPassLandingFragment(FastPassLandingFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The manager, Time and landing analytics helper come from outer-component providers. This
      // fragment does not use the per-call helper factories above.
      FastPassLandingFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassLandingFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // Uses a provider field for the landing analytics helper rather than a new instance. Whether
      // it is shared across fragments depends on that provider.
      FastPassLandingFragment_MembersInjector.injectFastPassLandingAnalyticsHelper(instance, fastPassLandingAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Three layers of members are filled in turn: BaseFragment, then FastPassBaseDetailFragment,
     * then FastPassDetailFragment. A member added to any of those classes needs its own line in
     * its layer here.
     */
    private FastPassDetailFragment injectFastPassDetailFragment(FastPassDetailFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // These two members belong to FastPassBaseDetailFragment. Any other subclass of it would
      // need the same two calls in its own inject method.
      FastPassBaseDetailFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // The detail-view helper also comes from an outer provider field, not from a factory method
      // in this inner class.
      FastPassDetailFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, fastPassDetailViewAnalyticsHelperProvider.get());
      return instance;
    }
  }
}
