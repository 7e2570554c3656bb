/*
 * Builds BlockoutManagerImpl instances for Dagger. get creates a new BlockoutManagerImpl on every
 * call and keeps no instance of its own. create only wraps the two providers. provideInstance
 * resolves each provider once per call and passes the values to the constructor, so whether the
 * dependencies are shared depends on how those providers are scoped.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockoutManagerImpl_Factory implements Factory<BlockoutManagerImpl> {
  private final Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider;
  private final Provider<Time> timeProvider;
  public BlockoutManagerImpl_Factory(Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider, Provider<Time> timeProvider) {
    this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public BlockoutManagerImpl get() {
    return provideInstance(annualPassBlockoutManagerProvider, timeProvider);
  }

  public static BlockoutManagerImpl provideInstance(Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider, Provider<Time> timeProvider) {
    // Provider order matches the constructor: blockout manager first, then time.
    return new BlockoutManagerImpl(annualPassBlockoutManagerProvider.get(), timeProvider.get());
  }

  public static BlockoutManagerImpl_Factory create(Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider, Provider<Time> timeProvider) {
    return new BlockoutManagerImpl_Factory(annualPassBlockoutManagerProvider, timeProvider);
  }
}
