/*
 * Supplies fixed animation resources to the navigation entry: slide-in-right, slide-out-left,
 * slide-in-left and slide-out-right, in that order.
 */
package com.evtetec.pelretia.fastpassui.animation;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.fastpassui.R;

public class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {
    public SnowballNextFlowAnimation() {
        super(R.anim.fp_slide_in_right, R.anim.fp_slide_out_left, R.anim.fp_slide_in_left, R.anim.fp_slide_out_right);
    }
}
