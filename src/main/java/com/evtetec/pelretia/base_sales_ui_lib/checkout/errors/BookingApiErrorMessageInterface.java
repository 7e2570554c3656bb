/*
 * Contract that maps a booking API error code to an ErrorMessage, a pair of title and body held in
 * final public fields.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.errors;

public interface BookingApiErrorMessageInterface {
    ErrorMessage getMessage(String code);

    final class ErrorMessage {
        public final String title;
        public final String body;

        public ErrorMessage(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
