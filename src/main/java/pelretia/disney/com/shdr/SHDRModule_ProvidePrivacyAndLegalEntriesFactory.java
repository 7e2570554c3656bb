/*
 * Supplies the List of LegalEntry values by calling SHDRModule.providePrivacyAndLegalEntries on
 * each get(), with no Provider dependencies; create() is the static entry point that wraps a
 * module in a new factory.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.model.LegalEntry;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the entries of the privacy and legal screen.
 */
public final class SHDRModule_ProvidePrivacyAndLegalEntriesFactory implements Factory<List<LegalEntry>> {
  private final SHDRModule module;

  public SHDRModule_ProvidePrivacyAndLegalEntriesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<LegalEntry> get() {
    return provideInstance(module);
  }

  public static List<LegalEntry> provideInstance(SHDRModule module) {
    return proxyProvidePrivacyAndLegalEntries(module);
  }

  public static SHDRModule_ProvidePrivacyAndLegalEntriesFactory create(SHDRModule module) {
    return new SHDRModule_ProvidePrivacyAndLegalEntriesFactory(module);
  }

  /**
   * Only null is rejected, with NullPointerException and the message shown; an empty list is
   * passed through unchanged.
   */
  public static List<LegalEntry> proxyProvidePrivacyAndLegalEntries(SHDRModule instance) {
    return Preconditions.checkNotNull(instance.providePrivacyAndLegalEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
