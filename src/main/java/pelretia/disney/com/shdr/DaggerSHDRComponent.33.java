package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.finder.FacilityPreferences;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.profile_ui.ui.activities.base.ProfileBaseActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.base.ProfileBaseActivity_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.BaseAvatarSelectorFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.CommunicationPrefsFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ContactEditFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.DeleteAccountFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.DeleteAccountFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.IncrementalRegistrationFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.MembershipsAndPassesFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PaymentMethodsInformationFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PersonalInfoFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ProfileViewFragment_MembersInjector;
import com.evtetec.pelretia.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.RegistrationFragment_MembersInjector;
import com.squareup.otto.StickyEventBus;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. Nested components read these fields at call time, so every field
 * must be assigned before any inject or getter below runs; an unassigned one fails with a
 * NullPointerException on get().
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private Provider<AddressValidationManager> provideAddressValidationManagerProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<PaymentManager> providePaymentManagerProvider;

  private Provider<ProfileConfiguration> provideProfileConfigurationProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<ProfilePluginProvider> provideProfilePluginProvider;

  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<AvatarSorter> providesAvatarSorterProvider;

  private Provider<Context> providesContextProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  /**
   * Inner, not static, so it reads the enclosing component's providers directly rather than
   * keeping copies. A fresh get() is made for each member on every inject call, so whether two
   * fragments share an instance depends only on how each provider is bound.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    /**
     * Each public inject delegates to a private helper and drops the returned instance. The
     * caller's object is filled in place.
     */
    @Override
    public void inject(ContactEditFragment contactEditFragment) {
      injectContactEditFragment(contactEditFragment);
      
    }

    @Override
    public void inject(DeleteAccountFragment deleteAccountFragment) {
      injectDeleteAccountFragment(deleteAccountFragment);
      
    }

    @Override
    public void inject(PaymentMethodsInformationFragment
        paymentMethodsInformationFragment) {
      injectPaymentMethodsInformationFragment(paymentMethodsInformationFragment);
      
    }

    @Override
    public void inject(AddEditPaymentFragment addEditPaymentFragment) {
      injectAddEditPaymentFragment(addEditPaymentFragment);
      
    }

    @Override
    public void inject(IncrementalRegistrationFragment incrementalRegistrationFragment) {
      injectIncrementalRegistrationFragment(incrementalRegistrationFragment);
      
    }

    @Override
    public void inject(ProfileViewFragment profileViewFragment) {
      injectProfileViewFragment(profileViewFragment);
      
    }

    @Override
    public void inject(RegistrationFragment registrationFragment) {
      injectRegistrationFragment(registrationFragment);
      
    }

    @Override
    public void inject(PersonalInfoFragment personalInfoFragment) {
      injectPersonalInfoFragment(personalInfoFragment);
      
    }

    @Override
    public void inject(AvatarSelectorFragment avatarSelectorFragment) {
      injectAvatarSelectorFragment(avatarSelectorFragment);
      
    }

    @Override
    public void inject(CommunicationPrefsFragment communicationPrefsFragment) {
      injectCommunicationPrefsFragment(communicationPrefsFragment);
      
    }

    @Override
    public void inject(MembershipsAndPassesFragment membershipsAndPassesFragment) {
      injectMembershipsAndPassesFragment(membershipsAndPassesFragment);
      
    }

    @Override
    public void inject(PinCodeFragment pinCodeFragment) {
      injectPinCodeFragment(pinCodeFragment);
      
    }

    @Override
    public void inject(ProfileBaseActivity profileBaseActivity) {
      injectProfileBaseActivity(profileBaseActivity);
      
    }

    /**
     * Returns whatever the provider yields on this call; callers should not assume it is the same
     * object as one injected earlier.
     */
    @Override
    public ProfileManager getProfileManager() {
      return provideProfileManagerProvider.get();
    }

    @Override
    public ProfilePluginProvider getProfilePluginProvider() {
      return provideProfilePluginProvider.get();
    }

    /**
     * Members are set in the same order in every fragment helper: the four BaseFragment fields
     * (bus, analytics, authentication, crash) first, then the fields declared by the concrete
     * fragment. If any get() throws partway, the fields already set stay set and the later ones
     * stay null.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      LoginFragment_MembersInjector.injectManager(instance, getLoginAccountManager());
      return instance;
    }

    /**
     * Like LoginFragment, this fragment receives only the login account manager beyond the base
     * fields.
     */
    private ContactEditFragment injectContactEditFragment(ContactEditFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      ContactEditFragment_MembersInjector.injectLoginAccountManager(instance, getLoginAccountManager());
      return instance;
    }

    /**
     * The only profile fragment here that takes the getACPUtils() value. It is set before the
     * login account manager.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DeleteAccountFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      DeleteAccountFragment_MembersInjector.injectLoginAccountManager(instance, getLoginAccountManager());
      return instance;
    }

    /**
     * The payment list and the add/edit screen below both get the same payment and
     * profile-configuration providers. Each fragment still makes its own get() call.
     */
    private PaymentMethodsInformationFragment injectPaymentMethodsInformationFragment(
        PaymentMethodsInformationFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      PaymentMethodsInformationFragment_MembersInjector.injectPaymentManager(instance, providePaymentManagerProvider.get());
      PaymentMethodsInformationFragment_MembersInjector.injectProfileConfiguration(instance, provideProfileConfigurationProvider.get());
      return instance;
    }

    /**
     * Needs the most members of any fragment here: payment, address validation, reachability and
     * profile configuration. A new field on this screen must be added here as well as on the
     * fragment.
     */
    private AddEditPaymentFragment injectAddEditPaymentFragment(AddEditPaymentFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      AddEditPaymentFragment_MembersInjector.injectPaymentManager(instance, providePaymentManagerProvider.get());
      AddEditPaymentFragment_MembersInjector.injectAddressValidationManager(instance, provideAddressValidationManagerProvider.get());
      AddEditPaymentFragment_MembersInjector.injectReachabilityMonitor(instance, provideReachabilityMonitorProvider.get());
      AddEditPaymentFragment_MembersInjector.injectProfileConfiguration(instance, provideProfileConfigurationProvider.get());
      return instance;
    }

    /**
     * The Time binding is stored in a member called compareTime on this fragment, not time as on
     * the registration, personal info, preferences and memberships screens.
     */
    private IncrementalRegistrationFragment injectIncrementalRegistrationFragment(
        IncrementalRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      IncrementalRegistrationFragment_MembersInjector.injectCompareTime(instance, provideTimeProvider.get());
      IncrementalRegistrationFragment_MembersInjector.injectProfileConfiguration(instance, provideProfileConfigurationProvider.get());
      return instance;
    }

    private ProfileViewFragment injectProfileViewFragment(ProfileViewFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      ProfileViewFragment_MembersInjector.injectProfileConfiguration(instance, provideProfileConfigurationProvider.get());
      return instance;
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      RegistrationFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    private PersonalInfoFragment injectPersonalInfoFragment(PersonalInfoFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      PersonalInfoFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    /**
     * The avatar sorter is set through the BaseAvatarSelectorFragment injector, because the field
     * lives on that base type, not on AvatarSelectorFragment itself.
     */
    private AvatarSelectorFragment injectAvatarSelectorFragment(AvatarSelectorFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      BaseAvatarSelectorFragment_MembersInjector.injectAvatarSorter(instance, providesAvatarSorterProvider.get());
      return instance;
    }

    private CommunicationPrefsFragment injectCommunicationPrefsFragment(
        CommunicationPrefsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      CommunicationPrefsFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    private MembershipsAndPassesFragment injectMembershipsAndPassesFragment(
        MembershipsAndPassesFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MembershipsAndPassesFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      return instance;
    }

    private PinCodeFragment injectPinCodeFragment(PinCodeFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      PinCodeFragment_MembersInjector.injectLoginAccountManager(instance, getLoginAccountManager());
      return instance;
    }

    /**
     * Activities use BaseActivity_MembersInjector instead of the fragment one. It adds the
     * navigation listener and sets bus and authentication before analytics and crash, which is a
     * different order from the fragments.
     */
    private ProfileBaseActivity injectProfileBaseActivity(ProfileBaseActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      // Set last, after every BaseActivity member, because it belongs to the ProfileBaseActivity
      // subclass.
      ProfileBaseActivity_MembersInjector.injectLoginAccountManager(instance, getLoginAccountManager());
      return instance;
    }
  }

  /**
   * Inner class as well, so the Context provider and the other outer fields must be ready before
   * it is built.
   */
  private final class ParkLibComponentImpl implements ParkLibComponent {
    /**
     * Typed as the concrete WaitTimesUpdateTask_Factory, not as Provider, and held per
     * ParkLibComponentImpl instance. It is not shared through the outer component.
     */
    private WaitTimesUpdateTask_Factory waitTimesUpdateTaskProvider;

    /**
     * Private, so it can only be created from the enclosing component. All setup runs in the
     * constructor, so the instance is ready to use as soon as it is returned.
     */
    private ParkLibComponentImpl() {
      initialize();
    }

    /**
     * Builds a new FacilityPreferences on every call and never caches it. It passes this nested
     * component as the second argument, so the preferences object keeps a reference to this
     * ParkLibComponentImpl.
     */
    private FacilityPreferences getFacilityPreferences() {
      return new FacilityPreferences(providesContextProvider.get(), this);
    }
  }
}
