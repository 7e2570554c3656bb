package com.evtetec.pelretia.photopasslib.host;

/**
 * Navigation helper that allows us to query to reach our app outside sources
 *
 */
public interface Navigation {

  /**
   * Checks if network is reachable.
   *
   * @return true if yes, false if no
   */
  boolean isNetworkReachable();

}
