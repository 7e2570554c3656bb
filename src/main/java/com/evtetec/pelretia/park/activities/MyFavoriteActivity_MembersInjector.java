/*
 * Fills the dependency fields of a MyFavoriteActivity from nine javax.inject Providers that are
 * kept from construction. injectMembers first sets the five fields the activity shares with its
 * base class through BaseActivity_MembersInjector, then sets its four own fields through the
 * static setters below. Every call to injectMembers calls get() on each provider once, so whether
 * two activities receive the same object depends on each provider's scope. The static setters
 * write one field each and need no Provider, so a single field can be set directly.
 */
package com.evtetec.pelretia.park.activities;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.manager.MyFavoriteManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link MyFavoriteActivity}.
 */
public final class MyFavoriteActivity_MembersInjector implements MembersInjector<MyFavoriteActivity> {
  /**
   * Each provider is stored unchanged and read only inside injectMembers; none is null-checked, so
   * a null provider fails with a NullPointerException at injection time, not at construction.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<MyFavoriteManager> myFavoriteManagerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityUIManager> facilityManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Every parameter has a distinct Provider type, so passing two arguments in the wrong order
   * fails to compile rather than filling the wrong field.
   */
  public MyFavoriteActivity_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<MyFavoriteManager> myFavoriteManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.myFavoriteManagerProvider = myFavoriteManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityManagerProvider = facilityManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the MembersInjector
   * interface so callers do not depend on this concrete class.
   */
  public static MembersInjector<MyFavoriteActivity> create(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<MyFavoriteManager> myFavoriteManagerProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyFavoriteActivity_MembersInjector(busProvider, authenticationManagerProvider,
        navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, myFavoriteManagerProvider,
        acpUtilsProvider, facilityManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyFavoriteActivity instance) {
    // Base-class fields are set before the activity's own fields; the order of get() calls is the
    // order in which providers build their values, which matters only if building one has side
    // effects.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    // The activity's fields are written directly, so myFavoriteManager, acpUtils, facilityManager
    // and viewModelFactory cannot be private in MyFavoriteActivity and must be visible from this
    // package.
    injectMyFavoriteManager(instance, myFavoriteManagerProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectFacilityManager(instance, facilityManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns whatever is passed, including null, with no check, and overwrites any value the field
   * already holds.
   */
  public static void injectMyFavoriteManager(MyFavoriteActivity instance,
      MyFavoriteManager myFavoriteManager) {
    instance.myFavoriteManager = myFavoriteManager;
  }

  public static void injectAcpUtils(MyFavoriteActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectFacilityManager(MyFavoriteActivity instance,
      FacilityUIManager facilityManager) {
    instance.facilityManager = facilityManager;
  }

  /**
   * The factory is the last field written, so it is in place only after injectMembers returns; the
   * activity must not use it to obtain view models before injection runs.
   */
  public static void injectViewModelFactory(MyFavoriteActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
