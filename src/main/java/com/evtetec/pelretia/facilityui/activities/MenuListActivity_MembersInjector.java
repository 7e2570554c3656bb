/*
 * Sets the five BaseActivity dependencies of a MenuListActivity through Dagger's MembersInjector
 * contract, taking each one from a javax.inject Provider. The constructor or create stores the
 * providers, and injectMembers fetches each with get() and passes it to
 * BaseActivity_MembersInjector's static helpers. MenuListActivity gets its other collaborators
 * itself, from the application's FacilityUIComponent in onCreate, so nothing else is injected
 * here.
 */
package com.evtetec.pelretia.facilityui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuListActivity_MembersInjector implements MembersInjector<MenuListActivity> {
  private final Provider<StickyEventBus> busProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Navigator.NavigationListener> navigationListenerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * No check is made on the providers here; a null one only surfaces as a NullPointerException
   * when injectMembers first calls get().
   */
  public MenuListActivity_MembersInjector(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order and returns
   * the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<MenuListActivity> create(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {  
      return new MenuListActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  /**
   * Called on an activity that already exists; each run takes new values from the providers and
   * overwrites the earlier ones.
   */
  @Override
  public void injectMembers(MenuListActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
