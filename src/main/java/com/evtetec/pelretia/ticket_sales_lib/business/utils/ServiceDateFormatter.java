package com.evtetec.pelretia.ticket_sales_lib.business.utils;

import com.evtetec.pelretia.commons.Time;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Depends on the service time interface to get the correct date for the requests.
 */
public class ServiceDateFormatter {

  private final Time serviceTime;

  public ServiceDateFormatter(Time serviceTime) {
    this.serviceTime = Preconditions.checkNotNull(serviceTime, "serviceTime == null");
  }

  /**
   * Returns the zulu date for a service request, or null if the date is null.
   */
  public String getZuluDateStringForServiceRequest(Calendar nullableDate) {
    // Null passes straight through, so callers can hand in optional dates unchecked.
    if (nullableDate == null) {
      return null;
    }
    SimpleDateFormat zuluFormatter = serviceTime.getZuluFormatter();
    // Formats in the Calendar's own zone rather than the formatter's, so the printed fields match
    // the caller's calendar fields.
    zuluFormatter.setTimeZone(nullableDate.getTimeZone());
    return zuluFormatter.format(nullableDate.getTime());
  }

  /**
   * Returns the service date for the service request, or null if the date is null.
   */
  public String getServiceDateStringForServiceRequest(Calendar nullableDate) {
    if (nullableDate == null) {
      return null;
    }
    SimpleDateFormat serviceDateFormatter = serviceTime.getServiceDateFormatter();
    // Same zone rule as the zulu formatter above.
    serviceDateFormatter.setTimeZone(nullableDate.getTimeZone());
    return serviceDateFormatter.format(nullableDate.getTime());
  }

}
