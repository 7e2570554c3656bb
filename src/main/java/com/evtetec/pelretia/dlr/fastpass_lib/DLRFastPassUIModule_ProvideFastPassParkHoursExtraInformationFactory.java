/*
 * Supplies a list of HeaderDescriptionViewType by calling
 * DLRFastPassUIModule.provideFastPassParkHoursExtraInformation, which takes no arguments. get()
 * forwards to provideInstance and then to the static proxy method, which rejects only a null list.
 * An empty list passes through unchanged.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory implements Factory<List<HeaderDescriptionViewType>> {
  /**
   * The only state. There are no providers because the module method needs no inputs.
   */
  private final DLRFastPassUIModule module;
  
  public DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory(DLRFastPassUIModule module) {  
    this.module = module;
  }

  @Override
  public List<HeaderDescriptionViewType> get() {  
    return provideInstance(module);
  }

  public static List<HeaderDescriptionViewType> provideInstance(DLRFastPassUIModule module) {  
    return proxyProvideFastPassParkHoursExtraInformation(module);
  }

  public static DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory create(DLRFastPassUIModule module) {  
    return new DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory(module);
  }

  /**
   * Calls the module method on every invocation. Whether callers share one list depends on what
   * that method returns.
   */
  public static List<HeaderDescriptionViewType> proxyProvideFastPassParkHoursExtraInformation(DLRFastPassUIModule instance) {  
    return Preconditions.checkNotNull(instance.provideFastPassParkHoursExtraInformation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
