/*
 * Navigation animation pair where the new screen slides in from the right and the old screen
 * slides out to the left.
 */
package com.evtetec.pelretia.support.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.R;

public class SlideInOutFromRightAnimation extends NavigationEntry.CustomAnimations {
	public SlideInOutFromRightAnimation() {
		super(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
}
