/*
 * Immutable pair of title and message text describing a failed validation, exposed through plain
 * getters.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.errors;

public final class ValidationError {
  private final String title;
  private final String message;

  public ValidationError(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public String getTitleString() {
    return title;
  }

  public String getMessageString() {
    return message;
  }
}
