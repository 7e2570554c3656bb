/*
 * Fills the injected members of an already constructed SHDRGetFastPassCTA through the shared
 * ToggleCTA members injector, which does the actual setting. The Vendomatic is drawn from the
 * stored provider on each injectMembers call, not once when this injector is built.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA_MembersInjector;
import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDRGetFastPassCTA_MembersInjector implements MembersInjector<SHDRGetFastPassCTA> {
  private final Provider<Vendomatic> vendomaticProvider;

  public SHDRGetFastPassCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  public static MembersInjector<SHDRGetFastPassCTA> create(Provider<Vendomatic> vendomaticProvider) {
    return new SHDRGetFastPassCTA_MembersInjector(vendomaticProvider);
  }

  @Override
  public void injectMembers(SHDRGetFastPassCTA instance) {
    // A null target is rejected with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
  }
}
