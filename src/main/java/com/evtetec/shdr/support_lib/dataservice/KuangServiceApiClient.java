/*
 * Sends device info to the Kuang service and reports success.
 */
package com.evtetec.shdr.support_lib.dataservice;

public interface KuangServiceApiClient {
    boolean uploadDeviceInfo(KuangDeviceInfo kuangDeviceInfo);
}
