/*
 * Supplies a TicketsAndPassesLocalContext on demand by taking a Context, a
 * TicketsAndPassesConfiguration and a Gson from their providers and passing them to the module's
 * provideTicketsAndPassesLocalContext. get hands off to the static provideInstance, which resolves
 * the three providers and passes the values to proxyProvideTicketsAndPassesLocalContext, where a
 * null result becomes an error. create is a static alternative to the constructor. The class keeps
 * only the module and the providers, so every get call asks the module again and nothing is cached
 * here.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import android.content.Context;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesLocalContext;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory implements Factory<TicketsAndPassesLocalContext> {
  private final TicketsAndPassesModule module;
  private final Provider<Context> contextProvider;
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;
  private final Provider<Gson> gsonProvider;
  
  public TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory(TicketsAndPassesModule module, Provider<Context> contextProvider, Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
    this.gsonProvider = gsonProvider;
  }
  
  @Override
  public TicketsAndPassesLocalContext get() {
    return provideInstance(module, contextProvider, ticketsAndPassesConfigurationProvider, gsonProvider);
  }
  
  public static TicketsAndPassesLocalContext provideInstance(TicketsAndPassesModule module, Provider<Context> contextProvider, Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider, Provider<Gson> gsonProvider) {
    // The providers are resolved on every call, so whether instances are shared depends only on
    // the providers passed in.
    return proxyProvideTicketsAndPassesLocalContext(module, contextProvider.get(), ticketsAndPassesConfigurationProvider.get(), gsonProvider.get());
  }
  
  public static TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory create(TicketsAndPassesModule module, Provider<Context> contextProvider, Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider, Provider<Gson> gsonProvider) {
    return new TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory(module, contextProvider, ticketsAndPassesConfigurationProvider, gsonProvider);
  }
  
  public static TicketsAndPassesLocalContext proxyProvideTicketsAndPassesLocalContext(TicketsAndPassesModule instance, Context context, TicketsAndPassesConfiguration ticketsAndPassesConfiguration, Gson gson) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideTicketsAndPassesLocalContext(context, ticketsAndPassesConfiguration, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
