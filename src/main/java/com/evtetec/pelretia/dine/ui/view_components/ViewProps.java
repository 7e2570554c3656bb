package com.evtetec.pelretia.dine.ui.view_components;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

/**
 * View properties that the framework does not offer for property animators.
 */
public final class ViewProps {

    private ViewProps() {
    }

    /**
     * The height from the view's layout params; setting it lays the view out again.
     */
    public static final Property<View, Integer> HEIGHT = new Property<View, Integer>(Integer.class, "height") {
        @Override
        public Integer get(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            return params != null ? params.height : view.getHeight();
        }

        @Override
        public void set(View view, Integer height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    };
}
