package com.evtetec.pelretia.facilityui.manager;

import java.io.Serializable;

/**
 * it retrieves experience configuration using adobe A/B testing.
 */
public interface AdobeManager {


  /**
   * Gson target for the A/B response. Its experience field is read from the JSON "experience" key.
   */
  public static class Experience implements Serializable{

    private String experience;

    public String getExperience() {
      return experience;
    }
  }


  boolean fetchWaitTimesEnableStatus();

}
