package com.evtetec.shdr.support_lib.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding up panel used by the app's pull-down-to-dismiss screens. Its panel states and
 * slide listener are those of the library panel it extends.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
