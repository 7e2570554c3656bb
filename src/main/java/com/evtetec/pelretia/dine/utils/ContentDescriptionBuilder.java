/*
 * Builds an accessibility content description by formatting each appended piece through a string
 * resource and joining the results in order; build returns the text gathered so far.
 */
package com.evtetec.pelretia.dine.utils;

import android.content.Context;

import com.evtetec.pelretia.dine.ui.R;

public class ContentDescriptionBuilder {


    private final Context context;
    private StringBuilder stringBuilder;

    public ContentDescriptionBuilder(Context context) {
        this.context = context;
        stringBuilder = new StringBuilder();
    }

    public ContentDescriptionBuilder append(final String value){
        // Each value goes in as the argument of the dine_word_plus_white_space format resource, so
        // that resource decides what is placed around each piece.
        stringBuilder.append(context.getString(R.string.dine_word_plus_white_space,value));
        return this;
    }

    /**
     * The int is treated as a string resource id, resolved, and then appended like a string.
     */
    public ContentDescriptionBuilder append(final int value){
        String stringValue = context.getString(value);
        return append(stringValue);
    }

    public ContentDescriptionBuilder appendStop() {
        append(context.getString(R.string.accessibility_stop));
        return this;
    }


    /**
     * The builder is not reset here, so later appends extend the same text.
     */
    public String build(){
        return stringBuilder.toString();
    }


}
