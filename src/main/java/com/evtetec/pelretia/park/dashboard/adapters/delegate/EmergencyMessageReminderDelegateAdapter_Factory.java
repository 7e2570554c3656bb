/*
 * Builds an EmergencyMessageReminderDelegateAdapter for the Dagger graph from a Context provider
 * and a Vendomatic provider. Both providers are read on every get() call.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyMessageReminderDelegateAdapter_Factory implements Factory<EmergencyMessageReminderDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public EmergencyMessageReminderDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public EmergencyMessageReminderDelegateAdapter get() {
    // No caching happens here, so each call returns a separate adapter instance.
    return new EmergencyMessageReminderDelegateAdapter(contextProvider.get(), vendomaticProvider.get());
  }

  public static Factory<EmergencyMessageReminderDelegateAdapter> create(
      Provider<Context> contextProvider, Provider<Vendomatic> vendomaticProvider) {
    // Static shortcut for the constructor with the same providers.
    return new EmergencyMessageReminderDelegateAdapter_Factory(contextProvider, vendomaticProvider);
  }
}
