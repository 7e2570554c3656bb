/*
 * Declares a getter for a ready-to-show date string, alongside an enum naming start, end and
 * admission dates.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

public interface FormattedDate {

  enum DateType {START, END, ADMISSION}

  /**
   * Returns a pre-formatted date.
   */
  String getFormattedDate();
}
