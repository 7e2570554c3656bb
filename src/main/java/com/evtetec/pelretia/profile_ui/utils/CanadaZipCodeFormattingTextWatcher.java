/*
 * Formats Canadian postal codes for the shared postal code watcher by putting one space after the
 * third character.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.widget.EditText;

import java.text.MessageFormat;

public class CanadaZipCodeFormattingTextWatcher extends AbstractPostalCodeTextWatcher{

    private static final int [] CANADA_ZIP_CODE_INDEX_FORMAT = new int[]{0, 3};

    public CanadaZipCodeFormattingTextWatcher(EditText editText, int maxLength){
        super(editText, maxLength);
    }

    @Override
    public String formatPostalCode(String currentText) {
        // Existing spaces are stripped first, so reformatting an already formatted value does not
        // add a second space.
        currentText = currentText.replace(" ", "");
        // Only text longer than three characters is split. For example, "K1A0B1" becomes "K1A
        // 0B1", while "K1A" is returned unchanged.
        if (currentText.length() > CANADA_ZIP_CODE_INDEX_FORMAT[1]) {
            String leftValue = currentText.substring(CANADA_ZIP_CODE_INDEX_FORMAT[0], CANADA_ZIP_CODE_INDEX_FORMAT[1]);
            String rightValue = currentText.substring(CANADA_ZIP_CODE_INDEX_FORMAT[1], currentText.length());
            MessageFormat messageFormat = new MessageFormat("{0} {1}");
            return messageFormat.format(new String[]{leftValue, rightValue});
        }
        return currentText;
    }
}
