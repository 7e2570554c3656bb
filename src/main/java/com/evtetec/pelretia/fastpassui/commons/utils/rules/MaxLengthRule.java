/*
 * Fails when the text is longer than the limit: with a limit of 5, "hello" passes, while "hello!"
 * fails and gets the error message.
 */
package com.evtetec.pelretia.fastpassui.commons.utils.rules;

import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.commons.utils.Rule;

public class MaxLengthRule extends Rule {

    private int mLen;

    public MaxLengthRule(int len, String message) {
        super(message);
        this.mLen = len;
    }

    @Override public boolean validate(TextView textView) {
        if (textView.getText().length() > mLen) {
            textView.setError(getMessage());
            return false;
        }

        return true;
    }

}
