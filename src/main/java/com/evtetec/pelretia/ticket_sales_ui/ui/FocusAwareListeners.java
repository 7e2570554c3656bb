/*
 * Wraps view click listeners and clickable text spans so that each click first moves input focus
 * to the clicked view through ViewControls.requestViewFocus, and only then runs the wrapped
 * handler if one was given.
 */
package com.evtetec.pelretia.ticket_sales_ui.ui;

import android.text.style.ClickableSpan;
import android.view.View;

public final class FocusAwareListeners {

    /**
     * Gives a listener that only moves focus, since no delegate is wrapped.
     */
    public static FocusAwareOnClickListener newViewClickListener() {
        return new FocusAwareOnClickListener(null);
    }

    public static FocusAwareOnClickListener newViewClickListener(View.OnClickListener onClickListener) {
        return new FocusAwareOnClickListener(onClickListener);
    }

    public static FocusAwareClickableSpan newClickableSpan(ClickableSpan clickableSpan) { return new FocusAwareClickableSpan(clickableSpan); }

    public static final class FocusAwareOnClickListener implements View.OnClickListener {

        private final View.OnClickListener onClickListener;

        private FocusAwareOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            // Focus is requested before the delegate runs, so the delegate already sees the
            // clicked view focused.
            ViewControls.requestViewFocus(view);
            if(onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }

    public static final class FocusAwareClickableSpan extends ClickableSpan {

        private final ClickableSpan clickableSpan;

        private FocusAwareClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
        }

        @Override
        public void onClick(View widget) {
            ViewControls.requestViewFocus(widget);
            // A null span is allowed, and the click then only moves focus.
            if(clickableSpan != null)
                clickableSpan.onClick(widget);
        }
    }
}
