/*
 * Supplies a DelegateAdapter by calling DashboardModule.provideReminderTopAdapter on an
 * InclementWeatherRefundDelegateAdapter drawn from a provider, and refuses null. It mirrors the
 * reminder-middle factory step for step; only the module method called in the proxy differs.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideReminderTopAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Dereferenced only in the proxy; a null module surfaces as NullPointerException on the first
   * get().
   */
  private DashboardModule module;

  private Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider;

  public DashboardModule_ProvideReminderTopAdapterFactory(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    this.module = module;
    this.inclementWeatherRefundDelegateAdapterProvider = inclementWeatherRefundDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideReminderTopAdapterFactory create(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    return new DashboardModule_ProvideReminderTopAdapterFactory(
        module, inclementWeatherRefundDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, inclementWeatherRefundDelegateAdapterProvider);
  }

  /**
   * Provider first, module second: a failure in the provider's get() propagates before
   * provideReminderTopAdapter runs.
   */
  public static DelegateAdapter provideInstance(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    return proxyProvideReminderTopAdapter(module, inclementWeatherRefundDelegateAdapterProvider.get());
  }

  /**
   * Because the module method returns its argument, the result is exactly the adapter from the
   * provider unless that was null, which checkNotNull then rejects.
   */
  public static DelegateAdapter proxyProvideReminderTopAdapter(
      DashboardModule instance, InclementWeatherRefundDelegateAdapter inclementWeatherRefundDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideReminderTopAdapter(inclementWeatherRefundDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
