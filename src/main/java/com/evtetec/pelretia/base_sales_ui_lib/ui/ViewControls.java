package com.evtetec.pelretia.base_sales_ui_lib.ui;

import android.view.View;
import android.widget.ScrollView;

/**
 * Provides abstraction for the many complexities of using a ScrollView.
 */
public final class ViewControls {

    /**
     * Request focus on the first object of interest in the ScrollView. Puts the first object of interest in view.
     *
     * @param scrollView the {@link android.widget.ScrollView} that needs to scroll
     * @param viewOfInterest the first {@link android.view.View} of interest to put in the visible window
     */
    public static void requestScrollToView(final ScrollView scrollView, final View viewOfInterest) {

        // search for focus view by its id
        final View childViewOfScrollView = scrollView.findViewById(viewOfInterest.getId());
        // The lookup is by id within the ScrollView. A view outside it, or one whose id matches
        // nothing there, leaves scroll and focus untouched.
        if (childViewOfScrollView == null) {
            return;
        }

        // scrolls the required view to visible area
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than run directly so focus is requested after pending layout. The
                // ScrollView then scrolls the newly focused child into view.
                requestViewFocus(childViewOfScrollView);
            }
        });
    }

    /**
     * Gives focus to an specific view by:
     * <p/>
     * a) Setting view flag focusableInTouchMode.
     * <p/>
     * b) Having view request focus.
     * <p/>
     * c) Ultimately setting back focusableInTouchMode to original value.
     *
     * @see View#requestFocus()
     */
    public static void requestViewFocus(View view) {
        // An already focused view is left as is, flags included.
        if (!view.isFocused()) {
            final boolean needsChangeFocusableInTouchMode = view.isFocusableInTouchMode();
            final boolean needsChangeFocusable = view.isFocusable();
            view.setFocusableInTouchMode(true);// change flag to true
            view.requestFocus();
            // returns focus flags to prior state
            view.setFocusableInTouchMode(needsChangeFocusableInTouchMode);
            // Focusable is restored last because setFocusableInTouchMode(true) also turned it on. It is
            // kept on once focus is gained, since turning it off would clear that focus again.
            if (!view.isFocused()) {
                view.setFocusable(needsChangeFocusable);
            }
        }
    }
}
