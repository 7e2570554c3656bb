/*
 * Contract for turning a backend error, given as a typed value or a string code, into a title and
 * body pair for display.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

public interface BookingApiErrorMessageInterface {

  ErrorMessage getMessage(BookingApiErrorType errorType);

  ErrorMessage getMessage(String errorCode);

  final class ErrorMessage {

    public final String title;
    public final String body;

    public ErrorMessage(String title, String body) {
      this.title = title;
      this.body = body;
    }
  }
}
