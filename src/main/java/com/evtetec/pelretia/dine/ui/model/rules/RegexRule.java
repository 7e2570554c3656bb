/*
 * Rule that checks a text view's whole text against a regular expression and, on a mismatch, puts
 * the rule's message on the view as its error.
 */
package com.evtetec.pelretia.dine.ui.model.rules;

import android.content.Context;
import android.widget.TextView;

public class RegexRule extends Rule {

    private String mRegex;

    public RegexRule(Context context, String regex, int resId) {
        super(context, resId);
        this.mRegex = regex;
    }

    @Override
    public boolean validate(TextView view) {
        // String.matches needs the pattern to cover the entire text, so "\\d+" rejects "12a" even
        // though it contains digits.
        if (!view.getText().toString().matches(mRegex)) {
            view.setError(getMessage());
            return false;
        }
        return true;
    }
}
