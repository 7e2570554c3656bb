package com.evtetec.pelretia.facilityui.util;

import android.widget.TextView;

/**
 * Accessibility helpers of the facility screens.
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    /**
     * Makes talkback read the given text for the view instead of its shown text.
     */
    public static void setTextViewContentDescription(TextView textView, String contentDescription) {
        if (textView != null) {
            textView.setContentDescription(contentDescription);
        }
    }
}
