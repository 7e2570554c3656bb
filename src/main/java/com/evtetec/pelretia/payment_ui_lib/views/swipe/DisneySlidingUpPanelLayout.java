package com.evtetec.pelretia.payment_ui_lib.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.dlog.DLog;

import java.lang.reflect.Field;

/**
 * Sliding panel of the payment screens. Besides the support panel's behaviour it can send a
 * panel let go below its anchor back to the anchor (where the confirm panel shows) instead of
 * letting it close, and can move the panel even while it is being dragged.
 */
public class DisneySlidingUpPanelLayout extends com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout {

    private boolean returnToAnchorEnabled;

    public DisneySlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (returnToAnchorEnabled && newState == PanelState.COLLAPSED && previousState == PanelState.DRAGGING) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setPanelState(PanelState.ANCHORED);
                        }
                    });
                }
            }
        });
    }

    public void setReturnToAnchorEnabled(boolean returnToAnchorEnabled) {
        this.returnToAnchorEnabled = returnToAnchorEnabled;
    }

    public boolean isReturnToAnchorEnabled() {
        return returnToAnchorEnabled;
    }

    /**
     * Like setPanelState, which ignores calls while the panel is dragged: a drag in progress is
     * dropped first.
     */
    public void setForcePanelState(PanelState state) {
        if (getPanelState() == PanelState.DRAGGING) {
            try {
                Field dragHelperField = com.sothree.slidinguppanel.SlidingUpPanelLayout.class.getDeclaredField("mDragHelper");
                dragHelperField.setAccessible(true);
                ((com.sothree.slidinguppanel.ViewDragHelper) dragHelperField.get(this)).abort();
                Field slideStateField = com.sothree.slidinguppanel.SlidingUpPanelLayout.class.getDeclaredField("mSlideState");
                slideStateField.setAccessible(true);
                slideStateField.set(this, state == PanelState.ANCHORED ? PanelState.EXPANDED : PanelState.ANCHORED);
            } catch (ReflectiveOperationException | RuntimeException e) {
                DLog.w(e, "Could not stop the panel drag");
            }
        }
        setPanelState(state);
    }
}
