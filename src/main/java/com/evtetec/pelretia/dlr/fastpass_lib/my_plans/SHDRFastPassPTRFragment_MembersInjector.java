/*
 * Dagger members injector that fills the four injected fields of the fragment from four providers.
 * injectMembers calls each provider's get once per call and assigns the result, and the static
 * inject methods each set one field from a given provider. Whether repeated calls return the same
 * objects depends on each provider.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDRFastPassPTRFragment_MembersInjector implements MembersInjector<SHDRFastPassPTRFragment> {
  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<FastPassSorter> sorterProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  public SHDRFastPassPTRFragment_MembersInjector(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<FastPassSorter> sorterProvider,
      Provider<Time> timeProvider,
      Provider<DLRFastPassManager> fastPassManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert persistenceManagerProvider != null;
    this.persistenceManagerProvider = persistenceManagerProvider;
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
  }

  /**
   * Static factory that just calls the constructor with the same four providers.
   */
  public static MembersInjector<SHDRFastPassPTRFragment> create(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<FastPassSorter> sorterProvider,
      Provider<Time> timeProvider,
      Provider<DLRFastPassManager> fastPassManagerProvider) {
    return new SHDRFastPassPTRFragment_MembersInjector(
        persistenceManagerProvider, sorterProvider, timeProvider, fastPassManagerProvider);
  }

  @Override
  public void injectMembers(SHDRFastPassPTRFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.persistenceManager = persistenceManagerProvider.get();
    instance.sorter = sorterProvider.get();
    instance.time = timeProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
  }

  /**
   * Sets only this one field, with no null check on the fragment, and does not need an injector
   * instance.
   */
  public static void injectPersistenceManager(
      SHDRFastPassPTRFragment instance,
      Provider<PersistenceManager> persistenceManagerProvider) {
    instance.persistenceManager = persistenceManagerProvider.get();
  }

  public static void injectSorter(
      SHDRFastPassPTRFragment instance,
      Provider<FastPassSorter> sorterProvider) {
    instance.sorter = sorterProvider.get();
  }

  public static void injectTime(
      SHDRFastPassPTRFragment instance,
      Provider<Time> timeProvider) {
    instance.time = timeProvider.get();
  }

  public static void injectFastPassManager(
      SHDRFastPassPTRFragment instance,
      Provider<DLRFastPassManager> fastPassManagerProvider) {
    instance.fastPassManager = fastPassManagerProvider.get();
  }
}
