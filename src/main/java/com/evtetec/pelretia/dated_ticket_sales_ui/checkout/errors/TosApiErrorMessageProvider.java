/*
 * Builds a lookup table from numeric booking API error codes to localized title and message pairs,
 * then answers lookups from that table. All string resources are resolved once, in the
 * constructor, through the given Context, so later lookups never touch resources. Each message is
 * either used as is, passed through a formatter from Formatters, or filled with a number through
 * String.format. getMessage parses the incoming code string and reads the table, so an unknown
 * code yields null.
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
 * Created for handling Tos API error code
 */
public final class TosApiErrorMessageProvider implements BookingApiErrorMessageInterface {

    private final Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> messageMap;

    private static Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> createMessageMap(
            Context context,
            Formatters formatters) {

        // A linked map keeps insertion order, and putting the same code twice would overwrite the
        // earlier entry.
        Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> result = Maps.newLinkedHashMap();

        putToMap(result, 410, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_tickets_no_longer_available_error);
        // Codes 400, 404, 415, 500 and 503 all share one title and one message, each run through
        // helpDeskPhoneNumberFormatter.
        putToMap(result, 400, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
        putToMap(result, 404, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
        putToMap(result, 415, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
        putToMap(result, 500, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
        putToMap(result, 503, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, formatters.helpDeskPhoneNumberFormatter);
        // The session-expiry message is filled with the transaction timeout's int value instead of
        // going through a formatter.
        putToMap(result, 2015, context,
                R.string.ticket_sales_session_expired_title,
                R.string.ticket_sales_session_expire_error_message,
                TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());

        return result;
    }

    private static void putToMap(Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> messageMap,
                                 int errorCode, Context context,
                                 int title, int message, MessageFormatter formatter) {
        String messageStr = context.getResources().getString(message);
        // A null formatter, as passed by the five-argument overload, leaves the resource string
        // unchanged.
        if (formatter != null) {
            messageStr = formatter.format(messageStr);
        }
        messageMap.put(errorCode, new BookingApiErrorMessageInterface.ErrorMessage(
                context.getResources().getString(title),
                messageStr));
    }

    private static void putToMap(Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> messageMap,
                                 int errorCode, Context context,
                                 int title, int message) {
        putToMap(messageMap, errorCode, context, title, message, null);
    }

    private static void putToMap(Map<Integer, BookingApiErrorMessageInterface.ErrorMessage> messageMap,
                                 int errorCode, Context context,
                                 int title, int message, int replaceValue) {
        // The number is passed as text, so a timeout of 5 fills the message's placeholder with
        // "5"; a message without a placeholder ignores the argument.
        messageMap.put(errorCode,
                new BookingApiErrorMessageInterface.ErrorMessage(
                        context.getResources().getString(title),
                        String.format(context.getString(message), String.valueOf(replaceValue))));
    }

    public TosApiErrorMessageProvider(Context context, Formatters formatters) {
        messageMap = createMessageMap(context, formatters);
    }

    @Override
    public BookingApiErrorMessageInterface.ErrorMessage getMessage(String errorCode) {
        // "410" parses to 410 and returns its entry, and "999" returns null. A non-numeric or null
        // code makes Integer.parseInt throw NumberFormatException.
        return messageMap.get(Integer.parseInt(errorCode));
    }
}
