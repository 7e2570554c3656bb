/*
 * Produces a FastPassIntentProvider from a single DLRFastPassNavigationEntriesProvider by calling
 * DLRFastPassUIModule.provideFastPassIntentProvider. get() passes its stored fields to
 * provideInstance, which resolves the one dependency and calls the static proxy method. That
 * method turns a null module result into a NullPointerException. No result is kept, so each get()
 * calls the module again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassIntentProviderFactory implements Factory<FastPassIntentProvider> {
  private final DLRFastPassUIModule module;

  /**
   * The only dependency. It is resolved once per get(), not once per factory.
   */
  private final Provider<DLRFastPassNavigationEntriesProvider> fastPassNavigationEntriesProvider;
  
  public DLRFastPassUIModule_ProvideFastPassIntentProviderFactory(DLRFastPassUIModule module, Provider<DLRFastPassNavigationEntriesProvider> fastPassNavigationEntriesProvider) {  
    this.module = module;
    this.fastPassNavigationEntriesProvider = fastPassNavigationEntriesProvider;
  }

  @Override
  public FastPassIntentProvider get() {  
    return provideInstance(module, fastPassNavigationEntriesProvider);
  }

  public static FastPassIntentProvider provideInstance(DLRFastPassUIModule module, Provider<DLRFastPassNavigationEntriesProvider> fastPassNavigationEntriesProvider) {  
    // If the provider itself throws, the module is never called.
    return proxyProvideFastPassIntentProvider(module, fastPassNavigationEntriesProvider.get());
  }

  public static DLRFastPassUIModule_ProvideFastPassIntentProviderFactory create(DLRFastPassUIModule module, Provider<DLRFastPassNavigationEntriesProvider> fastPassNavigationEntriesProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassIntentProviderFactory(module, fastPassNavigationEntriesProvider);
  }

  /**
   * checkNotNull lets any non-null value through. Only a null return from the module is rejected,
   * with the fixed message.
   */
  public static FastPassIntentProvider proxyProvideFastPassIntentProvider(DLRFastPassUIModule instance, DLRFastPassNavigationEntriesProvider fastPassNavigationEntriesProvider) {  
    return Preconditions.checkNotNull(instance.provideFastPassIntentProvider(fastPassNavigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
