package com.evtetec.pelretia.fastpassui.views.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding panel of the swipe-to-dismiss screens. The anchor point set on it is used only
 * while returning to the anchor is enabled; otherwise the panel has no anchor, so a released drag
 * settles expanded or collapsed.
 */
public class DisneySlidingUpPanelLayout extends com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout {

    /**
     * An anchor point of 1 is the fully expanded panel, that is, no anchor.
     */
    private static final float NO_ANCHOR = 1.0f;

    private float requestedAnchorPoint = NO_ANCHOR;
    private boolean returnToAnchorEnabled = true;

    public DisneySlidingUpPanelLayout(Context context) {
        super(context);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAnchorPoint(float anchorPoint) {
        requestedAnchorPoint = anchorPoint;
        if (returnToAnchorEnabled) {
            super.setAnchorPoint(anchorPoint);
        }
    }

    /**
     * Whether the panel can come to rest at its anchor point.
     */
    public void setReturnToAnchorEnabled(boolean returnToAnchorEnabled) {
        this.returnToAnchorEnabled = returnToAnchorEnabled;
        super.setAnchorPoint(returnToAnchorEnabled ? requestedAnchorPoint : NO_ANCHOR);
    }

    public boolean isReturnToAnchorEnabled() {
        return returnToAnchorEnabled;
    }
}
