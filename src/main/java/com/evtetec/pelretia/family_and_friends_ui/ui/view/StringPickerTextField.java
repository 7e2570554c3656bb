/*
 * Picker text field over plain strings whose entries and popup title come from XML attributes at
 * construction.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.support.input.PickerTextField;

/**
 * String Picker Text Field.
 */
public class StringPickerTextField extends PickerTextField<String> {

    /**
     * Only the XML-inflation constructor exists; the entries are loaded right after the parent is
     * built.
     */
    public StringPickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTitles(context, attrs);
    }

    /**
     * Loads the picker values and the popup title from the XML attributes.
     */
    private void loadTitles(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StringPickerTextField, 0, 0);
        try {
            int valuesArrayId = typedArray.getResourceId(R.styleable.StringPickerTextField_valuesStringArray, -1);
            // Null when the popupTitle attribute is absent.
            String titleFromAttributes = typedArray.getString(R.styleable.StringPickerTextField_popupTitle);

            // Without valuesStringArray, getResourceId returns the -1 default, and the picker gets
            // one empty entry instead of none.
            String[] array = new String[]{""};
            if (valuesArrayId != -1) {
                array = context.getResources().getStringArray(valuesArrayId);
            }
            loadContent(array, titleFromAttributes, getContext());
        } finally {
            typedArray.recycle();
        }
    }
}
