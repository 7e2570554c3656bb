/*
 * Lists the booking error names the checkout screens recognize, with UNKNOWN as the fallback for
 * any name that matches none of them.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public enum BookingApiErrorType {

  PAYMENT_AUTHORIZER_OFFLINE,
  PAYMENT_BAD_EXPIRATION_DATE,
  PAYMENT_DECLINED,
  BOOKING_PAYMENT_FAILED_CC_DECLINED,
  BOOKING_PAYMENT_FAILED_BAD_EXPIRATION_DATE,
  BOOKING_PAYMENT_FAILED_FAILED_AUTHORIZATION,
  UNEXPECTED_ERROR,
  SYSTEM_UNAVAILABLE,
  SYSTEM_ERROR,
  MISMATCH_EMAIL,
  MISSING_CONFIRMATION_EMAIL,
  INVALID_EMAIL,
  INVALID_LENGTH,
  MISSING_OR_BLANK_FIRST_NAME,
  MISSING_OR_BLANK_LAST_NAME,
  INVALID_TERMS_AND_CONDITIONS_ID,
  MISSING_TERMS_AND_CONDITIONS_ID,
  MISSING_REQUIRED_FIELD,
  FIELD_VALIDATION_ERRORS,

  UNKNOWN;

  /**
   * Returns UNKNOWN for null or empty input and for any string that is not an exact constant name;
   * for example, "SYSTEM_ERROR" gives SYSTEM_ERROR and "system_error" gives UNKNOWN. Never returns
   * null.
   */
  public static BookingApiErrorType findById(String id) {

    BookingApiErrorType type = UNKNOWN;

    if (!Strings.isNullOrEmpty(id)) {

      Optional<BookingApiErrorType> optinalType = Enums.getIfPresent(BookingApiErrorType.class, id);
      if (optinalType.isPresent()) {
        type = optinalType.get();
      }
    }

    return type;
  }

}
