/*
 * Holds message formatters built from fixed values; the help-desk one inserts the given phone
 * number into a message with String.format.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

public final class Formatters {

  public final MessageFormatter helpDeskPhoneNumberFormatter;

  public Formatters(final String helpDeskPhoneNumber) {
    helpDeskPhoneNumberFormatter = new MessageFormatter() {
      @Override
      public String format(String message) {
        return String.format(message, helpDeskPhoneNumber);
      }
    };
  }
}
