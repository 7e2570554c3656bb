/*
 * Builds a Vendomatic for Dagger by taking a Context from the supplied provider on each get call,
 * so every call yields a new instance; the static create and provideInstance methods give the same
 * path without extra wiring.
 */
package com.evtetec.pelretia.commons.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Vendomatic_Factory implements Factory<Vendomatic> {
  private final Provider<Context> contextProvider;

  public Vendomatic_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public Vendomatic get() {  
    return provideInstance(contextProvider);
  }

  public static Vendomatic provideInstance(Provider<Context> contextProvider) {
    return new Vendomatic(contextProvider.get());
  }

  public static Vendomatic_Factory create(Provider<Context> contextProvider) {
    return new Vendomatic_Factory(contextProvider);
  }
}
