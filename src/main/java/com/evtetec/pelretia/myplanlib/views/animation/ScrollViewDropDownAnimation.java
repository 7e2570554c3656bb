/*
 * Scrolls a ScrollView from its current scroll position, read at construction, to a given
 * position. As it scrolls, it raises the bottom padding from 0 to paddingBottom, and it leaves
 * every child's size unchanged. Every scrollTo call is posted to the ScrollView to run later. The
 * end listener runs directly inside the frame where interpolatedTime equals 1, so it runs before
 * that final posted scroll has taken place.
 */
package com.evtetec.pelretia.myplanlib.views.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

public class ScrollViewDropDownAnimation extends Animation {
    private ScrollView scrollView;
    private final int startPosition;
    private final int deltaPosition;
    private int paddingBottom;
    private Runnable endListener;

    public ScrollViewDropDownAnimation(ScrollView scrollView, int position, int paddingBottom) {
        this.scrollView = scrollView;

        startPosition = scrollView.getScrollY();
        deltaPosition = position - startPosition;
        this.paddingBottom = paddingBottom;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // The padding only ever grows, unlike DropDownAnim, where the direction flag decides
        // whether the padding shrinks or grows.
        int newPaddingBottom = (int) (paddingBottom * ( interpolatedTime));

        this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), newPaddingBottom);

        final int newPosition = (int) (startPosition + (deltaPosition * interpolatedTime));

        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, newPosition);
            }
        });


        // The equality test depends on the animation delivering an interpolated time of exactly 1
        // on its last frame. Clearing the listener afterwards makes sure it runs at most once.
        if(endListener != null && interpolatedTime == 1) {
            endListener.run();
            this.endListener = null;
        }
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    public void setEndListener(Runnable listener) {
        this.endListener = listener;
    }
}
