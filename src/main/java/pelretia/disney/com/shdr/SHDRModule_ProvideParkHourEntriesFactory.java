/*
 * Supplies the list of ParkHourEntry values: get() and provideInstance both lead to
 * proxyProvideParkHourEntries, which needs nothing but the module and calls
 * SHDRModule.provideParkHourEntries on every request.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the venues listed with park hours.
 */
public final class SHDRModule_ProvideParkHourEntriesFactory implements Factory<List<ParkHourEntry>> {
  private final SHDRModule module;

  public SHDRModule_ProvideParkHourEntriesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<ParkHourEntry> get() {
    return provideInstance(module);
  }

  public static List<ParkHourEntry> provideInstance(SHDRModule module) {
    return proxyProvideParkHourEntries(module);
  }

  public static SHDRModule_ProvideParkHourEntriesFactory create(SHDRModule module) {
    return new SHDRModule_ProvideParkHourEntriesFactory(module);
  }

  /**
   * Only a null list fails here, with NullPointerException; an empty list passes the check and is
   * returned as is.
   */
  public static List<ParkHourEntry> proxyProvideParkHourEntries(SHDRModule instance) {
    return Preconditions.checkNotNull(instance.provideParkHourEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
