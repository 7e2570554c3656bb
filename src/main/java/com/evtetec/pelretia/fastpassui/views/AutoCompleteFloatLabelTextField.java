/*
 * Wraps an AutoCompleteTextView inside the floating-label text field: the base class gets its
 * inner editor from initializeEditText, which is why the casts to AutoCompleteTextView below hold.
 * The constructor then applies IME options, input type, completion threshold and dropdown
 * background read from XML. Callers attach a filterable adapter, text watchers and an item-click
 * listener, all forwarded to that inner view, and the clear button is switched off during
 * initialization.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

    public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);

        int imeOptions = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_imeOptions, 0);
        // A value of 0 is the default used when the attribute is absent, so the editor keeps its
        // own IME options; the same rule applies to inputType below.
        if (imeOptions != 0) {
            editText.setImeOptions(imeOptions);
        }

        int inputType = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_inputType, 0);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        // The default of 1 makes suggestions appear after a single typed character.
        int completionThreshold = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_completionThreshold, 1);
        ((AutoCompleteTextView)editText).setThreshold(completionThreshold);

        Drawable popupBackground = a.getDrawable(R.styleable.AutoCompleteFloatLabelTextField_android_popupBackground);
        // Without a popupBackground attribute the dropdown falls back to the fp_list_view_shadow
        // drawable.
        if (popupBackground != null) {
            ((AutoCompleteTextView)editText).setDropDownBackgroundDrawable(popupBackground);
        }
        else {
            ((AutoCompleteTextView)editText).setDropDownBackgroundResource(R.drawable.fp_list_view_shadow);
        }

        a.recycle();
    }

    @Override
    protected EditText initializeEditText (Context context) {
        return new AutoCompleteTextView(context);
    }

    @Override
    protected void initialize() {
        super.initialize();
        showClearButton(false);
    }

    public void setAdapter(T adapter) {
        ((AutoCompleteTextView)editText).setAdapter(adapter);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((AutoCompleteTextView)editText).setOnItemClickListener (onItemClickListener);
    }

    /**
     * Requests focus on the container first and then on the inner editor, so the editor is the one
     * left focused.
     */
    public void focus() {
        super.requestFocus();
        editText.requestFocus();
    }
}
