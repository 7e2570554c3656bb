package com.evtetec.pelretia.profile_ui.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import com.evtetec.pelretia.service.util.CreditCardUtils;

/**
 * Shows a card number with every character but the last four crossed out, and remembers the card
 * type of the number it last transformed.
 */
public class PartialCrossPasswordTransformationMethod implements TransformationMethod {

    /**
     * Number of trailing characters left readable.
     */
    private static final int VISIBLE_CHARS = 4;
    private static final char CROSS = 'X';

    private CreditCardUtils.CreditCardType creditCardType;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        creditCardType = CreditCardUtils.getTypeByNumber(source.toString());
        return new PartialCrossCharSequence(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }

    /**
     * Type of the number last given to getTransformation, or null when it matches no known type.
     */
    public CreditCardUtils.CreditCardType getCreditCardType() {
        return creditCardType;
    }

    /**
     * Live view over the source text, so edits show through masked.
     */
    private static class PartialCrossCharSequence implements CharSequence {

        private final CharSequence source;

        PartialCrossCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return index < source.length() - VISIBLE_CHARS ? CROSS : source.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            StringBuilder builder = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }
}
