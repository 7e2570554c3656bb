/*
 * A radio button that switches between two text appearances, one for the checked state and one for
 * the unchecked state. When the button is built with an AttributeSet, the two resource ids come
 * from the StateViewRadioButton styleable. setChecked then reapplies the matching appearance on
 * every state change. The ids are also written into a SavedState and read back from it, so they
 * survive an instance-state save and restore.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.evtetec.pelretia.ticket_sales_ui.R;

public class StateViewRadioButton extends RadioButton {

    private int idTextAppearanceChecked;
    private int idTextAppearanceUnchecked;

    /**
     * No attributes are read here, so both appearance ids stay 0.
     */
    public StateViewRadioButton(Context context) {
        super(context);
    }

    public StateViewRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttribs(context, attrs);
    }

    public StateViewRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttribs(context, attrs);
    }

    /**
     * Reads checkedAppearance and uncheckedAppearance, using 0 for either one when it is missing.
     * It then applies the appearance that matches the checked state the super constructor has
     * already set. The TypedArray is recycled in finally, so it is released even if reading
     * throws.
     */
    private void parseAttribs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StateViewRadioButton, 0, 0);
        try {
            idTextAppearanceChecked = typedArray.getResourceId(R.styleable.StateViewRadioButton_checkedAppearance, 0);
            idTextAppearanceUnchecked = typedArray.getResourceId(R.styleable.StateViewRadioButton_uncheckedAppearance, 0);
            setTextAppearance(context, isChecked() ? idTextAppearanceChecked : idTextAppearanceUnchecked);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The appearance is applied before delegating, so the text style matches the new state.
        setTextAppearance(getContext(), checked ? idTextAppearanceChecked : idTextAppearanceUnchecked);
        super.setChecked(checked);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state, so the base RadioButton state is kept alongside the two ids.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.idTextAppearanceChecked = idTextAppearanceChecked;
        savedState.idTextAppearanceUnchecked = idTextAppearanceUnchecked;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the object built by onSaveInstanceState above; the super state is
        // unwrapped before the ids are copied back.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        idTextAppearanceUnchecked = savedState.idTextAppearanceUnchecked;
        idTextAppearanceChecked = savedState.idTextAppearanceChecked;
    }

    static class SavedState extends View.BaseSavedState {
        /**
         * The framework uses CREATOR to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int idTextAppearanceChecked;
        int idTextAppearanceUnchecked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The read order must match writeToParcel: the checked id first, then the unchecked id.
         */
        private SavedState(Parcel in) {
            super(in);
            this.idTextAppearanceChecked = in.readInt();
            this.idTextAppearanceUnchecked = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.idTextAppearanceChecked);
            out.writeInt(this.idTextAppearanceUnchecked);
        }
    }
}
