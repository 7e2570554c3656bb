/*
 * Single-method contract that turns an input string into display text, as implemented in
 * Formatters.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.errors;

public interface MessageFormatter {
    String format(String input);

}
