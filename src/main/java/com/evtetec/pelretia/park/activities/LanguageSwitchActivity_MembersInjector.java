/*
 * Injects the fields of a LanguageSwitchActivity after it has been constructed. injectMembers
 * hands the five base-activity fields to BaseActivity_MembersInjector, then sets the activity's
 * AppConfiguration and ACPAPIClient through the two static methods declared here. The injector
 * holds providers, not values, so each injectMembers call asks all seven providers once, in a
 * fixed order. A second call overwrites the fields with whatever the providers return at that
 * time.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.support.acp.ACPAPIClient;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageSwitchActivity_MembersInjector implements MembersInjector<LanguageSwitchActivity> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Only this provider and the next one feed fields declared on LanguageSwitchActivity itself; the
   * rest target the base class.
   */
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<ACPAPIClient> acpApiClientProvider;

  /**
   * Stores all seven providers as given. None of them is called or checked for null until
   * injectMembers runs.
   */
  public LanguageSwitchActivity_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ACPAPIClient> acpApiClientProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.acpApiClientProvider = acpApiClientProvider;
  }

  public static MembersInjector<LanguageSwitchActivity> create(
      Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ACPAPIClient> acpApiClientProvider) {
    // Takes the same argument order as the constructor, so the two entry points build the same
    // injector.
    return new LanguageSwitchActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, appConfigurationProvider, acpApiClientProvider);
  }

  public static void injectAppConfiguration(LanguageSwitchActivity instance,
      AppConfiguration appConfiguration) {
    // These are direct writes to the fields, so appConfiguration and acpApiClient must remain
    // visible to this package for the class to compile.
    instance.appConfiguration = appConfiguration;
  }

  public static void injectAcpApiClient(LanguageSwitchActivity instance,
      ACPAPIClient acpApiClient) {
    instance.acpApiClient = acpApiClient;
  }

  @Override
  public void injectMembers(LanguageSwitchActivity instance) {
    // The base injector's fields go first, so a failure in any base provider leaves
    // appConfiguration and acpApiClient unset.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    // This runs last, so an exception from the ACPAPIClient provider leaves every other field
    // already assigned.
    injectAcpApiClient(instance, acpApiClientProvider.get());
  }
}
