/*
 * Provides AnchorPointDelegateAdapter instances for dependency injection. create returns one
 * shared factory, while get and provideInstance each build a new adapter with its no-argument
 * constructor.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public final class AnchorPointDelegateAdapter_Factory implements Factory<AnchorPointDelegateAdapter> {
  private static final AnchorPointDelegateAdapter_Factory INSTANCE = new AnchorPointDelegateAdapter_Factory();

  @Override
  public AnchorPointDelegateAdapter get() {
    return provideInstance();
  }

  public static AnchorPointDelegateAdapter provideInstance() {
    return new AnchorPointDelegateAdapter();
  }

  public static AnchorPointDelegateAdapter_Factory create() {
    return INSTANCE;
  }
}
