package com.evtetec.pelretia.support.input.filter;

/**
 * Filters out special characters: letters, digits and spaces only.
 */
public class SpecialCharacterInputFilter extends Filter {

    @Override
    protected boolean isCharAllowed(char c) {
        return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
    }
}
