package com.evtetec.pelretia.profile_ui.ui.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.profile_ui.R;

/**
 * The new screen comes in from the right and the old one leaves to the left; popping a fragment
 * entry runs the reverse.
 */
public class SlidingFromRightAnimation extends NavigationEntry.CustomAnimations {
    public SlidingFromRightAnimation() {
        super(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
