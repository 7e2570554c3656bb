/*
 * Builds a MakePlansCTAProvider from one SHDRGetFastPassCTA and one PremiumFastPassCTA taken from
 * the two stored providers. Nothing is cached. Each get call constructs a new object, and create
 * only forwards to the constructor.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MakePlansCTAProvider_Factory implements Factory<MakePlansCTAProvider> {
  private final Provider<SHDRGetFastPassCTA> getFastPassCTAProvider;

  private final Provider<PremiumFastPassCTA> premiumFastPassCTAProvider;

  public MakePlansCTAProvider_Factory(Provider<SHDRGetFastPassCTA> getFastPassCTAProvider,
      Provider<PremiumFastPassCTA> premiumFastPassCTAProvider) {
    // These null checks run only when the JVM has assertions enabled. Without them, a null
    // provider fails later, at the first get call.
    assert getFastPassCTAProvider != null;
    this.getFastPassCTAProvider = getFastPassCTAProvider;
    assert premiumFastPassCTAProvider != null;
    this.premiumFastPassCTAProvider = premiumFastPassCTAProvider;
  }

  @Override
  public MakePlansCTAProvider get() {
    // Both providers are queried on every call, so whether the two CTAs are shared across calls
    // depends on how those providers are bound.
    return new MakePlansCTAProvider(getFastPassCTAProvider.get(), premiumFastPassCTAProvider.get());
  }

  public static Factory<MakePlansCTAProvider> create(
      Provider<SHDRGetFastPassCTA> getFastPassCTAProvider,
      Provider<PremiumFastPassCTA> premiumFastPassCTAProvider) {
    return new MakePlansCTAProvider_Factory(getFastPassCTAProvider, premiumFastPassCTAProvider);
  }
}
