/*
 * Builds a FastPassChoosePartyAnalyticsHelper by passing an AnalyticsHelper and a Time to
 * DLRFastPassUIModule.provideChoosePartyAnalyticsHelper. get() runs provideInstance, which
 * resolves both providers and hands the values to the static proxy method. If the module returns
 * null, that method throws a NullPointerException. Nothing is cached, so each get() reaches the
 * module again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory implements Factory<FastPassChoosePartyAnalyticsHelper> {
  private final DLRFastPassUIModule module;

  private final Provider<AnalyticsHelper> helperProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    this.module = module;
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassChoosePartyAnalyticsHelper get() {  
    return provideInstance(module, helperProvider, timeProvider);
  }

  /**
   * Resolves helperProvider before timeProvider because Java evaluates arguments left to right. An
   * exception from either provider propagates before the module is called.
   */
  public static FastPassChoosePartyAnalyticsHelper provideInstance(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    return proxyProvideChoosePartyAnalyticsHelper(module, helperProvider.get(), timeProvider.get());
  }

  public static DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory create(DLRFastPassUIModule module, Provider<AnalyticsHelper> helperProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory(module, helperProvider, timeProvider);
  }

  /**
   * Takes values that are already resolved. checkNotNull rejects only null, so whatever non-null
   * helper the module builds reaches the caller unchanged.
   */
  public static FastPassChoosePartyAnalyticsHelper proxyProvideChoosePartyAnalyticsHelper(DLRFastPassUIModule instance, AnalyticsHelper helper, Time time) {  
    return Preconditions.checkNotNull(instance.provideChoosePartyAnalyticsHelper(helper, time), "Cannot return null from a non-@Nullable @Provides method");
  }
}
