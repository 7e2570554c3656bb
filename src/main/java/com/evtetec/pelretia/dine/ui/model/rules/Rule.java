package com.evtetec.pelretia.dine.ui.model.rules;

import android.content.Context;
import android.widget.TextView;

/**
 * Base for field checks. The error message is fixed when the rule is built.
 */
public abstract class Rule {

    private String mMessage;

    public Rule(String message) {
        this.mMessage = message;
    }

    /**
     * The string is resolved once here, so later resource or locale changes are not picked up.
     */
    public Rule(Context context, int resId) {
        this(context.getString(resId));
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Validates a {@link TextView} by the rule's rules, the {@link TextView} error message is set automatically.
     *
     * @param view The {@link TextView} to validate
     * @return true if passes validation, false otherwise.
     */
    public abstract boolean validate(TextView view);

    /**
     * Factories so rules can be built inline while chaining addRule calls.
     */
    public static Rule required(Context context, int resId) {
        return new RequiredRule(context, resId);
    }

    public static Rule maxLength(Context context, int len, int resId) {
        return new MaxLengthRule(context, len, resId);
    }

    public static Rule regex(Context context, String regex, int resId) {
        return new RegexRule(context, regex, resId);
    }
}
