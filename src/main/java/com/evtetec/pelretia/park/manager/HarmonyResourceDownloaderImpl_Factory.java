/*
 * Creates HarmonyResourceDownloaderImpl for dependency injection from providers of a Context,
 * ACPUtils and PersistenceManager. get() and the static provideInstance both build a new
 * downloader from the providers' current values, and create wraps the three providers in a
 * factory.
 */
package com.evtetec.pelretia.park.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyResourceDownloaderImpl_Factory implements Factory<HarmonyResourceDownloaderImpl> {
  /**
   * The Context supplied here becomes the downloader's field, which isExpired and each download
   * run use.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  public HarmonyResourceDownloaderImpl_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  @Override
  public HarmonyResourceDownloaderImpl get() {
    return provideInstance(contextProvider, acpUtilsProvider, persistenceManagerProvider);
  }

  public static HarmonyResourceDownloaderImpl provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    // Every call yields a new downloader, yet all of them submit to the same static thread pool
    // declared in that class.
    return new HarmonyResourceDownloaderImpl(contextProvider.get(), acpUtilsProvider.get(), persistenceManagerProvider.get());
  }

  public static HarmonyResourceDownloaderImpl_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new HarmonyResourceDownloaderImpl_Factory(contextProvider, acpUtilsProvider, persistenceManagerProvider);
  }
}
