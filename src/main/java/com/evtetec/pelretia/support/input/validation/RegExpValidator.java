/*
 * Accepts an input only when the whole string matches the regular expression, which the
 * constructor compiles once.
 */
package com.evtetec.pelretia.support.input.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link Validator} for an input associated
 */
public class RegExpValidator extends AbstractValidator {
  private Pattern pattern;

  public RegExpValidator(String regExp) {
    pattern = Pattern.compile(regExp);
  }

  @Override public boolean validate(String input) {
    if(pattern != null){
      Matcher matcher = pattern.matcher(input);
      // matches() needs the entire input to match, so "ab1" fails against "[a-z]+".
      return matcher.matches();
    }
    return true;
  }
}
