/*
 * Hands Dagger the event dates section adapter. get() goes through provideInstance, which pulls an
 * EventDatesDelegateAdapter from the stored provider and passes it to the module's
 * provideEventDatesAdapter by way of proxyProvideEventDatesAdapter. Each get() repeats this path
 * and keeps no instance here, so any reuse of one adapter depends on the provider and the module.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.EventDatesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the event dates section adapter as a DelegateAdapter, made by the module from the
 * injected EventDatesDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideEventDatesAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<EventDatesDelegateAdapter> eventDatesDelegateAdapterProvider;

  public FacilityDetailModule_ProvideEventDatesAdapterFactory(FacilityDetailModule module,
      Provider<EventDatesDelegateAdapter> eventDatesDelegateAdapterProvider) {
    this.module = module;
    this.eventDatesDelegateAdapterProvider = eventDatesDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, eventDatesDelegateAdapterProvider);
  }

  /**
   * Static, so the same path can run from a module and a provider alone, without creating this
   * factory.
   */
  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<EventDatesDelegateAdapter> eventDatesDelegateAdapterProvider) {
    return proxyProvideEventDatesAdapter(module, eventDatesDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideEventDatesAdapterFactory create(FacilityDetailModule module,
      Provider<EventDatesDelegateAdapter> eventDatesDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideEventDatesAdapterFactory(module, eventDatesDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideEventDatesAdapter(FacilityDetailModule instance,
      EventDatesDelegateAdapter adapter) {
    // A null from the module ends in a NullPointerException with the message below instead of a
    // null adapter reaching the caller.
    return Preconditions.checkNotNull(instance.provideEventDatesAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
