package com.evtetec.pelretia.support.dataservice;

/**
 * API for uploading device info to the Kuang service
 */
public interface KuangServiceApiClient {

  /**
   * Returns false on failure instead of throwing.
   */
  boolean uploadDeviceInfo(KuangDeviceInfo deviceInfo);
}
