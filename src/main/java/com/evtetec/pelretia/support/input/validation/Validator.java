package com.evtetec.pelretia.support.input.validation;

/**
 * A rule the text of an input must pass.
 */
public interface Validator {

  /**
   * @param input the current text of the input, never null
   * @return true if the input passes this rule
   */
  boolean validate(String input);
}
