/*
 * Fills the injectable fields of an AppGeneralSettingActivity after the activity object already
 * exists. injectMembers first sets the five fields declared on the base activity through
 * BaseActivity_MembersInjector, then the activity's own five fields through the static inject
 * methods here. The constructor only stores the providers, and they are called only inside
 * injectMembers. Each call therefore takes one value from every provider, in the order the fields
 * are declared.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppGeneralSettingActivity_MembersInjector implements MembersInjector<AppGeneralSettingActivity> {
  /**
   * The first five providers serve fields owned by the base activity class, not by
   * AppGeneralSettingActivity.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider;

  private final Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * The parameter order must match create and the field assignments. All ten providers are stored
   * without null checks, so a null provider fails only when injectMembers calls it.
   */
  public AppGeneralSettingActivity_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<Time> timeProvider,
      Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.timeProvider = timeProvider;
    this.myCenterUserInfoManagerProvider = myCenterUserInfoManagerProvider;
    this.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  public static MembersInjector<AppGeneralSettingActivity> create(
      Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<Time> timeProvider,
      Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Returns the injector typed as MembersInjector, so callers depend only on injectMembers and
    // the public static inject methods.
    return new AppGeneralSettingActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, profileManagerProvider, timeProvider, myCenterUserInfoManagerProvider, hybridNavigationEntriesProvider, acpUtilsProvider);
  }

  /**
   * Static and public, like the base injector's methods called below, so a field can be assigned
   * without an injector instance.
   */
  public static void injectProfileManager(AppGeneralSettingActivity instance,
      ProfileManager profileManager) {
    // These are direct field writes, so profileManager and the other target fields below must stay
    // non-private in AppGeneralSettingActivity for this same-package class to compile.
    instance.profileManager = profileManager;
  }

  public static void injectTime(AppGeneralSettingActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectMyCenterUserInfoManager(AppGeneralSettingActivity instance,
      MyCenterUserInfoManager myCenterUserInfoManager) {
    instance.myCenterUserInfoManager = myCenterUserInfoManager;
  }

  public static void injectHybridNavigationEntriesProvider(AppGeneralSettingActivity instance,
      HybridNavigationEntriesProvider hybridNavigationEntriesProvider) {
    instance.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
  }

  public static void injectAcpUtils(AppGeneralSettingActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  @Override
  public void injectMembers(AppGeneralSettingActivity instance) {
    // The base-class fields are set first. If any base provider throws, none of the activity's own
    // fields are assigned.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    // From here the activity's own fields are assigned. Each value is fetched from its provider at
    // this moment, not cached in the injector.
    injectProfileManager(instance, profileManagerProvider.get());
    injectTime(instance, timeProvider.get());
    injectMyCenterUserInfoManager(instance, myCenterUserInfoManagerProvider.get());
    injectHybridNavigationEntriesProvider(instance, hybridNavigationEntriesProvider.get());
    // This is the last step; once it returns, all ten fields have been written. Activity code that
    // relies on them must run after injectMembers.
    injectAcpUtils(instance, acpUtilsProvider.get());
  }
}
