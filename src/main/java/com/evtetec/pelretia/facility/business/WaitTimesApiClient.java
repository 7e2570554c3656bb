package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.Map;

public interface WaitTimesApiClient {

  /**
   * Synchronous call to retrieve wait times
   *
   * @param destinationId ID of the destination
   * @throws IOException
   * @return Map of wait times by facility ID
   */
  @Cacheable
  Map<String, WaitTimeInfo> retrieveWaitTimesForDestination(String destinationId) throws IOException;
}
