/*
 * Validator that passes when the input equals the other field's current text, read fresh at each
 * validate call.
 */
package com.evtetec.pelretia.profile_ui.ui.validation;

import android.text.TextUtils;

import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.AbstractValidator;

/**
 * Validates that the input matches the text of another field.
 */
public class FieldMatchValidator extends AbstractValidator {
    private AbstractFloatLabelTextField field;

    public FieldMatchValidator(AbstractFloatLabelTextField field) {
        this.field = field;
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.pelretia.support.input.validation.AbstractValidator#getErrorMessage()
     */
    @Override
    public String getErrorMessage() {
        return super.getErrorMessage();
    }

    @Override
    public boolean validate(String field2) {
        // TextUtils.equals compares content case-sensitively and treats two nulls as equal; "abc"
        // against "ABC" fails.
        return TextUtils.equals(field.getText(), field2);
    }

}
