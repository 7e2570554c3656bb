/*
 * Supplies LoaderDelegateAdapter instances to Dagger. The adapter takes no constructor arguments,
 * so create returns one shared stateless factory, while get(), provideInstance and
 * newLoaderDelegateAdapter each build a new adapter.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public final class LoaderDelegateAdapter_Factory implements Factory<LoaderDelegateAdapter> {
  private static final LoaderDelegateAdapter_Factory INSTANCE = new LoaderDelegateAdapter_Factory();

  @Override
  public LoaderDelegateAdapter get() {
    return provideInstance();
  }

  public static LoaderDelegateAdapter provideInstance() {
    return new LoaderDelegateAdapter();
  }

  public static LoaderDelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static LoaderDelegateAdapter newLoaderDelegateAdapter() {
    return new LoaderDelegateAdapter();
  }
}
