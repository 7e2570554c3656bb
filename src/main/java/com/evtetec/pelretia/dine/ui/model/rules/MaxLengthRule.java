/*
 * Rule that fails when a text view holds more characters than a set count, putting the rule's
 * message on the view as its error.
 */
package com.evtetec.pelretia.dine.ui.model.rules;

import android.content.Context;
import android.widget.TextView;

public class MaxLengthRule extends Rule {

    private int mLen;

    public MaxLengthRule(Context context, int len, int resId) {
        super(context, resId);
        this.mLen = len;
    }

    @Override
    public boolean validate(TextView view) {
        // Text exactly mLen long passes; with mLen 10, an 11-character entry fails.
        if (view.getText().length() > mLen) {
            view.setError(getMessage());
            return false;
        }
        return true;
    }
}
