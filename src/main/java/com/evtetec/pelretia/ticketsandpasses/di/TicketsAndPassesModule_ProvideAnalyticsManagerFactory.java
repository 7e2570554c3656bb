/*
 * Exposes TicketsAndPassesModule.provideAnalyticsManager as a Factory: get() resolves the
 * configuration provider, calls the module method and returns its result. The factory keeps no
 * instance, so each get() calls the module again, which builds a new ShanghaiAnalyticsManagerImpl.
 * The static create and proxy methods let callers build the factory, or call the module directly
 * with a resolved value.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final TicketsAndPassesModule module;
  /**
   * The configuration is held as a Provider and resolved only inside get(), so building the
   * factory creates no configuration.
   */
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;

  public TicketsAndPassesModule_ProvideAnalyticsManagerFactory(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider) {
    this.module = module;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideInstance(module, ticketsAndPassesConfigurationProvider);
  }

  public static AnalyticsManager provideInstance(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider) {
    return proxyProvideAnalyticsManager(
        module, ticketsAndPassesConfigurationProvider.get());
  }

  public static TicketsAndPassesModule_ProvideAnalyticsManagerFactory create(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider) {
    return new TicketsAndPassesModule_ProvideAnalyticsManagerFactory(
        module, ticketsAndPassesConfigurationProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException carrying the message below,
   * rather than a null handed to callers.
   */
  public static AnalyticsManager proxyProvideAnalyticsManager(
      TicketsAndPassesModule instance,
      TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsManager(ticketsAndPassesConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
