package com.evtetec.pelretia.base_sales_ui_lib.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Provides factory methods to create focus-aware listeners.
 */
public final class FocusAwareListeners {

    /**
     * Add logic to make view get focus. Add a click listener to the created instance to do other actions.
     *
     * @return a View.OnClickListener that gives focus to the view it's attached to.
     * @see FocusAwareListeners.FocusAwareOnClickListener
     */
    public static FocusAwareOnClickListener newViewClickListener() {
        // With no delegate, a click only moves focus to the view.
        return new FocusAwareOnClickListener(null);
    }

    /**
     * Add logic to make view get focus.
     *
     * @param listener the View.OnClickListener of the view.
     * @return a View.OnClickListener that gives focus to the view it's attached to.
     * @see FocusAwareListeners.FocusAwareOnClickListener
     */
    public static FocusAwareOnClickListener newViewClickListener(View.OnClickListener listener) {
        // listener may be null, and then this behaves like the no-argument factory.
        return new FocusAwareOnClickListener(listener);
    }

    /**
     * Add logic to make view get focus.
     *
     * @param clickableSpan the {@link ClickableSpan} of the view.
     * @return a {@link ClickableSpan} that gives focus to the view its attached to
     * @see FocusAwareListeners.FocusAwareClickableSpan
     */
    public static FocusAwareClickableSpan newClickableSpan(ClickableSpan clickableSpan) {
        // clickableSpan may be null, and then the span only moves focus.
        return new FocusAwareClickableSpan(clickableSpan);
    }

    /**
     * Implements a OnClickListener that gives focus to the view by setting view flag
     * focusableInTouchMode, making view request focus, and ultimately setting back focusableInTouchMode to original
     * value.
     * <p/>
     * Can also take another View.OnClickListener as input to be executed after the focus is emitted.
     *
     * @see ViewControls#requestViewFocus(android.view.View)
     */
    public static final class FocusAwareOnClickListener implements View.OnClickListener {

        private final View.OnClickListener onClickListener;

        /**
         * Private, so instances come only from the factory methods. A null delegate is allowed.
         */
        private FocusAwareOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {

            // Focus is moved before the delegate runs, so the delegate already sees the clicked
            // view focused.
            ViewControls.requestViewFocus(view);

            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }

    /**
     * Implements a ClickableSpan that gives focus to the view by setting view flag
     * focusableInTouchMode, making view request focus, and ultimately setting back focusableInTouchMode to original
     * value.
     * <p/>
     * Can also take another ClickableSpan as input to be executed after the focus is emitted.
     *
     * @see ViewControls#requestViewFocus(android.view.View)
     */
    public static final class  FocusAwareClickableSpan extends ClickableSpan {


        private final ClickableSpan clickableSpan;

        private FocusAwareClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
        }

        @Override
        public void onClick(View view) {

            // The view passed to a ClickableSpan is the widget showing the text, so focus goes to
            // that whole view, not to the span's range.
            ViewControls.requestViewFocus(view);

            if (clickableSpan != null) {
                clickableSpan.onClick(view);
            }
        }
    }
}
