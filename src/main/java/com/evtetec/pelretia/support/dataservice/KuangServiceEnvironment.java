package com.evtetec.pelretia.support.dataservice;

/**
 * This interface will provide the Environment required
 */
public interface KuangServiceEnvironment {

  /**
   * @return Base URL of the Kuang service
   */
  String getKuangServiceUrl();

}
