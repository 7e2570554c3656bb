/*
 * Supplies the resort map from DLRFastPassUIModule as a Dagger Factory. get, provideInstance and
 * the proxy method all end in one call to the module per request, with no caching. A null map
 * throws NullPointerException.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class DLRFastPassUIModule_ProvideResortEntriesFactory implements Factory<Map<String, DLRFastPassResort>> {
  private final DLRFastPassUIModule module;

  public DLRFastPassUIModule_ProvideResortEntriesFactory(DLRFastPassUIModule module) {
    this.module = module;
  }

  @Override
  public Map<String, DLRFastPassResort> get() {
    return provideInstance(module);
  }

  public static Map<String, DLRFastPassResort> provideInstance(DLRFastPassUIModule module) {
    return proxyProvideResortEntries(module);
  }

  public static DLRFastPassUIModule_ProvideResortEntriesFactory create(DLRFastPassUIModule module) {
    return new DLRFastPassUIModule_ProvideResortEntriesFactory(module);
  }

  public static Map<String, DLRFastPassResort> proxyProvideResortEntries(DLRFastPassUIModule instance) {
    return Preconditions.checkNotNull(instance.provideResortEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
