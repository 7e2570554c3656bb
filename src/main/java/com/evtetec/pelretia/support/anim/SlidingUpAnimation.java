/*
 * Navigation animation pair where the new screen pulls up from the bottom and the old screen uses
 * the do_nothing animation resource.
 */
package com.evtetec.pelretia.support.anim;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.R;

public class SlidingUpAnimation extends NavigationEntry.CustomAnimations {
	public SlidingUpAnimation() {
		super(R.anim.pull_up_from_bottom, R.anim.do_nothing);
	}
}
