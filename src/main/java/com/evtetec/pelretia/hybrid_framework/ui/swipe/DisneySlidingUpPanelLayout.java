package com.evtetec.pelretia.hybrid_framework.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sliding panel of the hybrid swipe-to-dismiss screens.
 */
public class DisneySlidingUpPanelLayout extends com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout {

    public DisneySlidingUpPanelLayout(Context context) {
        super(context);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
