/*
 * Grows a view's height from 0 to targetHeight when down is true, or shrinks it from targetHeight
 * to 0 when down is false. At the same time it scrolls a ScrollView toward a given position and
 * moves the ScrollView's bottom padding in the opposite direction. Each frame, applyTransformation
 * works out the scroll position, height and padding from the interpolated time, applies the
 * padding and height right away, and posts the scrollTo call to run later. An optional end
 * listener is posted once the height reaches its final value.
 */
package com.evtetec.pelretia.myplanlib.views.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

/**
 * Simple Class for animating drop down.
 */
public class DropDownAnim extends Animation {

    private final View view;

    private final int targetHeight;
    private final boolean down;

    private final int startPosition;
    private final int deltaPosition;
    private ScrollView scroll;
    private int paddingBottom;
    private Runnable endListener;

    public DropDownAnim(ScrollView scroll, int position,
                        View view, int targetHeight, boolean down, int paddingBottom) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
        this.scroll = scroll;

        // The start position is read when the animation is built, not when it starts, so any
        // scroll that happens in between is jumped over on the first frame.
        startPosition = scroll.getScrollY();
        deltaPosition = position - startPosition;
        this.paddingBottom = paddingBottom;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final int newPosition = (int) (startPosition + (deltaPosition * interpolatedTime));

        int newHeight;
        int newPaddingBottom;

        // For example, with targetHeight 200, paddingBottom 100 and interpolatedTime 0.5, both
        // directions give a height of 100 and a padding of 50; the direction only changes which
        // end each value starts from.
        if (down) {
            newHeight = (int)(targetHeight * interpolatedTime);
            newPaddingBottom = (int) (paddingBottom - (paddingBottom * interpolatedTime));
        } else {
            newHeight = (int)(targetHeight * (1 - interpolatedTime));
            newPaddingBottom = (int) (paddingBottom * ( interpolatedTime));
        }

        scroll.setPadding(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), newPaddingBottom);

        // The view must already have layout params, because the height is written into them and
        // then takes effect through requestLayout.
        view.getLayoutParams().height = newHeight;
        view.requestLayout();

        // The scroll is posted rather than applied at once, so it runs after the pending layout,
        // once the new height and padding are in place.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(0, newPosition);
            }
        });


        // Because of int truncation, the target height is reached exactly only at interpolatedTime
        // 1, and 0 is reached at that time when collapsing. Clearing the listener stops it from
        // being posted again on any later frame.
        if(endListener != null && ((newHeight == targetHeight && down) || (newHeight == 0 && ! down))) {
            view.post(endListener);
            this.endListener = null;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    public void setEndListener(Runnable listener) {
        this.endListener = listener;
    }
}
