/*
 * Dagger factory that assembles a ProfileManagerImpl from eleven dependencies. These include the
 * Android Context, the async API-call helper, the user and payment API clients, authentication, an
 * invocation cache, the profile environment, a time source, profile and map configuration, and a
 * location monitor. The constructor only stores the providers. Each get() forwards them to
 * provideInstance, which resolves every provider exactly once and calls the ProfileManagerImpl
 * constructor. The manager receives both the async-call helper and the two API clients directly,
 * so it can reach the services through either path.
 */
package com.evtetec.pelretia.profile_ui.manager;

import android.content.Context;

import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  /**
   * Supplies the Android Context handed to the manager. Which context is bound is decided by the
   * component, not here.
   */
  private final Provider<Context> contextProvider;

  /**
   * Typed by the ProfileManagerAsyncApiCalls interface, so the component chooses which
   * implementation the manager receives.
   */
  private final Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<PaymentApiClient> paymentApiClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Passed to the constructor in the slot after the authentication manager. The field name differs
   * from its InvocationCache type.
   */
  private final Provider<InvocationCache> cacheProvider;

  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<CommonsMapConfiguration> commonsMapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  /**
   * Stores the providers without calling them, so building the factory causes no object creation
   * and no dependency resolution.
   */
  public ProfileManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider,
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<InvocationCache> cacheProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<CommonsMapConfiguration> commonsMapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.contextProvider = contextProvider;
    this.profileManagerAsyncApiCallsProvider = profileManagerAsyncApiCallsProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.paymentApiClientProvider = paymentApiClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.cacheProvider = cacheProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.timeProvider = timeProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.commonsMapConfigurationProvider = commonsMapConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // Every call produces a new ProfileManagerImpl built from freshly resolved provider values.
    // Whether those values are shared instances depends on how the component scopes them.
    return provideInstance(contextProvider, profileManagerAsyncApiCallsProvider, userApiClientProvider,
        paymentApiClientProvider, authenticationManagerProvider, cacheProvider, profileEnvironmentProvider,
        timeProvider, profileConfigurationProvider, commonsMapConfigurationProvider, locationMonitorProvider);
  }

  /**
   * Argument order must match the ProfileManagerImpl constructor. All eleven parameter types are
   * distinct, so a reordered constructor shows up as a compile error here rather than a silent
   * swap of values.
   */
  public static ProfileManagerImpl provideInstance(Provider<Context> contextProvider,
      Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider,
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<InvocationCache> cacheProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<CommonsMapConfiguration> commonsMapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new ProfileManagerImpl(contextProvider.get(), profileManagerAsyncApiCallsProvider.get(),
        userApiClientProvider.get(), paymentApiClientProvider.get(), authenticationManagerProvider.get(),
        cacheProvider.get(), profileEnvironmentProvider.get(), timeProvider.get(), profileConfigurationProvider.get(),
        commonsMapConfigurationProvider.get(), locationMonitorProvider.get());
  }

  /**
   * Static entry point used to obtain a factory. It keeps the same eleven-provider order as the
   * constructor and resolves nothing.
   */
  public static ProfileManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider,
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<InvocationCache> cacheProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<CommonsMapConfiguration> commonsMapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new ProfileManagerImpl_Factory(contextProvider, profileManagerAsyncApiCallsProvider, userApiClientProvider,
        paymentApiClientProvider, authenticationManagerProvider, cacheProvider, profileEnvironmentProvider,
        timeProvider, profileConfigurationProvider, commonsMapConfigurationProvider, locationMonitorProvider);
  }
}
