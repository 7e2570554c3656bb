/*
 * Keeps a checked flag and adds state_checked to its drawable state while the flag is set, so
 * checked selectors on the layout take effect.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout with a checked state, so state_checked selectors of it and its children apply.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Single-entry state array merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so repeated calls with the same
        // value cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
