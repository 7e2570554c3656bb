/*
 * Rule that fails on null or empty text and then marks the view with the rule's message.
 */
package com.evtetec.pelretia.dine.ui.model.rules;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class RequiredRule extends Rule {

    public RequiredRule(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public boolean validate(TextView view) {
        // TextUtils.isEmpty counts whitespace as text, so a field holding only spaces passes.
        if (TextUtils.isEmpty(view.getText())) {
            view.setError(getMessage());
            return false;
        }
        return true;
    }
}
