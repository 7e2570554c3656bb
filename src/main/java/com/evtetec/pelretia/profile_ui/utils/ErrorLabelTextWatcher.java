package com.evtetec.pelretia.profile_ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

/**
 * Keeps a field's error message fitting its text: one message while it is empty, another once
 * something has been typed that does not pass.
 */
public class ErrorLabelTextWatcher implements TextWatcher {

    private final AbstractFloatLabelTextField field;
    private final String emptyMessage;
    private final String invalidMessage;

    public ErrorLabelTextWatcher(AbstractFloatLabelTextField field, String emptyMessage, String invalidMessage) {
        this.field = field;
        this.emptyMessage = emptyMessage;
        this.invalidMessage = invalidMessage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        field.setErrorMessage(s.length() == 0 ? emptyMessage : invalidMessage);
    }
}
