package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingActivity;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingActivity_MembersInjector;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingFragment;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassBaseResolveConflictsFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumBundleDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumTermsAndConditionFragment;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Supplies the app's SHDR dependencies from one set of provider fields, which the FastPass UI
 * component below also uses. Each object handed to an inject method gets its fields set from these
 * providers at that moment.
 */
public final class DaggerSHDRComponent implements SHDRComponent {

    /**
     * Each provider is read with get() once per field, at injection time. Whether two targets, or
     * two fields of one target, share an object depends on how that provider is scoped, not on
     * this class.
     */
    private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
    private Provider<FastPassIntentProvider> provideFastPassIntentProvider;
    /**
     * Supplies a Class value rather than an instance. It is passed on to
     * FastPassCreateFastPassActivity as its assign-friend activity class.
     */
    private Provider<Class> provideAssignFriendActivityClassProvider;
    private Provider<FastPassResolveConflictsAnalyticsHelper> provideFastPassResolveConflictsAnalyticsHelperProvider;
    private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;
    private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;
    private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;
    private Provider<CommonsMapConfiguration> provideMapConstantsProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;
    private Provider<FastPassManager> provideFastPassManagerProvider;
    private Provider<LocationMonitor> provideLocationMonitorProvider;
    private Provider<ProfileManager> provideProfileManagerProvider;
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<Time> provideTimeProvider;

