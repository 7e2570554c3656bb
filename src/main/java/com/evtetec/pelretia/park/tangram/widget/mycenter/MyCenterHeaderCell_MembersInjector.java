/*
 * Sets the authenticationManager field of a MyCenterHeaderCell through Dagger. The constructor or
 * create stores a Provider, and each injectMembers call takes a value from it with get() and
 * passes it to the static setter, which does the assignment.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCenterHeaderCell_MembersInjector implements MembersInjector<MyCenterHeaderCell> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public MyCenterHeaderCell_MembersInjector(Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<MyCenterHeaderCell> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MyCenterHeaderCell_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(MyCenterHeaderCell instance) {
    // get() is called on every injection, so whether cells share one AuthenticationManager is
    // decided by the provider, not by this class.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  /**
   * Being static, this lets callers set the field without a provider; it writes the field
   * directly, so that field must be visible from this package.
   */
  public static void injectAuthenticationManager(MyCenterHeaderCell instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
