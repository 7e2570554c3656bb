/*
 * Navigation animation that pairs a pull-down-to-bottom animation with a no-op animation.
 */
package com.evtetec.pelretia.support.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.R;

public class SlidingDownAnimation extends NavigationEntry.CustomAnimations {

    public SlidingDownAnimation() {
        super(R.anim.pull_down_to_bottom_navigate, R.anim.do_nothing);
    }
}
