/*
 * Turns a message string into its final display text, for example by filling placeholders.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

public interface MessageFormatter {

  String format(String message);
}
