/*
 * Adapts TicketsAndPassesModule.provideEntitlementsManager to the Dagger Factory interface, so an
 * EntitlementsManager can be requested on demand. The factory stores the module and twelve
 * Providers, one for each module parameter. get() hands them to provideInstance, which resolves
 * every Provider in parameter order and passes the values to proxyProvideEntitlementsManager; that
 * method calls the module and rejects a null result. Nothing is cached here: each get() calls the
 * module method again, and that method builds a new ShanghaiEntitlementsManagerImpl.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import android.content.Context;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.EntitlementsManager;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory<EntitlementsManager>, so get() is the only method a Factory user needs; the
 * static methods are extra entry points.
 */
public final class TicketsAndPassesModule_ProvideEntitlementsManagerFactory
    implements Factory<EntitlementsManager> {
  /**
   * The module instance whose provideEntitlementsManager method is invoked; no other module method
   * is used here.
   */
  private final TicketsAndPassesModule module;
  /**
   * Each Provider field matches one parameter of provideEntitlementsManager, in the same order
   * from configuration through bus. Adding a parameter there means adding a field, a constructor
   * argument and a get() call here.
   */
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;
  private final Provider<CalendarDataManager> calendarDataManagerProvider;
  /**
   * Resolved on each get(), like the other Providers, and passed to the module method.
   */
  private final Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider;
  private final Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<StickyEventBus> busProvider;

  /**
   * The constructor only stores references; no Provider is resolved here, so constructing the
   * factory creates no dependencies.
   */
  public TicketsAndPassesModule_ProvideEntitlementsManagerFactory(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider,
      Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider) {
    this.module = module;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.ticketsAndPassesLocalContextProvider = ticketsAndPassesLocalContextProvider;
    this.friendsAndFamilyManagerProvider = friendsAndFamilyManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  /**
   * Delegates to the static provideInstance, so the instance path and the static path share one
   * implementation.
   */
  @Override
  public EntitlementsManager get() {
    // Fields are passed in the order the constructor received them, which must match the parameter
    // list of provideInstance.
    return provideInstance(module, ticketsAndPassesConfigurationProvider,
        userApiClientProvider, authenticationManagerProvider, ticketsAndPassesApiClientProvider,
        ticketsAndPassesTmsApiClientProvider, calendarDataManagerProvider,
        ticketsAndPassesLocalContextProvider, friendsAndFamilyManagerProvider,
        crashHelperProvider, remoteConfigApiClientProvider, contextProvider, busProvider);
  }

  /**
   * Static form usable without a factory instance: it takes the same module and Providers and
   * produces one EntitlementsManager.
   */
  public static EntitlementsManager provideInstance(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider,
      Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider) {
    // Java evaluates these get() calls left to right, so dependencies are resolved in the listed
    // order, configuration first and bus last. If any Provider throws, the later ones are never
    // asked and the module is never called.
    return proxyProvideEntitlementsManager(module, ticketsAndPassesConfigurationProvider.get(),
        userApiClientProvider.get(), authenticationManagerProvider.get(),
        ticketsAndPassesApiClientProvider.get(), ticketsAndPassesTmsApiClientProvider.get(),
        calendarDataManagerProvider.get(), ticketsAndPassesLocalContextProvider.get(),
        friendsAndFamilyManagerProvider.get(), crashHelperProvider.get(),
        remoteConfigApiClientProvider.get(), contextProvider.get(), busProvider.get());
  }

  /**
   * Static construction entry point, the same as calling the constructor with these arguments.
   */
  public static TicketsAndPassesModule_ProvideEntitlementsManagerFactory create(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider,
      Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider) {
    // The argument order must match the constructor's exactly. Each position has a distinct
    // Provider type, so a misordered pair fails to compile.
    return new TicketsAndPassesModule_ProvideEntitlementsManagerFactory(module,
        ticketsAndPassesConfigurationProvider, userApiClientProvider,
        authenticationManagerProvider, ticketsAndPassesApiClientProvider,
        ticketsAndPassesTmsApiClientProvider, calendarDataManagerProvider,
        ticketsAndPassesLocalContextProvider, friendsAndFamilyManagerProvider,
        crashHelperProvider, remoteConfigApiClientProvider, contextProvider, busProvider);
  }

  /**
   * Calls the module method directly with values already resolved, for callers that hold instances
   * instead of Providers.
   */
  public static EntitlementsManager proxyProvideEntitlementsManager(
      TicketsAndPassesModule instance,
      TicketsAndPassesConfiguration ticketsAndPassesConfiguration,
      UserApiClient userApiClient,
      AuthenticationManager authenticationManager,
      TicketsAndPassesApiClient ticketsAndPassesApiClient,
      TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
      CalendarDataManager calendarDataManager,
      TicketsAndPassesLocalContext ticketsAndPassesLocalContext,
      FriendsAndFamilyManager friendsAndFamilyManager,
      CrashHelper crashHelper,
      RemoteConfigApiClient remoteConfigApiClient,
      Context context,
      StickyEventBus bus) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with the message below if
    // the module returns null; otherwise the value is returned as is.
    return Preconditions.checkNotNull(
        instance.provideEntitlementsManager(ticketsAndPassesConfiguration, userApiClient,
             authenticationManager, ticketsAndPassesApiClient, ticketsAndPassesTmsApiClient,
            calendarDataManager, ticketsAndPassesLocalContext, friendsAndFamilyManager,
            crashHelper, remoteConfigApiClient, context, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
