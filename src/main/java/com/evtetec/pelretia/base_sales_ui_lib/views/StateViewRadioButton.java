/*
 * A radio button whose text appearance follows its checked state, using one style resource for
 * checked and another for unchecked, both read from XML attributes. setChecked applies the
 * matching style on every call. The two style ids are saved and restored with the view's instance
 * state through a custom SavedState.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.evtetec.pelretia.base_sales_ui_lib.R;

public class StateViewRadioButton extends RadioButton {

    /**
     * Style resource ids; they stay 0 when an attribute is absent or when the view is built with
     * the one-argument constructor, which reads no attributes.
     */
    private int idTextAppearanceChecked;
    private int idTextAppearanceUnchecked;

    public StateViewRadioButton(final Context context) {
        super(context);
    }

    public StateViewRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        parseAttribs(context, attrs);
    }

    public StateViewRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttribs(context, attrs);
    }

    private void parseAttribs(final Context context, final AttributeSet attrs) {
        final TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.StateViewRadioButton, 0, 0);

        try {
            idTextAppearanceChecked =
                    a.getResourceId(R.styleable.StateViewRadioButton_checkedAppearance, 0);
            idTextAppearanceUnchecked =
                    a.getResourceId(R.styleable.StateViewRadioButton_uncheckedAppearance, 0);

            // Applies the style for the state the superclass already set from XML, because any
            // setChecked call made during super construction ran while both ids were still 0.
            setTextAppearance(context, (isChecked() ? idTextAppearanceChecked : idTextAppearanceUnchecked));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setChecked(final boolean checked) {
        // The style is applied before the checked state changes and on every call, even when the
        // state stays the same.
        setTextAppearance(getContext(), (checked ? idTextAppearanceChecked : idTextAppearanceUnchecked));
        super.setChecked(checked);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        final SavedState ss = new SavedState(superState);
        ss.idTextAppearanceChecked = idTextAppearanceChecked;
        ss.idTextAppearanceUnchecked = idTextAppearanceUnchecked;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState; any other
        // Parcelable throws ClassCastException.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Only the ids are restored here; the style shown is whatever setChecked last applied.
        idTextAppearanceUnchecked = ss.idTextAppearanceUnchecked;
        idTextAppearanceChecked = ss.idTextAppearanceChecked;
    }

    static class SavedState extends View.BaseSavedState {

        int idTextAppearanceChecked;
        int idTextAppearanceUnchecked;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them: the checked id first,
         * then the unchecked id.
         */
        private SavedState(final Parcel in) {
            super(in);

            idTextAppearanceChecked = in.readInt();
            idTextAppearanceUnchecked = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(idTextAppearanceChecked);
            out.writeInt(idTextAppearanceUnchecked);
        }

        /**
         * A Parcelable needs a static CREATOR; this one hides the CREATOR inherited from
         * BaseSavedState, so the warning is suppressed.
         */
        @SuppressWarnings("hiding")
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }

}
