/*
 * Dagger factory for Vendomatic. Each get() constructs a new instance with a Context taken from
 * the provider, so the constructor's read of saved preferences happens on every call.
 */
package com.evtetec.pelretia.park.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Vendomatic_Factory implements Factory<Vendomatic> {
  private final Provider<Context> contextProvider;

  public Vendomatic_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vendomatic get() {  
    return new Vendomatic(contextProvider.get());
  }

  public static Factory<Vendomatic> create(Provider<Context> contextProvider) {
    return new Vendomatic_Factory(contextProvider);
  }
}
