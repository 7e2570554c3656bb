package com.evtetec.pelretia.support.input.validation;

/**
 * {@link Validator} with its own error message, shown by the field instead of the field's message
 * when this validator is the one that fails.
 */
public abstract class AbstractValidator implements Validator {

  private String errorMessage;

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
