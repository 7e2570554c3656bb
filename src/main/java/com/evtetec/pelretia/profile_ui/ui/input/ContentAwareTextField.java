/*
 * Text field whose accessibility description adds a localized "provided" suffix whenever the field
 * holds text, so screen readers can tell that a value was entered.
 */
package com.evtetec.pelretia.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

public class ContentAwareTextField extends FloatLabelTextField {

    public ContentAwareTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContentDescriptionWithEditTextMessage() {
        // The parent must build the base description first, because the next lines read it and
        // append to it.
        super.setContentDescriptionWithEditTextMessage();
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(getContentDescription().toString());
        // An empty field gets no suffix, so its description stays as the parent built it.
        if (editText.getText().length() > 0) {
            contentDescriptionBuilder.appendWithSeparator(getContext().getString(R.string.accessibility_provided_suffix));
        }

        setContentDescription(contentDescriptionBuilder.build());
    }
}
