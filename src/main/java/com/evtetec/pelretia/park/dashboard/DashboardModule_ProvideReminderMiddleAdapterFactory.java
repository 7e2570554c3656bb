/*
 * Produces a DelegateAdapter through DashboardModule.provideReminderMiddleAdapter from an
 * InclementWeatherRefundDelegateAdapter supplied by a provider. get() forwards both fields to
 * provideInstance, which resolves the provider and calls the proxy; the proxy runs the module
 * method and rejects null. The reminder-top factory takes the same adapter type but calls a
 * different module method.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideReminderMiddleAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Queried on each get(); if it hands out one shared adapter, this factory and the reminder-top
   * factory return the same object.
   */
  private Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider;

  public DashboardModule_ProvideReminderMiddleAdapterFactory(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    this.module = module;
    this.inclementWeatherRefundDelegateAdapterProvider = inclementWeatherRefundDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideReminderMiddleAdapterFactory create(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    return new DashboardModule_ProvideReminderMiddleAdapterFactory(
        module, inclementWeatherRefundDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, inclementWeatherRefundDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module,
      Provider<InclementWeatherRefundDelegateAdapter> inclementWeatherRefundDelegateAdapterProvider) {
    return proxyProvideReminderMiddleAdapter(module, inclementWeatherRefundDelegateAdapterProvider.get());
  }

  /**
   * Throws NullPointerException with the message shown if the module method returns null;
   * otherwise the result passes through as is.
   */
  public static DelegateAdapter proxyProvideReminderMiddleAdapter(
      DashboardModule instance,
      InclementWeatherRefundDelegateAdapter inclementWeatherRefundDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideReminderMiddleAdapter(inclementWeatherRefundDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
