/*
 * Builds a FastPassResolveConflictsAnalyticsHelper from an AnalyticsHelper and a Time through
 * DLRFastPassUIModule.provideFastPassResolveConflictsAnalyticsHelper. get() runs provideInstance,
 * which draws one value from each provider and passes them to the static proxy method. That method
 * throws NullPointerException if the module yields null. No helper is stored, so each get() makes
 * its own module call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory implements Factory<FastPassResolveConflictsAnalyticsHelper> {
  private final DLRFastPassUIModule module;

  /**
   * Shared-type dependency. It is resolved once per get(), not once for the factory's lifetime.
   */
  private final Provider<AnalyticsHelper> helperProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    this.module = module;
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassResolveConflictsAnalyticsHelper get() {  
    return provideInstance(module, helperProvider, timeProvider);
  }

  /**
   * helperProvider is asked before timeProvider because Java evaluates arguments left to right. An
   * exception from either prevents the module call.
   */
  public static FastPassResolveConflictsAnalyticsHelper provideInstance(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    return proxyProvideFastPassResolveConflictsAnalyticsHelper(module, helperProvider.get(), timeProvider.get());
  }

  /**
   * Only stores the references. No provider runs until get().
   */
  public static DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory create(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory(module, helperProvider, timeProvider);
  }

  /**
   * Rejects a null module result with NullPointerException and passes any other value straight
   * through.
   */
  public static FastPassResolveConflictsAnalyticsHelper proxyProvideFastPassResolveConflictsAnalyticsHelper(DLRFastPassUIModule instance, AnalyticsHelper helper, Time time) {  
    return Preconditions.checkNotNull(instance.provideFastPassResolveConflictsAnalyticsHelper(helper, time), "Cannot return null from a non-@Nullable @Provides method");
  }
}
