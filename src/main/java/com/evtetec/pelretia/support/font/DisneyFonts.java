package com.evtetec.pelretia.support.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.support.R;

import java.util.List;

/**
 * Access to the Avenir typefaces and helpers to style text with them.
 */
public final class DisneyFonts {

    private static final String AVENIR_BLACK_ASSET = "fonts/avenir-95-black-latin-1.ttf";

    private static Typeface avenirBlack;

    private DisneyFonts() {
    }

    public static Typeface getAvenirRomanTypeface(Context context) {
        return getTypeface(context, R.font.avenir_roman);
    }

    public static Typeface getAvenirHeavyTypeface(Context context) {
        return getTypeface(context, R.font.avenir_heavy);
    }

    public static synchronized Typeface getAvenirBlackTypeface(Context context) {
        if (avenirBlack == null) {
            avenirBlack = Typeface.createFromAsset(context.getApplicationContext().getAssets(), AVENIR_BLACK_ASSET);
        }
        return avenirBlack;
    }

    /**
     * @param fontResId a font resource (R.font); the default typeface if it cannot be loaded
     */
    public static Typeface getTypeface(Context context, int fontResId) {
        try {
            Typeface typeface = ResourcesCompat.getFont(context, fontResId);
            return typeface != null ? typeface : Typeface.DEFAULT;
        } catch (Resources.NotFoundException e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * The whole text gets the text appearance of the style and the typeface.
     */
    public static SpannableString getStyledSpannableString(Context context, String text, int style, Typeface typeface) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(context, style), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new DisneyTypefaceSpan("", typeface), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins the strings in order, each one with its own style and typeface.
     */
    public static SpannableStringBuilder createSpannableStringBuilder(Context context,
            List<DisneyFontCustomString> customStrings) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (DisneyFontCustomString customString : customStrings) {
            builder.append(getStyledSpannableString(context, customString.getText(), customString.getFontStyle(),
                    customString.getFontTypeface()));
        }
        return builder;
    }

    /**
     * Replaces every link span of the text view's text by one drawn without an underline.
     */
    public static void removeUnderlines(TextView textView) {
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, flags);
        }
        textView.setText(spannable);
    }
}
