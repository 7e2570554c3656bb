/*
 * Sets the pushApiClient field of a RestAPIActivity from the provider held since construction,
 * asking that provider afresh on every injectMembers call.
 */
package com.evtetec.pelretia.shdr.push_lib.activity;

import com.evtetec.pelretia.shdr.push_lib.service.api.PushApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestAPIActivity_MembersInjector implements MembersInjector<RestAPIActivity> {
  private final Provider<PushApiClient> pushApiClientProvider;

  public RestAPIActivity_MembersInjector(Provider<PushApiClient> pushApiClientProvider) {  
    // This check exists only when assertions are enabled, so otherwise a null provider passes
    // until the first injection.
    assert pushApiClientProvider != null;
    this.pushApiClientProvider = pushApiClientProvider;
  }

  public static MembersInjector<RestAPIActivity> create(Provider<PushApiClient> pushApiClientProvider) {  
      return new RestAPIActivity_MembersInjector(pushApiClientProvider);
  }

  @Override
  public void injectMembers(RestAPIActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pushApiClient = pushApiClientProvider.get();
  }
}
