/*
 * Lists the calendar display modes, each tied to a fixed string that getValue returns; there is no
 * lookup from a string back to a mode.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public enum ParkCalendarMode implements Serializable {
  SIMPLE_DAY("day-simple"),
  ALL_DAY("day-all"),
  FIVE_DAYS("5-days"),
  MONTH("month");

  private String value;

  private ParkCalendarMode(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
