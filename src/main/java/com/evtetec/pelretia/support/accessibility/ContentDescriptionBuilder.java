/*
 * Collects accessibility text into one string. Every overload resolves its resource ids through
 * the context and ends in append(CharSequence, String), which adds a separator only between
 * non-empty pieces. The default separators are word_plus_white_space and
 * accessibility_label_separator, and the text is read with toString.
 */
package com.evtetec.pelretia.support.accessibility;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evtetec.pelretia.support.R;
import com.google.common.base.Joiner;

public class ContentDescriptionBuilder {

    private SpannableStringBuilder builder;
    private final Context context;

    public ContentDescriptionBuilder(Context context) {
        this.context = context;
        builder = new SpannableStringBuilder();
    }

    public ContentDescriptionBuilder append(final CharSequence content,
                                            final String separator) {
        // Null or empty content adds nothing, not even a separator, so append("a"), append(""),
        // append("b") gives a, separator, b.
        if (content != null && content.length() != 0) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(content);
        }
        return this;
    }

    public ContentDescriptionBuilder append(final CharSequence content,
                                            final int separatorId) {
        return append(content, context.getString(separatorId));
    }

    public ContentDescriptionBuilder append(final int descriptionId, final int separatorId) {
        return append(context.getString(descriptionId), separatorId);
    }

    public ContentDescriptionBuilder append(final String content) {
        return append(content, R.string.word_plus_white_space);
    }

    public ContentDescriptionBuilder append(final int descriptionId) {
        return append(descriptionId, R.string.word_plus_white_space);
    }

    public ContentDescriptionBuilder appendWithSeparator(final String content) {
        return append(content, R.string.accessibility_label_separator);
    }

    public ContentDescriptionBuilder appendWithSeparator(final int descriptionId) {
        return append(descriptionId, R.string.accessibility_label_separator);
    }

    public ContentDescriptionBuilder appendPosition(final int currentPosition, final int totalPositions) {
         // For 2 and 5 this gives 2, the accessibility_of_suffix text and 5, with
         // word_plus_white_space between each pair.
         return append(String.valueOf(currentPosition)).append(R.string.accessibility_of_suffix)
                .append(String.valueOf(totalPositions));
    }

    public ContentDescriptionBuilder splitAndAppend(final String paragraph) {
        // String.split treats letter_split as a regular expression and drops trailing empty
        // pieces, and the rejoined text is appended as one piece; a null paragraph throws.
        return append(Joiner.on(context.getString(R.string.word_plus_white_space)).
                join(paragraph.split(context.getString(R.string.letter_split))));
    }

    @Deprecated
    public String build() {
        return builder.toString();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
