/*
 * Dagger factory for the FastPass park entries map, needing nothing but the module. get calls
 * provideInstance, which calls proxyProvideParkEntries, which runs
 * FastPassModule.provideParkEntries.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.fastpassui.commons.ParkEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class FastPassModule_ProvideParkEntriesFactory implements Factory<Map<String, ParkEntry>> {
  private final FastPassModule module;

  public FastPassModule_ProvideParkEntriesFactory(FastPassModule module) {
    this.module = module;
  }

  @Override
  public Map<String, ParkEntry> get() {
    return provideInstance(module);
  }

  public static Map<String, ParkEntry> provideInstance(FastPassModule module) {
    // No map is kept here, so every get builds a fresh HashMap through the module.
    return proxyProvideParkEntries(module);
  }

  public static FastPassModule_ProvideParkEntriesFactory create(FastPassModule module) {
    return new FastPassModule_ProvideParkEntriesFactory(module);
  }

  public static Map<String, ParkEntry> proxyProvideParkEntries(FastPassModule instance) {
    // If the module returned null, checkNotNull would throw with this message.
    return Preconditions.checkNotNull(instance.provideParkEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
