/*
 * Input filter allowing every character its base filter allows, plus the hyphen.
 */
package com.evtetec.pelretia.profile_ui.ui.validation;

import com.evtetec.pelretia.support.input.filter.SpecialCharacterInputFilter;

public class PostalCodeInputFilter extends SpecialCharacterInputFilter {
    @Override
    protected boolean isCharAllowed(char c) {
        return super.isCharAllowed(c) || c == '-';
    }
}
