package com.evtetec.pelretia.profile_ui.ui.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.profile_ui.R;

/**
 * The new screen rises from the bottom while the one below stays still.
 */
public class SlidingUpAnimation extends NavigationEntry.CustomAnimations {
    public SlidingUpAnimation() {
        super(R.anim.pull_up_from_bottom, R.anim.do_nothing);
    }
}
