/*
 * Holds eligible dates, parks keyed by string, and resort stay dates. The constructor stores the
 * given lists and map as they are, so later changes the caller makes to them show through the
 * getters.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EligibleDates implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<Date> dates;
  private final Map<String, Park> parks;
  private final List<Date> resortStays;

  public EligibleDates(List<Date> dates, Map<String, Park> parks, List<Date> resortsStays) {
    this.dates = dates;
    this.parks = parks;
    this.resortStays = resortsStays;
  }

  public List<Date> getDates() {
    return dates;
  }

  public List<Date> getResortStays() {
    return resortStays;
  }

  public Map<String, Park> getParks() {
    return parks;
  }
}
