/*
 * Four-resource navigation animation: the first pair slides in from the right and out to the left,
 * and the second pair uses the opposite direction.
 */
package com.evtetec.pelretia.support.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.R;

public class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {
    public SnowballNextFlowAnimation() {
        super(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
