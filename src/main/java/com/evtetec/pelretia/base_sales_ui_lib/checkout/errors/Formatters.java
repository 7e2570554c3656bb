/*
 * Holds one MessageFormatter that passes its input to String.format with the help desk number
 * captured at construction as the single argument.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.errors;

public final class Formatters {

    public final MessageFormatter helpDeskPhoneNumberFormatter;

    public Formatters(String helpDeskPhoneNumber) {
        helpDeskPhoneNumberFormatter = new MessageFormatter() {
            @Override
            public String format(String input) {
                return String.format(input, helpDeskPhoneNumber);
            }
        };
    }
}
