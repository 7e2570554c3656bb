package com.evtetec.pelretia.service.model;

/**
 * Time period of the day.
 */
public enum Period {
  /**
   * Constants follow the order of the day, so ordinal and compareTo run morning to evening.
   */
  PERIOD_MORNING, PERIOD_AFTERNOON, PERIOD_EVENING
}
