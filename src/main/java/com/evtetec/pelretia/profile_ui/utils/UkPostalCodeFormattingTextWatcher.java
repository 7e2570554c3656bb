/*
 * Formats UK-style postal codes: all spaces are stripped, and once more than four characters
 * remain, one space goes before the last three.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.widget.EditText;

public class UkPostalCodeFormattingTextWatcher extends AbstractPostalCodeTextWatcher {

    public UkPostalCodeFormattingTextWatcher(EditText postalCodeEditText, int postalCodeCharacterThreshold) {
        super(postalCodeEditText, postalCodeCharacterThreshold);
    }

    @Override
    public String formatPostalCode(final String postalCode) {
        final String input = postalCode.replace(" ", ""); //remove all spaces before formatting
        if (input.length() > 4) {
            // For example, "SW1A1AA" has 7 characters, splits at 4 and gives "SW1A 1AA". Input of
            // four or fewer characters comes back only stripped of spaces.
            return format(input, 0, input.length() - 3, input.length() - 3,  input.length());
        }
        return input;
    }

    private String format(final String input, final int infix1, final int infix2, final int postfix1, final int postfix2) {
        String prefix = input.substring(infix1, infix2);
        String postfix = input.substring(postfix1, postfix2);
        return prefix + " " + postfix;
    }
}
