package com.evtetec.pelretia.support.input.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import java.util.regex.Pattern;

/**
 * Accepts an edit only if the existing text with the new input in place of the replaced range matches the pattern.
 * Otherwise emptyStr replaces the input.
 */
public class MaxCharacterInputFilter implements InputFilter {

    private final String regStr, emptyStr;

    private String specialRegStr;

    /**
     * @param regStr
     *            input pattern
     * @param emptyStr
     *            text returned in place of input that doesn't match the pattern
     */
    public MaxCharacterInputFilter(String regStr, String emptyStr) {
        this.regStr = regStr;
        this.emptyStr = emptyStr;

        // A second pattern without the "(?! )" lookahead is kept for text that already starts with
        // a space.
        if (regStr.contains("(?! )")) {
            specialRegStr = regStr.replace("(?! )", "");
        } else {
            specialRegStr = "";
        }

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (dest.toString().length() > 0) {
            // Support TalkBack screen reader
            SpannableString spannable = new SpannableString(source);
            Object[] sp = spannable.getSpans(0, spannable.length(), Object.class);

            if (sp != null) {
                for (Object o : sp) {

                    // An UnderlineSpan in the source is taken as TalkBack input. Repeating the
                    // last word is tested as "", anything else as a single space, after the
                    // existing text.
                    if (o instanceof UnderlineSpan) {
                        // Don't add space at the end
                        String[] str = dest.toString().split(" ");
                        if (str.length >= 1 && source.equals(str[str.length - 1])) {
                            source = "";
                        } else {
                            source = " ";
                        }
                        dstart = dend = dest.length();
                        break;
                    }
                }
            }
            // End TalkBack
        }
        String result = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
        // The lookahead-free pattern is used only when the existing text is longer than one
        // character, starts with a space, and the input is not a lone space.
        if (!TextUtils.isEmpty(specialRegStr) && dest.toString().length() > 1 && dest.toString().startsWith(" ")
            && 
            !" ".equals(source.toString())) {

            if (!Pattern.matches(specialRegStr, result)) {
                return emptyStr;
            }
        } else if (end > start) {
            if (!Pattern.matches(regStr, result)) {
                return emptyStr;
            }
        }
        // Null keeps the original source. The substitutions above only change what the pattern is
        // tested against.
        return null;
    }
}
