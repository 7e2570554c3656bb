/*
 * Returns true for letters, digits, space characters and the quoted punctuation set, such as '#',
 * '&' and quote marks.
 */
package com.evtetec.pelretia.support.input.filter;

import com.google.common.base.CharMatcher;

public class AddressInputFilter extends Filter {

    @Override
    protected boolean isCharAllowed(char c) {
        return Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || CharMatcher.anyOf("()-#&\"';.,:").matches(c);
    }
}
