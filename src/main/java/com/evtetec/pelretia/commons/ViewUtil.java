package com.evtetec.pelretia.commons;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers shared by the base screens.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Enables or disables every view under root, at any depth, that is an instance of one of the
     * given classes; with no classes given, every view under root. Root itself is left as it is.
     */
    public static void enableUI(ViewGroup root, boolean enable, Class... viewClasses) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (matches(child, viewClasses)) {
                child.setEnabled(enable);
            }
            if (child instanceof ViewGroup) {
                enableUI((ViewGroup) child, enable, viewClasses);
            }
        }
    }

    private static boolean matches(View view, Class[] viewClasses) {
        if (viewClasses == null || viewClasses.length == 0) {
            return true;
        }
        for (Class viewClass : viewClasses) {
            if (viewClass.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
