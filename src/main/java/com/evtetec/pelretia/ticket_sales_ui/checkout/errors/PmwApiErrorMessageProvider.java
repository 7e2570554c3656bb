/*
 * Maps numeric error codes to display messages, building every entry from string resources when
 * the provider is constructed. Codes 400, 404 and 409 give a session-expired message with the
 * transaction timeout formatted in, and 500 gives the try-again message with the help-desk number.
 * getMessage(String) parses the code and looks it up, while the enum overload always returns null.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

import android.content.Context;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.TicketSalesConstants;
import com.google.common.collect.Maps;

import java.util.Map;

public final class PmwApiErrorMessageProvider implements BookingApiErrorMessageInterface {

  /**
   * Store mapping between PMW Msf error codes and resources IDs to Fetch the error messages.
   * */

  private final Map<Integer, ErrorMessage> messageMap;

  private static Map<Integer, ErrorMessage> createMessageMap(Context context, Formatters formatters) {

    Map<Integer, ErrorMessage> mapMessage = Maps.newLinkedHashMap();

    putToMap(mapMessage, 400, context, R.string.ticket_sales_session_expired_title,
        R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT);
    putToMap(mapMessage, 404, context, R.string.ticket_sales_session_expired_title,
        R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT);
    putToMap(mapMessage, 409, context, R.string.ticket_sales_session_expired_title,
        R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT);

    putToMap(mapMessage, 500, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    return mapMessage;
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int code, Context context, int titleId,
      int messageId, int timeout, MessageFormatter formatter) {

    String message = context.getResources().getString(messageId);
    // A timeout of zero means the body has no argument to fill. Any other value is passed to
    // getString as a format argument, so the resource string must contain a matching specifier.
    if (timeout != 0) {
      message = context.getResources().getString(messageId, timeout);
    }
    if (formatter != null) {
      message = formatter.format(message);
    }
    messageMap.put(code,
        new ErrorMessage(context.getResources().getString(titleId), message));
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int code, Context context, int titleId,
      int messageId, int timeout) {
    putToMap(messageMap, code, context, titleId, messageId, timeout, null);
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int code, Context context, int titleId,
      int messageId, MessageFormatter formator) {
    // Passing zero here keeps these entries on the plain getString path.
    putToMap(messageMap, code, context, titleId, messageId, 0, formator);
  }

  public PmwApiErrorMessageProvider(Context context, Formatters formatters) {

    messageMap = createMessageMap(context, formatters);
  }

  @Override
  public ErrorMessage getMessage(BookingApiErrorType errorType) {

    return null;
  }

  @Override
  public ErrorMessage getMessage(String errorCode) {

    // The code must be a decimal integer string. "409" returns the session-expired message, "401"
    // returns null because it has no entry, and null or "abc" throws NumberFormatException.
    return messageMap.get(Integer.parseInt(errorCode));
  }
}
