/*
 * Accepts a date string when it is empty, or when it parses with the supplied format to a time
 * strictly before the maximum date; text that fails to parse is logged and rejected.
 */
package com.evtetec.pelretia.support.input.validation;

import com.evtetec.pelretia.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * {@link Validator} for maximum date of an input associated
 */
public class MaxDateValidator extends AbstractValidator {

  private Date maxDate;
  private SimpleDateFormat simpleDateFormat;

  public MaxDateValidator(Date maxDate, SimpleDateFormat simpleDateFormat) {
    this.maxDate = maxDate;
    this.simpleDateFormat = simpleDateFormat;
  }

  @Override public boolean validate(String input) {
    if (input.isEmpty()) {
      return true;
    }

    Date inputDate;
    try {
      inputDate = simpleDateFormat.parse(input);
    } catch (ParseException ex) {
      DLog.e(ex, "Check Date Input");
      return false;
    }
    // before() is strict, so an input equal to maxDate fails validation.
    return inputDate.before(maxDate);
  }
}
