package pelretia.disney.com.shdr;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.FastPassUpperBaseChoosePartyFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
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
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponent;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Holds one provider per dependency, and every inject method below draws from these same fields.
 * Every field must be assigned before any injection runs, because a null field throws
 * NullPointerException at its first get().
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  /**
   * Supplies a raw Class rather than an instance. The detail activity receives this class object,
   * not an object of that class.
   */
  private Provider<Class> provideAssignFriendActivityClassProvider;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<FastPassIntentProvider> provideFastPassIntentProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<FastPassFriendManager> provideFastPassFriendManagerProvider;

  private Provider<FastPassSorter> providesFastPassSorterProvider;

  private Provider<DLRFastPassFeatureToggle> providesDLRFeatureToggleProvider;

  private Provider<DLRFastPassInteractionEnforcementManager> providesDLRFastPassSingleActionManagerProvider;

  private Provider<DLRFastPassNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider;

  private Provider<DLRFastPassManager> provideDLRFastPassManagerProvider;

  private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;

  private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

  // Member-injection helpers that populate the fast pass screens.
  private final class SHDRFastPassUIComponentImpl implements SHDRFastPassUIComponent {
    /**
     * Fills an already-constructed activity and hands back the same instance. Base-class fields
     * are set first, then subclass fields, so subclass values always land after base values.
     */
    private FastPassDetailActivity injectFastPassDetailActivity(FastPassDetailActivity instance) {
      // A separate get() is made for each field and each call. Whether two screens share one bus
      // depends on how the provider is scoped, not on anything here.
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassDetailActivity_MembersInjector.injectIntentProvider(instance, provideFastPassIntentProvider.get());
      FastPassDetailActivity_MembersInjector.injectAssignFriendActivityClass(instance, provideAssignFriendActivityClassProvider.get());
      return instance;
    }

    /**
     * FastPassManagePartyFragment sits under FastPassBaseChooseParty, so it receives that level's
     * fields before its own.
     */
    private FastPassManagePartyFragment injectFastPassManagePartyFragment(FastPassManagePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(instance, provideProfileManagerProvider.get());
      // AuthenticationManager is injected once per class level: BaseFragment,
      // FastPassBaseChooseParty and FastPassManageParty. Each injector sets its own field, so
      // dropping one leaves that level's field unset even though the others are filled.
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      FastPassManagePartyFragment_MembersInjector.injectFastPassCreateFpChoosePartyAnalyticsHelper(instance, provideChoosePartyAnalyticsHelperProvider.get());
      FastPassManagePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      return instance;
    }

    /**
     * Only the BaseFragment fields and one analytics helper are set here, so it receives none of
     * the fast pass managers that the other party screens get.
     */
    private FastPassModifyPartyFragment injectFastPassModifyPartyFragment(FastPassModifyPartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // The analytics helper comes from a method of the enclosing component, not from a stored
      // provider. A change to that method alters what this screen receives.
      FastPassModifyPartyFragment_MembersInjector.injectFastPassDetailViewAnalyticsHelper(instance, getFastPassModifyPartyAnalyticsHelper());
      return instance;
    }

    /**
     * This screen takes both the friend manager and the fast pass manager. The base analytics
     * comes from the same component method as the add-a-guest screens below.
     */
    private FastPassAddADuplicatedGuestFragment injectFastPassAddADuplicatedGuestFragment(FastPassAddADuplicatedGuestFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassFriendManager(instance, provideFastPassFriendManagerProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassAddADuplicatedGuestFragment_MembersInjector.injectBaseAnalytics(instance, getFastPassBaseAnalytics());
      return instance;
    }

    /**
     * Setup follows the order BaseFragment, then the shared FastPassAddAGuest fields, then the
     * create-party fields. Only the last step differs from the manage-party variant.
     */
    private FastPassAddAGuestForCreatePartyFragment injectFastPassAddAGuestForCreatePartyFragment(FastPassAddAGuestForCreatePartyFragment instance) {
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

    /**
     * This matches the create-party injection step for step except for the final injector class.
     * Both must be kept in step when a shared add-a-guest field is added.
     */
    private FastPassAddAGuestForManagePartyFragment injectFastPassAddAGuestForManagePartyFragment(FastPassAddAGuestForManagePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectBaseAnalytics(instance, getFastPassBaseAnalytics());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassFriendManager(instance, provideFastPassFriendManagerProvider.get());
      FastPassAddAGuestFragment_MembersInjector.injectFastPassAddAGuestAnalytics(instance, fastPassAddAGuestAnalyticsProvider.get());
      FastPassAddAGuestForManagePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      return instance;
    }

    /**
     * This is the deepest chain here: BaseFragment, FastPassBaseChooseParty,
     * FastPassUpperBaseChooseParty, then DLRFastPassChooseParty. Each level is filled in that
     * order.
     */
    private DLRFastPassChoosePartyFragment injectDLRFastPassChoosePartyFragment(DLRFastPassChoosePartyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // This field is typed FastPassManager, while the injection at 162 supplies a
      // DLRFastPassManager to a different level. The two are separate fields, and both are set.
      FastPassBaseChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideFastPassManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectProfileManager(instance, provideProfileManagerProvider.get());
      FastPassBaseChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      // The reachability controller and the DLR manager belong to the upper base level. The
      // date-and-park screen sets its own fields of the same names from the same providers.
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider.get());
      FastPassUpperBaseChoosePartyFragment_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      // This uses the same enforcement-manager provider as the date-and-park screen, so the two
      // share an instance only when that provider returns one.
      DLRFastPassChoosePartyFragment_MembersInjector.injectSingleActionManager(instance, providesDLRFastPassSingleActionManagerProvider.get());
      DLRFastPassChoosePartyFragment_MembersInjector.injectSorter(instance, providesFastPassSorterProvider.get());
      return instance;
    }

    /**
     * This screen skips the choose-party base levels. Its DLR manager, feature toggle, time,
     * reachability and enforcement fields are all set by its own injector after the BaseFragment
     * fields.
     */
    private DLRFastPassChooseDateAndParkFragment injectDLRFastPassChooseDateAndParkFragment(DLRFastPassChooseDateAndParkFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectDlrFeatureToggle(instance, providesDLRFeatureToggleProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectFastPassManager(instance, provideDLRFastPassManagerProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectNetworkReachabilityController(instance, providesNetworkReachabilityHandlerProvider.get());
      DLRFastPassChooseDateAndParkFragment_MembersInjector.injectSingleActionManager(instance, providesDLRFastPassSingleActionManagerProvider.get());
      return instance;
    }
  }
}
