/*
 * Builds SyncAdapter instances for Dagger from a Context provider and a SyncOperationsGroup
 * provider. Every get() resolves both providers and constructs a new adapter, so keeping a single
 * instance is up to whatever wraps this factory. create and provideInstance are static entry
 * points for the same steps.
 */
package com.evtetec.pelretia.commons.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncAdapter_Factory implements Factory<SyncAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<SyncOperationsGroup> groupProvider;

  public SyncAdapter_Factory(Provider<Context> contextProvider, Provider<SyncOperationsGroup> groupProvider) {  
    this.contextProvider = contextProvider;
    this.groupProvider = groupProvider;
  }

  @Override
  public SyncAdapter get() {  
    return provideInstance(contextProvider, groupProvider);
  }

  public static SyncAdapter provideInstance(Provider<Context> contextProvider, Provider<SyncOperationsGroup> groupProvider) {
    return new SyncAdapter(contextProvider.get(), groupProvider.get());
  }

  public static SyncAdapter_Factory create(
      Provider<Context> contextProvider, Provider<SyncOperationsGroup> groupProvider) {  
    return new SyncAdapter_Factory(contextProvider, groupProvider);
  }
}
