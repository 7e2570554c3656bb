package com.evtetec.pelretia.support.input.validation;

/**
 * {@link Validator} for an input associated
 */
public class EmptyValidator extends AbstractValidator {

  /**
   * Only the empty string fails; input made of spaces passes.
   */
  @Override public boolean validate(String input) {
    return !input.isEmpty();
  }
}
