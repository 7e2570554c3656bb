package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Float label text field for free text input.
 */
public class FloatLabelTextField extends AbstractFloatLabelTextField {

    public FloatLabelTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
