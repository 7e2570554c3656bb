/*
 * Abstract text-field validation rule that carries an error message, with static factories for the
 * required, maximum-length and regex rules.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.commons.utils.rules.MaxLengthRule;
import com.evtetec.pelretia.fastpassui.commons.utils.rules.RegexRule;
import com.evtetec.pelretia.fastpassui.commons.utils.rules.RequiredRule;

public abstract class Rule {

    private String mMessage;

    public Rule(String message) {
        this.mMessage = message;
    }

    /**
     * Returns false when the text fails; each subclass shown here also sets its message as the
     * view's error before returning false.
     */
    public abstract boolean validate(TextView textView);

    public String getMessage() {
        return mMessage;
    }

    public static Rule required(String message) {
        return new RequiredRule(message);
    }

    public static Rule maxLength(int len, String message) {
        return new MaxLengthRule(len, message);
    }

    public static Rule regex(String regex, String message) {
        return new RegexRule(regex, message);
    }

}
