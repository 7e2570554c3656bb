/*
 * Assigns the helper's package-private beaconApiClient field directly; the argument is not
 * checked.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;

public final class ProximityHelper_MembersInjector  {
  public static void injectBeaconApiClient(ProximityHelper instance,
      BeaconApiClient beaconApiClient) {
    instance.beaconApiClient = beaconApiClient;
  }
}
