/*
 * Adapts the module's provideDecoder method to Dagger's Factory interface. get, provideInstance
 * and proxyProvideDecoder each pass straight through to the module, so every call asks the module
 * again and nothing is cached here.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.httpclient.Decoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson response Decoder from the module.
 */
public final class ParkLibModule_ProvideDecoderFactory implements Factory<Decoder> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideDecoderFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public Decoder get() {
    return provideInstance(module);
  }

  public static Decoder provideInstance(ParkLibModule module) {
    return proxyProvideDecoder(module);
  }

  public static ParkLibModule_ProvideDecoderFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideDecoderFactory(module);
  }

  public static Decoder proxyProvideDecoder(ParkLibModule instance) {
    // A null from the module fails at once with a NullPointerException carrying this message,
    // instead of being injected.
    return Preconditions.checkNotNull(instance.provideDecoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
