package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

/**
 * Float label text field that is picked from rather than typed in: its edit text takes no focus
 * and hands taps to the click listener.
 */
public class FloatLabelClickableText extends AbstractFloatLabelTextField {

    public FloatLabelClickableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize() {
        super.initialize();
        showClearButton(false);
        // Not focusable, so a tap reaches the click listener instead of opening the keyboard.
        editText.setFocusable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The base field shows the clear button on text changes; a picked value has none.
                showClearButton(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The edit text receives the taps, so the listener goes there rather than on this container.
        editText.setOnClickListener(listener);
    }
}
