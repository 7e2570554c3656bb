/*
 * Dagger factory for the MyPlan park entries map, needing nothing but the module. Each get goes
 * through provideInstance to proxyProvideMyPlanParkEntries, which calls
 * FastPassModule.provideMyPlanParkEntries.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class FastPassModule_ProvideMyPlanParkEntriesFactory implements Factory<Map<String, MyPlanParkEntry>> {
  private final FastPassModule module;

  public FastPassModule_ProvideMyPlanParkEntriesFactory(FastPassModule module) {
    this.module = module;
  }

  @Override
  public Map<String, MyPlanParkEntry> get() {
    return provideInstance(module);
  }

  public static Map<String, MyPlanParkEntry> provideInstance(FastPassModule module) {
    // Nothing is stored in this factory, so every call runs the module method again and gets a
    // newly built map.
    return proxyProvideMyPlanParkEntries(module);
  }

  public static FastPassModule_ProvideMyPlanParkEntriesFactory create(FastPassModule module) {
    return new FastPassModule_ProvideMyPlanParkEntriesFactory(module);
  }

  public static Map<String, MyPlanParkEntry> proxyProvideMyPlanParkEntries(FastPassModule instance) {
    // A null map from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMyPlanParkEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
