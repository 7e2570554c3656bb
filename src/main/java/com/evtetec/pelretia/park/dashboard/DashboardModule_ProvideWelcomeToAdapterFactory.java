/*
 * Supplies a DelegateAdapter by passing a WelcomeToDelegateAdapter from the stored provider
 * through DashboardModule.provideWelcomeToAdapter and refusing null. The static methods let code
 * build the factory or run the checked module call without an instance.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideWelcomeToAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Looked up lazily in get(), so constructing this factory does not request a welcome adapter.
   */
  private Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider;

  public DashboardModule_ProvideWelcomeToAdapterFactory(
      DashboardModule module, Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider) {
    this.module = module;
    this.welcomeToDelegateAdapterProvider = welcomeToDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideWelcomeToAdapterFactory create(
      DashboardModule module, Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider) {
    return new DashboardModule_ProvideWelcomeToAdapterFactory(
        module, welcomeToDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, welcomeToDelegateAdapterProvider);
  }

  /**
   * Resolves the provider before touching the module, so a provider failure propagates before the
   * module method runs.
   */
  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider) {
    return proxyProvideWelcomeToAdapter(module, welcomeToDelegateAdapterProvider.get());
  }

  /**
   * Non-null results pass through checkNotNull unchanged; null throws NullPointerException with
   * the message below.
   */
  public static DelegateAdapter proxyProvideWelcomeToAdapter(
      DashboardModule instance, WelcomeToDelegateAdapter welcomeToDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideWelcomeToAdapter(welcomeToDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
