/*
 * Fixes the four animation resources handed to NavigationEntry.CustomAnimations, so creating it
 * takes no arguments.
 */
package com.evtetec.pelretia.dine.ui.commons.navigation;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dine.ui.R;

/**
 * Slide animation for the dine flow.
 */
public class SnowballFlowAnimation extends NavigationEntry.CustomAnimations {
    /**
     * Order: in from right, out to left, then the mirror pair, in from left and out to right.
     */
    public SnowballFlowAnimation() {
        super(
                R.anim.dine_slide_in_right,
                R.anim.dine_slide_out_left,
                R.anim.dine_slide_in_left,
                R.anim.dine_slide_out_right);
    }
}
