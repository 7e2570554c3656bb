/*
 * Builds ParkHoursCTAProvider instances for Dagger: it holds one Provider for each of the eleven
 * constructor arguments and, on get(), asks each for a value and passes the results into the
 * constructor. The factory keeps no instance itself, so every get() produces a new provider
 * object; any single-instance behaviour has to come from whatever wraps this factory. create and
 * provideInstance are static entry points that build the factory or an instance directly from the
 * same eleven providers.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.dashboard.ctas.BookHotelsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyPassesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.HarmonyCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassActiveCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassRenewCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassUpgradeCTA;
import com.evtetec.pelretia.park.dashboard.ctas.TodayCTA;
import com.evtetec.pelretia.park.dashboard.ctas.TravelGuideCTA;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkHoursCTAProvider_Factory implements Factory<ParkHoursCTAProvider> {
  /**
   * Each field holds a Provider rather than a value, so dependencies are resolved each time get()
   * runs, not when the factory is built.
   */
  private final Provider<TravelGuideCTA> travelGuideCTAProvider;

  private final Provider<TodayCTA> todayCTAProvider;

  private final Provider<ParkHoursCTA> parkHoursCTAProvider;

  private final Provider<BuyTicketsCTA> buyTicketsCTAProvider;

  private final Provider<BookHotelsCTA> bookHotelsCTAProvider;

  private final Provider<BuyPassesCTA> buyPassesCTAProvider;

  private final Provider<PassUpgradeCTA> passUpgradeCTAProvider;

  private final Provider<PassActiveCTA> passActiveCTAProvider;

  private final Provider<PassRenewCTA> passRenewCTAProvider;

  /**
   * Kept alongside the CTA providers because the built object needs the restriction to choose
   * between its two lists.
   */
  private final Provider<CountryRestriction> countryRestrictionProvider;

  private final Provider<HarmonyCTA> harmonyCTAProvider;

  public ParkHoursCTAProvider_Factory(
      Provider<TravelGuideCTA> travelGuideCTAProvider,
      Provider<TodayCTA> todayCTAProvider,
      Provider<ParkHoursCTA> parkHoursCTAProvider,
      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
      Provider<BookHotelsCTA> bookHotelsCTAProvider,
      Provider<BuyPassesCTA> buyPassesCTAProvider,
      Provider<PassUpgradeCTA> passUpgradeCTAProvider,
      Provider<PassActiveCTA> passActiveCTAProvider,
      Provider<PassRenewCTA> passRenewCTAProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<HarmonyCTA> harmonyCTAProvider) {
    this.travelGuideCTAProvider = travelGuideCTAProvider;
    this.todayCTAProvider = todayCTAProvider;
    this.parkHoursCTAProvider = parkHoursCTAProvider;
    this.buyTicketsCTAProvider = buyTicketsCTAProvider;
    this.bookHotelsCTAProvider = bookHotelsCTAProvider;
    this.buyPassesCTAProvider = buyPassesCTAProvider;
    this.passUpgradeCTAProvider = passUpgradeCTAProvider;
    this.passActiveCTAProvider = passActiveCTAProvider;
    this.passRenewCTAProvider = passRenewCTAProvider;
    this.countryRestrictionProvider = countryRestrictionProvider;
    this.harmonyCTAProvider = harmonyCTAProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so both paths construct instances the
   * same way.
   */
  @Override
  public ParkHoursCTAProvider get() {
    return provideInstance(
        travelGuideCTAProvider,
        todayCTAProvider,
        parkHoursCTAProvider,
        buyTicketsCTAProvider,
        bookHotelsCTAProvider,
        buyPassesCTAProvider,
        passUpgradeCTAProvider,
        passActiveCTAProvider,
        passRenewCTAProvider,
        countryRestrictionProvider,
        harmonyCTAProvider);
  }

  /**
   * Calls get() on every provider, in the constructor's parameter order, each time it runs, so
   * each resulting ParkHoursCTAProvider receives whatever those providers return at that moment.
   */
  public static ParkHoursCTAProvider provideInstance(
      Provider<TravelGuideCTA> travelGuideCTAProvider,
      Provider<TodayCTA> todayCTAProvider,
      Provider<ParkHoursCTA> parkHoursCTAProvider,
      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
      Provider<BookHotelsCTA> bookHotelsCTAProvider,
      Provider<BuyPassesCTA> buyPassesCTAProvider,
      Provider<PassUpgradeCTA> passUpgradeCTAProvider,
      Provider<PassActiveCTA> passActiveCTAProvider,
      Provider<PassRenewCTA> passRenewCTAProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<HarmonyCTA> harmonyCTAProvider) {
    // Arguments must stay in the constructor's order; because each parameter has a distinct type,
    // a misordered list fails to compile rather than mixing up CTAs.
    return new ParkHoursCTAProvider(
        travelGuideCTAProvider.get(),
        todayCTAProvider.get(),
        parkHoursCTAProvider.get(),
        buyTicketsCTAProvider.get(),
        bookHotelsCTAProvider.get(),
        buyPassesCTAProvider.get(),
        passUpgradeCTAProvider.get(),
        passActiveCTAProvider.get(),
        passRenewCTAProvider.get(),
        countryRestrictionProvider.get(),
        harmonyCTAProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the providers, and none are called until
   * get() runs.
   */
  public static ParkHoursCTAProvider_Factory create(
      Provider<TravelGuideCTA> travelGuideCTAProvider,
      Provider<TodayCTA> todayCTAProvider,
      Provider<ParkHoursCTA> parkHoursCTAProvider,
      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
      Provider<BookHotelsCTA> bookHotelsCTAProvider,
      Provider<BuyPassesCTA> buyPassesCTAProvider,
      Provider<PassUpgradeCTA> passUpgradeCTAProvider,
      Provider<PassActiveCTA> passActiveCTAProvider,
      Provider<PassRenewCTA> passRenewCTAProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<HarmonyCTA> harmonyCTAProvider) {
    return new ParkHoursCTAProvider_Factory(
        travelGuideCTAProvider,
        todayCTAProvider,
        parkHoursCTAProvider,
        buyTicketsCTAProvider,
        bookHotelsCTAProvider,
        buyPassesCTAProvider,
        passUpgradeCTAProvider,
        passActiveCTAProvider,
        passRenewCTAProvider,
        countryRestrictionProvider,
        harmonyCTAProvider);
  }
}
