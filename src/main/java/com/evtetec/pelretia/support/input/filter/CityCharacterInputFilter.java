/*
 * Returns true for letters, digits, space characters and the punctuation ( ) - & , ' . and !;
 * unlike the address set, '#', ';', ':' and double quotes are excluded.
 */
package com.evtetec.pelretia.support.input.filter;

import com.google.common.base.CharMatcher;

public class CityCharacterInputFilter extends Filter {

    // Characters allowed in city addresses
    protected boolean isCharAllowed(char c){
        return Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || CharMatcher.anyOf("()-&,'.!").matches(c);
    }

}
