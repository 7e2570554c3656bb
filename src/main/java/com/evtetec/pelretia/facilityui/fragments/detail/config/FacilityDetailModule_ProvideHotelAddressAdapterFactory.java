/*
 * Produces a DelegateAdapter for a hotel address by passing a HotelAddressDelegateAdapter from its
 * provider to FacilityDetailModule.provideHotelAddressAdapter. get() goes through provideInstance
 * to the proxy, which calls the module and throws rather than return null; nothing is cached, so
 * every request repeats the provider lookup and the module call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotelAddressDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideHotelAddressAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Fixed at construction; the class never replaces it.
   */
  private final Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider;

  public FacilityDetailModule_ProvideHotelAddressAdapterFactory(FacilityDetailModule module,
      Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider) {
    this.module = module;
    this.hotelAddressDelegateAdapterProvider = hotelAddressDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Callers holding this factory get the same result as calling provideInstance with the stored
    // pair directly.
    return provideInstance(module, hotelAddressDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider) {
    return proxyProvideHotelAddressAdapter(module, hotelAddressDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideHotelAddressAdapterFactory create(FacilityDetailModule module, 
      Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider) {
    // Performs no checks; a null module fails only when the proxy calls into it.
    return new FacilityDetailModule_ProvideHotelAddressAdapterFactory(module, hotelAddressDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideHotelAddressAdapter(HotelAddressDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideHotelAddressAdapter(FacilityDetailModule instance,
      HotelAddressDelegateAdapter arg) {
    // The message states the rule being enforced: the module's method must not return null.
    return Preconditions.checkNotNull(instance.provideHotelAddressAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
