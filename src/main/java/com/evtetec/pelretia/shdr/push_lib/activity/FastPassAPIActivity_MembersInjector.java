/*
 * Sets the pushApiClient field of a FastPassAPIActivity from the provider given at construction.
 * create is the entry point, and injectMembers runs once per activity instance.
 */
package com.evtetec.pelretia.shdr.push_lib.activity;

import com.evtetec.pelretia.shdr.push_lib.service.api.PushApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassAPIActivity_MembersInjector implements MembersInjector<FastPassAPIActivity> {
  private final Provider<PushApiClient> pushApiClientProvider;

  public FastPassAPIActivity_MembersInjector(Provider<PushApiClient> pushApiClientProvider) {  
    assert pushApiClientProvider != null;
    this.pushApiClientProvider = pushApiClientProvider;
  }

  public static MembersInjector<FastPassAPIActivity> create(Provider<PushApiClient> pushApiClientProvider) {  
      return new FastPassAPIActivity_MembersInjector(pushApiClientProvider);
  }

  @Override
  public void injectMembers(FastPassAPIActivity instance) {
    // A null activity fails at once with NullPointerException instead of leaving the client unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.pushApiClient = pushApiClientProvider.get();
  }
}
