/*
 * Creates BlockoutManagerImpl instances for Dagger from a provider of AnnualPassBlockoutManager
 * and a provider of Time. The factory keeps both providers, and on each get it pulls one value
 * from each and calls the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockoutManagerImpl_Factory implements Factory<BlockoutManagerImpl> {
  private final Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider;

  private final Provider<Time> timeProvider;

  public BlockoutManagerImpl_Factory(
      Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider,
      Provider<Time> timeProvider) {
    this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public BlockoutManagerImpl get() {
    // Each call builds a new BlockoutManagerImpl; no instance is cached here.
    return provideInstance(annualPassBlockoutManagerProvider, timeProvider);
  }

  public static BlockoutManagerImpl provideInstance(
      Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider,
      Provider<Time> timeProvider) {
    return new BlockoutManagerImpl(annualPassBlockoutManagerProvider.get(), timeProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get is called.
   */
  public static BlockoutManagerImpl_Factory create(
      Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider,
      Provider<Time> timeProvider) {
    return new BlockoutManagerImpl_Factory(annualPassBlockoutManagerProvider, timeProvider);
  }
}
