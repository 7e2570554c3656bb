/*
 * Button that passes each accessibility event it populates to one optional listener, after the
 * standard population has run.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

/**
 * Button that can notify when populating Accessibility events.
 */
public class AccessibilityButton extends Button {

    /**
     * Stays null until a listener is set; while it is null, the button populates events on its
     * own.
     */
    private OnAccessibilityEvent onAccessibilityEventListener;

    public AccessibilityButton(final Context context) {
        super(context);
    }

    public AccessibilityButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        // Super runs first, so the listener sees the event already filled with the button's own
        // text and state. Super's result is returned unchanged, whatever the listener does.
        final boolean dispatched = super.dispatchPopulateAccessibilityEvent(event);

        if (onAccessibilityEventListener != null) {
            onAccessibilityEventListener.dispatchPopulateAccessibilityEvent(event);
        }

        return dispatched;
    }

    public void setOnAccessibilityEventListener(final OnAccessibilityEvent onAccessibilityEventListener) {
        this.onAccessibilityEventListener = onAccessibilityEventListener;
    }

    /**
     * Define callback methods to be invoked.<br>
     */
    public interface OnAccessibilityEvent {
        void dispatchPopulateAccessibilityEvent(AccessibilityEvent event);
    }
}
