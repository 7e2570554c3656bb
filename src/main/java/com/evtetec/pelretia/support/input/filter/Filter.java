package com.evtetec.pelretia.support.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops every typed or pasted character a subclass does not allow.
 */
public abstract class Filter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean allAllowed = true;
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isCharAllowed(c)) {
                kept.append(c);
            } else {
                allAllowed = false;
            }
        }
        if (allAllowed) {
            // null keeps the source as typed
            return null;
        }
        return kept.toString();
    }

    protected abstract boolean isCharAllowed(char c);
}
