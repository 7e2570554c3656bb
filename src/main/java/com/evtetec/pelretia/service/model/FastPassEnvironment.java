/*
 * Supplies an environment's domain and service base URL, both decided by the implementation.
 */
package com.evtetec.pelretia.service.model;

public interface FastPassEnvironment {
  
  String getDomain();
  
  String getServiceBaseUrl();
  
}
