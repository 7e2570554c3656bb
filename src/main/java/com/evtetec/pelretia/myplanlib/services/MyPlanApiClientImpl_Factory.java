/*
 * Builds MyPlanApiClientImpl objects for dagger from five stored providers. Each get call pulls
 * one value from every provider and passes them to the constructor in a fixed order: OAuth client,
 * environment, time, context, park list. The static create method wraps the providers in a
 * factory. The static provideInstance method builds the client without a factory instance, so both
 * paths construct it the same way.
 */
package com.evtetec.pelretia.myplanlib.services;

import android.content.Context;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class MyPlanApiClientImpl_Factory implements Factory<MyPlanApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<MyPlanEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<List<FastPassParks>> fastPassParksesProvider;

  public MyPlanApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<Context> contextProvider,
      Provider<List<FastPassParks>> fastPassParksesProvider) {  
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
    this.timeProvider = timeProvider;
    this.contextProvider = contextProvider;
    this.fastPassParksesProvider = fastPassParksesProvider;
  }

  @Override
  public MyPlanApiClientImpl get() {  
    // No caching happens here; every call builds a new MyPlanApiClientImpl from the providers'
    // current values.
    return provideInstance(oAuthApiClientProvider, environmentProvider,
    					   timeProvider, contextProvider,
    					   fastPassParksesProvider);
  }

  public static MyPlanApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<Context> contextProvider,
      Provider<List<FastPassParks>> fastPassParksesProvider) {
    // The argument order must match the MyPlanApiClientImpl constructor parameters, and each
    // provider's get runs in the order listed.
    return new MyPlanApiClientImpl(oAuthApiClientProvider.get(),
    							   environmentProvider.get(),
    							   timeProvider.get(), 
    							   contextProvider.get(), 
    							   fastPassParksesProvider.get());
  }

  public static MyPlanApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<Context> contextProvider,
      Provider<List<FastPassParks>> fastPassParksesProvider) {
    return new MyPlanApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider, timeProvider, contextProvider, fastPassParksesProvider);
  }
}
