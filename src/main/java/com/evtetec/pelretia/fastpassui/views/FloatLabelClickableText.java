/*
 * Floating-label field used as a tap target rather than an input: the inner editor cannot take
 * focus, the clear button stays hidden after text changes, and click listeners go to the inner
 * editor.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

/**
 * View with {@link AbstractFloatLabelTextField} with setOnClickListener() behaviors.
 */
public class FloatLabelClickableText extends AbstractFloatLabelTextField {


    public FloatLabelClickableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initialize() {
        super.initialize();
        showClearButton(false);
        editText.setFocusable(false);
        editText.addTextChangedListener(new FastPassStringUtils.DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the clear button again after each change to the text.
                showClearButton(false);
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        editText.setOnClickListener(l);
    }
}
