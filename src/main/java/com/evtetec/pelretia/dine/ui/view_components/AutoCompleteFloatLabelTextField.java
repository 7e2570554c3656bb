package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;

/**
 * A float label text field.
 * This field uses an AutoCompleteTextView as the inner EditText and so methods to set the adapter and list item
 * click listener are exposed.
 *
 */
public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

    public AutoCompleteFloatLabelTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // A value of 0 from the attribute reads below means "not set", and whatever the base field
        // already configured is kept.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);

        int imeOptions = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_imeOptions, 0);
        if (imeOptions != 0) {
            editText.setImeOptions(imeOptions);
        }

        int inputType = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_inputType, 0);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        // The default of 1 starts showing suggestions after the first typed character.
        int completionThreshold = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_completionThreshold, 1);
        ((AutoCompleteTextView)editText).setThreshold(completionThreshold);

        // Without a popupBackground attribute, the shadow drawable is used. On Lollipop and later
        // it is resolved against the theme so that theme attributes inside it apply.
        Drawable popupBackgroundStyle = a.getDrawable(R.styleable.AutoCompleteFloatLabelTextField_android_popupBackground);
        if (popupBackgroundStyle == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupBackgroundStyle = getResources().getDrawable(R.drawable.dine_listview_shadow, context.getTheme());
            } else {
                popupBackgroundStyle = getResources().getDrawable(R.drawable.dine_listview_shadow);
            }
        }
        ((AutoCompleteTextView)editText).setDropDownBackgroundDrawable(popupBackgroundStyle);

        a.recycle();
    }

    /**
     * The casts to AutoCompleteTextView in this class rely on this method creating the inner
     * field.
     */
    @Override
    protected EditText initializeEditText(final Context context) {
        return new AutoCompleteTextView(context);
    }

    /**
     * Autocomplete relies on the dropdown for selection, so the base class's clear button stays
     * hidden.
     */
    @Override
    protected void initialize() {
        super.initialize();
        //disable the clear button for the autocomplete field
        this.showClearButton(false);
    }

    /**
     * Sets the adapter to use with the inner AutoCompleteTextView
     * @param adapter the filterable adapter to use with the inner AutoCompleteTextView
     */
    public void setAdapter(T adapter) {
        ((AutoCompleteTextView) this.editText).setAdapter(adapter);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Sets the list item click listener to use with the AutoCompleteTextView inside this view
     * @param onItemClickListener the onItemClickListener for the inner autocomplete field
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((AutoCompleteTextView)(this.editText)).setOnItemClickListener(onItemClickListener);
    }
}
