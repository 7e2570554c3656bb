/*
 * Supplies a DelegateAdapter to the Dagger graph by taking an
 * EmergencyMessageReminderDelegateAdapter from its provider and passing it through the module's
 * provideEmergencyMessageReminderAdapter method. Each get() call asks the provider and the module
 * again, so any reuse of instances depends on them.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.EmergencyMessageReminderDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideEmergencyMessageReminderAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<EmergencyMessageReminderDelegateAdapter>
      emergencyMessageReminderDelegateAdapterProvider;

  public DashboardModule_ProvideEmergencyMessageReminderAdapterFactory(DashboardModule module,
      Provider<EmergencyMessageReminderDelegateAdapter>
          emergencyMessageReminderDelegateAdapterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and shows up on the first get().
    assert module != null;
    this.module = module;
    assert emergencyMessageReminderDelegateAdapterProvider != null;
    this.emergencyMessageReminderDelegateAdapterProvider =
        emergencyMessageReminderDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // A null from the module method raises NullPointerException with this message instead of
    // entering the graph.
    return Preconditions.checkNotNull(
        module.provideEmergencyMessageReminderAdapter(
            emergencyMessageReminderDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, taking the same two arguments.
   */
  public static Factory<DelegateAdapter> create(DashboardModule module,
      Provider<EmergencyMessageReminderDelegateAdapter>
          emergencyMessageReminderDelegateAdapterProvider) {
    return new DashboardModule_ProvideEmergencyMessageReminderAdapterFactory(module,
        emergencyMessageReminderDelegateAdapterProvider);
  }
}
