/*
 * Sets the three @Inject fields of ProximityEventHandler by direct assignment, one static method
 * each, which works because those fields are package-private in the same package. The methods are
 * independent, so order does not matter and no argument is checked.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.squareup.otto.StickyEventBus;

public final class ProximityEventHandler_MembersInjector  {
  public static void injectStickyEventBus(ProximityEventHandler instance,
      StickyEventBus stickyEventBus) {
    instance.stickyEventBus = stickyEventBus;
  }

  public static void injectBeaconApiClient(ProximityEventHandler instance,
      BeaconApiClient beaconApiClient) {
    instance.beaconApiClient = beaconApiClient;
  }

  public static void injectAuthenticationManager(ProximityEventHandler instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
