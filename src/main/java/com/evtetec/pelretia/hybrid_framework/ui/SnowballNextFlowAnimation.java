/*
 * Passes four slide animations to CustomAnimations in a fixed order: in from the right, out to the
 * left, in from the left, out to the right.
 */
package com.evtetec.pelretia.hybrid_framework.ui;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.hybrid_framework.R;

public class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation(){
        super(R.anim.fp_slide_in_right, R.anim.fp_slide_out_left, R.anim.fp_slide_in_left, R.anim.fp_slide_out_right);
    }
}
