package com.evtetec.pelretia.dine.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a phone field as the user types, in the "(XXX) XXX-XXXX" shape that PhoneNumberValidator
 * accepts. Only the first ten digits are kept; any other character typed is dropped. Deleting one of
 * the added "(", ")", " " or "-" characters deletes the digit before it instead, so backspace is
 * never stuck on the formatting.
 */
public class TenDigitPhoneNumberFormattingTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 10;

    private boolean mSelfChange;
    /**
     * When a formatting character is being deleted, the position among the digits of the digit
     * just before it; -1 otherwise.
     */
    private int mDigitToDelete = -1;

    public TenDigitPhoneNumberFormattingTextWatcher(Context context) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mSelfChange) {
            return;
        }
        mDigitToDelete = -1;
        // A single character removed, and it is not a digit: one of the formatting characters.
        if (count == 1 && after == 0 && !Character.isDigit(s.charAt(start))) {
            mDigitToDelete = digitsOf(s.subSequence(0, start)).length() - 1;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }
        String digits = digitsOf(s);
        if (mDigitToDelete >= 0 && mDigitToDelete < digits.length()) {
            digits = digits.substring(0, mDigitToDelete) + digits.substring(mDigitToDelete + 1);
        }
        mDigitToDelete = -1;
        String formatted = format(digits);
        if (!formatted.contentEquals(s)) {
            mSelfChange = true;
            s.replace(0, s.length(), formatted);
            mSelfChange = false;
        }
    }

    private static String digitsOf(CharSequence s) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && digits.length() < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * Shapes up to ten digits: "" stays empty, "12" gives "(12", "12345" gives "(123) 45" and
     * "1234567890" gives "(123) 456-7890".
     */
    static String format(String digits) {
        int length = digits.length();
        if (length == 0) {
            return "";
        }
        StringBuilder formatted = new StringBuilder("(");
        formatted.append(digits, 0, Math.min(length, 3));
        if (length > 3) {
            formatted.append(") ").append(digits, 3, Math.min(length, 6));
        }
        if (length > 6) {
            formatted.append('-').append(digits, 6, length);
        }
        return formatted.toString();
    }
}
