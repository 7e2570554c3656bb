package com.evtetec.pelretia.support.input.filter;

/**
 * Filters input to letter and space characters only.
 */
public class LettersOnlyInputFilter extends Filter {
    @Override
    protected boolean isCharAllowed(char c) {
        // isSpaceChar accepts Unicode space separators but not tabs or newlines.
        return Character.isLetter(c) || Character.isSpaceChar(c);
    }
}
