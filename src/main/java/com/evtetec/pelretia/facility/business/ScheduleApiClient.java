package com.evtetec.pelretia.facility.business;

import java.io.IOException;

/**
 * The call blocks until the whole range is downloaded and processed, so callers need a background
 * thread.
 */
public interface ScheduleApiClient {

  /**
   * Synchronous call that retrieves schedules for the given date range. The schedules are processed
   * in a stream, rather than stored in memory.
   *
   * @param ancestorId
   *          the id of the ancestor location
   * @param filters
   *          the type of the schedules
   * @param startDate
   *          the start date of the period to retrieve
   * @param endDate
   *          the final date of the period to retrieve
   * @param isPlanning
   *          if true, block out dates are retrieved as well
   * @param childSchedules
   *          value of the childSchedules query parameter, or null to omit it
   * @throws IOException
   */
  @Deprecated
  void retrieveSchedules(String ancestorId, String filters, String startDate, String endDate,
      boolean isPlanning, String childSchedules) throws IOException;

}
