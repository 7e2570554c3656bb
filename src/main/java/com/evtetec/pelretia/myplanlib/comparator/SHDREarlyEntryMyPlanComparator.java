/*
 * Sorts early-entry orders by visit date, parsed with the service date format, then by
 * confirmation number when two dates are equal.
 */
package com.evtetec.pelretia.myplanlib.comparator;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.common.collect.ComparisonChain;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class SHDREarlyEntryMyPlanComparator implements Comparator<SHDREarlyEntryOrder> {

  private Time time;

  public SHDREarlyEntryMyPlanComparator(Time time) {
    this.time = time;
  }

  @Override
  public int compare(SHDREarlyEntryOrder leftSide, SHDREarlyEntryOrder rightSide) {
    // ComparisonChain stops at the first comparison that is not zero, so confirmation numbers only
    // break ties between equal visit dates.
    return ComparisonChain.start()
        .compare(getDate(leftSide.getVisitDate()), getDate(rightSide.getVisitDate()))
        .compare(leftSide.getConfirmationNumber(), rightSide.getConfirmationNumber()).result();
  }

  /**
   * A date that cannot be parsed is passed to ExceptionHandler and replaced with the trimmed
   * current time. The order then sorts as if its visit were now, and compare does not throw.
   */
  private Date getDate(String date) {
    try {
      return time.getServiceDateFormatter().parse(date);
    } catch (ParseException exception) {
      ExceptionHandler.parse(exception).handleException();
      return time.getNowTrimed();
    }
  }

}
