/*
 * Supplies fixed animation resources to the navigation entry: a delayed downward translate first,
 * then slide-out-left, slide-in-left and slide-out-right.
 */
package com.evtetec.pelretia.fastpassui.animation;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.fastpassui.R;

public class SnowballCheckAvailabilityScreenAnimation extends NavigationEntry.CustomAnimations {
    public SnowballCheckAvailabilityScreenAnimation() {
        super(R.anim.translate_down_in_with_delay, R.anim.fp_slide_out_left, R.anim.fp_slide_in_left, R.anim.fp_slide_out_right);
    }
}
