/*
 * Dagger factory that produces EntitlementLinkingLocalContext by delegating to the module's
 * provideAPCommerceLocalContext. get resolves each provider and passes the values to the static
 * proxy method, which rejects a null result. The factory keeps no instance, so each get call runs
 * the module method again; any single-instance behaviour has to come from whatever holds this
 * factory.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import android.content.Context;

import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory
    implements Factory<EntitlementLinkingLocalContext> {
  private final EntitlementLinkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LinkingConfiguration> apCommerceConfigurationProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; none is called until get runs.
   */
  public EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory(
      EntitlementLinkingModule module,
      Provider<Context> contextProvider,
      Provider<LinkingConfiguration> apCommerceConfigurationProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EntitlementLinkingLocalContext get() {
    // Each call pulls fresh values from all three providers.
    return provideInstance(
        module, contextProvider, apCommerceConfigurationProvider, gsonProvider);
  }

  public static EntitlementLinkingLocalContext provideInstance(
      EntitlementLinkingModule module,
      Provider<Context> contextProvider,
      Provider<LinkingConfiguration> apCommerceConfigurationProvider,
      Provider<Gson> gsonProvider) {
    // Providers are resolved in parameter order: context first, then configuration, then Gson.
    return proxyProvideAPCommerceLocalContext(
        module,
        contextProvider.get(),
        apCommerceConfigurationProvider.get(),
        gsonProvider.get());
  }

  public static EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory create(
      EntitlementLinkingModule module,
      Provider<Context> contextProvider,
      Provider<LinkingConfiguration> apCommerceConfigurationProvider,
      Provider<Gson> gsonProvider) {
    // The static create does the same as the public constructor.
    return new EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory(
        module, contextProvider, apCommerceConfigurationProvider, gsonProvider);
  }

  public static EntitlementLinkingLocalContext proxyProvideAPCommerceLocalContext(
      EntitlementLinkingModule instance,
      Context context,
      LinkingConfiguration linkingEntitlementConfiguration,
      Gson mGson) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideAPCommerceLocalContext(
            context,
            linkingEntitlementConfiguration,
            mGson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
