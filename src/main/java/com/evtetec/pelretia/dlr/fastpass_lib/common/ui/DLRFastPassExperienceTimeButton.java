package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tappable box that shows one offered return time (time and period views inside it). When the
 * time overlaps a FastPass the party already holds, the box takes the activated drawable state, so
 * its background selector draws the overlap look; callers refresh the drawable state after
 * changing it.
 */
public class DLRFastPassExperienceTimeButton extends LinearLayout {

    private static final int[] STATE_OVERLAPPING = {android.R.attr.state_activated};

    private boolean isOverlapping;

    public DLRFastPassExperienceTimeButton(Context context) {
        super(context);
    }

    public DLRFastPassExperienceTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLRFastPassExperienceTimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsOverlapping(boolean isOverlapping) {
        this.isOverlapping = isOverlapping;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isOverlapping) {
            mergeDrawableStates(drawableState, STATE_OVERLAPPING);
        }
        return drawableState;
    }
}
