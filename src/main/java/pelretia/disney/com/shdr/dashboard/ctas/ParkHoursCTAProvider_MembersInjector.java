/*
 * Fills the settings field of an already-built ParkHoursCTAProvider from a Settings provider, and
 * create wraps the constructor so a Dagger component can hold one injector per provider.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.settings.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkHoursCTAProvider_MembersInjector implements MembersInjector<ParkHoursCTAProvider> {
  private final Provider<Settings> settingsProvider;

  public ParkHoursCTAProvider_MembersInjector(Provider<Settings> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ParkHoursCTAProvider> create(Provider<Settings> settingsProvider) {
    return new ParkHoursCTAProvider_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(ParkHoursCTAProvider instance) {
    // A null instance is rejected before the provider is consulted, so no Settings is requested
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider afresh, so whether instances share one Settings depends on that
    // provider's scope.
    instance.settings = settingsProvider.get();
  }
}
