package com.evtetec.pelretia.myplanlib.models;

/**
 * Status of the Experience
 */
public enum ExperienceStatus {

  /**
   * Represents a FP+ Available time
   */
  AVAILABLE,
  /**
   * Represents a FP classic availability
   */
  CLASSIC_AVAILABLE,
  /**
   * Temporary unavailable indicates the Experience is temporarily down. Expected to be restored
   */
  TEMPORARILY_UNAVAILABLE,
  /**
   * The experience has a Standby line
   */
  STANDBY,
  /**
   * The Experience is closed for the day
   */
  CLOSED,
  /**
   * The Experience is scheduled to not be operating for the day
   */
  NOT_OPERATING,
  /**
   * Represents a FP classic that has ended distribution (but not necessarily experience)
   */
  CLASSIC_DIST_ENDED
}
