/*
 * Fails, setting its message as the view's error, when the text is null or empty; whitespace-only
 * text such as a single space passes.
 */
package com.evtetec.pelretia.fastpassui.commons.utils.rules;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.commons.utils.Rule;

public class RequiredRule extends Rule {

    public RequiredRule(String message) {
        super(message);
    }

    @Override public boolean validate(TextView textView) {

        if (TextUtils.isEmpty(textView.getText())) {
            textView.setError(getMessage());
            return false;
        }

        return true;
    }
}
