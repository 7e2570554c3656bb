/*
 * Implements Dagger's MembersInjector for ChangeDateFragment: it holds providers for the manager
 * and the clock, and injectMembers writes a value from each provider's get() directly into the
 * fragment's package-visible @Inject fields.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeDateFragment_MembersInjector implements MembersInjector<ChangeDateFragment> {
  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  private final Provider<Time> timeProvider;

  public ChangeDateFragment_MembersInjector(Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider) {  
      // These asserts run only when assertions are enabled; otherwise null providers are stored
      // without error.
      assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
      assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<ChangeDateFragment> create(Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider) {  
      return new ChangeDateFragment_MembersInjector(fastPassManagerProvider, timeProvider);
  }

  @Override
  public void injectMembers(ChangeDateFragment instance) {  
    // Refuses a null target by throwing NullPointerException with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment is why the fragment's @Inject fields cannot be private.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.time = timeProvider.get();
  }
}
