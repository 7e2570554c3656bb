/*
 * Checks that a string stays under a fixed maximum length.
 */
package com.evtetec.pelretia.profile_ui.ui.validation;

import com.evtetec.pelretia.support.input.validation.AbstractValidator;

/**
 * Custom Validator for max length.
 * 
 */
public class MaxLengthValidator extends AbstractValidator {

    protected int length;

    public MaxLengthValidator(int length) {
        this.length = length;
    }

    @Override
    public boolean validate(String value) {
        // The comparison is strict: with length 10, a 9-character value passes and a 10-character
        // value fails.
        return value.length() < this.length;
    }
}
