/*
 * Fills the injected fields of an OptFacialRecognitionBaseActivity from six providers kept since
 * construction. The five fields it shares with the common base activity are set through
 * BaseActivity_MembersInjector's static helpers. Only the facial-pass configuration is written
 * here directly. Each injectMembers call asks every provider for a value once, in a fixed order,
 * so whether an activity gets a shared or a fresh object depends on how each provider is bound.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the MembersInjector contract: it receives an activity that already exists and sets
 * its fields, because Android builds activities itself and constructor injection cannot reach
 * them.
 */
public final class OptFacialRecognitionBaseActivity_MembersInjector implements MembersInjector<OptFacialRecognitionBaseActivity> {
  /**
   * Every provider field is final, set once in the constructor, and read only in injectMembers.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<FacialPassConfiguration> facialPassConfigurationProvider;

  /**
   * Only stores the providers and calls no get(), so no dependency is created until injectMembers
   * runs.
   */
  public OptFacialRecognitionBaseActivity_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<FacialPassConfiguration> facialPassConfigurationProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.facialPassConfigurationProvider = facialPassConfigurationProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the same positional argument order.
   */
  public static MembersInjector<OptFacialRecognitionBaseActivity> create(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<FacialPassConfiguration> facialPassConfigurationProvider) {  
      return new OptFacialRecognitionBaseActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, facialPassConfigurationProvider);
  }

  @Override
  public void injectMembers(OptFacialRecognitionBaseActivity instance) {
    // The base-class fields go through the shared helper, so a change to how the base activity is
    // injected needs no change here.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    injectFacialPassConfiguration(instance, facialPassConfigurationProvider.get());
  }

  /**
   * Static so other injectors can set this one field on its own. It assigns the field directly, so
   * the field must be visible from this package.
   */
  public static void injectFacialPassConfiguration(OptFacialRecognitionBaseActivity instance,
      FacialPassConfiguration facialPassConfiguration) {
    instance.facialPassConfiguration = facialPassConfiguration;
  }
}