    /**
     * Non-static so it reads the enclosing component's provider fields directly. Scoped bindings
     * are therefore shared between the SHDR and FastPass injections.
     */
    private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {
        /**
         * Java picks these overloads by the argument's declared type. Passing a subclass through a
         * reference typed as its parent selects the parent's overload, so fields declared only on
         * the subclass stay unset.
         */
        @Override
        public void inject(SHDRPremiumReviewAndPurchaseFragment target) {
            injectSHDRPremiumReviewAndPurchaseFragment(target);
        }

        @Override
        public void inject(SHDRPremiumConfirmationFragment target) {
            injectSHDRPremiumConfirmationFragment(target);
        }

        @Override
        public void inject(SHDRPremiumDetailViewFragment target) {
            injectSHDRPremiumDetailViewFragment(target);
        }

        @Override
        public void inject(SHDRPremiumChoosePartyFragment target) {
            injectSHDRPremiumChoosePartyFragment(target);
        }

        @Override
        public void inject(SHDRPremiumTermsAndConditionFragment target) {
            injectSHDRPremiumTermsAndConditionFragment(target);
        }

        @Override
        public void inject(SHDRPremiumBundleDetailViewFragment target) {
            injectSHDRPremiumBundleDetailViewFragment(target);
        }

        @Override
        public void inject(SHDRPremiumNotSoFastChoosePartyFragment target) {
            injectSHDRPremiumNotSoFastChoosePartyFragment(target);
        }

        @Override
        public void inject(PaymentMethodFragment target) {
            injectPaymentMethodFragment(target);
        }

        /**
         * The target is a listener, not a fragment or activity. Any type with an overload here can
         * be injected this way.
         */
        @Override
        public void inject(com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener target) {
            injectOnNetworkTouchListener(target);
        }

        @Override
        public void inject(SHDRFastPassLandingActivity target) {
            injectSHDRFastPassLandingActivity(target);
        }

        @Override
        public void inject(PremiumDetailMapFragment target) {
            injectPremiumDetailMapFragment(target);
        }

        /**
         * Fields declared on BaseActivity are set before those of FastPassLandingActivity. A
         * subclass injector that set the same field later would overwrite the base value. The same
         * instance is returned so the call can be chained.
         */
        private FastPassLandingActivity injectFastPassLandingActivity(
                FastPassLandingActivity instance) {
            BaseActivity_MembersInjector
                    .injectBus(instance, provideStickyBusProvider.get());
            BaseActivity_MembersInjector
                    .injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassLandingActivity_MembersInjector
                    .injectIntentProvider(instance, provideFastPassIntentProvider.get());
            return instance;
        }

        /**
         * Same order as the activities: the BaseFragment bus, analytics, authentication and crash
         * helpers first, then the landing fragment's own manager, time and analytics helper.
         */
        private FastPassLandingFragment injectFastPassLandingFragment(
                FastPassLandingFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassLandingFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassLandingFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
            FastPassLandingFragment_MembersInjector
                    .injectFastPassLandingAnalyticsHelper(instance, fastPassLandingAnalyticsHelperProvider.get());
            return instance;
        }

        private FastPassDetailFragment injectFastPassDetailFragment(FastPassDetailFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            // Members declared on the intermediate FastPassBaseDetailFragment go between the
            // BaseFragment members and the concrete subclass's own.
            FastPassBaseDetailFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
            // The standard detail view takes its analytics helper from a provider field. The
            // non-standard variant below calls a method for it instead.
            FastPassDetailFragment_MembersInjector
                    .injectFastPassDetailViewAnalyticsHelper(instance, fastPassDetailViewAnalyticsHelperProvider.get());

            return instance;
        }

        private FastPassNonStandardDetailFragment injectFastPassNonStandardDetailFragment(
                FastPassNonStandardDetailFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassBaseDetailFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassBaseDetailFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
            // Called once for every injection, so each fragment instance gets whatever that method
            // returns at that time.
            FastPassNonStandardDetailFragment_MembersInjector
                    .injectNonStandardDetailAnalyticsHelper(instance, getFastPassNonStandardDetailAnalyticsHelper());

            return instance;
        }

        private FastPassChoosePartyFragment injectFastPassChoosePartyFragment(
                FastPassChoosePartyFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassBaseChoosePartyFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassBaseChoosePartyFragment_MembersInjector
                    .injectProfileManager(instance, provideProfileManagerProvider.get());
            // The authentication manager is injected a second time, into the field declared on
            // FastPassBaseChoosePartyFragment. Each get() call is separate, so an unscoped
            // provider could leave the two fields holding different objects.
            FastPassBaseChoosePartyFragment_MembersInjector
                    .injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            FastPassChoosePartyFragment_MembersInjector.injectFastPassChoosePartyAnalyticsHelper(instance, provideChoosePartyAnalyticsHelperProvider.get());
            return instance;
        }

        /**
         * Besides the BaseActivity members, this activity needs the FastPass manager, intent
         * provider and assign-friend class before it is used.
         */
        private FastPassCreateFastPassActivity injectFastPassCreateFastPassActivity(
                FastPassCreateFastPassActivity instance) {
            BaseActivity_MembersInjector
                    .injectBus(instance, provideStickyBusProvider.get());
            BaseActivity_MembersInjector
                    .injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector
                    .injectNavigationListener(instance, providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassCreateFastPassActivity_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassCreateFastPassActivity_MembersInjector
                    .injectIntentProvider(instance, provideFastPassIntentProvider.get());
            FastPassCreateFastPassActivity_MembersInjector
                    .injectAssignFriendActivityClass(instance, provideAssignFriendActivityClassProvider.get());
            return instance;
        }

        private FastPassViewItineraryFragment injectFastPassViewItineraryFragment(
                FastPassViewItineraryFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            // Time is injected before the manager here, unlike the detail fragments. Each call
            // sets a distinct field, so the order has no effect on the result.
            FastPassViewItineraryFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
            FastPassViewItineraryFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            return instance;
        }

        private FastPassWhereAndWhenFragment injectFastPassWhereAndWhenFragment(
                FastPassWhereAndWhenFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            FastPassWhereAndWhenFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            // The when/where analytics helper comes from a method call, not a provider field. Like
            // the non-standard detail helper, it is fetched afresh for every fragment injected.
            FastPassWhereAndWhenFragment_MembersInjector
                    .injectFastPassWhenWhereAnalyticsHelper(instance, getFastPassWhenWhereAnalyticsHelper());
            // Location monitor, map configuration and time are needed only by this fragment and
            // the conflicts fragment. The other fragments here never receive a location monitor or
            // map configuration.
            FastPassWhereAndWhenFragment_MembersInjector
                    .injectLocationMonitor(instance, provideLocationMonitorProvider.get());
            FastPassWhereAndWhenFragment_MembersInjector
                    .injectCommonsMapConfiguration(instance, provideMapConstantsProvider.get());
            FastPassWhereAndWhenFragment_MembersInjector
                    .injectTime(instance, provideTimeProvider.get());
            return instance;
        }

        private FastPassResolveOfferConflictsFragment injectFastPassResolveOfferConflictsFragment(
                FastPassResolveOfferConflictsFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
            // These three fields belong to FastPassBaseResolveConflictsFragment. The concrete
            // offer-conflicts fragment adds no members of its own to inject.
            FastPassBaseResolveConflictsFragment_MembersInjector
                    .injectFastPassResolveConflictsAnalyticsHelper(instance, provideFastPassResolveConflictsAnalyticsHelperProvider.get());
            FastPassBaseResolveConflictsFragment_MembersInjector
                    .injectFastPassManager(instance, provideFastPassManagerProvider.get());
            FastPassBaseResolveConflictsFragment_MembersInjector
                    .injectLocationMonitor(instance, provideLocationMonitorProvider.get());
            return instance;
        }
    }

}
