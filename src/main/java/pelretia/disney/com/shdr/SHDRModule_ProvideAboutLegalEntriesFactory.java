/*
 * Exposes SHDRModule's About-screen legal entries as a Dagger Factory. get() passes the stored
 * module to provideInstance, which hands it to proxyProvideAboutLegalEntries. That method calls
 * provideAboutLegalEntries and rejects a null list.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.model.LegalEntry;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the legal entries of the About screen.
 */
public final class SHDRModule_ProvideAboutLegalEntriesFactory implements Factory<List<LegalEntry>> {
  private final SHDRModule module;

  public SHDRModule_ProvideAboutLegalEntriesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<LegalEntry> get() {
    return provideInstance(module);
  }

  public static List<LegalEntry> provideInstance(SHDRModule module) {
    return proxyProvideAboutLegalEntries(module);
  }

  public static SHDRModule_ProvideAboutLegalEntriesFactory create(SHDRModule module) {
    return new SHDRModule_ProvideAboutLegalEntriesFactory(module);
  }

  public static List<LegalEntry> proxyProvideAboutLegalEntries(SHDRModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get() never yields null. An empty list passes through unchanged.
    return Preconditions.checkNotNull(instance.provideAboutLegalEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
