/*
 * Each frame writes the interpolated height into the view's layout params and requests a layout,
 * so the view is measured again at the new height.
 */
package com.evtetec.pelretia.support.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from one value to another.
 */
public class ResizeHeightAnimation extends Animation {

    private final View view;
    private final int startHeight;
    private final int endHeight;

    public ResizeHeightAnimation(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = heightAt(interpolatedTime);
        view.requestLayout();
    }

    /**
     * Linear blend, cut toward zero: from 100 to 300 at 0.5 gives 200; shrinking from 300 to 100
     * at 0.25 gives 250.
     */
    int heightAt(float interpolatedTime) {
        return (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
