/*
 * A Dagger factory that builds a GuestImageHttpClient in two steps. First it constructs the client
 * with an AuthenticationManager taken from its provider. Then it passes the instance through a
 * MembersInjector for any field or method injection. Each get() creates a new client, so each one
 * has its own interceptor and its own SWID read at construction.
 */
package com.evtetec.shdr.support_lib.viewphoto;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GuestImageHttpClient_Factory implements Factory<GuestImageHttpClient> {
  private final MembersInjector<GuestImageHttpClient> guestImageHttpClientMembersInjector;
  private final Provider<AuthenticationManager> authManagerProvider;

  public GuestImageHttpClient_Factory(MembersInjector<GuestImageHttpClient> guestImageHttpClientMembersInjector, Provider<AuthenticationManager> authManagerProvider) {  
    assert guestImageHttpClientMembersInjector != null;
    this.guestImageHttpClientMembersInjector = guestImageHttpClientMembersInjector;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GuestImageHttpClient get() {    
    // The constructor runs before member injection, so the injected members are not yet set while
    // it registers the interceptor and reads the SWID.
    return MembersInjectors.injectMembers(
        guestImageHttpClientMembersInjector, 
        new GuestImageHttpClient(authManagerProvider.get()));  }

  public static Factory<GuestImageHttpClient> create(MembersInjector<GuestImageHttpClient> guestImageHttpClientMembersInjector, Provider<AuthenticationManager> authManagerProvider) {      return new GuestImageHttpClient_Factory(guestImageHttpClientMembersInjector, authManagerProvider);
  }
}
