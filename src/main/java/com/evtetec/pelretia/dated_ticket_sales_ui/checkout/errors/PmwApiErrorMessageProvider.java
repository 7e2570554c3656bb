/*
 * Maps numeric booking API error codes to a ready-made title and message, with every string read
 * from resources once, when the provider is constructed. The constructor fills a code-keyed map
 * through the putToMap overloads, and getMessage parses the incoming code text and looks it up.
 * Session-type codes get the transaction timeout filled into their message, while 500 passes its
 * message through the help desk phone number formatter.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.errors;

import android.content.Context;

import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesConstants;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.MessageFormatter;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Error provider extension that provides generic errors messages for generic errors
 */
public final class PmwApiErrorMessageProvider implements BookingApiErrorMessageInterface {

  /**
   * This specifies a default message for each supported error code
   */
  private static Map<Integer, ErrorMessage> createMessageMap(Context context, Formatters formatters) {
    Map<Integer, ErrorMessage> map = Maps.newLinkedHashMap();

    // Codes 400, 404, 409, 2015 and 2005 share the session-expired title and message, and each
    // fills the timeout number into the message.
    putToMap(map, 400, context, R.string.ticket_sales_session_expired_title,
             R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());
    putToMap(map, 404, context, R.string.ticket_sales_session_expired_title,
             R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());
    putToMap(map, 409, context, R.string.ticket_sales_session_expired_title,
             R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());
    // 500 uses the formatter overload, which passes a time of 0, so the message is read without a
    // format argument before the formatter rewrites it.
    putToMap(map, 500, context, R.string.ticket_sales_try_again_title,
             R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(map, 2015, context, R.string.ticket_sales_session_expired_title,
             R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());
    putToMap(map, 2005, context, R.string.ticket_sales_session_expired_title,
             R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());
    return map;
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int errorCode, Context context, int titleId,
      int messageId, int time, MessageFormatter formatter) {
    String message = context.getResources().getString(messageId);
    // A time of 0 means no argument; any other value is passed to getString as the format argument
    // and replaces the plain string read above.
    if (time != 0) {
      message = context.getResources().getString(messageId, time);
    }
    if (formatter != null) {
      message = formatter.format(message);
    }
    // A second put for the same code would replace the earlier entry.
    messageMap.put(errorCode, new ErrorMessage(context.getResources().getString(titleId), message));
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int errorCode, Context context, int titleId,
      int messageId, int time) {
    putToMap(messageMap, errorCode, context, titleId, messageId, time, null);
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int errorCode, Context context, int titleId,
      int messageId, MessageFormatter formatter) {
    putToMap(messageMap, errorCode, context, titleId, messageId, 0, formatter);
  }

  private final Map<Integer, ErrorMessage> messageMap;

  public PmwApiErrorMessageProvider(Context context, Formatters formatters) {
    messageMap = createMessageMap(context, formatters);
  }

  @Override
  public ErrorMessage getMessage(String errorCode) {
    // Integer.parseInt throws NumberFormatException for null or non-numeric text such as "E1", and
    // a valid number with no entry, like 401, returns null.
    return messageMap.get(Integer.parseInt(errorCode));
  }

}
