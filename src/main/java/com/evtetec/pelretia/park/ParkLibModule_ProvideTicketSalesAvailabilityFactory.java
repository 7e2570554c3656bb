/*
 * Produces the CountryRestriction used for ticket sales by giving ParkLibModule an Android Context
 * and a TicketSalesGeolocationConfiguration, the interface that answers whether sales are allowed
 * for a given country code. Both inputs come from providers and are resolved on each get() call,
 * so the Context supplied is whichever one the bound Context provider returns at that moment. The
 * module's result is null-checked before it is returned, and this factory never caches it.
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideTicketSalesAvailabilityFactory
    implements Factory<CountryRestriction> {
  private final ParkLibModule module;

  /**
   * Resolved lazily, which lets the Context binding be supplied by the component rather than
   * captured when the factory is created.
   */
  private final Provider<Context> contextProvider;

  /**
   * Provides the per-country-code decision that the module combines with the Context to build the
   * restriction.
   */
  private final Provider<TicketSalesGeolocationConfiguration>
      ticketSalesGeolocationConfigurationProvider;

  public ParkLibModule_ProvideTicketSalesAvailabilityFactory(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ticketSalesGeolocationConfigurationProvider =
        ticketSalesGeolocationConfigurationProvider;
  }

  @Override
  public CountryRestriction get() {
    return provideInstance(
        module, contextProvider, ticketSalesGeolocationConfigurationProvider);
  }

  public static CountryRestriction provideInstance(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider) {
    // Context is fetched before the configuration; both must be non-failing providers or the whole
    // request fails before the module runs.
    return proxyProvideTicketSalesAvailability(
        module, contextProvider.get(), ticketSalesGeolocationConfigurationProvider.get());
  }

  public static ParkLibModule_ProvideTicketSalesAvailabilityFactory create(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider) {
    return new ParkLibModule_ProvideTicketSalesAvailabilityFactory(
        module, contextProvider, ticketSalesGeolocationConfigurationProvider);
  }

  public static CountryRestriction proxyProvideTicketSalesAvailability(
      ParkLibModule instance,
      Context context,
      TicketSalesGeolocationConfiguration ticketSalesGeolocationConfiguration) {
    // The method is named for ticket sales availability but returns a CountryRestriction; a null
    // from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTicketSalesAvailability(context, ticketSalesGeolocationConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
