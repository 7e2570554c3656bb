package com.evtetec.pelretia.ticket_sales_ui.ui;

import android.view.View;
import android.widget.ScrollView;

public final class ViewControls {

    //NOTE: Most Views cannot take focus unless set up to do so, so need to handle it here.
    // The view focused may end up being a child of a childView specified.
    public static void requestScrollToView(ScrollView scrollViewToScroll, View childToFocusAndScroll) {
        // The child is looked up by id under the scroll view. Nothing happens if no view with that
        // id lives there.
        final View childViewOfScrollView = scrollViewToScroll.findViewById(childToFocusAndScroll.getId());
        if (childViewOfScrollView != null) {
            // ScrollView will auto-scroll to the focused view.
            scrollViewToScroll.post(new Runnable() {
                @Override
                public void run() {
                    requestViewFocus(childViewOfScrollView);
                }
            });
        }
    }

    /**
     * Forces focus by briefly making the view focusable in touch mode. Does nothing when the view
     * already has focus.
     */
    public static void requestViewFocus(View child) {
        if(!child.isFocused()) {
            boolean wasFocusableInTouchMode = child.isFocusableInTouchMode();
            boolean wasChildViewFocusable = child.isFocusable();
            child.setFocusableInTouchMode(true);
            child.requestFocus();

            // Restore the previous focus settings.
            child.setFocusableInTouchMode(wasFocusableInTouchMode);
            // Enabling focusable-in-touch-mode also turns on focusable, so focusable is restored
            // on its own.
            child.setFocusable(wasChildViewFocusable);
        }
    }

}
