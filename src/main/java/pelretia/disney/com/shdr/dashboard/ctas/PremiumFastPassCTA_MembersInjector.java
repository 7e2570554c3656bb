/*
 * Fills the injected members of an already constructed PremiumFastPassCTA by handing a Vendomatic
 * to the shared ToggleCTA members injector, which does the actual setting. The provider itself is
 * stored rather than its value, so each injectMembers call fetches its Vendomatic at that moment.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA_MembersInjector;
import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumFastPassCTA_MembersInjector
    implements MembersInjector<PremiumFastPassCTA> {
  private final Provider<Vendomatic> vendomaticProvider;

  public PremiumFastPassCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  public static MembersInjector<PremiumFastPassCTA> create(Provider<Vendomatic> vendomaticProvider) {
    return new PremiumFastPassCTA_MembersInjector(vendomaticProvider);
  }

  @Override
  public void injectMembers(PremiumFastPassCTA instance) {
    // A null target is rejected with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
  }
}
