/*
 * Maps numeric error codes to display messages, resolving every title and body from string
 * resources when the provider is constructed. Code 410 uses its own body without formatting, while
 * 400, 404, 415, 500 and 503 share the try-again title and a common body with the help-desk number
 * inserted. Only getMessage(String) consults the map; the enum overload always returns null.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

import android.content.Context;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.collect.Maps;

import java.util.Map;

public final class TosApiErrorMessageProvider implements BookingApiErrorMessageInterface {

  /**
   * Store mapping between TOS Msf error codes and resources IDs to Fetch the error messages.
   * */

  private final Map<Integer, ErrorMessage> messageMap;

  private static Map<Integer, ErrorMessage> createMessageMap(Context context, Formatters formatters) {

    Map<Integer, ErrorMessage> mapMessage = Maps.newLinkedHashMap();

    putToMap(mapMessage, 410, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_tickets_no_longer_available_error);
    putToMap(mapMessage, 400, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, 404, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, 415, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, 500, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
    putToMap(mapMessage, 503, context, R.string.ticket_sales_try_again_title,
        R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);

    return mapMessage;
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int code, Context context, int titleId,
      int messageId, MessageFormatter formatter) {

    // Only the body goes through the formatter, and a null formatter leaves the resource text
    // untouched.
    String message = context.getResources().getString(messageId);
    if (formatter != null) {
      message = formatter.format(message);
    }
    messageMap.put(code,
        new ErrorMessage(context.getResources().getString(titleId), message));
  }

  private static void putToMap(Map<Integer, ErrorMessage> messageMap, int code, Context context, int titleId,
      int messageId) {
    putToMap(messageMap, code, context, titleId, messageId, null);
  }

  public TosApiErrorMessageProvider(Context context, Formatters formatters) {

    messageMap = createMessageMap(context, formatters);
  }

  @Override
  public ErrorMessage getMessage(BookingApiErrorType errorType) {

    return null;
  }

  @Override
  public ErrorMessage getMessage(String errorCode) {

    // Lookup needs a decimal integer string. "503" gives the common try-again message, an unlisted
    // code such as "401" gives null, and null or non-numeric text throws NumberFormatException.
    return messageMap.get(Integer.parseInt(errorCode));
  }
}
