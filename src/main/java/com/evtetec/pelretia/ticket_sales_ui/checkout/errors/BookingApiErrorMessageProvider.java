/*
 * Resolves booking errors to display messages that are built once, at construction, from Android
 * string resources. createMessageMap fills an EnumMap with one title and body per
 * BookingApiErrorType through putToMap, and several bodies pass through the help-desk phone number
 * formatter. Both getMessage overloads read that map, and the string form first maps the name to
 * an enum constant, with unknown names landing on UNKNOWN. Because strings are read when the
 * provider is made, a later locale change shows only in a newly built instance.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

import static com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorType.*;

import android.content.Context;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.utils.EnumUtils;
import com.google.common.collect.Maps;

import java.util.EnumMap;

public final class BookingApiErrorMessageProvider implements BookingApiErrorMessageInterface {

  /**
   * Holds an entry for every BookingApiErrorType constant, including UNKNOWN, so lookups through
   * getMessage find a message for any type. Adding a constant means adding a putToMap line below.
   */
  private final EnumMap<BookingApiErrorType, ErrorMessage> messageMap;

  private static EnumMap<BookingApiErrorType, ErrorMessage> createMessageMap(Context context, Formatters formatters) {

    // Entries use two titles. Payment and field-validation failures take the payment information
    // title with no formatter, while outage, timeout and general errors take the try-again title
    // and insert the help-desk number.
    EnumMap<BookingApiErrorType, ErrorMessage> mapMessage = Maps.newEnumMap(BookingApiErrorType.class);

    putToMap(mapMessage, PAYMENT_AUTHORIZER_OFFLINE, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_service_outage_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, PAYMENT_BAD_EXPIRATION_DATE, context, R.string.ticket_sales_payment_information_title,
        R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, PAYMENT_DECLINED, context, R.string.ticket_sales_payment_information_title,
        R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, BOOKING_PAYMENT_FAILED_CC_DECLINED, context,
        R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, BOOKING_PAYMENT_FAILED_BAD_EXPIRATION_DATE, context,
        R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, UNEXPECTED_ERROR, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_service_outage_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, SYSTEM_UNAVAILABLE, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_service_timeout_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, SYSTEM_ERROR, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_service_outage_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISMATCH_EMAIL, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISSING_CONFIRMATION_EMAIL, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, INVALID_EMAIL, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISSING_OR_BLANK_FIRST_NAME, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISSING_OR_BLANK_LAST_NAME, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, INVALID_TERMS_AND_CONDITIONS_ID, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISSING_TERMS_AND_CONDITIONS_ID, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, MISSING_REQUIRED_FIELD, context, R.string.ticket_sales_payment_information_title,
        R.string.ticket_sales_service_payment_missing_required_field_message);
    putToMap(mapMessage, FIELD_VALIDATION_ERRORS, context, R.string.ticket_sales_payment_information_title,
        R.string.ticket_sales_service_payment_missing_required_field_message);
    putToMap(mapMessage, BOOKING_PAYMENT_FAILED_FAILED_AUTHORIZATION, context,
        R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, INVALID_LENGTH, context, R.string.ticket_sales_payment_information_title,
        R.string.ticket_sales_service_payment_validation_message);
    putToMap(mapMessage, UNKNOWN, context, R.string.ticket_sales_try_again_title, R.string.ticket_sales_common_error_message,
        formatters.helpDeskPhoneNumberFormatter);

    return mapMessage;
  }

  /**
   * Store mapping between {@link BookingApiErrorType} and resources IDs to {@link ErrorMessage}.
   * */
  private static <K extends Enum<K>> void putToMap(EnumMap<K, ErrorMessage> messageMap, K type, Context context,
      int titleId, int bodyId, MessageFormatter formatter) {
    // The body is read first and only the body goes through the formatter; the title is never
    // formatted. With a null formatter the body keeps its resource text unchanged.
    String message = context.getResources().getString(bodyId);
    if (formatter != null) {
      message = formatter.format(message);
    }

    messageMap.put(type,
        new ErrorMessage(context.getResources().getString(titleId), message));
  }

  private static <K extends Enum<K>> void putToMap(EnumMap<K, ErrorMessage> messageMap, K type, Context context,
      int titleId, int bodyId) {
    // Shorthand for entries whose body takes no help-desk number.
    putToMap(messageMap, type, context, titleId, bodyId, null);
  }

  public BookingApiErrorMessageProvider(Context context, Formatters formatters) {

    // The map is built and passed through EnumUtils.checkMapMatchToEnum, and the result of that
    // call becomes the lookup table.
    messageMap = EnumUtils.checkMapMatchToEnum(BookingApiErrorType.class, createMessageMap(context, formatters));
  }

  @Override
  public ErrorMessage getMessage(BookingApiErrorType errorType) {

    // A null type is treated as UNKNOWN, so callers get the generic try-again message.
    return messageMap.get(errorType == null ? UNKNOWN : errorType);
  }

  @Override
  public ErrorMessage getMessage(String errorName) {

    // The name must match a constant exactly, including case. "PAYMENT_DECLINED" gives the payment
    // information message, while "payment_declined", "" or null all fall back to UNKNOWN.
    BookingApiErrorType errorType = findById(errorName);
    return getMessage(errorType);
  }
}
