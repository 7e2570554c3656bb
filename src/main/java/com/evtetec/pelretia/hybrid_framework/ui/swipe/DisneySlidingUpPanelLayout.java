package com.evtetec.pelretia.hybrid_framework.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sliding panel of the hybrid swipe-to-dismiss screens; the confirm panel behaviour (return to
 * anchor, forced state) is the payment screens' panel.
 */
public class DisneySlidingUpPanelLayout extends com.evtetec.pelretia.payment_ui_lib.views.swipe.DisneySlidingUpPanelLayout {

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
