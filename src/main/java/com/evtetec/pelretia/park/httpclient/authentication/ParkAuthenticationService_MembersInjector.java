/*
 * Injects an AuthenticationManager into a ParkAuthenticationService by assigning its
 * package-visible authManager field directly, with no null check.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

public final class ParkAuthenticationService_MembersInjector {
  public static void injectAuthManager(
      ParkAuthenticationService instance, AuthenticationManager authManager) {
    instance.authManager = authManager;
  }
}
