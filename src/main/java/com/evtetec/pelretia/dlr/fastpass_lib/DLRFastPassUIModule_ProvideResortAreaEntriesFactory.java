/*
 * Supplies the resort-area map from DLRFastPassUIModule as a Dagger Factory. get passes through
 * provideInstance to the proxy method, which calls the module each time, with no caching. A null
 * result throws NullPointerException with the fixed message.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResortArea;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class DLRFastPassUIModule_ProvideResortAreaEntriesFactory implements Factory<Map<String, DLRFastPassResortArea>> {
  private final DLRFastPassUIModule module;

  public DLRFastPassUIModule_ProvideResortAreaEntriesFactory(DLRFastPassUIModule module) {
    this.module = module;
  }

  @Override
  public Map<String, DLRFastPassResortArea> get() {
    return provideInstance(module);
  }

  public static Map<String, DLRFastPassResortArea> provideInstance(DLRFastPassUIModule module) {
    return proxyProvideResortAreaEntries(module);
  }

  public static DLRFastPassUIModule_ProvideResortAreaEntriesFactory create(DLRFastPassUIModule module) {
    return new DLRFastPassUIModule_ProvideResortAreaEntriesFactory(module);
  }

  public static Map<String, DLRFastPassResortArea> proxyProvideResortAreaEntries(DLRFastPassUIModule instance) {
    // A null return from the module fails here and is never handed to the dependent.
    return Preconditions.checkNotNull(instance.provideResortAreaEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
