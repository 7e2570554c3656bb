/*
 * Supplies four slide animations for navigation: new content slides in from the right and old
 * content out to the left, reversed when popping back.
 */
package com.evtetec.pelretia.harmony_ui.create_party.animation;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.harmony_ui.R;

public class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {

        super(R.anim.fp_slide_in_right,      // enter
                R.anim.fp_slide_out_left,  // exit
                R.anim.fp_slide_in_left, // popEnter
                R.anim.fp_slide_out_right     // popExit
        );
    }

}
