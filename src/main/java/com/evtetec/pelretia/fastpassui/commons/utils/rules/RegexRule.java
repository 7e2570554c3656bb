/*
 * Passes only when the whole text matches the pattern, as String.matches requires; for example,
 * [0-9]+ rejects "12a", and an empty field passes only if the pattern allows empty text.
 */
package com.evtetec.pelretia.fastpassui.commons.utils.rules;

import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.commons.utils.Rule;

public class RegexRule extends Rule{

    private String mRegex;

    public RegexRule(String regex, String message) {
        super(message);

        this.mRegex = regex;
    }

    @Override
    public boolean validate(TextView textView) {
        if (!textView.getText().toString().matches(mRegex)) {
            textView.setError(getMessage());
            return false;
        }

        return true;
    }

}
